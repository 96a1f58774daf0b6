package net.neoforged.neoforge.client;


// Stand-in for NeoForge 21.1: net.neoforged.neoforge.client.ClientHooks. Plain shape for compiling and running the mod outside the game.
public class ClientHooks {
    public ClientHooks() {}
}
