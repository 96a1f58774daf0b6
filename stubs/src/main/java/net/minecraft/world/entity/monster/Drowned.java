package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.Mob;

// Stand-in for Minecraft 1.21.1: net.minecraft.world.entity.monster.Drowned. Plain shape for compiling and running the mod outside the game.
public class Drowned extends Mob {
    public Drowned() {}
}
