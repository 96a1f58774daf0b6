package cyou.rimuru.mrityu.mc1211.Il1lI;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class ColorUtilTest {

    @Test
    void lerpBlendsEachChannelIncludingAnOpaqueAlpha() {
        // alpha 0xFF must stay unsigned: a signed shift would blend from -1 instead of 255
        assertEquals(0xFF804020, ColorUtil.lerp(0.5f, 0xFF000000, 0xFFFF8040));
        assertEquals(0x80FF8040, ColorUtil.lerp(1f, 0x00000000, 0x80FF8040));
        assertEquals(0x10203040, ColorUtil.lerp(0f, 0x10203040, 0xFFFFFFFF));
    }
}
