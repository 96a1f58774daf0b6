package com.mojang.blaze3d.vertex;


// Stand-in for Minecraft 1.21.1 (blaze3d): com.mojang.blaze3d.vertex.DefaultVertexFormat. Plain shape for compiling and running the mod outside the game.
public class DefaultVertexFormat {
    public DefaultVertexFormat() {}
    public static final VertexFormat POSITION_TEX_COLOR = null;
}
