package cyou.rimuru.rimulib.mc1211.client.render;


// Stand-in for the maker's library rimulib: cyou.rimuru.rimulib.mc1211.client.render.PostFx. Plain shape for compiling and running the mod outside the game.
public class PostFx {
    public PostFx() {}
    public static void register(String id, PostFx.Passes passes, java.util.function.Consumer<ScreenFx> screen, Runnable frameEnd) {}
    // collects a frame's post passes, given its matrices, camera position and partial tick
    public interface Passes {
        void collect(org.joml.Matrix4f projection, org.joml.Matrix4f modelView, net.minecraft.world.phys.Vec3 camera, float partialTick, java.util.List<PostPass> out);
    }
}
