/*
 * Sets I11I's spawn flag (adjustEnabled) while a charged trident is released, covering the point where the
 * thrown trident entity is added to the level.
 */
package cyou.rimuru.mrityu.mc1211.mixin;

import com.llamalad7.mixinextras.injector.wrapmethod.WrapMethod;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;

import cyou.rimuru.mrityu.mc1211.boss.I11I;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TridentItem;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;

@Mixin(TridentItem.class)
abstract class TridentSpawnMixin {
    @WrapMethod(method = "releaseUsing")
    private void mrityu$loosed(ItemStack stack, Level level, LivingEntity user, int remainingUseTicks, Operation<Void> original) {
        I11I.adjustEnabled(true);
        // Cleared in finally, so an exception in releaseUsing cannot leave the flag on for later,
        // unrelated entity additions.
        try { original.call(stack, level, user, remainingUseTicks); } finally { I11I.adjustEnabled(false); }
    }
}
