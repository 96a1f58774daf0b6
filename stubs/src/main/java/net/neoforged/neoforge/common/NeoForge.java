package net.neoforged.neoforge.common;

import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;

// Stand-in for NeoForge 21.1: net.neoforged.neoforge.common.NeoForge. The game's event bus is the served
// NeoForge event bus itself.
public class NeoForge {
    public NeoForge() {}
    public static final IEventBus EVENT_BUS = BusBuilder.builder().build();
}
