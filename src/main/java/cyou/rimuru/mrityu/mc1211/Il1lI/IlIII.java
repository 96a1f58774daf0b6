package cyou.rimuru.mrityu.mc1211.Il1lI;

// client end of I1l11: set up at client start and handed each I1l11 on the client thread; what it does with the
// message is not in the tree, so both hooks are empty
public final class IlIII {

    private IlIII() {
    }

    public static void do_() {
    }

    public static void do__2(I1l11 message) {
    }
}
