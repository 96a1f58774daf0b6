package net.minecraft.world.entity;

// Stand-in for Minecraft 1.21.1: net.minecraft.world.entity.HumanoidArm. Plain shape for compiling and running the mod outside the game.
public enum HumanoidArm {
    LEFT, RIGHT
}
