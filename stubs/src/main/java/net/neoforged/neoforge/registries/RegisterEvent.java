package net.neoforged.neoforge.registries;

import net.neoforged.bus.api.Event;

// Stand-in for NeoForge 21.1: net.neoforged.neoforge.registries.RegisterEvent. Plain shape for compiling and running the mod outside the game.
public class RegisterEvent extends Event {
    public RegisterEvent() { this(null); }
    private final net.minecraft.resources.ResourceKey<? extends net.minecraft.core.Registry<?>> registryKey;
    // what was registered to this event's registry, in order (kept so the stand-in can be inspected)
    public final java.util.Map<net.minecraft.resources.ResourceLocation, Object> registered = new java.util.LinkedHashMap<>();
    public RegisterEvent(net.minecraft.resources.ResourceKey<? extends net.minecraft.core.Registry<?>> registryKey) { this.registryKey = registryKey; }
    public net.minecraft.resources.ResourceKey<? extends net.minecraft.core.Registry<?>> getRegistryKey() { return registryKey; }
    public <T> void register(net.minecraft.resources.ResourceKey<? extends net.minecraft.core.Registry<T>> registryKey, net.minecraft.resources.ResourceLocation name, java.util.function.Supplier<T> valueSupplier) {
        if (registryKey.equals(this.registryKey)) registered.put(name, valueSupplier.get());
    }
}
