package cyou.rimuru.mrityu.mc1211.Il1lI;

import cyou.rimuru.rimulib.mc1211.net.RimuPacket;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;

// server -> client: the altar sequence has started: skill index, the player who started it (entity id or -1),
// site centre, look-at point, boss yaw, start game time, layers ({base y}), flags, scale and alpha
public record I11II(int skill, int entityId, double x, double y, double z, double lookX, double lookY, double lookZ,
                    float yaw, long startTick, int[] layers, int flags, float scale, float alpha) {
    public static final RimuPacket<I11II> do__6 = RimuPacket.of(
            ResourceLocation.fromNamespaceAndPath("mrityu_demo", "altar_site"),
            I11II.class, I11II::write, I11II::read);

    private static I11II read(FriendlyByteBuf buf) {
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
        return new I11II(skill, entityId, x, y, z, lookX, lookY, lookZ, yaw, startTick, layers,
                buf.readVarInt(), buf.readFloat(), buf.readFloat());
    }

    private void write(FriendlyByteBuf buf) {
        buf.writeVarInt(skill);
        buf.writeVarInt(entityId);
        buf.writeDouble(x);
        buf.writeDouble(y);
        buf.writeDouble(z);
        buf.writeDouble(lookX);
        buf.writeDouble(lookY);
        buf.writeDouble(lookZ);
        buf.writeFloat(yaw);
        buf.writeLong(startTick);
        buf.writeVarInt(layers.length);
        for (int layer : layers) {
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

    /** the start game time */
    public long do__7() {
        return startTick;
    }

    /** the layers ({base y}) */
    public int[] do__8() {
        return layers;
    }
}
