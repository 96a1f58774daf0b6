package cyou.rimuru.mrityu.mc1211.client.boss;

import cyou.rimuru.mrityu.mc1211.Il1lI.I1l1l;
import cyou.rimuru.mrityu.mc1211.boss.IIlII;
import cyou.rimuru.rimulib.mc1211.erase.Erasure;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.Entity;

/** Client-side handling of the boss entity message. */
public final class BossEntityHandler {

    private BossEntityHandler() {}

    public static void handle(I1l1l msg) {
        Minecraft mc = Minecraft.getInstance();
        if (mc.level == null) {
            return;
        }
        Entity entity = mc.level.getEntity(msg.entityId());
        IIlII.do__11(entity, msg.bossId(), mc.isLocalServer());
        if (entity == null) {
            return;
        }
        try {
            Erasure.letGo(entity);
        } catch (RuntimeException ignored) {
        }
    }
}
