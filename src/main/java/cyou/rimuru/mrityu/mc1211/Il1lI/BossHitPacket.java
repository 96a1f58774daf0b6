package cyou.rimuru.mrityu.mc1211.Il1lI;

import cyou.rimuru.rimulib.mc1211.net.RimuPacket;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;

// server -> client: a hit on a boss, shown as a damage number: boss id, attacker id (or -1), amount,
// impact point and result code (4 blocked, 7 none)
public record BossHitPacket(int bossId, int if_, float do__4, float if__2, float for_, float int_, int for__2) {
    public static final RimuPacket<BossHitPacket> PACKET = RimuPacket.of(
            ResourceLocation.fromNamespaceAndPath("mrityu_demo", "boss_hit"),
            BossHitPacket.class, BossHitPacket::write, BossHitPacket::read);

    private static BossHitPacket read(FriendlyByteBuf buf) {
        return new BossHitPacket(buf.readVarInt(), buf.readVarInt(), buf.readFloat(), buf.readFloat(), buf.readFloat(),
                buf.readFloat(), buf.readVarInt());
    }

    private void write(FriendlyByteBuf buf) {
        buf.writeVarInt(bossId);
        buf.writeVarInt(if_);
        buf.writeFloat(do__4);
        buf.writeFloat(if__2);
        buf.writeFloat(for_);
        buf.writeFloat(int_);
        buf.writeVarInt(for__2);
    }

    /** the boss hit */
    public int do__3() {
        return bossId;
    }
}
