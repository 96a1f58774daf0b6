package cyou.rimuru.mrityu.mc1211.client.boss;

import cyou.rimuru.mrityu.mc1211.client.mixin.port.BossOverlayAccess;

import net.minecraft.client.Minecraft;

// the bottom edge, in gui pixels, of the vanilla boss bars at the top of the screen (raids, withers ...), so the
// hud's status text can sit below them; measured once at the end of every frame (MinecraftFrameMixin) for the
// next one, with vanilla's layout: bars from y 12, 19 px apart, none started below a third of the screen
public final class VanillaBarsEdge {
    private static float bottom;

    private VanillaBarsEdge() {
    }

    public static void reset() {
        bottom = 0.0F;
    }

    public static void measure() {
        Minecraft minecraft = Minecraft.getInstance();
        if (minecraft.gui == null || minecraft.getWindow() == null) {
            return;
        }
        int bars = ((BossOverlayAccess) minecraft.gui.getBossOverlay()).mrityu$events().size();
        int limit = minecraft.getWindow().getGuiScaledHeight() / 3;
        int y = 12;
        for (int i = 0; i < bars && y < limit; i++) {
            y += 19;
        }
        bottom = bars == 0 ? 0.0F : y;
    }

    public static float getBottom() {
        return bottom;
    }
}
