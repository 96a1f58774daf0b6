package cyou.rimuru.mrityu.mc1211.Il1lI;

import com.mojang.blaze3d.platform.NativeImage;

/** Small immutable helpers for ARGB ints, gradients and image/pixel access. No state, no globals. */
public final class ColorUtil {

    private ColorUtil() {}

    /** Pack an ARGB int. Each component is masked to a byte. */
    public static int argb(int a, int r, int g, int b) {
        return ((a & 0xFF) << 24) | ((r & 0xFF) << 16) | ((g & 0xFF) << 8) | (b & 0xFF);
    }

    /** Replace the alpha byte of a colour with {@code a}, keeping RGB. */
    public static int withAlpha(int a, int rgb) {
        return ((a & 0xFF) << 24) | (rgb & 0x00FFFFFF);
    }

    /** Per-channel linear interpolation between two ARGB colours. */
    public static int lerp(float t, int from, int to) {
        return argb(lerpChannel(t, from >>> 24, to >>> 24),
                lerpChannel(t, (from >> 16) & 0xFF, (to >> 16) & 0xFF),
                lerpChannel(t, (from >> 8) & 0xFF, (to >> 8) & 0xFF),
                lerpChannel(t, from & 0xFF, to & 0xFF));
    }

    /** A native-image pixel converted from ABGR to ARGB, keeping its alpha. */
    public static int pixel(NativeImage img, int x, int y) {
        int abgr = img.getPixelRGBA(x, y);
        return (abgr & 0xFF00FF00) | ((abgr & 0x000000FF) << 16) | ((abgr >> 16) & 0x000000FF);
    }

    private static int lerpChannel(float t, int a, int b) {
        return a + Math.round((b - a) * t);
    }
}
