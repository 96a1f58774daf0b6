package net.neoforged.neoforge.client.event;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.neoforged.bus.api.Event;

// Stand-in for NeoForge 21.1: net.neoforged.neoforge.client.event.EntityRenderersEvent. Plain shape for compiling and running the mod outside the game.
public abstract class EntityRenderersEvent extends Event {
    public EntityRenderersEvent() {}
    public static class RegisterRenderers extends EntityRenderersEvent {
        public RegisterRenderers() {}
        public <T extends Entity> void registerEntityRenderer(EntityType<? extends T> entityType, EntityRendererProvider<T> provider) {}
    }
}
