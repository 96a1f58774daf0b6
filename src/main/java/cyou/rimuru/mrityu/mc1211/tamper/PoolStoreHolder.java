package cyou.rimuru.mrityu.mc1211.tamper;

// holds the one pooled-health store of the game (BossHealth reads it through do_); the class itself is on the
// start-up integrity list, so a swapped holder is caught before anything reads the store.
public final class PoolStoreHolder {
    public static final III1 do_ = new III1();

    private PoolStoreHolder() {
    }
}
