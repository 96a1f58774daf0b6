package cyou.rimuru.mrityu.mc1211.Il1lI;

// client init hook called once from the mod's client wiring; what it sets up is not in the tree, so it is empty
public final class lIIl {

    private lIIl() {
    }

    public static void do_() {
    }
}
