package net.minecraft.tags;


// Stand-in for Minecraft 1.21.1: net.minecraft.tags.TagKey. Plain shape for compiling and running the mod outside the game.
public class TagKey<T> {
    public TagKey() {}
}
