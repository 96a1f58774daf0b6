package net.minecraft.nbt;

import com.mojang.serialization.Codec;

// Stand-in for Minecraft 1.21.1: net.minecraft.nbt.CompoundTag. Plain shape for compiling and running the mod outside the game.
public class CompoundTag implements Tag {
    public CompoundTag() {}
    public static final Codec<CompoundTag> CODEC = null;
}
