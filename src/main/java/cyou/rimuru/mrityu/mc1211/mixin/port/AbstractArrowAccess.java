/*
 * Reads two non-public AbstractArrow fields for the projectile tracking of boss/I11I: whether the arrow is stuck in
 * the ground, and its base damage.
 */
package cyou.rimuru.mrityu.mc1211.mixin.port;

import net.minecraft.world.entity.projectile.AbstractArrow;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(AbstractArrow.class)
public interface AbstractArrowAccess {

    @Accessor("inGround")
    boolean mrityu$inGround();

    @Accessor("baseDamage")
    double mrityu$baseDamage();
}
