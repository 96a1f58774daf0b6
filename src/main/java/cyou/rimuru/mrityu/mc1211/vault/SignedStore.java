package cyou.rimuru.mrityu.mc1211.vault;

import java.util.Arrays;

import javax.annotation.Nullable;

// signed store: bytes kept under a store id with IIll's 32-byte tag after them. Nothing in the tree turns
// signing off, and no setting may: isSigned() always answers that bytes are signed
public final class SignedStore {
    private SignedStore() {
    }

    // bytes are signed
    static boolean isSigned() {
        return true;
    }

    /** data sealed under storeId: the bytes with their tag after them */
    public static byte[] seal(long storeId, byte[] data) {
        byte[] sealed = Arrays.copyOf(data, data.length + 32);
        System.arraycopy(IIll.hmac(storeId, data, data.length), 0, sealed, data.length, 32);
        return sealed;
    }

    /** the data of sealed bytes whose tag holds under storeId, else null */
    @Nullable
    public static byte[] open(long storeId, byte[] sealed) {
        int size = sealed.length - 32;
        return size >= 0 && IIll.verify(storeId, sealed, size) ? Arrays.copyOf(sealed, size) : null;
    }
}
