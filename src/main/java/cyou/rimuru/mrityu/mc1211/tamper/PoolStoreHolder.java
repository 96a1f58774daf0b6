package cyou.rimuru.mrityu.mc1211.tamper;

// holds the one pooled-health store of the game (BossHealth reads it through STORE); the class itself is on the
// start-up integrity list, so a swapped holder is caught before anything reads the store.
public final class PoolStoreHolder {
    public static final III1 STORE = new III1();

    private PoolStoreHolder() {
    }
}
