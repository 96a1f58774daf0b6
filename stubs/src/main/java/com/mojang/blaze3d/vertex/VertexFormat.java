package com.mojang.blaze3d.vertex;


// Stand-in for Minecraft 1.21.1 (blaze3d): com.mojang.blaze3d.vertex.VertexFormat. Plain shape for compiling and running the mod outside the game.
public class VertexFormat {
    public VertexFormat() {}
    public enum Mode {
        LINES, LINE_STRIP, DEBUG_LINES, DEBUG_LINE_STRIP, TRIANGLES, TRIANGLE_STRIP, TRIANGLE_FAN, QUADS;
    }
}
