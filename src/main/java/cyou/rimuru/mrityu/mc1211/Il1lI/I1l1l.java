package cyou.rimuru.mrityu.mc1211.Il1lI;

import cyou.rimuru.rimulib.mc1211.net.RimuPacket;

import java.util.UUID;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;

// server -> client: the boss entity message: the vanilla entity with network id entityId belongs to the boss
// with id bossId (handled by BossEntityHandler)
public record I1l1l(int entityId, UUID bossId) {
    public static final RimuPacket<I1l1l> do__3 = RimuPacket.of(
            ResourceLocation.fromNamespaceAndPath("mrityu_demo", "boss_entity"),
            I1l1l.class, I1l1l::write, I1l1l::read);

    private static I1l1l read(FriendlyByteBuf buf) {
        return new I1l1l(buf.readVarInt(), buf.readUUID());
    }

    private void write(FriendlyByteBuf buf) {
        buf.writeVarInt(entityId);
        buf.writeUUID(bossId);
    }
}
