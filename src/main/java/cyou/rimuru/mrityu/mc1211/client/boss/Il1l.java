package cyou.rimuru.mrityu.mc1211.client.boss;

// client init hook called with the hud's setup; what it set up is not visible in this tree, so it sets up nothing
public final class Il1l {
    private Il1l() {
    }

    public static void if_() {
    }
}
