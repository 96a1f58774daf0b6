package net.minecraft.client.renderer.item;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

// Stand-in for Minecraft 1.21.1: net.minecraft.client.renderer.item.ItemProperties. Plain shape for compiling and running the mod outside the game.
public class ItemProperties {
    public ItemProperties() {}
    public static void register(Item item, ResourceLocation name, ClampedItemPropertyFunction property) {}
}
