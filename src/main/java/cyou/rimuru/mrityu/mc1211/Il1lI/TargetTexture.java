package cyou.rimuru.mrityu.mc1211.Il1lI;

import com.mojang.blaze3d.pipeline.RenderTarget;

// a GL texture of a render target: its colour or its depth attachment (null when the target has none)
public final class TargetTexture {
    private final int texture;

    private TargetTexture(int texture) {
        this.texture = texture;
    }

    public static Object colorOf(RenderTarget target) {
        return of(target == null ? 0 : target.getColorTextureId());
    }

    public static Object depthOf(RenderTarget target) {
        return of(target == null ? 0 : target.getDepthTextureId());
    }

    private static TargetTexture of(int texture) {
        return texture > 0 ? new TargetTexture(texture) : null;
    }

    public int do__2() {
        return texture;
    }
}
