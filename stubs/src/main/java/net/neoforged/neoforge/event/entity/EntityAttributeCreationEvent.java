package net.neoforged.neoforge.event.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.neoforged.bus.api.Event;

// Stand-in for NeoForge 21.1: net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent. Plain shape for compiling and running the mod outside the game.
public class EntityAttributeCreationEvent extends Event {
    public EntityAttributeCreationEvent() {}
    public void put(EntityType<? extends LivingEntity> entity, AttributeSupplier map) {}
}
