package cyou.rimuru.mrityu.mc1211.Il1lI;

import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.RenderType;

// where a renderer gets the vertex buffer of a render type (a frame's MultiBufferSource::getBuffer)
@FunctionalInterface
public interface VertexBufferSource {
    VertexConsumer do_(RenderType type);
}
