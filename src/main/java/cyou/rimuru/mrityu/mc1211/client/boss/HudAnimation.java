package cyou.rimuru.mrityu.mc1211.client.boss;

import cyou.rimuru.mrityu.mc1211.Il1lI.HudDraw;

import java.math.BigInteger;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;

// animation helpers of the hud: the frame's delta time, eased values and rolling numbers
final class HudAnimation {

    /** longest frame step taken, in seconds */
    private static final float MAX_STEP = 0.1F;

    private HudAnimation() {
    }

    /** seconds the last frame took (the same for every caller in one frame), at most 0.1 */
    static float getFrameSeconds() {
        return Math.min(Minecraft.getInstance().getTimer().getRealtimeDeltaTicks() / 20.0F, MAX_STEP);
    }

    /** share of the way to the target covered per 1/60 s at this speed */
    static float ease(float speed, float dt) {
        return 1.0F - (float) Math.pow(1.0F - speed, dt * 60.0F);
    }

    /** a value that eases towards a target */
    static final class III1 {
        final float speed;
        /** the current value */
        float do_;

        III1(float speed) {
            this.speed = speed;
        }

        /** one step of the way towards target; returns the new value */
        float do_(float target) {
            do_ += (target - do_) * speed;
            return do_;
        }

        /** the way towards target covered in dt seconds; returns the new value */
        float do__2(float target, float dt) {
            do_ += (target - do_) * ease(speed, dt);
            return do_;
        }

        /** jumps to v */
        void do__3(float v) {
            do_ = v;
        }

        /** back to zero */
        void do__5() {
            do_ = 0.0F;
        }
    }

    /** a number drawn right-aligned at x that rolls towards its value */
    static final class IIIl {
        final float speed;
        private double shown;
        private BigInteger shownBig;

        IIIl(float speed) {
            this.speed = speed;
        }

        /** rolls towards value and draws it; returns the width drawn */
        float do_(GuiGraphics graphics, HudDraw.IIII font, long value, float x, float y, float scale, int color,
                  float alpha, int shadow, float advance) {
            shown += (value - shown) * ease(speed, HudAnimation.getFrameSeconds());
            if (Math.abs(value - shown) < 0.5) shown = value;
            return draw(graphics, font, Long.toString(Math.round(shown)), x, y, scale,
                    HudDraw.IIlI.do_(0xFF000000 | color), alpha, shadow, advance);
        }

        /** the same for a big number, with a top and a bottom colour */
        float do__3(GuiGraphics graphics, HudDraw.IIII font, BigInteger value, float x, float y, float scale,
                    int color, int color2, float alpha, int shadow, float advance) {
            if (shownBig == null) shownBig = value;
            BigInteger gap = value.subtract(shownBig);
            if (gap.signum() != 0) {
                BigInteger step = gap.multiply(BigInteger.valueOf(Math.round(ease(speed, HudAnimation.getFrameSeconds()) * 1000.0F)))
                        .divide(BigInteger.valueOf(1000L));
                shownBig = step.signum() == 0 ? value : shownBig.add(step);
            }
            return draw(graphics, font, shownBig.toString(), x, y, scale,
                    HudDraw.IIlI.do__2(0xFF000000 | color, 0xFF000000 | color2), alpha, shadow, advance);
        }

        private static float draw(GuiGraphics graphics, HudDraw.IIII font, String text, float x, float y, float scale,
                                  HudDraw.IIlI paint, float alpha, int shadow, float advance) {
            return HudDraw.drawText(graphics, font, text, x, y, 1.0F, scale, 0.0F, paint, alpha,
                    shadow, advance);
        }
    }
}
