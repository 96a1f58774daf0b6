/*
 * Wraps ProjectileDispenseBehavior.execute so that I11I.adjustEnabled is true throughout a dispense and
 * false once it ends. The stack returned by the original call is handed back unchanged.
 */
package cyou.rimuru.mrityu.mc1211.mixin;

import com.llamalad7.mixinextras.injector.wrapmethod.WrapMethod;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;

import cyou.rimuru.mrityu.mc1211.boss.I11I;

import net.minecraft.core.dispenser.BlockSource;
import net.minecraft.core.dispenser.ProjectileDispenseBehavior;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;

/**
 * Raises the {@link I11I#adjustEnabled(boolean)} flag for the full call of
 * {@link ProjectileDispenseBehavior#execute}; the finally lowers it even if
 * the call throws.
 */
@Mixin(ProjectileDispenseBehavior.class)
abstract class DispenserSpawnMixin {

    @WrapMethod(method = "execute")
    private ItemStack mrityu$fired(BlockSource source, ItemStack ammo, Operation<ItemStack> original) {
        I11I.adjustEnabled(true);
        try {
            // The finally runs before this return reaches the caller, so the flag is already down
            // when the caller receives the stack.
            return original.call(source, ammo);
        } finally {
            I11I.adjustEnabled(false);
        }
    }
}
