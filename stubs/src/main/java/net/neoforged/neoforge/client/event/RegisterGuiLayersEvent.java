package net.neoforged.neoforge.client.event;

import net.minecraft.client.gui.LayeredDraw;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.Event;

// Stand-in for NeoForge 21.1: net.neoforged.neoforge.client.event.RegisterGuiLayersEvent. Plain shape for compiling and running the mod outside the game.
public class RegisterGuiLayersEvent extends Event {
    public RegisterGuiLayersEvent() {}
    public void registerAbove(ResourceLocation other, ResourceLocation id, LayeredDraw.Layer layer) {}
    public void registerAboveAll(ResourceLocation id, LayeredDraw.Layer layer) {}
}
