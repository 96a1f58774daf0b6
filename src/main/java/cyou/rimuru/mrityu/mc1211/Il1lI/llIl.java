package cyou.rimuru.mrityu.mc1211.Il1lI;

// one of the registrars Callbacks.runAll runs: it would register attack visuals (AttackVisual) under attack names with the
// registrar, as l1II does. The names it registers under and its visuals are not in the tree, so it registers nothing.
final class llIl {
    private llIl() {
    }

    static void do__5(PacketRegistry registrar) {
    }
}
