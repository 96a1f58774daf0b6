package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.Mob;

// Stand-in for Minecraft 1.21.1: net.minecraft.world.entity.monster.Witch. Plain shape for compiling and running the mod outside the game.
public class Witch extends Mob {
    public Witch() {}
}
