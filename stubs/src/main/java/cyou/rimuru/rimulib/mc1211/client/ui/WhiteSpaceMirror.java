package cyou.rimuru.rimulib.mc1211.client.ui;


// Stand-in for the maker's library rimulib: cyou.rimuru.rimulib.mc1211.client.ui.WhiteSpaceMirror. Plain shape for compiling and running the mod outside the game.
public class WhiteSpaceMirror {
    public WhiteSpaceMirror() {}
    public static boolean capture() { return false; }
}
