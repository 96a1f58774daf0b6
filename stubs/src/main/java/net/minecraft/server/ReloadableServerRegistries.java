package net.minecraft.server;


// Stand-in for Minecraft 1.21.1: net.minecraft.server.ReloadableServerRegistries. Plain shape for compiling and running the mod outside the game.
public class ReloadableServerRegistries {
    public ReloadableServerRegistries() {}
}
