package cyou.rimuru.mrityu.mc1211.vault;

import cyou.rimuru.mrityu.mc1211.Il1lI.IlIIl;

import java.util.Arrays;

// signed store: bytes kept under a store id with IIll's 32-byte tag after them; signing follows the settings
// file's switch (IlIIl), and while it is off the tag is all zeros
public final class IIIl {
    private IIIl() {
    }

    // bytes are signed
    static boolean for_() {
        return IlIIl.isEnabled();
    }

    // the data followed by its tag
    public static byte[] seal(long storeId, byte[] data) {
        byte[] sealed = Arrays.copyOf(data, data.length + 32);
        System.arraycopy(IIll.hmac(storeId, data, data.length), 0, sealed, data.length, 32);
        return sealed;
    }

    // the data of sealed bytes whose tag checks out, else null
    public static byte[] open(long storeId, byte[] sealed) {
        if (sealed == null || sealed.length < 32 || !IIll.verify(storeId, sealed, sealed.length - 32)) {
            return null;
        }
        return Arrays.copyOf(sealed, sealed.length - 32);
    }
}
