package cyou.rimuru.mrityu.mc1211.boss;

// init hook called once from the mod's start (onInitialize); what it sets up is not in the tree, so it is empty
public final class II11 {

    private II11() {
    }

    public static void do_() {
    }
}
