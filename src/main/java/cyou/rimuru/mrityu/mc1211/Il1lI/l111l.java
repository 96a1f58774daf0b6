package cyou.rimuru.mrityu.mc1211.Il1lI;

// init hook called once from the mod's start (onInitialize); what it sets up is not in the tree, so it is empty
public final class l111l {

    private l111l() {
    }

    public static void do_() {
    }
}
