package net.minecraft.world.entity.monster.breeze;

import net.minecraft.world.entity.Mob;

// Stand-in for Minecraft 1.21.1: net.minecraft.world.entity.monster.breeze.Breeze. Plain shape for compiling and running the mod outside the game.
public class Breeze extends Mob {
    public Breeze() {}
}
