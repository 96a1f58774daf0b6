package com.mojang.blaze3d.vertex;


// Stand-in for Minecraft 1.21.1 (blaze3d): com.mojang.blaze3d.vertex.PoseStack. Plain shape for compiling and running the mod outside the game.
public class PoseStack {
    public PoseStack() {}
    public void pushPose() {}
    public void popPose() {}
    public void translate(float x, float y, float z) {}
    public void scale(float x, float y, float z) {}
}
