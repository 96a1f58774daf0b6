package net.minecraft.world.item;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.ItemLike;

// Stand-in for Minecraft 1.21.1: net.minecraft.world.item.ItemStack. Plain shape for compiling and running the mod outside the game.
public final class ItemStack {
    protected ItemStack() {}
    /**
     * EMPTY is null here, and isEmpty always gives false.
     */
    public static final ItemStack EMPTY = null;
    public ItemStack(ItemLike item) {}
    public ItemStack(ItemLike item, int count) {}
    public Item getItem() { return null; }
    public boolean isEmpty() { return false; }
    /**
     * Returns this, while Minecraft returns a separate stack.
     */
    public ItemStack copy() { return this; }
    public void shrink(int amount) {}
    public Component getHoverName() { return null; }
    public boolean is(Item item) { return false; }
    public <T> T get(DataComponentType<? extends T> component) { return null; }
}
