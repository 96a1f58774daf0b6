package net.neoforged.neoforge.event.entity.player;

import java.util.List;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.Event;

// Stand-in for NeoForge 21.1: net.neoforged.neoforge.event.entity.player.ItemTooltipEvent. Plain shape for compiling and running the mod outside the game.
public class ItemTooltipEvent extends Event {
    public ItemTooltipEvent() {}
    public ItemStack getItemStack() { return null; }
    public List<Component> getToolTip() { return null; }
}
