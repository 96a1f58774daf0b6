package net.minecraft.world.entity.item;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

// Stand-in for Minecraft 1.21.1: net.minecraft.world.entity.item.ItemEntity. Plain shape for compiling and running the mod outside the game.
public class ItemEntity extends Entity {
    protected ItemEntity() {}
    public ItemEntity(Level level, double x, double y, double z, ItemStack stack) {}
    public void setDefaultPickUpDelay() {}
    public void setPickUpDelay(int delay) {}
    public void setUnlimitedLifetime() {}
}
