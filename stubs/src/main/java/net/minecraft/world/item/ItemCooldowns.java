package net.minecraft.world.item;


// Stand-in for Minecraft 1.21.1: net.minecraft.world.item.ItemCooldowns. Plain shape for compiling and running the mod outside the game.
public class ItemCooldowns {
    public ItemCooldowns() {}
    public float getCooldownPercent(Item item, float partialTick) { return 0f; }
}
