/*
 * Sets I11I's spawn flag (adjustEnabled) around the use method of each throwable item class in the @Mixin
 * list. Whatever entity a throw adds to the level is therefore added while the flag is on. One
 * handler serves all seven classes because their use methods share one signature.
 */
package cyou.rimuru.mrityu.mc1211.mixin;

import com.llamalad7.mixinextras.injector.wrapmethod.WrapMethod;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;

import cyou.rimuru.mrityu.mc1211.boss.I11I;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.EggItem;
import net.minecraft.world.item.EnderpearlItem;
import net.minecraft.world.item.ExperienceBottleItem;
import net.minecraft.world.item.FireworkRocketItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SnowballItem;
import net.minecraft.world.item.ThrowablePotionItem;
import net.minecraft.world.item.WindChargeItem;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;

/**
 * FireworkRocketItem is listed for its use path, while RocketSpawnMixin covers its useOn path, so
 * a rocket is flagged however it is launched through these two methods.
 */
@Mixin({SnowballItem.class, EggItem.class, EnderpearlItem.class, ThrowablePotionItem.class, ExperienceBottleItem.class, WindChargeItem.class, FireworkRocketItem.class})
abstract class ThrownSpawnMixin {
    @WrapMethod(method = "use")
    private InteractionResultHolder<ItemStack> mrityu$thrown(Level level, Player player, InteractionHand usedHand, Operation<InteractionResultHolder<ItemStack>> original) {
        I11I.adjustEnabled(true);
        // The flag is cleared in finally even when use throws, and the item's result holder is
        // passed back unchanged.
        try { return original.call(level, player, usedHand); } finally { I11I.adjustEnabled(false); }
    }
}
