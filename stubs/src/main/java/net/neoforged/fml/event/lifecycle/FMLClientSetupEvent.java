package net.neoforged.fml.event.lifecycle;

import java.util.concurrent.CompletableFuture;
import net.neoforged.bus.api.Event;

// Stand-in for NeoForge 21.1: net.neoforged.fml.event.lifecycle.FMLClientSetupEvent. Plain shape for compiling and running the mod outside the game.
public class FMLClientSetupEvent extends Event {
    public FMLClientSetupEvent() {}
    public CompletableFuture<Void> enqueueWork(Runnable work) { return null; }
}
