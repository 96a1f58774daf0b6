package cyou.rimuru.rimulib.mc1211.client.render;

import java.util.function.Consumer;

// Stand-in for the maker's library rimulib: cyou.rimuru.rimulib.mc1211.client.render.ShaderWarmup. Plain shape for compiling and running the mod outside the game.
public class ShaderWarmup {
    public ShaderWarmup() {}
    public static void register(String id, Consumer<String> warm) {}
}
