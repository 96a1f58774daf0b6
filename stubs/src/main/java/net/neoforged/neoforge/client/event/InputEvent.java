package net.neoforged.neoforge.client.event;

import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;

// Stand-in for NeoForge 21.1: net.neoforged.neoforge.client.event.InputEvent. Plain shape for compiling and running the mod outside the game.
public abstract class InputEvent extends Event {
    public InputEvent() {}
    public static class InteractionKeyMappingTriggered extends InputEvent implements ICancellableEvent {
        public InteractionKeyMappingTriggered() {}
        public boolean isAttack() { return false; }
        public void setSwingHand(boolean value) {}
    }
}
