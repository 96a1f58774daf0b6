package net.neoforged.neoforge.client.event;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;

// Stand-in for NeoForge 21.1: net.neoforged.neoforge.client.event.ScreenEvent. Plain shape for compiling and running the mod outside the game.
public abstract class ScreenEvent extends Event {
    public ScreenEvent() {}
    public Screen getScreen() { return null; }
    public static abstract class Render extends ScreenEvent {
        public Render() {}
        public GuiGraphics getGuiGraphics() { return null; }
        public static class Pre extends ScreenEvent.Render implements ICancellableEvent {
            public Pre() {}
        }
    }
}
