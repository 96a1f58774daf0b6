package net.minecraft.client.resources.sounds;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;

// Stand-in for Minecraft 1.21.1: net.minecraft.client.resources.sounds.AbstractSoundInstance. Plain shape for compiling and running the mod outside the game.
public abstract class AbstractSoundInstance implements SoundInstance {
    protected AbstractSoundInstance() {}
    /**
     * Arguments are ignored and getLocation gives null, unlike Minecraft, which keeps the sound's
     * location.
     */
    protected AbstractSoundInstance(SoundEvent sound, SoundSource source, RandomSource random) {}
    protected float volume;
    protected float pitch;
    protected double x;
    protected double y;
    protected double z;
    protected boolean looping;
    protected int delay;
    protected SoundInstance.Attenuation attenuation;
    protected boolean relative;
    public net.minecraft.resources.ResourceLocation getLocation() { return null; }
}
