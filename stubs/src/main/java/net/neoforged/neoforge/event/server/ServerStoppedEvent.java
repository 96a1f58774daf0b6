package net.neoforged.neoforge.event.server;

import net.minecraft.server.MinecraftServer;

// Stand-in for NeoForge 21.1: net.neoforged.neoforge.event.server.ServerStoppedEvent. Plain shape for compiling and running the mod outside the game.
public class ServerStoppedEvent extends ServerLifecycleEvent {
    public ServerStoppedEvent(MinecraftServer server) { super(server); }
}
