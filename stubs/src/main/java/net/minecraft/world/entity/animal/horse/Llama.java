package net.minecraft.world.entity.animal.horse;

import net.minecraft.world.entity.Mob;

// Stand-in for Minecraft 1.21.1: net.minecraft.world.entity.animal.horse.Llama. Plain shape for compiling and running the mod outside the game.
public class Llama extends Mob {
    public Llama() {}
}
