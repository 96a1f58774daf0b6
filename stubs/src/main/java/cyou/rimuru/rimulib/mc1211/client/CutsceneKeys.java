package cyou.rimuru.rimulib.mc1211.client;


// Stand-in for the maker's library rimulib: cyou.rimuru.rimulib.mc1211.client.CutsceneKeys. Plain shape for compiling and running the mod outside the game.
public class CutsceneKeys {
    public CutsceneKeys() {}
    public static void register() {}
}
