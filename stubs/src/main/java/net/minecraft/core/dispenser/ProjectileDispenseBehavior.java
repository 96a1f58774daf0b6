package net.minecraft.core.dispenser;


// Stand-in for Minecraft 1.21.1: net.minecraft.core.dispenser.ProjectileDispenseBehavior. Plain shape for compiling and running the mod outside the game.
public class ProjectileDispenseBehavior {
    public ProjectileDispenseBehavior() {}
}
