package cyou.rimuru.rimulib.mc1211.client.render;


// Stand-in for the maker's library rimulib: cyou.rimuru.rimulib.mc1211.client.render.MeshTarget. Plain shape for compiling and running the mod outside the game.
public class MeshTarget implements AutoCloseable {
    public MeshTarget() {}
    public static MeshTarget world(String name) { return null; }
    public void fit(int width, int height) {}
    public MeshTarget.Guard bind(float r, float g, float b, float a) { return null; }
    public int colorId() { return 0; }
    public int distId() { return 0; }
    public void close() {}
    public static class Guard implements AutoCloseable {
        public Guard() {}
        public static MeshTarget.Guard capture() { return null; }
        public void restore() {}
        public void close() {}
    }
}
