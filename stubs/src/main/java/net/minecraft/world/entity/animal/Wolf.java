package net.minecraft.world.entity.animal;

import net.minecraft.world.entity.LivingEntity;

// Stand-in for Minecraft 1.21.1: net.minecraft.world.entity.animal.Wolf (a TamableAnimal). Plain shape for compiling and running the mod outside the game.
public class Wolf extends LivingEntity {
    public Wolf() {}
    public boolean isTame() { return false; }
    public LivingEntity getOwner() { return null; }
}
