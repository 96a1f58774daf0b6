package net.minecraft.nbt;


// Stand-in for Minecraft 1.21.1: net.minecraft.nbt.Tag. Plain shape for compiling and running the mod outside the game.
public interface Tag {
}
