package net.neoforged.neoforge.client.event;

import net.minecraft.client.renderer.DimensionSpecialEffects;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.Event;

// Stand-in for NeoForge 21.1: net.neoforged.neoforge.client.event.RegisterDimensionSpecialEffectsEvent. Plain shape for compiling and running the mod outside the game.
public class RegisterDimensionSpecialEffectsEvent extends Event {
    public RegisterDimensionSpecialEffectsEvent() {}
    public void register(ResourceLocation dimensionType, DimensionSpecialEffects effects) {}
}
