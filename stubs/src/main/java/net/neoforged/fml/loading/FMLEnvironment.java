package net.neoforged.fml.loading;

import net.neoforged.api.distmarker.Dist;

// Stand-in for NeoForge 21.1: net.neoforged.fml.loading.FMLEnvironment. Plain shape for compiling and running the mod outside the game.
public class FMLEnvironment {
    public FMLEnvironment() {}
    public static final Dist dist = StandInLauncher.dist; // the side StandInLauncher started (null outside it)
}
