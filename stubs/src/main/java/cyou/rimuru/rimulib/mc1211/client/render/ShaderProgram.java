package cyou.rimuru.rimulib.mc1211.client.render;


// Stand-in for the maker's library rimulib: cyou.rimuru.rimulib.mc1211.client.render.ShaderProgram. Plain shape for compiling and running the mod outside the game.
public class ShaderProgram {
    public ShaderProgram() {}
    public int id;
    public static ShaderProgram compile(String name, String source) { return null; }
    public static String readSource(String path) { return null; }
    public int location(String uniform) { return 0; }
}
