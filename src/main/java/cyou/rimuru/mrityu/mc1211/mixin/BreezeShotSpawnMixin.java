/*
 * Wraps the Breeze Shoot behaviour's tick so that I11I.adjustEnabled is set to true for its whole run and
 * back to false afterwards, even if the tick throws. The level, breeze and game time are passed
 * through unchanged.
 */
package cyou.rimuru.mrityu.mc1211.mixin;

import com.llamalad7.mixinextras.injector.wrapmethod.WrapMethod;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;

import cyou.rimuru.mrityu.mc1211.boss.I11I;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.monster.breeze.Breeze;
import net.minecraft.world.entity.monster.breeze.Shoot;

import org.spongepowered.asm.mixin.Mixin;

/**
 * Raises the {@link I11I#adjustEnabled(boolean)} flag for the full call of
 * {@link Shoot#tick} and lowers it again when the tick returns or throws.
 */
@Mixin(Shoot.class)
abstract class BreezeShotSpawnMixin {

    @WrapMethod(method = "tick(Lnet/minecraft/server/level/ServerLevel;Lnet/minecraft/world/entity/monster/breeze/Breeze;J)V")
    private void mrityu$blown(
        ServerLevel level, Breeze breeze, long gameTime, Operation<Void> original
    ) {
        // The flag is a depth count: the finally always takes back the one raise made here, whatever
        // the flag held before the tick began.
        I11I.adjustEnabled(true);
        try {
            original.call(level, breeze, gameTime);
        } finally {
            I11I.adjustEnabled(false);
        }
    }
}
