package cyou.rimuru.mrityu.mc1211.Il1lI;

import cyou.rimuru.rimulib.mc1211.net.RimuPacket;

import java.util.UUID;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;

// server -> client: a boss's state for the client's copy of it (boss.BossCopies): its network id, id, level, position,
// yaw and the bytes its do__7 writes; removed says the boss is gone, and then only the id counts
public record BossStatePacket(int networkId, UUID bossId, ResourceLocation level, double x, double y, double z,
                              float yaw, boolean removed, byte[] state) {
    public static final RimuPacket<BossStatePacket> TYPE = RimuPacket.of(
            ResourceLocation.fromNamespaceAndPath("mrityu_demo", "boss_state"),
            BossStatePacket.class, BossStatePacket::write, BossStatePacket::read);

    private static BossStatePacket read(FriendlyByteBuf buf) {
        return new BossStatePacket(buf.readVarInt(), buf.readUUID(), buf.readResourceLocation(), buf.readDouble(),
                buf.readDouble(), buf.readDouble(), buf.readFloat(), buf.readBoolean(), buf.readByteArray());
    }

    private void write(FriendlyByteBuf buf) {
        buf.writeVarInt(networkId);
        buf.writeUUID(bossId);
        buf.writeResourceLocation(level);
        buf.writeDouble(x);
        buf.writeDouble(y);
        buf.writeDouble(z);
        buf.writeFloat(yaw);
        buf.writeBoolean(removed);
        buf.writeByteArray(state);
    }
}
