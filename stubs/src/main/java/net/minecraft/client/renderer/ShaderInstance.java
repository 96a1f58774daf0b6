package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexFormat;
import java.io.IOException;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceProvider;

// Stand-in for Minecraft 1.21.1: net.minecraft.client.renderer.ShaderInstance (NeoForge's ResourceLocation constructor). Plain shape for compiling and running the mod outside the game.
public class ShaderInstance {
    public ShaderInstance(ResourceProvider provider, ResourceLocation location, VertexFormat format) throws IOException {}
    public void close() {}
}
