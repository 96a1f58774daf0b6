package net.minecraft.world.item;

import net.minecraft.resources.ResourceKey;

// Stand-in for Minecraft 1.21.1: net.minecraft.world.item.CreativeModeTabs. Plain shape for compiling and running the mod outside the game.
public class CreativeModeTabs {
    public CreativeModeTabs() {}
    public static final ResourceKey<CreativeModeTab> COMBAT = null;
    public static final ResourceKey<CreativeModeTab> SPAWN_EGGS = null;
    public static final ResourceKey<CreativeModeTab> TOOLS_AND_UTILITIES = null;
}
