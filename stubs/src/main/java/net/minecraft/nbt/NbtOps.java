package net.minecraft.nbt;

import com.mojang.serialization.DynamicOps;

// Stand-in for Minecraft 1.21.1: net.minecraft.nbt.NbtOps. Plain shape for compiling and running the mod outside the game.
public class NbtOps implements DynamicOps<Tag> {
    public NbtOps() {}
    public static final NbtOps INSTANCE = null;
}
