package net.minecraft.client.renderer;


// Stand-in for Minecraft 1.21.1: net.minecraft.client.renderer.LevelRenderer. Plain shape for compiling and running the mod outside the game.
public class LevelRenderer {
    public LevelRenderer() {}
    public boolean hasRenderedAllSections() { return false; }
    public static int getLightColor(net.minecraft.world.level.BlockAndTintGetter level, net.minecraft.core.BlockPos pos) { return 0; }
}
