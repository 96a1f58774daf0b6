package cyou.rimuru.mrityu.mc1211.Il1lI;

import cyou.rimuru.mrityu.mc1211.boss.II1l;
import cyou.rimuru.mrityu.mc1211.boss.FightParticipants;
import cyou.rimuru.rimulib.mc1211.net.RimuNet;
import cyou.rimuru.rimulib.mc1211.net.RimuPacket;

import javax.annotation.Nullable;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

// server -> client: a boss attack starts (handled by AttackVisuals): the attack's id, the boss phase that picks its stage,
// whether it runs on its mirrored side, the target's entity id (-1 for none), the game tick it started at and
// where the boss stood (the anchor while the target is away)
public record AttackStartPacket(int id, int phase, boolean mirrored, int target, long tick, Vec3 boss) {
    public static final RimuPacket<AttackStartPacket> PACKET = RimuPacket.of(
            ResourceLocation.fromNamespaceAndPath("mrityu_demo", "i1l11"),
            AttackStartPacket.class, AttackStartPacket::write, AttackStartPacket::read);

    // sent when the boss starts an attack, to the players who can see it
    public static void send(ServerLevel level, II1l boss, int id, int phase, boolean mirrored,
            @Nullable Entity target, long tick) {
        AttackStartPacket message = new AttackStartPacket(id, phase, mirrored, target == null ? -1 : target.getId(), tick, boss.do__11());
        for (ServerPlayer player : level.players()) {
            if (FightParticipants.takesPart(boss, player)) {
                RimuNet.send(player, message);
            }
        }
    }

    private static AttackStartPacket read(FriendlyByteBuf buf) {
        return new AttackStartPacket(buf.readVarInt(), buf.readVarInt(), buf.readBoolean(), buf.readVarInt(), buf.readLong(),
                new Vec3(buf.readDouble(), buf.readDouble(), buf.readDouble()));
    }

    private void write(FriendlyByteBuf buf) {
        buf.writeVarInt(id);
        buf.writeVarInt(phase);
        buf.writeBoolean(mirrored);
        buf.writeVarInt(target);
        buf.writeLong(tick);
        buf.writeDouble(boss.x);
        buf.writeDouble(boss.y);
        buf.writeDouble(boss.z);
    }
}
