package cyou.rimuru.mrityu.mc1211.client.boss;

// client init hook, called right after Il1lI.lIIl's; what it set up is not visible in this tree, so it sets up
// nothing
public final class lIIl {
    private lIIl() {
    }

    public static void do_() {
    }
}
