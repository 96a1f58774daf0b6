package net.minecraft.world.level;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.CollisionContext;

// Stand-in for Minecraft 1.21.1: net.minecraft.world.level.ClipContext. Plain shape for compiling and running the mod outside the game.
public class ClipContext {
    protected ClipContext() {}
    public ClipContext(Vec3 from, Vec3 to, ClipContext.Block block, ClipContext.Fluid fluid, Entity entity) {}
    public ClipContext(Vec3 from, Vec3 to, ClipContext.Block block, ClipContext.Fluid fluid, CollisionContext collisionContext) {}
    public enum Block {
        COLLIDER, OUTLINE, VISUAL, FALLDAMAGE_RESETTING;
    }
    public enum Fluid {
        NONE, SOURCE_ONLY, ANY, WATER;
    }
}
