package net.neoforged.fml;

import java.util.Optional;

// Stand-in for NeoForge 21.1: net.neoforged.fml.ModList. Plain shape for compiling and running the mod outside the game.
public class ModList {
    public ModList() {}
    public static ModList get() { return null; }
    public Optional<? extends ModContainer> getModContainerById(String modId) { return null; }
}
