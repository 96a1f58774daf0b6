/*
 * Reads and writes ThrownTrident's private dealtDamage flag, so boss/I11I can tell a trident that already hit and
 * mark one it turned into a hit on the boss.
 */
package cyou.rimuru.mrityu.mc1211.mixin.port;

import net.minecraft.world.entity.projectile.ThrownTrident;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(ThrownTrident.class)
public interface ThrownTridentAccess {

    @Accessor("dealtDamage")
    boolean mrityu$dealtDamage();

    @Accessor("dealtDamage")
    void mrityu$setDealtDamage(boolean dealt);
}
