package com.mojang.blaze3d.vertex;


// Stand-in for Minecraft 1.21.1 (blaze3d): com.mojang.blaze3d.vertex.PoseStack. Plain shape for compiling and running the mod outside the game.
public class PoseStack {
    public PoseStack() {}
    public void pushPose() {}
    public void popPose() {}
    public void translate(float x, float y, float z) {}
    public void scale(float x, float y, float z) {}
    public static final class Pose {
        private final org.joml.Matrix4f pose = new org.joml.Matrix4f();
        public org.joml.Matrix4f pose() { return pose; }
    }
    public void mulPose(org.joml.Matrix4f pose) {}
    public void mulPose(org.joml.Quaternionf rotation) {}
    public PoseStack.Pose last() { return new PoseStack.Pose(); }
}
