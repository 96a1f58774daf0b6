/*
 * Sets I11I's spawn flag (adjustEnabled) for the duration of FireworkRocketItem.useOn, the path where a
 * rocket is used on a block. ThrownSpawnMixin wraps the same item's use path.
 */
package cyou.rimuru.mrityu.mc1211.mixin;

import com.llamalad7.mixinextras.injector.wrapmethod.WrapMethod;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;

import cyou.rimuru.mrityu.mc1211.boss.I11I;

import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.FireworkRocketItem;
import net.minecraft.world.item.context.UseOnContext;

import org.spongepowered.asm.mixin.Mixin;

@Mixin(FireworkRocketItem.class)
abstract class RocketSpawnMixin {
    @WrapMethod(method = "useOn")
    private InteractionResult mrityu$launched(UseOnContext context, Operation<InteractionResult> original) {
        I11I.adjustEnabled(true);
        // finally clears the flag on both a normal return and an exception, and the original
        // result is returned unchanged.
        try { return original.call(context); } finally { I11I.adjustEnabled(false); }
    }
}
