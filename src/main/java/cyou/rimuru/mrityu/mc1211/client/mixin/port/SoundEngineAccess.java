/*
 * Exposes SoundEngine's private instanceToChannel map, which pairs each SoundInstance with its
 * ChannelAccess handle; the engine itself is reached through SoundManagerAccess.
 */
package cyou.rimuru.mrityu.mc1211.client.mixin.port;

import java.util.Map;

import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.client.sounds.ChannelAccess;
import net.minecraft.client.sounds.SoundEngine;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(SoundEngine.class)
public interface SoundEngineAccess {

    @Accessor("instanceToChannel")
    Map<SoundInstance, ChannelAccess.ChannelHandle> mrityu$channels();
}
