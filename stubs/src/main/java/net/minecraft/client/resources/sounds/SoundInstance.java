package net.minecraft.client.resources.sounds;

import net.minecraft.util.RandomSource;

// Stand-in for Minecraft 1.21.1: net.minecraft.client.resources.sounds.SoundInstance. Plain shape for compiling and running the mod outside the game.
public interface SoundInstance {
    static RandomSource createUnseededRandom() { return null; }
    net.minecraft.resources.ResourceLocation getLocation();
    public enum Attenuation {
        NONE, LINEAR;
    }
}
