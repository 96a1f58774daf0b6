package cyou.rimuru.mrityu.mc1211.Il1lI;

import com.mojang.blaze3d.systems.RenderSystem;

// blend modes of a render pipeline (RenderPipeline)
public final class BlendMode {

    /** translucent: source alpha over what is there, alpha added */
    public static final BlendMode TRANSLUCENT = new BlendMode(true);

    private final boolean translucent;

    private BlendMode(boolean translucent) {
        this.translucent = translucent;
    }

    /** sets this blend for the next draw */
    void apply() {
        if (translucent) {
            RenderSystem.enableBlend();
            RenderSystem.defaultBlendFunc();
        } else {
            RenderSystem.disableBlend();
        }
    }
}
