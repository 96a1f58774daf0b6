/*
 * Brackets every addFreshEntity and addWithUUID call on a server level with EntityAddTracker's
 * before and after hooks, and passes each entity the level accepts on to I11I.onProjectileSpawn.
 */
package cyou.rimuru.mrityu.mc1211.mixin;

import cyou.rimuru.mrityu.mc1211.boss.EntityAddTracker;
import cyou.rimuru.mrityu.mc1211.boss.I11I;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(ServerLevel.class)
abstract class ServerLevelBirthMixin {
    @Inject(method = {"addFreshEntity", "addWithUUID"}, at = @At("HEAD"))
    private void mrityu$adding(Entity entity, CallbackInfoReturnable<Boolean> cir) {
        EntityAddTracker.beforeAdd();
    }

    @Inject(method = {"addFreshEntity", "addWithUUID"}, at = @At("RETURN"))
    private void mrityu$added(Entity entity, CallbackInfoReturnable<Boolean> cir) {
        // afterAdd receives the add result whether true or false, so EntityAddTracker also sees
        // adds the level rejected. getReturnValueZ reads the primitive boolean result.
        EntityAddTracker.afterAdd(entity, cir.getReturnValueZ());
        // Only successful adds are tracked, so an entity the level refused never reaches
        // I11I.
        if (cir.getReturnValueZ()) I11I.onProjectileSpawn(entity);
    }
}
