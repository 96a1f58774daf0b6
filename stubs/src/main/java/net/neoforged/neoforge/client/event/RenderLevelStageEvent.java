package net.neoforged.neoforge.client.event;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.Camera;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.renderer.culling.Frustum;
import net.neoforged.bus.api.Event;

// Stand-in for NeoForge 21.1: net.neoforged.neoforge.client.event.RenderLevelStageEvent. Plain shape for compiling and running the mod outside the game.
public class RenderLevelStageEvent extends Event {
    public RenderLevelStageEvent() {}
    /**
     * Each getter here returns null; NeoForge supplies the current frame's stage, pose stack,
     * partial tick, camera and frustum.
     */
    public Stage getStage() { return null; }
    public PoseStack getPoseStack() { return null; }
    public DeltaTracker getPartialTick() { return null; }
    public Camera getCamera() { return null; }
    public Frustum getFrustum() { return null; }

    public static class Stage {
        public static final Stage AFTER_ENTITIES = new Stage();
        public static final Stage AFTER_CUTOUT_BLOCKS = new Stage();
        public static final Stage AFTER_BLOCK_ENTITIES = new Stage();
        public static final Stage AFTER_PARTICLES = new Stage();
        public static final Stage AFTER_LEVEL = new Stage();
        private Stage() {}
    }
}
