package cyou.rimuru.rimulib.mc1211.client.render;

import java.util.List;
import org.joml.Matrix4f;

// Stand-in for the maker's library rimulib: cyou.rimuru.rimulib.mc1211.client.render.PostFxRenderer. Plain shape for compiling and running the mod outside the game.
public class PostFxRenderer {
    protected PostFxRenderer() {}
    public PostFxRenderer(String id) {}
    public void warm(String id) {}
    public void render(List<PostPass> passes, ScreenFx fx, Matrix4f projection, Matrix4f modelView, float time) {}
    public static class GlState {
        public GlState() {}
        public static PostFxRenderer.GlState capture() { return null; }
        public void restore() {}
    }
}
