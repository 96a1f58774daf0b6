package cyou.rimuru.mrityu.mc1211.Il1lI;

// the last registrar Callbacks.runAll runs (its own shape: not an attack visual itself). What it registers is not in
// the tree, so it registers nothing.
final class IlI1I {
    private IlI1I() {
    }

    static void do_(PacketRegistry registrar) {
    }
}
