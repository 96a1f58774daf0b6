/*
 * One wrapper applied to four ranged mob classes: while a skeleton, witch, snow golem or drowned
 * runs performRangedAttack, I11I.adjustEnabled is true, and it returns to false once the attack returns or
 * throws. The target and velocity pass through unchanged.
 */
package cyou.rimuru.mrityu.mc1211.mixin;

import com.llamalad7.mixinextras.injector.wrapmethod.WrapMethod;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;

import cyou.rimuru.mrityu.mc1211.boss.I11I;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.SnowGolem;
import net.minecraft.world.entity.monster.AbstractSkeleton;
import net.minecraft.world.entity.monster.Drowned;
import net.minecraft.world.entity.monster.Witch;

import org.spongepowered.asm.mixin.Mixin;

/**
 * Raises the {@link I11I#adjustEnabled(boolean)} flag for the full call of a ranged
 * mob's {@code performRangedAttack} and lowers it again when the call returns
 * or throws.
 */
@Mixin({
    // Skeleton variants inherit performRangedAttack from AbstractSkeleton, so unless they override
    // it they are covered without being listed.
    AbstractSkeleton.class,
    Witch.class,
    SnowGolem.class,
    Drowned.class
})
abstract class MobShotSpawnMixin {

    @WrapMethod(method = "performRangedAttack")
    private void mrityu$shot(
        LivingEntity target, float velocity, Operation<Void> original
    ) {
        I11I.adjustEnabled(true);
        try {
            original.call(target, velocity);
        } finally {
            I11I.adjustEnabled(false);
        }
    }
}
