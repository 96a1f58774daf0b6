package cyou.rimuru.mrityu.mc1211.client.boss;

import cyou.rimuru.mrityu.mc1211.Il1lI.ClientBossLookup;
import cyou.rimuru.mrityu.mc1211.boss.II1l;

import java.util.Optional;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

// the boss under the crosshair: the nearest boss box met by a ray from the player's eyes along the look. The
// boss is no vanilla entity, so while one is within reach there and no vanilla entity is aimed at, the attack
// click, held attacking and mining are stopped instead of reaching the blocks behind it (the listener in
// MrityuDemoClient, MinecraftAttackMixin)
public final class CrosshairBoss {
    private CrosshairBoss() {
    }

    public static II1l pick(Minecraft minecraft, double range) {
        LocalPlayer player = minecraft.player;
        if (player == null || minecraft.level == null) {
            return null;
        }
        Vec3 eye = player.getEyePosition();
        Vec3 end = eye.add(player.getViewVector(1.0F).scale(range));
        II1l nearest = null;
        double best = Double.MAX_VALUE;
        for (II1l boss : ClientBossLookup.bossesInLevel(minecraft)) {
            AABB box = boss.if__5();
            Optional<Vec3> hit = box.contains(eye) ? Optional.of(eye) : box.clip(eye, end);
            if (hit.isPresent() && hit.get().distanceToSqr(eye) < best) {
                best = hit.get().distanceToSqr(eye);
                nearest = boss;
            }
        }
        return nearest;
    }

    public static II1l findInReach(Minecraft minecraft) {
        if (minecraft.player == null
                || minecraft.hitResult != null && minecraft.hitResult.getType() == HitResult.Type.ENTITY) {
            return null;
        }
        return pick(minecraft, minecraft.player.entityInteractionRange());
    }

    public static boolean isInReach(Minecraft minecraft) {
        return findInReach(minecraft) != null;
    }
}
