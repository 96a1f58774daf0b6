/*
 * Wraps Llama.spit so that I11I.adjustEnabled is true for the whole call and false after it returns or
 * throws, the same pattern used for dispensers, breezes and ranged mobs; the target is passed
 * through untouched.
 */
package cyou.rimuru.mrityu.mc1211.mixin;

import com.llamalad7.mixinextras.injector.wrapmethod.WrapMethod;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;

import cyou.rimuru.mrityu.mc1211.boss.I11I;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.horse.Llama;

import org.spongepowered.asm.mixin.Mixin;

/**
 * Raises the {@link I11I#adjustEnabled(boolean)} flag for the full call of
 * {@code Llama#spit} and lowers it again when the call returns or throws.
 */
@Mixin(Llama.class)
abstract class LlamaSpitSpawnMixin {

    @WrapMethod(method = "spit")
    private void mrityu$spat(LivingEntity target, Operation<Void> original) {
        I11I.adjustEnabled(true);
        try {
            original.call(target);
        } finally {
            I11I.adjustEnabled(false);
        }
    }
}
