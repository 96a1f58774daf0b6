package net.minecraft.world.entity.monster.breeze;


// Stand-in for Minecraft 1.21.1: net.minecraft.world.entity.monster.breeze.Shoot. Plain shape for compiling and running the mod outside the game.
public class Shoot {
    public Shoot() {}
}
