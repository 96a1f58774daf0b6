package cyou.rimuru.mrityu.mc1211.Il1lI;

import cyou.rimuru.rimulib.mc1211.net.RimuPacket;

import java.util.UUID;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;

// server -> client: the boss entity message: the vanilla entity with network id entityId belongs to the boss
// with id bossId (handled by BossEntityHandler)
public record BossEntityPacket(int entityId, UUID bossId) {
    public static final RimuPacket<BossEntityPacket> PACKET = RimuPacket.of(
            ResourceLocation.fromNamespaceAndPath("mrityu_demo", "boss_entity"),
            BossEntityPacket.class, BossEntityPacket::write, BossEntityPacket::read);

    private static BossEntityPacket read(FriendlyByteBuf buf) {
        return new BossEntityPacket(buf.readVarInt(), buf.readUUID());
    }

    private void write(FriendlyByteBuf buf) {
        buf.writeVarInt(entityId);
        buf.writeUUID(bossId);
    }
}
