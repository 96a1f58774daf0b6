/*
 * Exposes SoundManager's private soundEngine field, the step needed before casting that engine to
 * SoundEngineAccess to reach its channel map.
 */
package cyou.rimuru.mrityu.mc1211.client.mixin.port;

import net.minecraft.client.sounds.SoundEngine;
import net.minecraft.client.sounds.SoundManager;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(SoundManager.class)
public interface SoundManagerAccess {

    @Accessor("soundEngine")
    SoundEngine mrityu$engine();
}
