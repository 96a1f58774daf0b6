package net.minecraft.client.renderer;

import net.minecraft.world.phys.Vec3;

// Stand-in for Minecraft 1.21.1: net.minecraft.client.renderer.DimensionSpecialEffects. Plain shape for compiling and running the mod outside the game.
public abstract class DimensionSpecialEffects {
    protected DimensionSpecialEffects() {}
    public DimensionSpecialEffects(float cloudLevel, boolean hasGround, DimensionSpecialEffects.SkyType skyType, boolean forceBrightLightmap, boolean constantAmbientLight) {}
    public abstract Vec3 getBrightnessDependentFogColor(Vec3 fogColor, float brightness);
    public abstract boolean isFoggyAt(int x, int y);
    public enum SkyType {
        NONE, NORMAL, END;
    }
}
