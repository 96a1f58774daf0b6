package net.neoforged.fml.loading;

import java.nio.file.Path;

// Stand-in for NeoForge 21.1: net.neoforged.fml.loading.FMLPaths. Plain shape for compiling and running the mod outside the game.
public enum FMLPaths {
    GAMEDIR, CONFIGDIR;
    public Path get() { return Path.of(this == GAMEDIR ? "." : "config"); }
}
