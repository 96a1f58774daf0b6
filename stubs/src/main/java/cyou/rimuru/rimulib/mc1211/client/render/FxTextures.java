package cyou.rimuru.rimulib.mc1211.client.render;


// Stand-in for the maker's library rimulib: cyou.rimuru.rimulib.mc1211.client.render.FxTextures. Plain shape for compiling and running the mod outside the game.
public class FxTextures {
    public FxTextures() {}
    public static String qualify(String namespace, String path) { return null; }
    public static int get(String location) { return 0; }
}
