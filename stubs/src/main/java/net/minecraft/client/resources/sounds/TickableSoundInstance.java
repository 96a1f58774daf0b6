package net.minecraft.client.resources.sounds;


// Stand-in for Minecraft 1.21.1: net.minecraft.client.resources.sounds.TickableSoundInstance. Plain shape for compiling and running the mod outside the game.
public interface TickableSoundInstance extends SoundInstance {
    default boolean isStopped() { return false; }
    default void tick() {}
}
