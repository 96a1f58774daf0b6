/*
 * Sets I11I's spawn flag (adjustEnabled) around a projectile weapon's shoot call, so the projectiles it
 * adds to the level are added while the flag is on.
 */
package cyou.rimuru.mrityu.mc1211.mixin;

import com.llamalad7.mixinextras.injector.wrapmethod.WrapMethod;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;

import cyou.rimuru.mrityu.mc1211.boss.I11I;

import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ProjectileWeaponItem;

import org.spongepowered.asm.mixin.Mixin;

@Mixin(ProjectileWeaponItem.class)
abstract class ProjectileSpawnMixin {
    @WrapMethod(method = "shoot")
    private void mrityu$fired(ServerLevel level, LivingEntity shooter, InteractionHand usedHand, ItemStack stack, List<ItemStack> projectileItems, float velocity, float inaccuracy, boolean isCrit, LivingEntity target, Operation<Void> original) {
        I11I.adjustEnabled(true);
        // The flag is set before the original shoot runs and cleared in finally, so it is turned
        // off even if shoot throws. Any entity added to the level in between is added with the
        // flag set.
        try { original.call(level, shooter, usedHand, stack, projectileItems, velocity, inaccuracy, isCrit, target); } finally { I11I.adjustEnabled(false); }
    }
}
