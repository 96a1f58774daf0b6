package net.neoforged.fml;

import net.neoforged.neoforgespi.language.IModInfo;

// Stand-in for NeoForge 21.1: net.neoforged.fml.ModContainer. Plain shape for compiling and running the mod outside the game.
public abstract class ModContainer {
    public ModContainer() {}
    public IModInfo getModInfo() { return null; }
}
