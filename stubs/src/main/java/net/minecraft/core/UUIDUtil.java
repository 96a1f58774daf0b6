package net.minecraft.core;

import com.mojang.serialization.Codec;
import java.util.UUID;

// Stand-in for Minecraft 1.21.1: net.minecraft.core.UUIDUtil. Plain shape for compiling and running the mod outside the game.
public class UUIDUtil {
    public UUIDUtil() {}
    public static final Codec<UUID> CODEC = null;
}
