package cyou.rimuru.mrityu.mc1211.vault;

// signed store: bytes kept under a store id with IIll's 32-byte tag after them. Nothing in the tree turns
// signing off, and no setting may: for_() always answers that bytes are signed
public final class IIIl {
    private IIIl() {
    }

    // bytes are signed
    static boolean for_() {
        return true;
    }
}
