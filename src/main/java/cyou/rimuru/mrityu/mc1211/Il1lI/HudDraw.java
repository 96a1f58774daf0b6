package cyou.rimuru.mrityu.mc1211.Il1lI;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;

// hud text and shapes at sub-pixel positions: scaled, letter-spaced, shadowed text in the game's font, float
// rectangles, lines and small icons
public final class HudDraw {

    /** ascent of the game font's glyphs above the baseline, in font pixels */
    private static final float ASCENT = 7.0F;

    private HudDraw() {
    }

    /** size of one hud pixel in gui units (the hud is laid out for a 180 px high screen) */
    public static float pixelSize(GuiGraphics graphics) {
        Minecraft minecraft = Minecraft.getInstance();
        return Math.max(1, Math.round(minecraft.getMainRenderTarget().height / 180.0F))
                / (float) minecraft.getWindow().getGuiScale();
    }

    /** a line from x0 to x1 */
    public static void drawHorizontalLine(GuiGraphics graphics, float x0, float x1, float y, float thickness, int argb) {
        fillRect(graphics, Math.min(x0, x1), y, Math.abs(x1 - x0), thickness, argb);
    }

    /** width of text at this scale and letter spacing */
    public static float textWidth(GuiGraphics graphics, IIII font, String text, float scale, float spacing) {
        return (Minecraft.getInstance().font.width(text) + spacing * Math.max(0, text.length() - 1)) * scale;
    }

    /** draws text with its baseline at y, anchorX of its width left of x; returns the width */
    public static float drawText(GuiGraphics graphics, IIII font, String text, float x, float y, float anchorX,
                              float scale, float spacing, IIlI paint, float alpha, int shadowArgb, float offset) {
        float width = textWidth(graphics, font, text, scale, spacing);
        int shadow = withAlpha(shadowArgb, alpha);
        int color = withAlpha(paint.top, alpha);
        int lower = paint.bottom == paint.top ? 0 : withAlpha(paint.bottom, alpha);
        if ((color >>> 24) < 4) return width;
        Font mc = Minecraft.getInstance().font;
        PoseStack pose = graphics.pose();
        pose.pushPose();
        pose.translate(x - anchorX * width, y - ASCENT * scale, 0.0F);
        pose.scale(scale, scale, 1.0F);
        float cursor = 0.0F;
        float step = scale == 0.0F ? 0.0F : offset / scale;
        for (int i = 0; i < text.length(); i++) {
            String glyph = text.substring(i, i + 1);
            if ((shadow >>> 24) >= 4) graphics.drawString(mc, glyph, cursor + step, step, shadow, false);
            if ((lower >>> 24) >= 4) graphics.drawString(mc, glyph, cursor, 0.5F, lower, false);
            graphics.drawString(mc, glyph, cursor, 0.0F, color, false);
            cursor += mc.width(glyph) + spacing;
        }
        pose.popPose();
        return width;
    }

    /** a rectangle at float position and size */
    public static void fillRect(GuiGraphics graphics, float x, float y, float w, float h, int argb) {
        if (w <= 0.0F || h <= 0.0F || (argb >>> 24) == 0) return;
        PoseStack pose = graphics.pose();
        pose.pushPose();
        pose.translate(x, y, 0.0F);
        pose.scale(w, h, 1.0F);
        graphics.fill(0, 0, 1, 1, argb);
        pose.popPose();
    }

    /** a small icon centred at (cx, cy): 0 diamond, 1 diamond outline, 2 narrow diamond, 3 dot */
    public static void drawIcon(GuiGraphics graphics, float cx, float cy, float size, int kind, int argb) {
        if (kind == 3) {
            float dot = Math.max(1.0F, size / 4.0F);
            fillRect(graphics, cx - dot / 2.0F, cy - dot / 2.0F, dot, dot, argb);
            return;
        }
        float half = size / 2.0F;
        float widthScale = kind == 2 ? 0.5F : 1.0F;
        int rows = Math.max(2, Math.round(size));
        float rowHeight = size / rows;
        for (int r = 0; r < rows; r++) {
            float middle = -half + (r + 0.5F) * rowHeight;
            float span = (half - Math.abs(middle)) * 2.0F * widthScale;
            float top = cy + middle - rowHeight / 2.0F;
            if (kind == 1 && span > 2.0F) {
                fillRect(graphics, cx - span / 2.0F, top, 1.0F, rowHeight, argb);
                fillRect(graphics, cx + span / 2.0F - 1.0F, top, 1.0F, rowHeight, argb);
            } else {
                fillRect(graphics, cx - span / 2.0F, top, span, rowHeight, argb);
            }
        }
    }

    private static int withAlpha(int argb, float alpha) {
        int a = Math.round((argb >>> 24) * Math.max(0.0F, Math.min(1.0F, alpha)));
        return a << 24 | argb & 0xFFFFFF;
    }

    /** a font handle: the three hud fonts share the game font and differ in use */
    public static final class IIII {
        /** numbers */
        public static final IIII do_ = new IIII(9.0F);
        /** labels */
        public static final IIII if_ = new IIII(9.0F);
        /** values */
        public static final IIII for_ = new IIII(9.0F);

        /** line height in font pixels */
        public final float do__3;

        private IIII(float lineHeight) {
            this.do__3 = lineHeight;
        }
    }

    /** a paint for text: one colour, or a top and a bottom colour */
    public static final class IIlI {
        final int top;
        final int bottom;

        private IIlI(int top, int bottom) {
            this.top = top;
            this.bottom = bottom;
        }

        /** one colour */
        public static IIlI do_(int argb) {
            return new IIlI(argb, argb);
        }

        /** a top and a bottom colour */
        public static IIlI do__2(int topArgb, int bottomArgb) {
            return new IIlI(topArgb, bottomArgb);
        }
    }
}
