package net.neoforged.neoforge.registries;

import net.neoforged.bus.api.Event;

// Stand-in for NeoForge 21.1: net.neoforged.neoforge.registries.RegisterEvent. Plain shape for compiling and running the mod outside the game.
public class RegisterEvent extends Event {
    public RegisterEvent() {}
}
