package cyou.rimuru.rimulib.mc1211.client.cinematic;


// Stand-in for the maker's library rimulib: cyou.rimuru.rimulib.mc1211.client.cinematic.CutsceneDirector. Plain shape for compiling and running the mod outside the game.
public class CutsceneDirector {
    public CutsceneDirector() {}
    public static void load() {}
    public static boolean hideHud() { return false; }
    public static float fov(float base) { return 0f; }
    public static void play(Object cutscene) {}
    public static void stop(Object id) {}
}
