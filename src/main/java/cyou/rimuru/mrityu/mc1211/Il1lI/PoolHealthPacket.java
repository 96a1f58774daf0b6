package cyou.rimuru.mrityu.mc1211.Il1lI;

import cyou.rimuru.rimulib.mc1211.net.RimuPacket;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;

// server -> client: the player's pooled boss-mode health (sent by BossHealth): hp, pool size, damage just taken,
// flags (1 tracked, 2 self-inflicted, 4 has a source position) and the source position
public record PoolHealthPacket(int hp, int max, int delta, int flags, float x, float y, float z) {
    public static final RimuPacket<PoolHealthPacket> PACKET = RimuPacket.of(
            ResourceLocation.fromNamespaceAndPath("mrityu_demo", "pool"),
            PoolHealthPacket.class, PoolHealthPacket::write, PoolHealthPacket::read);

    private static PoolHealthPacket read(FriendlyByteBuf buf) {
        return new PoolHealthPacket(buf.readVarInt(), buf.readVarInt(), buf.readVarInt(), buf.readVarInt(), buf.readFloat(),
                buf.readFloat(), buf.readFloat());
    }

    private void write(FriendlyByteBuf buf) {
        buf.writeVarInt(hp);
        buf.writeVarInt(max);
        buf.writeVarInt(delta);
        buf.writeVarInt(flags);
        buf.writeFloat(x);
        buf.writeFloat(y);
        buf.writeFloat(z);
    }
}
