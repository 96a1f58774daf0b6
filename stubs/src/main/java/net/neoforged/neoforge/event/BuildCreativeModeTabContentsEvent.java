package net.neoforged.neoforge.event;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.level.ItemLike;
import net.neoforged.bus.api.Event;

// Stand-in for NeoForge 21.1: net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent. Plain shape for compiling and running the mod outside the game.
public class BuildCreativeModeTabContentsEvent extends Event {
    public BuildCreativeModeTabContentsEvent() {}
    public ResourceKey<CreativeModeTab> getTabKey() { return null; }
    public void accept(ItemLike item) {}
}
