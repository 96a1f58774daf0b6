package net.neoforged.neoforge.client.event;

import net.minecraft.client.player.LocalPlayer;
import net.neoforged.bus.api.Event;

// Stand-in for NeoForge 21.1: net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent. Plain shape for compiling and running the mod outside the game.
public abstract class ClientPlayerNetworkEvent extends Event {
    protected ClientPlayerNetworkEvent() {}
    public LocalPlayer getPlayer() { return null; }

    public static class LoggingOut extends ClientPlayerNetworkEvent {
        public LoggingOut() {}
    }
}
