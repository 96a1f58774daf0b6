package cyou.rimuru.mrityu.mc1211.Il1lI;

import cyou.rimuru.rimulib.mc1211.net.RimuPacket;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;

// server -> client: the altar sequence has started: skill index (do__4), the player who started it (if_, entity
// id or -1), site centre (do__5, if__2, for_), look-at point (int_, new_, try_), boss yaw (do__6), start game time
// (do__7), layers ({base y}, do__8), flags, scale and alpha
public record SiteStartPacket(int do__4, int if_, double do__5, double if__2, double for_, double int_, double new_, double try_,
                    float yaw, long do__7, int[] do__8, int flags, float scale, float alpha) {
    public static final RimuPacket<SiteStartPacket> PACKET = RimuPacket.of(
            ResourceLocation.fromNamespaceAndPath("mrityu_demo", "altar_site"),
            SiteStartPacket.class, SiteStartPacket::write, SiteStartPacket::read);

    private static SiteStartPacket read(FriendlyByteBuf buf) {
        int skill = buf.readVarInt();
        int entityId = buf.readVarInt();
        double x = buf.readDouble();
        double y = buf.readDouble();
        double z = buf.readDouble();
        double lookX = buf.readDouble();
        double lookY = buf.readDouble();
        double lookZ = buf.readDouble();
        float yaw = buf.readFloat();
        long startTick = buf.readLong();
        int[] layers = new int[buf.readVarInt()];
        for (int i = 0; i < layers.length; i++) {
            layers[i] = buf.readVarInt();
        }
        return new SiteStartPacket(skill, entityId, x, y, z, lookX, lookY, lookZ, yaw, startTick, layers,
                buf.readVarInt(), buf.readFloat(), buf.readFloat());
    }

    private void write(FriendlyByteBuf buf) {
        buf.writeVarInt(do__4);
        buf.writeVarInt(if_);
        buf.writeDouble(do__5);
        buf.writeDouble(if__2);
        buf.writeDouble(for_);
        buf.writeDouble(int_);
        buf.writeDouble(new_);
        buf.writeDouble(try_);
        buf.writeFloat(yaw);
        buf.writeLong(do__7);
        buf.writeVarInt(do__8.length);
        for (int layer : do__8) {
            buf.writeVarInt(layer);
        }
        buf.writeVarInt(flags);
        buf.writeFloat(scale);
        buf.writeFloat(alpha);
    }

    /** the boss yaw */
    public float do__6() {
        return yaw;
    }
}
