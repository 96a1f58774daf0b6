package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.Mob;

// Stand-in for Minecraft 1.21.1: net.minecraft.world.entity.monster.AbstractSkeleton. Plain shape for compiling and running the mod outside the game.
public abstract class AbstractSkeleton extends Mob {
    public AbstractSkeleton() {}
}
