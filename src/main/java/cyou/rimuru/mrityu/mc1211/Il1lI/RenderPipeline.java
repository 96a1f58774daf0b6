package cyou.rimuru.mrityu.mc1211.Il1lI;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.VertexFormat;

import cyou.rimuru.mrityu.mc1211.MrityuDemo;

import java.io.IOException;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.ShaderInstance;
import net.minecraft.resources.ResourceLocation;

// a render pipeline in the shape of newer versions: shader, blend, depth write and vertex layout, built from
// shared snippets. On this version the shader is a core ShaderInstance loaded from its location on first use
// (the program json there names the vertex and fragment stages)
public final class RenderPipeline {

    final ResourceLocation location;
    final ResourceLocation vertex;
    final ResourceLocation fragment;
    final BlendMode blend;
    final boolean depthWrite;
    final VertexFormat format;
    final VertexFormat.Mode mode;
    private ShaderInstance shader;
    private boolean broken;

    private RenderPipeline(Builder builder) {
        this.location = builder.location;
        this.vertex = builder.vertex;
        this.fragment = builder.fragment;
        this.blend = builder.blend;
        this.depthWrite = builder.depthWrite;
        this.format = builder.format;
        this.mode = builder.mode;
    }

    /** a builder that starts from the given snippets, later ones winning */
    public static Builder fromSnippets(Snippet... snippets) {
        Builder builder = new Builder();
        for (Snippet snippet : snippets) {
            if (snippet.blend != null) builder.blend = snippet.blend;
            if (snippet.depthWrite != null) builder.depthWrite = snippet.depthWrite;
        }
        return builder;
    }

    /** binds shader, blend and depth write for a draw; false while the shader cannot be had */
    boolean bind() {
        if (shader == null && !broken) {
            try {
                shader = new ShaderInstance(Minecraft.getInstance().getResourceManager(), location, format);
            } catch (IOException | RuntimeException failure) {
                broken = true;
                MrityuDemo.LOGGER.error("Could not load shader " + location, failure);
            }
        }
        if (shader == null) return false;
        ShaderInstance bound = shader;
        RenderSystem.setShader(() -> bound);
        if (blend != null) blend.apply();
        RenderSystem.depthMask(depthWrite);
        return true;
    }

    /** restores the state bind() changed */
    void unbind() {
        RenderSystem.depthMask(true);
        RenderSystem.disableBlend();
    }

    /** shared parts of several pipelines; null leaves a setting as it is */
    public static final class Snippet {
        final BlendMode blend;
        final Boolean depthWrite;

        Snippet(BlendMode blend, Boolean depthWrite) {
            this.blend = blend;
            this.depthWrite = depthWrite;
        }
    }

    public static final class Builder {
        private ResourceLocation location, vertex, fragment;
        private BlendMode blend;
        private boolean depthWrite = true;
        private VertexFormat format;
        private VertexFormat.Mode mode;

        private Builder() {
        }

        /** where the pipeline's shader lives */
        public Builder do_(ResourceLocation location) {
            this.location = location;
            return this;
        }

        /** the vertex stage */
        public Builder if_(ResourceLocation vertex) {
            this.vertex = vertex;
            return this;
        }

        /** the fragment stage */
        public Builder for_(ResourceLocation fragment) {
            this.fragment = fragment;
            return this;
        }

        public Builder do__2(BlendMode blend) {
            this.blend = blend;
            return this;
        }

        public Builder do__3(boolean depthWrite) {
            this.depthWrite = depthWrite;
            return this;
        }

        public Builder do__4(VertexFormat format, VertexFormat.Mode mode) {
            this.format = format;
            this.mode = mode;
            return this;
        }

        public RenderPipeline do__8() {
            return new RenderPipeline(this);
        }
    }
}
