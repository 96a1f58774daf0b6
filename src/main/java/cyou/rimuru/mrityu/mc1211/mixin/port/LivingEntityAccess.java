/*
 * Reads LivingEntity's static synched-data key of the health value, so BossHealth can read and write the synced
 * health entry itself, past any override of getHealth/setHealth.
 */
package cyou.rimuru.mrityu.mc1211.mixin.port;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(LivingEntity.class)
public interface LivingEntityAccess {

    @Accessor("DATA_HEALTH_ID")
    static EntityDataAccessor<Float> mrityu$healthId() {
        throw new AssertionError();
    }
}
