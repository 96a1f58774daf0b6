package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

// Stand-in for Minecraft 1.21.1: net.minecraft.sounds.SoundEvent. Plain shape for compiling and running the mod outside the game.
public class SoundEvent {
    public SoundEvent() {}
    public static SoundEvent createVariableRangeEvent(ResourceLocation location) { return null; }
    public static SoundEvent createFixedRangeEvent(ResourceLocation location, float range) { return null; }
    public float getRange(float volume) { return 0f; }
    public ResourceLocation getLocation() { return null; }
}
