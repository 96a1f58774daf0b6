package cyou.rimuru.mrityu.mc1211.Il1lI;

// init hook called once from the mod's start (onInitialize); what it sets up is not in the tree, so it is empty
public final class IIll {

    private IIll() {
    }

    public static void do_() {
    }
}
