package net.minecraft.world.entity.animal;

import net.minecraft.world.entity.Mob;

// Stand-in for Minecraft 1.21.1: net.minecraft.world.entity.animal.SnowGolem. Plain shape for compiling and running the mod outside the game.
public class SnowGolem extends Mob {
    public SnowGolem() {}
}
