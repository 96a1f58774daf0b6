package net.minecraft.world.entity.player;


// Stand-in for Minecraft 1.21.1: net.minecraft.world.entity.player.Abilities. Plain shape for compiling and running the mod outside the game.
public class Abilities {
    public Abilities() {}
    public boolean flying;
    public boolean instabuild;
}
