package net.minecraft.client.sounds;


// Stand-in for Minecraft 1.21.1: net.minecraft.client.sounds.WeighedSoundEvents. Plain shape for compiling and running the mod outside the game.
public class WeighedSoundEvents {
    public WeighedSoundEvents() {}
}
