package cyou.rimuru.mrityu.mc1211.Il1lI;

// client end of the attack visuals: set up at client start, where Callbacks registers every visual (lII1) under
// its attack's id in the registry (PacketRegistry, which only this package can build); I1l11 is handed over on the
// client thread, but what it carries is not in the tree, so nothing is started from it
public final class IlIII {
    static final PacketRegistry registry = new PacketRegistry();

    private IlIII() {
    }

    public static void do_() {
        Callbacks.runAll(registry);
    }

    public static void do__2(I1l11 message) {
    }
}
