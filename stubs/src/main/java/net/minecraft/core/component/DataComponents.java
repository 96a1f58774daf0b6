package net.minecraft.core.component;

import net.minecraft.world.item.component.LodestoneTracker;

// Stand-in for Minecraft 1.21.1: net.minecraft.core.component.DataComponents. Plain shape for compiling and running the mod outside the game.
public class DataComponents {
    public DataComponents() {}
    public static final DataComponentType<LodestoneTracker> LODESTONE_TRACKER = null;
}
