package net.neoforged.neoforge.client.event;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;

// Stand-in for NeoForge 21.1: net.neoforged.neoforge.client.event.RenderGuiLayerEvent. Plain shape for compiling and running the mod outside the game.
public abstract class RenderGuiLayerEvent extends Event {
    public RenderGuiLayerEvent() {}
    public ResourceLocation getName() { return null; }
    public GuiGraphics getGuiGraphics() { return null; }
    public DeltaTracker getPartialTick() { return null; }
    public static class Pre extends RenderGuiLayerEvent implements ICancellableEvent {
        public Pre() {}
    }
}
