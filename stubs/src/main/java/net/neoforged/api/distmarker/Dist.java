package net.neoforged.api.distmarker;


// Stand-in for NeoForge 21.1: net.neoforged.api.distmarker.Dist. Plain shape for compiling and running the mod outside the game.
public enum Dist {
    CLIENT, DEDICATED_SERVER;
}
