package cyou.rimuru.rimulib.mc1211.client.render;


// Stand-in for the maker's library rimulib: cyou.rimuru.rimulib.mc1211.client.render.ScreenFx. Plain shape for compiling and running the mod outside the game.
public class ScreenFx {
    public ScreenFx() {}
    public float desaturate;
    public float synthetic;
    public float zoomBlur;
    public void reset() {}
    public void addFlash(int rgb, float strength) {}
}
