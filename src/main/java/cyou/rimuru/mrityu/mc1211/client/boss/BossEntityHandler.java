/*
 * Applies two server messages on the client: the entity message ties a level entity to a boss id
 * and then passes the entity to Erasure.letGo, and the state message removes or updates the
 * client's boss copy.
 */
package cyou.rimuru.mrityu.mc1211.client.boss;

import cyou.rimuru.mrityu.mc1211.Il1lI.BossStatePacket;
import cyou.rimuru.mrityu.mc1211.Il1lI.BossEntityPacket;
import cyou.rimuru.mrityu.mc1211.boss.BossCopies;
import cyou.rimuru.rimulib.mc1211.erase.Erasure;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

/** Client-side handling of the boss entity message. */
public final class BossEntityHandler {

    private BossEntityHandler() {}

    public static void handle(BossEntityPacket msg) {
        Minecraft mc = Minecraft.getInstance();
        if (mc.level == null) {
            return;
        }
        Entity entity = mc.level.getEntity(msg.entityId());
        // Runs before the null check, so tieBody also receives a null entity.
        BossCopies.tieBody(entity, msg.bossId(), mc.isLocalServer());
        if (entity == null) {
            return;
        }
        // Any RuntimeException from letGo is dropped so the handler still returns normally.
        try {
            Erasure.letGo(entity);
        } catch (RuntimeException ignored) {
        }
    }

    /** a boss's state: its copy in the client's level takes it, or goes when the boss is removed */
    public static void state(BossStatePacket msg) {
        Minecraft mc = Minecraft.getInstance();
        // Removal happens whatever level is loaded; an update is applied only when the message's
        // dimension matches the client's current level.
        if (msg.removed()) {
            BossCopies.remove(msg.bossId());
        } else if (mc.level != null && msg.level().equals(mc.level.dimension().location())) {
            BossCopies.apply(mc.level, msg.networkId(), msg.bossId(), new Vec3(msg.x(), msg.y(), msg.z()), msg.yaw(), msg.state());
        }
    }
}
