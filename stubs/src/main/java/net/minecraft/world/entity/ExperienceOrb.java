package net.minecraft.world.entity;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.phys.Vec3;

// Stand-in for Minecraft 1.21.1: net.minecraft.world.entity.ExperienceOrb. Plain shape for compiling and running the mod outside the game.
public class ExperienceOrb extends Entity {
    public ExperienceOrb() {}
    public static void award(ServerLevel level, Vec3 pos, int amount) {}
}
