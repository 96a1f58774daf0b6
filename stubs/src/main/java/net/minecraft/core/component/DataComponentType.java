package net.minecraft.core.component;


// Stand-in for Minecraft 1.21.1: net.minecraft.core.component.DataComponentType. Plain shape for compiling and running the mod outside the game.
public interface DataComponentType<T> {
}
