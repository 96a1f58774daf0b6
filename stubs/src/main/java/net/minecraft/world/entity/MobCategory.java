package net.minecraft.world.entity;


// Stand-in for Minecraft 1.21.1: net.minecraft.world.entity.MobCategory. Plain shape for compiling and running the mod outside the game.
public enum MobCategory {
    MONSTER, CREATURE, AMBIENT, AXOLOTLS, UNDERGROUND_WATER_CREATURE, WATER_CREATURE, WATER_AMBIENT, MISC;
}
