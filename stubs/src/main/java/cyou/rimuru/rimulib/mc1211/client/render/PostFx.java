package cyou.rimuru.rimulib.mc1211.client.render;


// Stand-in for the maker's library rimulib: cyou.rimuru.rimulib.mc1211.client.render.PostFx. Plain shape for compiling and running the mod outside the game.
public class PostFx {
    public PostFx() {}
    public static void register(String id, Object a, Object b, Object c) {}
}
