package cyou.rimuru.rimulib.mc1211.client.render;


// Stand-in for the maker's library rimulib: cyou.rimuru.rimulib.mc1211.client.render.EffectProblems. Plain shape for compiling and running the mod outside the game.
public class EffectProblems {
    public EffectProblems() {}
    public static void report(String effect, String stage, String detail) {}
}
