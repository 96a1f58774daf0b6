package net.neoforged.neoforge.event.server;

import net.minecraft.server.MinecraftServer;

// Stand-in for NeoForge 21.1: net.neoforged.neoforge.event.server.ServerStoppingEvent. Plain shape for compiling and running the mod outside the game.
public class ServerStoppingEvent extends ServerLifecycleEvent {
    public ServerStoppingEvent(MinecraftServer server) { super(server); }
}
