package net.minecraft.client.sounds;

import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.resources.ResourceLocation;

// Stand-in for Minecraft 1.21.1: net.minecraft.client.sounds.SoundManager. Plain shape for compiling and running the mod outside the game.
public class SoundManager {
    public SoundManager() {}
    public void play(SoundInstance sound) {}
    public void stop(SoundInstance sound) {}
    public boolean isActive(SoundInstance sound) { return false; }
    public WeighedSoundEvents getSoundEvent(ResourceLocation location) { return null; }
}
