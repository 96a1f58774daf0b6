package net.minecraft.world.level;


// Stand-in for Minecraft 1.21.1: net.minecraft.world.level.LevelAccessor. Plain shape for compiling and running the mod outside the game.
public interface LevelAccessor extends BlockAndTintGetter {
}
