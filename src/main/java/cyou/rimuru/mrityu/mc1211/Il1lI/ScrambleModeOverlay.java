package cyou.rimuru.mrityu.mc1211.Il1lI;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.util.Mth;

// hud overlay for a change of the movement-key scramble's mode: a band across the screen shows the four modes,
// the old one fading out and the new one lighting up, for a short while after the change
public final class ScrambleModeOverlay {

    /** how long the overlay shows, in ms */
    static final float SHOW_MS = 1400.0F;
    private static final int GOLD = 0xF0C860, PALE = 0xC6CCD6, DARK = 0x0B0C10;

    private ScrambleModeOverlay() {
    }

    /** draws the overlay age ms into the scramble, for the change that came at changedAt ms */
    public static void draw(GuiGraphics graphics, long age, long changedAt, int before, int after, int width,
                             int height) {
        float t = (age - changedAt) / SHOW_MS;
        if (t < 0.0F || t >= 1.0F) return;
        float alpha = Mth.clamp(t / 0.1F, 0.0F, 1.0F) * Mth.clamp((1.0F - t) / 0.25F, 0.0F, 1.0F);
        float cy = height * 0.42F;
        float bandW = 120.0F, bandH = 22.0F;
        float left = (width - bandW) / 2.0F;
        HudDraw.fillRect(graphics, left, cy - bandH / 2.0F, bandW, bandH, alpha(DARK, 0.75F * alpha));
        HudDraw.fillRect(graphics, left, cy - bandH / 2.0F, bandW, 1.0F, alpha(GOLD, alpha));
        HudDraw.fillRect(graphics, left, cy + bandH / 2.0F - 1.0F, bandW, 1.0F, alpha(GOLD, alpha));
        float swap = Mth.clamp((t - 0.15F) / 0.35F, 0.0F, 1.0F);
        for (int mode = 0; mode < 4; mode++) {
            float x = left + bandW * (mode + 0.5F) / 4.0F;
            float lit = mode == after ? swap : mode == before ? 1.0F - swap : 0.0F;
            HudDraw.drawIcon(graphics, x, cy, 8.0F + 4.0F * lit, lit > 0.5F ? 0 : 1, alpha(lit > 0.0F ? GOLD : PALE, alpha * (0.4F + 0.6F * lit)));
            if (mode == after && lit > 0.0F) II1II.addGlowRect(graphics, x - 6.0F, cy - 6.0F, 12.0F, 12.0F, GOLD, 0.3F * lit * alpha);
        }
        if (t < 0.3F) II1II.pulse(t * SHOW_MS / 1000.0F, 0.05F, 0.3F, 0.4F);
    }

    private static int alpha(int rgb, float alpha) {
        return Math.round(Mth.clamp(alpha, 0.0F, 1.0F) * 255.0F) << 24 | rgb & 0xFFFFFF;
    }
}
