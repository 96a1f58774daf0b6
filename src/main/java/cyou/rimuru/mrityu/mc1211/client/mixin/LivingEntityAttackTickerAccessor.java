/*
 * Exposes LivingEntity's private attackStrengthTicker field through a getter and a setter, so
 * other code can read or rewrite the attack charge directly.
 */
package cyou.rimuru.mrityu.mc1211.client.mixin;

import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(LivingEntity.class)
public interface LivingEntityAttackTickerAccessor {

    @Accessor("attackStrengthTicker")
    int mrityuDemo$charge();

    @Accessor("attackStrengthTicker")
    void mrityuDemo$setCharge(int charge);
}
