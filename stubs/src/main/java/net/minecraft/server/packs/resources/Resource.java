package net.minecraft.server.packs.resources;

import java.io.IOException;
import java.io.InputStream;

// Stand-in for Minecraft 1.21.1: net.minecraft.server.packs.resources.Resource. Plain shape for compiling and running the mod outside the game.
public class Resource {
    public Resource() {}
    public InputStream open() throws IOException { return null; }
    public java.util.Optional<net.minecraft.server.packs.repository.KnownPack> knownPackInfo() { return java.util.Optional.empty(); }
}
