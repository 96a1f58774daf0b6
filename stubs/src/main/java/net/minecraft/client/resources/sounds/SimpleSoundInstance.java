package net.minecraft.client.resources.sounds;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;

// Stand-in for Minecraft 1.21.1: net.minecraft.client.resources.sounds.SimpleSoundInstance. Plain shape for compiling and running the mod outside the game.
public class SimpleSoundInstance extends AbstractSoundInstance {
    protected SimpleSoundInstance() {}
    public SimpleSoundInstance(SoundEvent sound, SoundSource source, float volume, float pitch, RandomSource random, double x, double y, double z) {}
    public SimpleSoundInstance(net.minecraft.resources.ResourceLocation location, SoundSource source, float volume, float pitch, RandomSource random, boolean looping, int delay, SoundInstance.Attenuation attenuation, double x, double y, double z, boolean relative) {}
    /**
     * forMusic and forUI return null, unlike Minecraft, where each builds a new sound instance.
     */
    public static SimpleSoundInstance forMusic(SoundEvent sound) { return null; }
    public static SimpleSoundInstance forUI(SoundEvent sound, float pitch, float volume) { return null; }
}
