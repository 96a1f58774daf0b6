package net.minecraft.client.resources.sounds;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;

// Stand-in for Minecraft 1.21.1: net.minecraft.client.resources.sounds.AbstractTickableSoundInstance. Plain shape for compiling and running the mod outside the game.
public abstract class AbstractTickableSoundInstance extends AbstractSoundInstance implements TickableSoundInstance {
    protected AbstractTickableSoundInstance() {}
    protected AbstractTickableSoundInstance(SoundEvent sound, SoundSource source, RandomSource random) {}
    public boolean isStopped() { return false; }
    protected final void stop() {}
}
