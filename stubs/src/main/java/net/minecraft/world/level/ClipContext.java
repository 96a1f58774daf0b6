package net.minecraft.world.level;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.CollisionContext;

// Stand-in for Minecraft 1.21.1: net.minecraft.world.level.ClipContext. Plain shape for compiling and running the mod outside the game.
public class ClipContext {
    protected ClipContext() {}
    /**
     * Keeps only from and to. Block, fluid and entity settings are ignored, though Minecraft uses
     * them when clipping.
     */
    public ClipContext(Vec3 from, Vec3 to, ClipContext.Block block, ClipContext.Fluid fluid, Entity entity) { this.from = from; this.to = to; }
    public ClipContext(Vec3 from, Vec3 to, ClipContext.Block block, ClipContext.Fluid fluid, CollisionContext collisionContext) { this.from = from; this.to = to; }
    private Vec3 from;
    private Vec3 to;
    public Vec3 getFrom() { return from; }
    public Vec3 getTo() { return to; }
    public enum Block {
        COLLIDER, OUTLINE, VISUAL, FALLDAMAGE_RESETTING;
    }
    public enum Fluid {
        NONE, SOURCE_ONLY, ANY, WATER;
    }
}
