/*
 * Draws a custom player HUD each frame: a hotbar strip with up to four slots and an offhand slot,
 * health and food or air bars with a lagging damage trail, floating numbers, effect icons, timed
 * titles, a shield status, a key panel and the crosshair. render and renderCrosshair are the entry
 * points. renderHud reads the player plus ClientHudMode, BossClientState, ClientPoolHealth and
 * KeyScramble, and keeps its animation state in static fields updated without locking. Most shapes
 * go through drawSprite, which packs a sprite kind, flag bits and four parameters into one quad's
 * colour and texture coordinates. Rectangles and text go through HudDraw, and literals come from
 * constant methods that resolve once into Linkage cells.
 */
package cyou.rimuru.mrityu.mc1211.client.boss;

import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexFormat;

import cyou.rimuru.mrityu.mc1211.Il1lI.BlendMode;
import cyou.rimuru.mrityu.mc1211.Il1lI.BossStatusPacket;
import cyou.rimuru.mrityu.mc1211.Il1lI.CarryAnimation;
import cyou.rimuru.mrityu.mc1211.Il1lI.II1II;
import cyou.rimuru.mrityu.mc1211.Il1lI.ModSounds;
import cyou.rimuru.mrityu.mc1211.Il1lI.ScrambleModeOverlay;
import cyou.rimuru.mrityu.mc1211.Il1lI.RenderPipelines;
import cyou.rimuru.mrityu.mc1211.Il1lI.RenderPipeline;
import cyou.rimuru.mrityu.mc1211.Il1lI.GuiDrawing;
import cyou.rimuru.mrityu.mc1211.Il1lI.HudDraw;
import cyou.rimuru.mrityu.mc1211.Il1lI.SequencedCollections;
import cyou.rimuru.mrityu.mc1211.boss.PhaseCharge;
import cyou.rimuru.rimulib.mc1211.client.api.SoundApi;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicReferenceArray;

import net.minecraft.Util;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.Mth;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.item.ItemStack;

/**
 * Holds only static state and static methods, so every caller shares one set of animation values,
 * and nothing here resets them between frames or worlds.
 */
public final class HudRenderer {

    /**
     * The texture bound for every quad drawSprite emits. Both parts come from resolved constants,
     * so a failure to resolve one surfaces as an error during class initialisation.
     */
    private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath(constant0(), constant1());
    /**
     * The pipeline drawSprite draws with, registered once at class initialisation. It is built
     * from the base and GUI snippets with translucent blending and POSITION_TEX_COLOR quads, and
     * its shader reads the packed colour and texture values that drawSprite produces.
     */
    private static final RenderPipeline RENDER_TYPE = RenderPipelines.register(RenderPipeline.fromSnippets(RenderPipelines.BASE_SNIPPET, RenderPipelines.GUI_SNIPPET)
            .do_(ResourceLocation.fromNamespaceAndPath(constant6(), constant7()))
            .if_(ResourceLocation.fromNamespaceAndPath(constant4(), constant5()))
            .for_(ResourceLocation.fromNamespaceAndPath(constant2(), constant3()))
            .do__2(BlendMode.TRANSLUCENT)
            .do__4(DefaultVertexFormat.POSITION_TEX_COLOR, VertexFormat.Mode.QUADS)
            .do__8());
    /**
     * Built like RENDER_TYPE but from the base snippet only and with the extra do__3(false) step.
     * It is public and registered at class initialisation together with RENDER_TYPE.
     */
    public static final RenderPipeline RENDER_TYPE_FLAT = RenderPipelines.register(RenderPipeline.fromSnippets(RenderPipelines.BASE_SNIPPET)
            .do_(ResourceLocation.fromNamespaceAndPath(constant12(), constant13()))
            .if_(ResourceLocation.fromNamespaceAndPath(constant10(), constant11()))
            .for_(ResourceLocation.fromNamespaceAndPath(constant8(), constant9()))
            .do__2(BlendMode.TRANSLUCENT)
            .do__3(false)
            .do__4(DefaultVertexFormat.POSITION_TEX_COLOR, VertexFormat.Mode.QUADS)
            .do__8());

    /* sprite kinds, packed into the alpha byte of every quad */
    private static final int KIND_PLAIN     = 0,
                             KIND_SLOT      = 3,
                             KIND_CROSSHAIR = 4,
                             KIND_SPINNER   = 5,
                             KIND_RING      = 6,
                             KIND_EFFECT    = 7,
                             KIND_BAR       = 9,
                             KIND_PANEL     = 11,
                             KIND_BOSS      = 12,
                             KIND_HOTBAR    = 14;

    /* the palette */
    public static final int YELLOW      = 16775920,
                            ORANGE      = 16769952,
                            AMBER       = 16773304,
                            GOLD        = 15779936,
                            RED         = 13739336,
                            DARK_RED    = 9068580,
                            DARK_ORANGE = 4861968,
                            LIGHT_RED   = 15922681,
                            PALE_YELLOW = 13028566,
                            PALE_GREY   = 9147555,
                            DARK_GREY   = 4673115,
                            GOLD_BRIGHT = 15001838,
                            LIGHT_GREY  = 11844294,
                            DARKEST     = 723984;

    public static final int ZERO     = 0,
                            BIT_16   = 16,
                            BIT_32   = 32,
                            BIT_48   = 48,
                            BIT_8    = 8,
                            ZERO_ALT = 0,
                            BIT_1    = 1,
                            BIT_2    = 2;

    /**
     * Layout sizes in GUI units. SLOT_STEP is one 26-unit slot plus a 2-unit gap, and renderHud
     * sums SMALL_GAP, the offhand width, the slot widths, MEDIUM_GAP, BAR_WIDTH and TINY_GAP into
     * the strip width.
     */
    private static final float SLOT_SIZE  = 26f,
                               SLOT_STEP  = 28f,
                               BAR_HEIGHT = 34f,
                               SMALL_GAP  = 4f,
                               MEDIUM_GAP = 9f,
                               TINY_GAP   = 6f,
                               BAR_WIDTH  = 157f;

    private static final int HOTBAR_ROW = 14,
                             ICON_SIZE  = 18,
                             SLOT_PX    = 26,
                             ICON_PX    = 18;

    /* the empty part of the status bars */
    private static final int BG_DARK = 1448224;

    /**
     * Drives the overall HUD opacity that renderHud calls stealth, with a target of 1 while
     * ClientHudMode.hudShown is set and 0 otherwise. popProgress also returns its do_ value while
     * the HUD is hidden.
     */
    private static final HudAnimation.III1 FADE = new HudAnimation.III1(0.1f);
    /**
     * Each array has one instance per hotbar slot index 0 to 3. SLOT_POS supplies each slot's x,
     * SLOT_HOVER its reveal level and SLOT_SELECT its lift. A slot count above 4 would index past
     * these arrays.
     */
    private static final HudAnimation.III1[] SLOT_POS    = createAnims(4, 0.11f),
                                     SLOT_HOVER  = createAnims(4, 0.12f),
                                     SLOT_SELECT = createAnims(4, 0.05f);
    /**
     * A per-slot value set to 1 when that slot becomes selected. renderHud lowers it by 6 per
     * second and squares it, both for the slot sprite's blue channel and for the item's one-pixel
     * drop.
     */
    private static final float[] SLOT_FLASH = new float[4];

    /**
     * SELECTOR moves the selection frame, HOTBAR_WIDTH the strip width, HEALTH_ANIM the shown
     * health fraction, FOOD_ANIM the food fraction and CROSSHAIR_ANIM the target lock. Each is
     * advanced once per frame by the code that reads it.
     */
    private static final HudAnimation.III1 SELECTOR       = new HudAnimation.III1(0.06f),
                                   HOTBAR_WIDTH   = new HudAnimation.III1(0.11f),
                                   HEALTH_ANIM    = new HudAnimation.III1(0.04f),
                                   FOOD_ANIM      = new HudAnimation.III1(0.08f),
                                   CROSSHAIR_ANIM = new HudAnimation.III1(0.06f);

    /**
     * The number of slots currently laid out. It starts at 4 and, while a removal is animating,
     * stays above the requested count until the carry callback lowers it.
     */
    private static int hotbarCount = 4;
    /**
     * Set from the start of a removal animation until its completion callback runs. While it is
     * set, renderHud ignores both further removals and additions.
     */
    private static boolean hotbarChanging;
    /**
     * A value of -1 means no selection has been seen yet, so the first frame records the slot
     * without flashing it.
     */
    private static int lastSelected = -1;

    /**
     * trailHealth is the fraction the dark red chip reaches. A negative lastHealth marks the trail
     * as not yet seeded, so the first frame copies the current health into both.
     */
    private static float trailHealth = 1f, lastHealth = -1f;
    /**
     * The time in milliseconds, on the Util.getMillis clock, before which the damage trail stays
     * put instead of draining.
     */
    private static long trailHoldUntil;

    /**
     * renderCrosshair measures the hit flash from this time. The starting value comes from
     * constant14, so the first frames show whatever flash that value gives.
     */
    private static long lastAttackMillis = constant14();
    /**
     * Four labels indexed by panel button. Index 0 is the single top button and 1 to 3 run left to
     * right along the lower row, matching the position table in drawSidePanel.
     */
    private static final String[] BUTTON_LABELS = {constant15(), constant16(), constant17(), constant18()};

    /**
     * This private constructor prevents instances; the class is used only through its static
     * members.
     */
    private HudRenderer() {
    }

    /**
     * Builds count separate instances from the same argument, so each slot keeps its own animation
     * state.
     */
    private static HudAnimation.III1[] createAnims(int count, float speed) {
        HudAnimation.III1[] anims = new HudAnimation.III1[count];
        for( int i = 0; i < count; i++ ) anims[i] = new HudAnimation.III1(speed);
        return anims;
    }

    public static void reset() {}

    /* the crosshair flashes after an attack */
    static void markAttack() {
        // Package-private and called from elsewhere in this package. Setting the stamp to now
        // makes renderCrosshair's hit value 1 - elapsed / 260 start at 1 and reach 0 after 260 ms.
        lastAttackMillis = Util.getMillis();
    }

    /**
     * Maps a 0..1 value to a 4-bit level, and values outside that range clamp to 0 or 15. For
     * example, 0.5 gives round(7.5) = 8. Sprite callers pass this as the red channel.
     */
    private static int toLevel(float value) {
        return Mth.clamp(Math.round(value * 15f), 0, 15);
    }

    /* eased 0..1 reveal of a hud part, started delay seconds after the hud opens */
    private static float popProgress( float delay ) {
        // While the HUD is hidden, every part follows the shared FADE value, so the parts fade out
        // together instead of replaying their staggered reveal.
        if( !ClientHudMode.hudShown ) return FADE.do_;
        // e falls linearly from 1 to 0 over 0.55 s, starting delay seconds after shownAt, and the
        // result 1 - e³ eases out. For example, 0.375 s after opening with a delay of 0.1 gives
        // (0.375 - 0.1) / 0.55 = 0.5, so e = 0.5 and the progress is 0.875.
        float e = 1f - Mth.clamp(((Util.getMillis() - ClientHudMode.shownAt) / 1000f - delay) / 0.55f, 0f, 1f);
        return 1f - e * e * e;
    }

    /* one quad of the hud sprite, kind and level ride in the alpha byte,
     * the two parameters in the texture coordinates */
    static void drawSprite(GuiGraphics graphics, int kind, int level, float x, float y, float width, float height,
                                   float opacity, float angle, int r, int g, int b) {
        // The quad is built at a whole-pixel size of at least 1, and the pose scale then stretches
        // it back to the exact fractional width and height.
        int quadW = Math.max(1, Math.round(width));
        int quadH = Math.max(1, Math.round(height));
        // Both parameters become 12-bit integers from 0 to 4095. For example, 0.5 gives 2048.
        // Several callers pass height / 4095 as the second one, which makes v equal the pixel
        // height, for example 34 for the hotbar strip.
        int u     = Math.round(Mth.clamp(opacity, 0f, 1f) * 4095f);
        int v     = Math.round(Mth.clamp(angle, 0f, 1f) * 4095f);
        // The alpha byte is 0x80 | level | kind. Kinds here are below 16 and the levels passed are
        // combinations of 16 and 32, so for example a slot with an item gives 0x80 | 16 | 3 =
        // 0x93. Each channel is clamped so that a value like 300 cannot spill into the
        // neighbouring byte.
        int color = (0x80 | level | kind) << 24 |
                    Mth.clamp(r, 0, 255) << 16 |
                    Mth.clamp(g, 0, 255) << 8 |
                    Mth.clamp(b, 0, 255);

        // The translate and scale are pushed and popped around the blit so the transform does not
        // leak into later draws.
        PoseStack pose = graphics.pose();
        pose.pushPose();
        pose.translate(x, y, 0f);
        pose.scale(width / quadW, height / quadH, 1f);
        // u and v are multiplied by the quad size, and the same size is passed as both the drawn
        // and the texture dimensions.
        GuiDrawing.blit(graphics, RENDER_TYPE, TEXTURE, 0, 0, (float) u * quadW, (float) v * quadH, quadW, quadH, quadW, quadH, color);
        pose.popPose();
    }

    /**
     * Packs a bar into a KIND_BAR sprite. Red carries round(stealth * 255) rather than a 4-bit
     * level, green carries shape * 8, blue carries tint, and the level argument lands in the flag
     * bits.
     */
    public static void drawBar( GuiGraphics graphics,
                                float left, float top, float width, float height, int level, int tint,
                                float shape, float strength, float stealth) {
        // Nothing is drawn when the bar is practically invisible or has no fill.
        if( stealth <= 0.004f || strength <= 0f ) return;
        float h = Math.max(1, Math.round(height));
        // A strength of 0.999 or more is sent as 0, and anything smaller is floored at 1/4095, so
        // a tiny fill still encodes as 1 instead of 0. As a result, 0 in u means full here.
        float u = strength >= 0.999f ? 0f : Math.max(strength, 0.00024420026f);
        // The height is rounded to at least one pixel before being passed through v, so the v
        // integer equals that height.
        drawSprite(graphics, KIND_BAR, level, left, top, width, h, u, h / 4095f, Math.round(stealth * 255f), Math.round(shape * 8f), tint);
    }

    /**
     * The sprite is centred on left and top. Its size is the rounded diameter, with a minimum of 4
     * units.
     */
    public static void drawSpinner( GuiGraphics graphics, float left, float top, float radius,
                                    float turns, float trim, int tint, int level, float stealth) {
        // Skips spinners below 2 percent opacity.
        if( stealth <= 0.02f ) return;
        float size = Math.max(4f, Math.round(radius * 2f));
        // Only the fractional part of turns is sent. For example, -1.25 becomes -1.25 + 2 = 0.75,
        // so negative or growing turn counts wrap into 0..1. Red is the 4-bit stealth level, green
        // is trim scaled to 0..255, and blue is tint.
        drawSprite(graphics, KIND_SPINNER, level, left - size / 2f, top - size / 2f, size, size, turns - (float) Math.floor(turns), size / 4095f, toLevel(stealth), Math.round(Mth.clamp(trim, 0f, 1f) * 255f), tint);
    }

    /**
     * Unlike drawSpinner, the size here is round(radius), not twice it, with a minimum of 5 units.
     * tail goes unclamped into u, and drawSprite clamps it to 0..1.
     */
    public static void drawRing( GuiGraphics graphics, float left, float top, float radius,
                                 float tail, float turns, int color, float stealth) {
        if( stealth <= 0.02f ) return;
        float size = Math.max(5f, Math.round(radius));
        // The fractional part of turns is sent through green as 0..255.
        float v = turns - (float) Math.floor(turns);
        drawSprite(graphics, KIND_RING, 0, left - size / 2f, top - size / 2f, size, size, tail, size / 4095f, toLevel(stealth), Math.round(v * 255f), color);
    }

    /**
     * Draws a KIND_PLAIN sprite with no flag bits. v carries the rounded height, red the 4-bit
     * stealth level, green the fullness and blue the fractional part of offset.
     */
    public static void drawPlainBar( GuiGraphics graphics, float left, float top, float width, float height, float fullness, float offset, float stealth) {
        if( stealth <= 0.02f || fullness <= 0f ) return;
        float v = offset - (float) Math.floor(offset);
        drawSprite(graphics, KIND_PLAIN, 0, left, top, width, height, 0f, Math.round(height) / 4095f, toLevel(stealth), Math.round(Mth.clamp(fullness, 0f, 1f) * 255f), Math.round(v * 255f));
    }

    /**
     * graphics is not read. The result is an integer factor of the framebuffer height over 180, at
     * least 1, divided by the window GUI scale. For example, a 1080-pixel target at GUI scale 3
     * gives 6 / 3 = 2.
     */
    public static float guiScale(GuiGraphics graphics) {
        Minecraft client = Minecraft.getInstance();
        return (float) Math.max(1, Math.round(client.getMainRenderTarget().height / 180f)) / (float) client.getWindow().getGuiScale();
    }

    /**
     * Fills the whole rectangle in RED, then overlays one-unit edges: GOLD on the left, DARK_RED
     * on the right, AMBER on top and DARK_ORANGE on the bottom. The side strips are inset by one
     * unit and the top and bottom strips are drawn last, so the corners take the top and bottom
     * colours.
     */
    public static void drawFrame( GuiGraphics graphics, float left, float top, float width, float height, float stealth) {
        if( stealth <= 0.01f ) return;
        HudDraw.fillRect(graphics, left, top, width, height, withAlpha(RED, stealth));
        HudDraw.fillRect(graphics, left, top + 1f, 1f, height - 2f, withAlpha(GOLD, stealth));
        HudDraw.fillRect(graphics, left + width - 1f, top + 1f, 1f, height - 2f, withAlpha(DARK_RED, stealth));
        HudDraw.fillRect(graphics, left, top, width, 1f, withAlpha(AMBER, stealth));
        HudDraw.fillRect(graphics, left, top + height - 1f, width, 1f, withAlpha(DARK_ORANGE, stealth));
    }

    /* top and left edges in the light colour, bottom and right in the dark one */
    public static void drawEdges( GuiGraphics graphics, float left, float top, float width, float height, int light, int dark, float stealth) {
        // There is no early return, so a zero stealth still issues four fully transparent fills.
        // The strips do not overlap. The left strip runs to the bottom row and the top strip runs
        // to the right column, so both bottom-left and top-right corners take the light colour.
        HudDraw.fillRect(graphics, left, top, width, 1f, withAlpha(light, stealth));
        HudDraw.fillRect(graphics, left, top + 1f, 1f, height - 1f, withAlpha(light, stealth));
        HudDraw.fillRect(graphics, left + 1f, top + height - 1f, width - 1f, 1f, withAlpha(dark, stealth));
        HudDraw.fillRect(graphics, left + width - 1f, top + 1f, 1f, height - 2f, withAlpha(dark, stealth));
    }

    /**
     * Returns HudDraw.drawText's result, or 0 when the text is skipped. The colour is forced
     * opaque and the fade is passed separately as stealth, followed by the fixed dark colour
     * 0xFF0B0C10 and a final 1f.
     */
    public static float drawText( GuiGraphics graphics, HudDraw.IIII font, String line, float x, float y, float anchorX, float anchorY, float wrap, int color, float stealth) {
        if( stealth <= 0.01f ) return 0f;
        return HudDraw.drawText(graphics, font, line, x, y, anchorX, anchorY, wrap, HudDraw.IIlI.do_(0xFF000000 | color), stealth, 0xFF0B0C10, 1f);
    }

    /**
     * Anchors with factors 0 and 1. The background argument lands in the slot that drawText fills
     * with wrap, and offset replaces drawText's final 1f.
     */
    private static void drawShadowed( GuiGraphics graphics, HudDraw.IIII font, String text, int x, int y, float background, int val, float bright, float offset) {
        HudDraw.drawText(graphics, font, text, x, y, 0f, 1f, background,
                HudDraw.IIlI.do_(0xFF000000 | val), bright, 0xFF0B0C10, offset);
    }

    /**
     * Rounds up, so integer layout built from these widths never comes out narrower than the drawn
     * text. Callers pass the same fourth argument they use when drawing.
     */
    private static int textWidth( GuiGraphics graphics, HudDraw.IIII font, String text, float background) {
        return (int) Math.ceil(HudDraw.textWidth(graphics, font, text, 1f, background));
    }

    /* digits share one fixed width and sit centred in it, so changing numbers do not jitter */
    private static int drawSpacedText(GuiGraphics graphics, HudDraw.IIII font, String text, int startX, int baselineY, int val, float stealth, float offset) {
        // The width of the constant19 string sets the cell width for every digit. For example,
        // with a cell of 6 and a digit glyph of 4, the digit is drawn 1 unit in and the cursor
        // moves on by 6, while other characters advance by their own width.
        int digitW = textWidth(graphics, font, constant19(), 0f);
        int cursor = startX;
        for( int k = 0; k < text.length(); k++ ) {
            String  ch    = text.substring(k, k + 1);
            int     glyph = textWidth(graphics, font, ch, 0f);
            boolean digit = Character.isDigit(text.charAt(k));
            drawShadowed(graphics, font, ch, digit ? cursor + (digitW - glyph) / 2 : cursor, baselineY, 0f, val, stealth, offset);
            cursor += digit ? digitW : glyph;
        }
        // Returns the total advance, which drawStatusRow uses to place the clock after the number.
        return cursor - startX;
    }

    /**
     * Draws the health number, then, when status is given and its do__3 is true, a clock and nine
     * pips after it. The number is yellow when low is set and gold otherwise.
     */
    public static void drawStatusRow( GuiGraphics graphics, int left, int top, long hp, boolean low, BossStatusPacket status, float time, long millis, float stealth) {
        if( stealth <= 0.01f ) return;
        // iconOffset is half the pixel size, rounded and at least 1. The number uses the full
        // pixel size as its last argument, while the clock uses this half value.
        float glyph      = HudDraw.pixelSize(graphics);
        float iconOffset = Math.max(1f, Math.round(glyph * 0.5f));
        int health = drawSpacedText(graphics, HudDraw.IIII.do_, String.format(Locale.ROOT, constant20(), Long.valueOf(hp)), left, top, low ? YELLOW : GOLD, stealth, glyph);

        // Without boss state the row ends after the number, which is how renderHud draws it
        // outside pool-health mode.
        if( status == null || !status.do__3() ) return;
        // remaining is in ticks.
        float   remaining = status.if_() - time;
        int     count     = status.do__4();
        // lethal requires at least nine pips, no time left and a positive status.for_().
        boolean lethal    = count >= 9 && remaining <= 0f && status.for_() > 0;
        // When new_() is set, shinePos rises from 0 at 20 ticks before new_() to 1 at and after
        // it. For example, 10 ticks before gives 0.5.
        float   shinePos  = status.new_() > 0 ? 1f - Math.max(0f, status.new_() - time) / 20f : 0f;
        // While lethal, the twinkle is on for one bucket of time in every constant22 buckets of
        // constant21 ms.
        boolean twinkle   = lethal && millis / constant21() % constant22() == 0L;
        int     cursor    = left + health + 3;

        // While time remains, the clock shows whole seconds rounded up from ticks. For example, 41
        // ticks gives ceil(2.05) = 3 followed by constant23. Once time is out, it shows constant24
        // followed by status.for_().
        String clock = remaining > 0f
            ? (int) Math.ceil(remaining / 20f) + constant23()
            : constant24() + status.for_();
        drawShadowed(graphics, HudDraw.IIII.for_, clock, cursor, top, 0f, remaining > 0f ? PALE_YELLOW : lethal ? YELLOW : GOLD, stealth, iconOffset);

        /* a row of nine pips */
        int pipX = cursor + textWidth(graphics, HudDraw.IIII.for_, constant25(), 0f) + 3;
        // The pips start after the width of the constant25 text rather than the clock text, so
        // they do not move when the clock digits change. They sit 6 units above the baseline.
        int pipY = top - 6;
        // This is the number of pips lit yellow by the shine. For example, shinePos 0.5 gives
        // round(4.5) = 5.
        int fill = Math.round(shinePos * 9f);
        // Exactly nine pips are drawn on a 4-unit pitch, so a count above nine still lights only
        // nine. Each pip is 3 wide, with 2 bright rows over 1 dark row.
        for( int k = 0; k < 9; k++ ) {
            boolean on         = k < count;
            int     brightness = on ? GOLD : DARK_GREY;
            int     darkness   = on ? DARK_RED : DARKEST;
            if( k < fill || twinkle ) {
                brightness = YELLOW;
                darkness = RED;
            }
            HudDraw.fillRect(graphics, pipX + k * 4, pipY, 3f, 2f, withAlpha(brightness, stealth));
            HudDraw.fillRect(graphics, pipX + k * 4, pipY + 2, 3f, 1f, withAlpha(darkness, stealth));
        }
    }

    /**
     * Reads the shared boss state directly instead of taking it as a parameter. It draws an orange
     * band that starts at the current health fraction and extends by byte_() / 4000 of the width.
     */
    private static void drawTimerBar( GuiGraphics graphics, int left, int top, int width, float fraction, float stealth) {
        BossStatusPacket focus = BossClientState.getState();
        float remaining = focus.case_() - BossClientState.getElapsedTicks();
        // The band is skipped when the state's do__3 is false, when byte_() is not positive, or
        // when the case_() time has passed.
        if( !focus.do__3() || focus.byte_() <= 0 || remaining <= 0f ) return;

        // Example: width 157, fraction 0.5 and byte_() 400 give start at +79 and end at round(157
        // * 0.6) = +94, a 15-unit band. Both ends are clamped inside the bar.
        int start = left + Math.round(width * Mth.clamp(fraction, 0f, 1f));
        int end   = left + Math.round(width * Mth.clamp(fraction + focus.byte_() / 4000f, 0f, 1f));
        // The alpha falls from 0.7 to 0.3 times stealth over the last 60 ticks of remaining time.
        // The right limit is passed first, matching fillClamped's order.
        fillClamped(graphics, end, start, top, end - start, 7, ORANGE, stealth * (0.3f + 0.4f * Mth.clamp(remaining / 60f, 0f, 1f)));
    }

    /* fills a rectangle, cut off at the right limit */
    private static void fillClamped( GuiGraphics graphics, int right, int left, int top, int width, int height, int val, float stealth) {
        // Note the parameter order: the right limit comes before left. renderHud passes an edge
        // that grows with popProgress here, so its bars wipe in from the left; for example, width
        // 157 at progress 0.5 cuts every fill at +79.
        int end = Math.min(left + width, right);
        // Nothing is drawn for zero or negative width after clamping, for zero height, or for an
        // almost invisible fill.
        if( end <= left || height <= 0 || stealth <= 0.004f ) return;
        HudDraw.fillRect(graphics, left, top, end - left, height, withAlpha(val, stealth));
    }

    /**
     * Draws the body in filler, then one row of topColor and one of bottomColor, all opaque and
     * all cut at right. With a height of 1 the two rows land on the same line and bottomColor
     * wins.
     */
    private static void drawSegments( GuiGraphics graphics, int right, int left, int top, int width, int height, int topColor, int filler, int bottomColor) {
        fillClamped(graphics, right, left, top, width, height, filler, 1f);
        fillClamped(graphics, right, left, top, width, 1, topColor, 1f);
        fillClamped(graphics, right, left, top + height - 1, width, 1, bottomColor, 1f);
    }

    /**
     * Interpolates each RGB channel separately and drops alpha, so callers pass the result through
     * withAlpha. t = 0 returns from and t = 1 returns to.
     */
    private static int lerpColor( int from, int to, float t) {
        return Math.round(Mth.lerp(t, from >> 16 & 0xFF, to >> 16 & 0xFF)) << 16 |
                Math.round(Mth.lerp(t, from >> 8 & 0xFF, to >> 8 & 0xFF)) << 8 |
                Math.round(Mth.lerp(t, from & 0xFF, to & 0xFF));
    }

    /* value flush against the right edge, faded label left of it, returns the width used */
    private static int drawLabelValue( GuiGraphics graphics, String label, String value, int right, int baselineY, int accent, float stealth, float offset) {
        // The value uses font for_ and is flush against right. The label uses font if_ with 0.6,
        // in PALE_GREY, 3 units to its left.
        int valueX = right - textWidth(graphics, HudDraw.IIII.for_, value, 0f);
        drawShadowed(graphics, HudDraw.IIII.for_, value, valueX, baselineY, 0f, accent, stealth, offset);

        int labelX = valueX - (3 + textWidth(graphics, HudDraw.IIII.if_, label, 0.6f));
        drawShadowed(graphics, HudDraw.IIII.if_, label, labelX, baselineY, 0.6f, PALE_GREY, stealth, offset);
        // Returns the span from the label's start to right. renderHud subtracts it plus 8 to place
        // the next pair.
        return right - labelX;
    }

    /**
     * Replaces any alpha already in color. For example, stealth 0.5 gives round(127.5) = 128, so
     * the result is 0x80RRGGBB. Values outside 0..1 clamp to 0 or 255.
     */
    public static int withAlpha( int color, float stealth) {
        int a = Mth.clamp(Math.round(stealth * 255f), 0, 255);
        return a << 24 | color & 0xFFFFFF;
    }

    /* returns the y below the bar, or y unchanged when nothing is drawn */
    static float drawBossBar( GuiGraphics graphics, cyou.rimuru.mrityu.mc1211.boss.II1l boss,
                              int phase, float left, float width, float y, float opacity, float partial) {
        // The bar is drawn only when the timeline for boss.true_() exists, is on the given phase,
        // and PhaseCharge reports that the phase charges.
        MechanicTimelines.IIII s = MechanicTimelines.getTimeline(boss.true_());
        if( s == null || s.if_ != phase || !PhaseCharge.charges(phase) ) return y;

        // charge and end are in ticks. The bar stays for 4 ticks past end, and it disappears early
        // once s.int_, when it is non-negative, is reached.
        float charge = s.do_(partial);
        int   end    = s.if__2();
        if( charge >= end + 4 || s.int_ >= 0 && charge >= s.int_ ) return y;

        // Example: for a 200-tick charge with 60 ticks left, seconds is 3 and fraction is 1 - 3 /
        // 10 = 0.7. seconds never goes below 0.
        float seconds  = Math.max(0f, (end - charge) / 20f);
        float fraction = Mth.clamp(1f - seconds / (PhaseCharge.getChargeTicks(phase) / 20f), 0f, 1f);
        // Flag 16 marks the last three seconds and flag 32 is taken from s.for_(). Red ramps from
        // 0 to 15 over the first 12 ticks, and finish rises from 0 to 1 over the last 6.
        int   level    = (seconds <= 3f ? 16 : 0) | (s.for_() ? 32 : 0);
        int   intro    = Math.round(Mth.clamp(charge / 12f, 0f, 1f) * 15f);
        float finish   = Mth.clamp(1f - (end - charge) / 6f, 0f, 1f);
        float boxX     = left + (width - 132f) / 2f;

        // The 132-by-30 box is centred in the given width, one unit below y.
        drawSprite(graphics, KIND_BOSS, level, boxX, y + 1f, 132f, 30f, fraction, 0f, intro, Math.round(fraction * 255f), Math.round(finish * 255f));

        // The screen flash grows from 0 to 0.45 as the last three seconds run out. It is requested
        // every frame while that condition holds.
        if( seconds <= 3f )
            II1II.addFlash((1f - seconds / 3f) * 0.45f);
        II1II.addGlowRect(graphics, boxX + 14f, y + 15f, 4f, 4f, AMBER, 0.2f * opacity);

        // A yellow glow covers the box interior only during the final six ticks.
        if( finish > 0f )
            II1II.addGlowRect(graphics, boxX + 32f, y + 9f, 94f, 14f, YELLOW, 0.35f * finish);

        // The returned y leaves 32 units for the box, so callers can stack the next element below
        // it.
        return y + 32f;
    }

    /* the hud is drawn mirrored when BossClientState asks for it */
    public static void render( GuiGraphics graphics, DeltaTracker tracker) {
        // Translating by the GUI width and then scaling x by -1 maps every x to width - x.
        if( BossClientState.isShaking() ) {
            PoseStack pose = graphics.pose();
            pose.pushPose();
            pose.translate(graphics.guiWidth(), 0f, 0f);
            pose.scale(-1f, 1f, 1f);
            // The finally block pops the pose even if drawing throws, which keeps the shared pose
            // stack balanced for the rest of the frame.
            try {
                renderHud(graphics, tracker);
            } finally {
                pose.popPose();
            }
            return;
        }
        renderHud(graphics, tracker);
    }

    /**
     * Draws nothing until a player exists. Everything below uses one millisecond stamp, now, and
     * one frame duration, frameTime.
     */
    private static void renderHud( GuiGraphics graphics, DeltaTracker tracker) {
        Minecraft client = Minecraft.getInstance();
        LocalPlayer player = client.player;
        if( player == null ) return;
        long  now          = Util.getMillis();
        float frameTime    = HudAnimation.getFrameSeconds();
        Font  font         = client.font;
        int   screenWidth  = graphics.guiWidth(),
              screenHeight = graphics.guiHeight();
        float stealth = FADE.do_(ClientHudMode.hudShown ? 1f : 0f);

        // While the HUD is hidden, the requested count is ignored and the current layout is kept,
        // so slots do not rearrange during the fade.
        int count = ClientHudMode.getSlotCount();
        if( !ClientHudMode.hudShown ) count = hotbarCount;

        float centerX = screenWidth / 2f;
        // barTop places the 34-unit strip 5 units above the bottom. Slots sit 4 units below its
        // top.
        float barTop  = screenHeight - 5f - BAR_HEIGHT;
        float row     = barTop + SMALL_GAP;
        /* removed slots fly off first and the count drops once they land,
         * added slots start at their left neighbour */
        if( count < hotbarCount && !hotbarChanging ) {
            hotbarChanging = true;
            List<CarryAnimation.IIlI> carry = new ArrayList<>();
            for( int k = count; k < hotbarCount; k++ )
                carry.add(new CarryAnimation.IIlI(SLOT_POS[k].do_ - 2f, row - 2f, 30f, 30f, 3, 4));
            // target is copied into a final local because the callback lambda runs later, after
            // count has been overwritten.
            final int target = count;
            // The callback lowers hotbarCount, clears the flag and plays two sounds. Until it
            // runs, the removed slots are still counted and drawn.
            CarryAnimation.begin(carry, centerX, screenHeight - 4f, 3, () -> {
                hotbarCount    = target;
                hotbarChanging = false;
                client.getSoundManager().play(SoundApi.effects(SimpleSoundInstance.forUI(ModSounds.SOUND_36, 1f, 0.75f)));
                client.getSoundManager().play(SoundApi.effects(SimpleSoundInstance.forUI(ModSounds.SOUND_27, 0.85f, 0.6f)));
            });
        } else if( count > hotbarCount && !hotbarChanging ) {
            for( int k = hotbarCount; k < count; k++ ) {
                // Slot 0 has no left neighbour, so max(0, k - 1) makes it start from its own
                // position. The hover value is reset so the added slot plays its reveal again.
                SLOT_POS[k].do__3(SLOT_POS[Math.max(0, k - 1)].do_);
                SLOT_HOVER[k].do__3(0f);
            }
            hotbarCount = count;
        }
        // From here on, count is the laid-out count and not the requested one.
        count = hotbarCount;

        ItemStack offhand      = player.getOffhandItem();
        float     offhandWidth = offhand.isEmpty() ? 0f : 32f;
        float     slotsWidth   = count * SLOT_STEP - 2f;
        // Example with four slots and no offhand item: 4 + 0 + 110 + 9 + 157 + 6 = 286 units.
        float     total        = SMALL_GAP + offhandWidth + slotsWidth + MEDIUM_GAP + BAR_WIDTH + TINY_GAP;
        float     width        = Math.round(HOTBAR_WIDTH.do__2(total, frameTime));
        float     port         = Math.round(centerX - width / 2f);
        // The slot start is computed from the target total, not the animated width, so slots head
        // for their final place while the strip is still resizing.
        float     start        = Math.round(centerX - total / 2f) + SMALL_GAP + offhandWidth;

        // Targets are computed for all four slots, because the selector reads slotTargets[set].
        // Only active slots are advanced, so removed slots keep the x they had when carried off.
        float[] slotTargets = new float[4];
        for( int k = 0; k < 4; k++ ) {
            slotTargets[k] = start + k * SLOT_STEP;
            if( k < count ) SLOT_POS[k].do__2(slotTargets[k], frameTime);
        }

        float bar  = popProgress(0.1f);
        // Math.round(167.5f) gives 168, which is sent as the green channel of the hotbar sprite.
        int   dark = Math.round(167.5f);
        /* the v parameter is BAR_HEIGHT / 4095 */
        drawSprite(graphics, KIND_HOTBAR, 0, port, barTop, width, BAR_HEIGHT, bar >= 0.999f ? 0f : Math.max(bar, 0.00024420026f), 0.008302809f, 0, dark, 0);

        float barWidth   = BAR_WIDTH;
        // The health bars are right-aligned inside the animated strip, so they move as the strip
        // grows or shrinks.
        float healthLeft = port + width - TINY_GAP - barWidth;
        float statusY    = barTop;

        // A maximum of at least 1 keeps the division defined even when max health reports zero.
        float   maxHealth = Math.max(player.getMaxHealth(), 1f);
        boolean special   = ClientPoolHealth.isTracked();
        // When pool health is tracked, the bar shows the shared remaining fraction instead of the
        // player's own health.
        float   health    = special ? ClientPoolHealth.getShareLeft() : Mth.clamp(player.getHealth() / maxHealth, 0f, 1f);
        /* the trail holds at the old health for a moment after damage, then drains */
        if( lastHealth < 0f ) {
            lastHealth  = health;
            trailHealth = health;
        }
        // A drop of more than 0.0001 starts a hold. For example, going from 0.8 to 0.5 sets the
        // trail to 0.8, and once the hold ends it drains at 0.5 per second, reaching 0.5 after 0.6
        // s. The max keeps an already higher trail from jumping down.
        if( health < lastHealth - 0.0001f ) {
            trailHealth    = Math.max(trailHealth, lastHealth);
            trailHoldUntil = now + constant26();
        }
        lastHealth = health;
        // Outside a hold, the trail never falls below current health, so healing pulls it up at
        // once and the chip vanishes.
        if( now > trailHoldUntil )
            trailHealth = Math.max(health, trailHealth - 0.5f * frameTime);

        // flash goes from 1 to 0 over 400 ms after ClientHudMode.pulseAt. It tints the bar only
        // while the newest popup's do__3 is true.
        float   flash    = Math.max(0f, 1f - (now - ClientHudMode.pulseAt) / 1000f / 0.4f);
        boolean pulse    = !ClientHudMode.POPUPS.isEmpty() && SequencedCollections.getFirst(ClientHudMode.POPUPS).do__3() && flash > 0f;
        boolean poisoned = player.hasEffect(MobEffects.POISON) || player.hasEffect(MobEffects.WITHER);
        boolean zone     = health <= 0.3f;

        // Absorption is drawn as a one-unit LIGHT_RED line along the top of the health fill. It is
        // forced to 0 in pool-health mode.
        float absorb      = special ? 0f : Mth.clamp(player.getAbsorptionAmount() / maxHealth, 0f, 1f);
        int   healthX     = (int) healthLeft, healthY = (int) statusY, healthWidth = (int) barWidth;
        float healthShown = HEALTH_ANIM.do__2(health, frameTime);
        // The health row reveals 0.25 s after the HUD opens and the lower row 0.35 s after. Each
        // edge is passed as the right limit of every fill in its row.
        int   healthEdge  = healthX + Math.round(healthWidth * popProgress(0.25f));
        int   healthFill  = Math.round(healthWidth * Mth.clamp(healthShown, 0f, 1f));
        int   chip        = Math.round(healthWidth * Mth.clamp(trailHealth, 0f, 1f));

        fillClamped(graphics, healthEdge, healthX, healthY + 18, healthWidth, 7, BG_DARK, 1f);
        // The dark red chip covers only the part between the shown fill and the trail, so it
        // disappears when the trail is at or below the fill.
        if( chip > healthFill )
            fillClamped(graphics, healthEdge, healthX + healthFill, healthY + 18, chip - healthFill, 7, DARK_RED, 1f);

        // Poison or wither takes priority over the low-health colours, and a pulse then blends all
        // three tones toward yellow by flash.
        int fillColor   = poisoned ? PALE_YELLOW : zone ? YELLOW : GOLD;
        int topTone     = poisoned ? LIGHT_RED : zone ? YELLOW : AMBER;
        int outline     = poisoned ? PALE_GREY : RED;
        if( pulse ) {
            fillColor = lerpColor(fillColor, YELLOW, flash);
            topTone   = lerpColor(topTone, YELLOW, flash);
            outline   = lerpColor(outline, YELLOW, flash);
        }
        drawSegments(graphics, healthEdge, healthX, healthY + 18, healthFill, 7, topTone, fillColor, outline);
        fillClamped(graphics, healthEdge, healthX, healthY + 18, Math.round(healthWidth * absorb), 1, LIGHT_RED, 1f);

        FoodData foodData = player.getFoodData();
        // The lower row switches to air whenever the eyes are in water or the air supply is below
        // its maximum, and shows food otherwise.
        boolean  air      = player.isEyeInFluid(FluidTags.WATER) || player.getAirSupply() < player.getMaxAirSupply();
        boolean  hunger   = player.hasEffect(MobEffects.HUNGER);
        float    airLevel = Mth.clamp((float) player.getAirSupply() / player.getMaxAirSupply(), 0f, 1f);
        float    food     = FOOD_ANIM.do__2(foodData.getFoodLevel() / 20f, frameTime);
        int      sideEdge = healthX + Math.round(healthWidth * popProgress(0.35f));
        int      sideFill = Math.round(healthWidth * Mth.clamp(air ? airLevel : food, 0f, 1f));
        fillClamped(graphics, sideEdge, healthX, healthY + 26, healthWidth, 4, BG_DARK, 1f);
        if( air )
            drawSegments(graphics, sideEdge, healthX, healthY + 26, sideFill, 4, LIGHT_RED, PALE_YELLOW, PALE_GREY);
        else
            drawSegments(graphics, sideEdge, healthX, healthY + 26, sideFill, 4, AMBER, hunger ? RED : GOLD, hunger ? DARK_RED : RED);

        // Text stays hidden until the strip reveal reaches 0.4 and is fully shown at 0.8. For
        // example, a reveal of 0.6 gives half opacity.
        float rowAlpha    = stealth * Mth.clamp((bar - 0.4f) / 0.4f, 0f, 1f);
        float statusScale = Math.max(1f, Math.round(HudDraw.pixelSize(graphics) * 0.5f));

        if( rowAlpha > 0.02f ) {
            // In normal mode the number is the ceiling of health plus absorption. Boss state is
            // passed only in pool-health mode, so the clock and pips appear only there.
            drawStatusRow(graphics, healthX, healthY + 14,
                    special ? (long) ClientPoolHealth.getHp() : Mth.ceil(player.getHealth() + player.getAbsorptionAmount()), zone,
                    special ? BossClientState.getState() : null, BossClientState.getElapsedTicks(), now, rowAlpha);
            if( special )
                drawTimerBar(graphics, healthX, healthY + 18, healthWidth, health, rowAlpha);

            int rightEdge = healthX + healthWidth;
            // Air is shown as whole seconds from ticks, with negative supply treated as 0;
            // otherwise the food level is shown. The returned span plus 8 gives the right edge for
            // the armour pair.
            int right = rightEdge - (drawLabelValue(graphics, air ? constant27() : constant28(),
                    Integer.toString(air ? Math.max(0, player.getAirSupply()) / 20 : foodData.getFoodLevel()), rightEdge,
                    healthY + 14, air ? LIGHT_RED : GOLD, rowAlpha, statusScale) + 8);

            // The armour pair is skipped in pool-health mode and when the armour value is zero.
            if( !special && player.getArmorValue() > 0 )
                drawLabelValue(graphics, constant29(), Integer.toString(player.getArmorValue()), right, healthY + 14, LIGHT_RED, rowAlpha, statusScale);
        }

        /* floating numbers above the health bar */
        for( Iterator<?> it = ClientHudMode.POPUPS.iterator(); it.hasNext(); ) {
            ClientHudMode.IIII popup = (ClientHudMode.IIII) it.next();
            long age = now - popup.do__2();
            if( age > constant30() ) {
                it.remove();
                continue;
            }
            // The popup fades in over 80 ms and fades out over the last 30 percent of a 1200 ms
            // span.
            float  progress = age / 1200f;
            float  bright   = stealth * Mth.clamp(age / 80f, 0f, 1f) * (1f - Mth.clamp((progress - 0.7f) / 0.3f, 0f, 1f));
            // if_ chooses between an integer format of the rounded value and a float format.
            String text = popup.if_()
                ? String.format(Locale.ROOT, constant31(), Integer.valueOf(Math.round(popup.do_())))
                : String.format(Locale.ROOT, constant32(), Float.valueOf(popup.do_()));
            // Each popup rises 16 units with an ease-out. For example, progress 0.5 gives 1 - 0.25
            // = 0.75, or 12 units.
            int popY = Math.round(statusY - 3f - (1f - (1f - progress) * (1f - progress)) * 16f);
            // The popup's timestamp modulo constant33, times 3, shifts it sideways so popups
            // started at different times spread out. It is centred on that point.
            int popX = healthX + 40 + (int) (popup.do__2() % constant33()) * 3 - textWidth(graphics, HudDraw.IIII.for_, text, 0f) / 2;
            drawShadowed(graphics, HudDraw.IIII.for_, text, popX, popY, 0f, YELLOW, bright, statusScale);
            if( popup.do__3() )
                drawText(graphics, HudDraw.IIII.if_, constant34(), popX + textWidth(graphics, HudDraw.IIII.for_, text, 0f) / 2f, popY - 9f, 0.5f, 0.62f, 0.8f, YELLOW, bright);
        }

        // A selected index past the visible slots maps to the last visible slot. With no slots,
        // set is -1, and the selection frame below checks for that.
        int set = Math.min(player.getInventory().selected, count - 1);
        if( set != lastSelected && lastSelected >= 0 && set >= 0 ) SLOT_FLASH[set] = 1f;
        lastSelected = set;

        // All four selection values are advanced, so a slot that loses the selection eases back
        // down. Flashes last about 1/6 s.
        for( int k = 0; k < 4; k++ ) {
            SLOT_SELECT[k].do__2(k == set ? 1f : 0f, frameTime);
            SLOT_FLASH[k] = Math.max(0f, SLOT_FLASH[k] - frameTime * 6f);
        }

        float pop = popProgress(0.45f);
        for( int k = 0; k < count; k++ ) {
            // The hover targets are staggered by slot. For example, with a reveal of 0.5, slot 0
            // aims for 0.65 and slot 3 for 0.35.
            float     hover     = SLOT_HOVER[k].do__2(Mth.clamp(pop * 1.3f - k * 0.1f, 0f, 1f), frameTime);
            float     slotShown = Math.round(SLOT_POS[k].do_);
            float     lift      = SLOT_SELECT[k].do_;
            float     slotY     = row;
            ItemStack item      = player.getInventory().getItem(k);
            float cooldown = item.isEmpty() ? 0f
                : player.getCooldowns().getCooldownPercent(item.getItem(), tracker.getGameTimeDeltaPartialTick(true));
            float flashMotion = SLOT_FLASH[k] * SLOT_FLASH[k];

            // Flag 16 marks an occupied slot. The lift goes in u, the cooldown in v, the hover
            // level in red and the flash in blue.
            drawSprite(graphics, KIND_SLOT, item.isEmpty() ? 0 : 16, slotShown, slotY, SLOT_SIZE, SLOT_SIZE, lift, cooldown, toLevel(hover), 0, Math.round(flashMotion * 255f));

            // The item appears only once the slot is more than 60 percent revealed. The 5-unit
            // offset centres a 16-unit item in the 26-unit slot, and the flash drops it one unit
            // while flashMotion is at least 0.5.
            if( !item.isEmpty() && hover > 0.6f ) {
                PoseStack slotPose = graphics.pose();
                slotPose.pushPose();
                slotPose.translate(slotShown + 5f, slotY + 5f + Math.round(flashMotion), 0f);
                graphics.renderItem(player, item, 0, 0, k + 1);
                graphics.renderItemDecorations(font, item, 0, 0);
                slotPose.popPose();
            }
        }

        /* selection frame, eased towards the selected slot */
        if( count > 0 && set >= 0 ) {
            // The selector follows the selected slot's target x, not its animated x, and is eased
            // on its own.
            float selX   = Math.round(SELECTOR.do__2(slotTargets[set], frameTime));
            float around = stealth * pop;
            // The two nested outlines are 30 and 28 units, drawn 2 and 1 units outside the slot.
            drawEdges(graphics, selX - 2f, row - 2f, 30f, 30f, AMBER, DARK_RED, around);
            drawEdges(graphics, selX - 1f, row - 1f, 28f, 28f, GOLD, RED, around);
        }

        if( !offhand.isEmpty() ) {
            // The offhand slot is placed from the animated strip edge. It uses flag bits 48, and
            // its item is drawn without the hover threshold.
            float offhandX = port + 4f;
            drawSprite(graphics, KIND_SLOT, 48, offhandX, row, SLOT_SIZE, SLOT_SIZE, 0f, 0f, toLevel(pop), 0, 0);
            PoseStack offhandPose = graphics.pose();
            offhandPose.pushPose();
            offhandPose.translate(offhandX + 5f, row + 5f, 0f);
            graphics.renderItem(player, offhand, 0, 0, 0);
            graphics.renderItemDecorations(font, offhand, 0, 0);
            offhandPose.popPose();
        }

        /* name of the held item after a swap */
        long      swapAge = now - ClientHudMode.swapAt;
        ItemStack main    = player.getMainHandItem();
        // The held item's name fades in over 120 ms and, starting at constant36 ms, fades out over
        // 500 ms. It is uppercased with the root locale so the result does not depend on the
        // user's language.
        if( !main.isEmpty() && swapAge < constant35() ) {
            float  fade  = Mth.clamp(swapAge / 120f, 0f, 1f) * (1f - Mth.clamp((swapAge - constant36()) / 500f, 0f, 1f));
            String label = main.getHoverName().getString().toUpperCase(Locale.ROOT);
            // The name is centred over the slot area, which starts after the 4-unit margin and the
            // offhand width.
            int    nameX = Math.round(port + 4f + offhandWidth + slotsWidth / 2f - textWidth(graphics, HudDraw.IIII.if_, label, 0.6f) / 2f);
            drawShadowed(graphics, HudDraw.IIII.if_, label, nameX, (int) barTop - 5, 0.6f, YELLOW, fade * stealth, statusScale);
        }

        // The effect icons are anchored at the right end of the bars, just above them.
        drawEffects(graphics, player, healthX + healthWidth, healthY, stealth, statusScale);

        drawStatus(graphics, screenWidth, screenHeight, now);
        drawSidePanel(graphics, screenWidth, screenHeight);
        // The overlay is drawn while the scramble age is below the change stamp plus constant37.
        // It is skipped until a change has been recorded.
        if( KeyScramble.getChangedAt() > 0L && KeyScramble.getAge() < KeyScramble.getChangedAt() + constant37() )
            ScrambleModeOverlay.draw(graphics, KeyScramble.getAge(), KeyScramble.getChangedAt(), KeyScramble.getModeBefore(), KeyScramble.getModeAfter(), screenWidth, screenHeight);

        long phaseAge = now - ClientHudMode.phaseTitleAt;
        if( phaseAge < constant38() ) {
            // The phase title fades in over 300 ms and, from constant39 ms, fades out over 700 ms.
            // It is drawn 44 units above the slots in style 1.
            float t = Mth.clamp(phaseAge / 300f, 0f, 1f) * (1f - Mth.clamp((phaseAge - constant39()) / 700f, 0f, 1f));
            drawTitle(graphics, Component.translatable(constant40()).getString(), centerX, row - 44f, 1, t);
        }
        long subAge = now - ClientHudMode.subtitleAt;
        if( subAge < constant41() ) {
            // The subtitle fades in over 150 ms and out over 800 ms from constant42. It is drawn
            // 68 units above the slots in style 2, with a pulse driven by its age.
            float t = Mth.clamp(subAge / 150f, 0f, 1f) * (1f - Mth.clamp((subAge - constant42()) / 800f, 0f, 1f));
            II1II.pulse(subAge / 1000f, 0.12f, 0.7f, 0.8f);
            drawTitle(graphics, Component.translatable(constant43()).getString(), centerX, row - 68f, 2, t);
        }
    }

    /* style 0, 1 or 2 picks the colours, 2 also adds a glow */
    public static void drawTitle( GuiGraphics graphics, String s, float centerX, float y, int style, float opacity) {
        // Nothing is drawn below 1 percent opacity.
        if( opacity <= 0.01f ) return;

        String name = s.toUpperCase(Locale.ROOT);
        // The plate is the uppercased text width plus 18, rounded and centred on centerX, with a
        // 3-unit frame on each side.
        float  view = Math.round(HudDraw.textWidth(graphics, HudDraw.IIII.if_, name, 0.85f, 0.8f) + 18f);
        float  x    = Math.round(centerX - view / 2f);
        // A strength of 1 gives a fully filled 12-unit KIND_BAR background at 94 percent of the
        // opacity.
        drawBar(graphics, x, y - 9f, view, 12f, 0, 0, 0f, 1f, opacity * 0.94f);
        // Style 0 gets a pale top line and a grey bottom line, and the other styles get GOLD and
        // DARK_RED. Only style 1 draws its text in GOLD.
        HudDraw.fillRect(graphics, x, y - 9f, view, 1f, withAlpha(style == 0 ? PALE_YELLOW : GOLD, opacity));
        HudDraw.fillRect(graphics, x, y + 2f, view, 1f, withAlpha(style == 0 ? DARK_GREY : DARK_RED, opacity));

        drawFrame(graphics, x - 3f, y - 10f, 3f, 14f, opacity);
        drawFrame(graphics, x + view, y - 10f, 3f, 14f, opacity);

        drawText(graphics, HudDraw.IIII.if_, name, centerX, y, 0.5f, 0.85f, 0.8f, style == 1 ? GOLD : YELLOW, opacity);
        if( style == 2 ) {
            II1II.addGlowRect(graphics, x, y - 8f, view, 10f, YELLOW, 0.3f * opacity);
            II1II.addGlowRect(graphics, x - 3f, y - 5f, 3f, 4f, ORANGE, 0.5f * opacity);
            II1II.addGlowRect(graphics, x + view, y - 5f, 3f, 4f, ORANGE, 0.5f * opacity);
        }
    }

    /**
     * The doubled form draws two copies of icon variant 2, offset by 0.45 times size to either
     * side of the centre. The single form draws variant 0 at the centre.
     */
    private static void drawIcon( GuiGraphics graphics, float centerX, float centerY, float size, boolean doubled, int color) {
        if( doubled ) {
            HudDraw.drawIcon(graphics, centerX - size * 0.45f, centerY, size, 2, color);
            HudDraw.drawIcon(graphics, centerX + size * 0.45f, centerY, size, 2, color);
        } else {
            HudDraw.drawIcon(graphics, centerX, centerY, size, 0, color);
        }
    }

    private static void drawStatus( GuiGraphics graphics, int screenWidth, int screenHeight, long now) {
        // An absorbed value of zero or more means the shield is up. Otherwise a fading icon shows
        // only while the shield value is between 0 and 1.6.
        float   shield     = ClientHudMode.getShieldAge();
        float   absorbed   = ClientHudMode.getAbsorbed();
        boolean shieldedUp = absorbed >= 0f;
        if( !shieldedUp && (shield < 0f || shield > 1.6f) ) return;

        // The status sits at least 30 percent of the way down the screen, and always 28 units
        // below the lower of II1I's panel height and the vanilla bar bottom.
        float baseY   = Math.max(screenHeight * 0.3f, Math.max(II1I.getPanelHeight(), VanillaBarsEdge.getBottom()) + 28f);
        float centerX = screenWidth / 2f;
        if( shieldedUp ) {
            float a = Mth.clamp(shield / 0.3f, 0f, 1f);
            // -now / 4000 makes the spinner turn backwards once every 4 s. The whole group fades
            // in as the shield value goes from 0 to 0.3.
            drawSpinner(graphics, centerX, baseY - 8f, 15f, -now / 4000f, 0f, 4, 32, a);
            drawIcon(graphics, centerX, baseY - 8f, 14f, true, withAlpha(GOLD, a));
            II1II.addGlowRect(graphics, centerX - 8f, baseY - 13f, 16f, 10f, AMBER, 0.2f * a);

            // Quiet mode leaves only the icon, the spinner and the glow.
            if( !ClientHudMode.isQuiet() ) {
                String heading = String.format(Locale.ROOT, constant44(), absorbed > 0f ? constant45() : constant46(), Float.valueOf(absorbed));
                drawText(graphics, HudDraw.IIII.for_, heading, centerX, baseY + 20f, 0.5f, 1.3f, 0f, GOLD, 0.95f * a);
                drawText(graphics, HudDraw.IIII.if_, constant47(), centerX, baseY + 32f, 0.5f, 0.8f, 0.8f, YELLOW, 0.9f * a);
            }
        } else if( !ClientHudMode.isQuiet() ) {
            // Once the shield is down, the icon fades out as the value goes from 0 to 1.6.
            drawIcon(graphics, centerX - 6f, baseY - 4f, 12f, false, withAlpha(GOLD, 1f - Mth.clamp(shield / 1.6f, 0f, 1f)));
        }
    }

    private static void drawSidePanel( GuiGraphics graphics, int screenWidth, int screenHeight) {
        // Nothing is drawn while the scramble is inactive.
        if( !KeyScramble.isActive() ) return;
        float shape   = KeyScramble.getTurnFactor();
        long  age     = KeyScramble.getAge();
        // The contents fade in over the first 150 ms, and a pulse is requested during the first
        // constant48 ms.
        float notched = Mth.clamp(age / 150f, 0f, 1f);
        if( age < constant48() )
            II1II.pulse(age / 1000f, 0.1f, 0.6f, 0.6f);

        float width  = 112f;
        float height = 92f;
        // The panel is 112 by 92 units, placed 6 units from the right edge and 52 from the bottom.
        float left   = screenWidth - 6f - width;
        float y      = screenHeight - 52f - height;

        float melt = Mth.clamp(age / 220f, 0f, 1f);
        // Flag 16 is set for the first constant49 ms. The turn factor goes in u, the height in v
        // and the melt level in red, and green is fixed at 1.
        drawSprite(graphics, KIND_PANEL, age < constant49() ? 16 : 0, left, y, width, height, shape, height / 4095f, toLevel(melt), 1, 0);

        /* contents appear once the panel is half grown */
        if( melt < 0.5f ) return;

        drawText(graphics, HudDraw.IIII.if_, constant50(), left + 7f, y + 13f, 0f, 0.7f, 0.6f, YELLOW, notched);
        drawText(graphics, HudDraw.IIII.for_, String.format(Locale.ROOT, constant51(), Float.valueOf(KeyScramble.getSecondsLeft())), left + width - 7f, y + 13f, 1f, 0.68f, 0f, GOLD, notched);

        /* one button on top, three below it */
        float button = 18f;
        float gridX  = left + width / 2f;
        float gridY  = y + 20f;
        // With 18-unit buttons, the top button starts at gridX - 9, and the lower row starts at
        // gridX - 29, gridX - 9 and gridX + 11. That row sits 20 units lower, leaving 2-unit gaps
        // throughout.
        float[][] position = { {gridX - button / 2f, gridY}
                                , {gridX - button / 2f - button - 2f, gridY + button + 2f}
                                , {gridX - button / 2f, gridY + button + 2f}
                                , {gridX + button / 2f + 2f, gridY + button + 2f} };
        for( int c = 0; c < 4; c++ ) {
            float bx = Math.round(position[c][0]);
            float by = Math.round(position[c][1]);
            drawBar(graphics, bx, by, button, button, 0, 0, 0f, 1f, notched);
            drawEdges(graphics, bx - 1f, by - 1f, button + 2f, button + 2f, LIGHT_RED, DARK_GREY, notched);
            drawText(graphics, HudDraw.IIII.for_, BUTTON_LABELS[c], bx + 4f, by + 8f, 0f, 0.7f, 0f, YELLOW, notched);
            // Key states 0, 1 and 2 pick icon variants 3, 2 and 1. Any other state picks variant
            // 0.
            int state = KeyScramble.getKeyState(c);
            HudDraw.drawIcon(graphics, bx + button - 5.5f, by + button - 6f, 6f,
                    state == 0 ? 3 : state == 1 ? 2 : state == 2 ? 1 : 0, withAlpha(GOLD, notched));
        }

        String mode;
        // Modes 0 to 3 have their own names, and any other value falls back to constant56.
        switch( KeyScramble.getMode() ) {
            case 0 -> mode = constant52();
            case 1 -> mode = constant53();
            case 2 -> mode = constant54();
            case 3 -> mode = constant55();
            default -> mode = constant56();
        }
        HudDraw.fillRect(graphics, left + 6f, y + height - 14f, width - 12f, 1f, withAlpha(DARK_RED, notched));
        drawText(graphics, HudDraw.IIII.if_, mode, gridX, y + height - 6f, 0.5f, 0.7f, 0.6f, GOLD, notched);
    }

    public static void renderCrosshair( GuiGraphics graphics, DeltaTracker tracker) {
        Minecraft client = Minecraft.getInstance();
        LocalPlayer player = client.player;
        // The crosshair is drawn only in first person and only once a player exists.
        if( player == null || !client.options.getCameraType().isFirstPerson() ) return;

        int     sWidth  = graphics.guiWidth(),
                sHeight = graphics.guiHeight();
        // The crosshair locks while CrosshairBoss.pick finds something within 160.
        boolean lock    = CrosshairBoss.pick(client, 160.0) != null;
        float   charge  = player.getAttackStrengthScale(tracker.getGameTimeDeltaPartialTick(true));
        /* flash after an attack, fading over 260 ms */
        float   hit     = Math.max(0f, 1f - (Util.getMillis() - lastAttackMillis) / 260f);
        // Flag 16 marks a lock and flag 32 marks flying. Attack charge goes in u, the lock
        // animation in v, the reveal in red and the hit flash in green.
        int     depth   = (lock ? 16 : 0) | (player.getAbilities().flying ? 32 : 0);
        float lockAnim = CROSSHAIR_ANIM.do_(lock ? 1f : 0f);
        drawSprite(graphics, KIND_CROSSHAIR, depth, sWidth / 2f - 20f, sHeight / 2f - 20f, 40f, 40f, charge, lockAnim, toLevel(popProgress(0.35f)), Math.round(hit * 255f), 0);

        // The centre glow never drops below 0.2 before scaling. It rises to 0.45 once the lock
        // animation passes 0.9, or to 0.6 times the hit flash, whichever is larger, and is then
        // scaled by the reveal.
        II1II.addGlowPoint(graphics, sWidth / 2f, sHeight / 2f, 1f, Math.max(0.2f, Math.max(lockAnim > 0.9f ? 0.45f : 0f, 0.6f * hit)) * popProgress(0.35f));
    }

    public static void renderPlaceholder( GuiGraphics graphics, DeltaTracker tracker) {}

    /* effect icons right to left above the status bars, seven per row */
    private static void drawEffects( GuiGraphics graphics, LocalPlayer player, int right, int top, float stealth, float offset) {
        // Icons start 18 units left of the bar end and 21 units above top, then step 20 units left
        // per shown effect.
        int   x    = right - 18;
        int   ey   = top - 18 - 3;
        float fade = popProgress(0.5f);
        int   slot = 0;
        for( MobEffectInstance mei : player.getActiveEffects() ) {
            // Effects that hide their icon are skipped without using a position.
            if( !mei.showIcon() ) continue;
            // When the shown count reaches seven, x returns to the right end and the row moves 20
            // units up.
            if( slot == 7 ) {
                x = right - 18;
                ey -= 20;
            }
            // The remaining time is a fraction of 1200 ticks, and infinite effects count as full.
            // Beneficial effects set green to 255, and ambient ones set flag 16.
            float   timeLeft = mei.isInfiniteDuration() ? 1f : Mth.clamp(mei.getDuration() / 1200f, 0f, 1f);
            boolean good     = mei.getEffect().value().isBeneficial();
            drawSprite(graphics, KIND_EFFECT, mei.isAmbient() ? 16 : 0, x, ey, 18f, 18f, timeLeft, 0f, toLevel(fade), good ? 255 : 0, 0);
            // The effect texture and amplifier appear only once the reveal passes 0.4. An
            // amplifier above 0 is shown as amplifier + 1 in the bottom-right corner.
            if( fade > 0.4f ) {
                PoseStack pose = graphics.pose();
                pose.pushPose();
                pose.translate(x + 1f, ey + 1f, 0f);
                graphics.blit(0, 0, 0, 16, 16, Minecraft.getInstance().getMobEffectTextures().get(mei.getEffect()));
                pose.popPose();
                if( mei.getAmplifier() > 0 ) {
                    String level = Integer.toString(mei.getAmplifier() + 1);
                    drawShadowed(graphics, HudDraw.IIII.for_, level, x + 18 - 1 - textWidth(graphics, HudDraw.IIII.for_, level, 0f), ey + 18 - 2, 0f, GOLD, stealth, offset);
                }
            }
            x -= 20;
            slot++;
        }
    }

    /* decodes the constants below, looked up reflectively */
    private static Object KyF(MethodHandles.Lookup lookup, String field, Class<?> type, String data) {
        // The seed is the hash of the lookup class name times 31 plus the field name's hash.
        // Because + binds tighter than ^, the mask is applied to that sum.
        int state = lookup.lookupClass().getName().hashCode() * 31 + field.hashCode() ^ 0xb01a3e62;
        char[] chars = data.toCharArray();
        for( int i = 0; i < chars.length; i++ ) {
            // Each character takes one linear congruential step and is XORed with the high 16 bits
            // of the state. The compound assignment truncates the result back to a char.
            state = state * 1103515245 + 12345;
            chars[i] ^= state >>> 16;
        }
        // long results are rebuilt from the first four characters, high half first, and int
        // results from the first two. Any other type becomes the interned string.
        if( type == long.class )
            return (long) chars[0] << 48 | (long) chars[1] << 32 | (long) chars[2] << 16 | chars[3];
        if( type == int.class )
            return chars[0] << 16 | chars[1];
        return new String(chars).intern();
    }

    /**
     * Resolves once into cell 0. Linkage.constant wraps non-Error failures in
     * BootstrapMethodError, which is a LinkageError, so they are cached here and rethrown by get
     * on every later call. Other Errors propagate without being cached.
     */
    private static String constant0() {
        Linkage cored=Linkage.cells.get(0);
        if(cored==null)try{cored=Linkage.keep(0,Linkage.constant(bootstrapHandle(),MethodHandles.lookup(),"",String.class,""),null);}catch(LinkageError failure){cored=Linkage.keep(0,null,failure);}
        return (String)cored.get();
    }

    /**
     * The handle lives in cell 1. A reflective failure is mapped to a LinkageError and cached, so
     * every later call rethrows it. Each constant method calls this before resolving, so a cached
     * failure is also stored in that constant's own cell.
     */
    private static MethodHandle bootstrapHandle(){
        Linkage cored=Linkage.cells.get(1);
        if(cored==null)try{cored=Linkage.keep(1,MethodHandles.lookup().findStatic(HudRenderer.class,"",bootstrapType()),null);}catch(ReflectiveOperationException failure){cored=Linkage.keep(1,null,Linkage.failure(failure));}catch(LinkageError failure){cored=Linkage.keep(1,null,failure);}
        return (MethodHandle)cored.get();
    }

    /**
     * Builds a new MethodType on each call. Its shape, (Lookup, String, Class, String) returning
     * Object, matches KyF's parameters.
     */
    private static MethodType bootstrapType(){
        Class<?>[]cored=new Class<?>[]{MethodHandles.Lookup.class,String.class,Class.class,String.class};
        return MethodType.methodType(Object.class,cored);
    }

    /**
     * From here on, each constant method uses the cell one above its own number, because cell 1 is
     * taken by the handle.
     */
    private static String constant1() {
        Linkage cored=Linkage.cells.get(2);
        if(cored==null)try{cored=Linkage.keep(2,Linkage.constant(bootstrapHandle(),MethodHandles.lookup(),"",String.class,""),null);}catch(LinkageError failure){cored=Linkage.keep(2,null,failure);}
        return (String)cored.get();
    }

    private static String constant2() {
        Linkage cored=Linkage.cells.get(3);
        if(cored==null)try{cored=Linkage.keep(3,Linkage.constant(bootstrapHandle(),MethodHandles.lookup(),"",String.class,""),null);}catch(LinkageError failure){cored=Linkage.keep(3,null,failure);}
        return (String)cored.get();
    }

    private static String constant3() {
        Linkage cored=Linkage.cells.get(4);
        if(cored==null)try{cored=Linkage.keep(4,Linkage.constant(bootstrapHandle(),MethodHandles.lookup(),"",String.class,""),null);}catch(LinkageError failure){cored=Linkage.keep(4,null,failure);}
        return (String)cored.get();
    }

    private static String constant4() {
        Linkage cored=Linkage.cells.get(5);
        if(cored==null)try{cored=Linkage.keep(5,Linkage.constant(bootstrapHandle(),MethodHandles.lookup(),"",String.class,""),null);}catch(LinkageError failure){cored=Linkage.keep(5,null,failure);}
        return (String)cored.get();
    }

    private static String constant5() {
        Linkage cored=Linkage.cells.get(6);
        if(cored==null)try{cored=Linkage.keep(6,Linkage.constant(bootstrapHandle(),MethodHandles.lookup(),"",String.class,""),null);}catch(LinkageError failure){cored=Linkage.keep(6,null,failure);}
        return (String)cored.get();
    }

    private static String constant6() {
        Linkage cored=Linkage.cells.get(7);
        if(cored==null)try{cored=Linkage.keep(7,Linkage.constant(bootstrapHandle(),MethodHandles.lookup(),"",String.class,""),null);}catch(LinkageError failure){cored=Linkage.keep(7,null,failure);}
        return (String)cored.get();
    }

    private static String constant7() {
        Linkage cored=Linkage.cells.get(8);
        if(cored==null)try{cored=Linkage.keep(8,Linkage.constant(bootstrapHandle(),MethodHandles.lookup(),"",String.class,""),null);}catch(LinkageError failure){cored=Linkage.keep(8,null,failure);}
        return (String)cored.get();
    }

    private static String constant8() {
        Linkage cored=Linkage.cells.get(9);
        if(cored==null)try{cored=Linkage.keep(9,Linkage.constant(bootstrapHandle(),MethodHandles.lookup(),"",String.class,""),null);}catch(LinkageError failure){cored=Linkage.keep(9,null,failure);}
        return (String)cored.get();
    }

    private static String constant9() {
        Linkage cored=Linkage.cells.get(10);
        if(cored==null)try{cored=Linkage.keep(10,Linkage.constant(bootstrapHandle(),MethodHandles.lookup(),"",String.class,""),null);}catch(LinkageError failure){cored=Linkage.keep(10,null,failure);}
        return (String)cored.get();
    }

    private static String constant10() {
        Linkage cored=Linkage.cells.get(11);
        if(cored==null)try{cored=Linkage.keep(11,Linkage.constant(bootstrapHandle(),MethodHandles.lookup(),"",String.class,""),null);}catch(LinkageError failure){cored=Linkage.keep(11,null,failure);}
        return (String)cored.get();
    }

    private static String constant11() {
        Linkage cored=Linkage.cells.get(12);
        if(cored==null)try{cored=Linkage.keep(12,Linkage.constant(bootstrapHandle(),MethodHandles.lookup(),"",String.class,""),null);}catch(LinkageError failure){cored=Linkage.keep(12,null,failure);}
        return (String)cored.get();
    }

    private static String constant12() {
        Linkage cored=Linkage.cells.get(13);
        if(cored==null)try{cored=Linkage.keep(13,Linkage.constant(bootstrapHandle(),MethodHandles.lookup(),"",String.class,""),null);}catch(LinkageError failure){cored=Linkage.keep(13,null,failure);}
        return (String)cored.get();
    }

    private static String constant13() {
        Linkage cored=Linkage.cells.get(14);
        if(cored==null)try{cored=Linkage.keep(14,Linkage.constant(bootstrapHandle(),MethodHandles.lookup(),"",String.class,""),null);}catch(LinkageError failure){cored=Linkage.keep(14,null,failure);}
        return (String)cored.get();
    }

    /**
     * The expected type is long.class. The identity handle converts the resolved Object to long
     * and fails with a wrapped error if it is not a Long. The cast then unboxes the cached Long.
     */
    private static long constant14() {
        Linkage cored=Linkage.cells.get(15);
        if(cored==null)try{cored=Linkage.keep(15,Linkage.constant(bootstrapHandle(),MethodHandles.lookup(),"",long.class,""),null);}catch(LinkageError failure){cored=Linkage.keep(15,null,failure);}
        return (long)cored.get();
    }

    private static String constant15() {
        Linkage cored=Linkage.cells.get(16);
        if(cored==null)try{cored=Linkage.keep(16,Linkage.constant(bootstrapHandle(),MethodHandles.lookup(),"",String.class,""),null);}catch(LinkageError failure){cored=Linkage.keep(16,null,failure);}
        return (String)cored.get();
    }

    private static String constant16() {
        Linkage cored=Linkage.cells.get(17);
        if(cored==null)try{cored=Linkage.keep(17,Linkage.constant(bootstrapHandle(),MethodHandles.lookup(),"",String.class,""),null);}catch(LinkageError failure){cored=Linkage.keep(17,null,failure);}
        return (String)cored.get();
    }

    private static String constant17() {
        Linkage cored=Linkage.cells.get(18);
        if(cored==null)try{cored=Linkage.keep(18,Linkage.constant(bootstrapHandle(),MethodHandles.lookup(),"",String.class,""),null);}catch(LinkageError failure){cored=Linkage.keep(18,null,failure);}
        return (String)cored.get();
    }

    private static String constant18() {
        Linkage cored=Linkage.cells.get(19);
        if(cored==null)try{cored=Linkage.keep(19,Linkage.constant(bootstrapHandle(),MethodHandles.lookup(),"",String.class,""),null);}catch(LinkageError failure){cored=Linkage.keep(19,null,failure);}
        return (String)cored.get();
    }

    /**
     * This string is measured by drawSpacedText as the fixed cell width for digits.
     */
    private static String constant19() {
        Linkage cored=Linkage.cells.get(20);
        if(cored==null)try{cored=Linkage.keep(20,Linkage.constant(bootstrapHandle(),MethodHandles.lookup(),"",String.class,""),null);}catch(LinkageError failure){cored=Linkage.keep(20,null,failure);}
        return (String)cored.get();
    }

    /**
     * drawStatusRow formats the health number with this pattern.
     */
    private static String constant20() {
        Linkage cored=Linkage.cells.get(21);
        if(cored==null)try{cored=Linkage.keep(21,Linkage.constant(bootstrapHandle(),MethodHandles.lookup(),"",String.class,""),null);}catch(LinkageError failure){cored=Linkage.keep(21,null,failure);}
        return (String)cored.get();
    }

    private static long constant21() {
        Linkage cored=Linkage.cells.get(22);
        if(cored==null)try{cored=Linkage.keep(22,Linkage.constant(bootstrapHandle(),MethodHandles.lookup(),"",long.class,""),null);}catch(LinkageError failure){cored=Linkage.keep(22,null,failure);}
        return (long)cored.get();
    }

    private static long constant22() {
        Linkage cored=Linkage.cells.get(23);
        if(cored==null)try{cored=Linkage.keep(23,Linkage.constant(bootstrapHandle(),MethodHandles.lookup(),"",long.class,""),null);}catch(LinkageError failure){cored=Linkage.keep(23,null,failure);}
        return (long)cored.get();
    }

    private static String constant23() {
        Linkage cored=Linkage.cells.get(24);
        if(cored==null)try{cored=Linkage.keep(24,Linkage.constant(bootstrapHandle(),MethodHandles.lookup(),"",String.class,""),null);}catch(LinkageError failure){cored=Linkage.keep(24,null,failure);}
        return (String)cored.get();
    }

    private static String constant24() {
        Linkage cored=Linkage.cells.get(25);
        if(cored==null)try{cored=Linkage.keep(25,Linkage.constant(bootstrapHandle(),MethodHandles.lookup(),"",String.class,""),null);}catch(LinkageError failure){cored=Linkage.keep(25,null,failure);}
        return (String)cored.get();
    }

    private static String constant25() {
        Linkage cored=Linkage.cells.get(26);
        if(cored==null)try{cored=Linkage.keep(26,Linkage.constant(bootstrapHandle(),MethodHandles.lookup(),"",String.class,""),null);}catch(LinkageError failure){cored=Linkage.keep(26,null,failure);}
        return (String)cored.get();
    }

    /**
     * renderHud adds this many milliseconds to now to set how long the damage trail holds.
     */
    private static long constant26() {
        Linkage cored=Linkage.cells.get(27);
        if(cored==null)try{cored=Linkage.keep(27,Linkage.constant(bootstrapHandle(),MethodHandles.lookup(),"",long.class,""),null);}catch(LinkageError failure){cored=Linkage.keep(27,null,failure);}
        return (long)cored.get();
    }

    private static String constant27() {
        Linkage cored=Linkage.cells.get(28);
        if(cored==null)try{cored=Linkage.keep(28,Linkage.constant(bootstrapHandle(),MethodHandles.lookup(),"",String.class,""),null);}catch(LinkageError failure){cored=Linkage.keep(28,null,failure);}
        return (String)cored.get();
    }

    private static String constant28() {
        Linkage cored=Linkage.cells.get(29);
        if(cored==null)try{cored=Linkage.keep(29,Linkage.constant(bootstrapHandle(),MethodHandles.lookup(),"",String.class,""),null);}catch(LinkageError failure){cored=Linkage.keep(29,null,failure);}
        return (String)cored.get();
    }

    private static String constant29() {
        Linkage cored=Linkage.cells.get(30);
        if(cored==null)try{cored=Linkage.keep(30,Linkage.constant(bootstrapHandle(),MethodHandles.lookup(),"",String.class,""),null);}catch(LinkageError failure){cored=Linkage.keep(30,null,failure);}
        return (String)cored.get();
    }

    /**
     * A popup older than this many milliseconds is removed by the popup loop.
     */
    private static long constant30() {
        Linkage cored=Linkage.cells.get(31);
        if(cored==null)try{cored=Linkage.keep(31,Linkage.constant(bootstrapHandle(),MethodHandles.lookup(),"",long.class,""),null);}catch(LinkageError failure){cored=Linkage.keep(31,null,failure);}
        return (long)cored.get();
    }

    private static String constant31() {
        Linkage cored=Linkage.cells.get(32);
        if(cored==null)try{cored=Linkage.keep(32,Linkage.constant(bootstrapHandle(),MethodHandles.lookup(),"",String.class,""),null);}catch(LinkageError failure){cored=Linkage.keep(32,null,failure);}
        return (String)cored.get();
    }

    private static String constant32() {
        Linkage cored=Linkage.cells.get(33);
        if(cored==null)try{cored=Linkage.keep(33,Linkage.constant(bootstrapHandle(),MethodHandles.lookup(),"",String.class,""),null);}catch(LinkageError failure){cored=Linkage.keep(33,null,failure);}
        return (String)cored.get();
    }

    private static long constant33() {
        Linkage cored=Linkage.cells.get(34);
        if(cored==null)try{cored=Linkage.keep(34,Linkage.constant(bootstrapHandle(),MethodHandles.lookup(),"",long.class,""),null);}catch(LinkageError failure){cored=Linkage.keep(34,null,failure);}
        return (long)cored.get();
    }

    private static String constant34() {
        Linkage cored=Linkage.cells.get(35);
        if(cored==null)try{cored=Linkage.keep(35,Linkage.constant(bootstrapHandle(),MethodHandles.lookup(),"",String.class,""),null);}catch(LinkageError failure){cored=Linkage.keep(35,null,failure);}
        return (String)cored.get();
    }

    /**
     * The swap label is shown for this many milliseconds after ClientHudMode.swapAt.
     */
    private static long constant35() {
        Linkage cored=Linkage.cells.get(36);
        if(cored==null)try{cored=Linkage.keep(36,Linkage.constant(bootstrapHandle(),MethodHandles.lookup(),"",long.class,""),null);}catch(LinkageError failure){cored=Linkage.keep(36,null,failure);}
        return (long)cored.get();
    }

    private static long constant36() {
        Linkage cored=Linkage.cells.get(37);
        if(cored==null)try{cored=Linkage.keep(37,Linkage.constant(bootstrapHandle(),MethodHandles.lookup(),"",long.class,""),null);}catch(LinkageError failure){cored=Linkage.keep(37,null,failure);}
        return (long)cored.get();
    }

    private static long constant37() {
        Linkage cored=Linkage.cells.get(38);
        if(cored==null)try{cored=Linkage.keep(38,Linkage.constant(bootstrapHandle(),MethodHandles.lookup(),"",long.class,""),null);}catch(LinkageError failure){cored=Linkage.keep(38,null,failure);}
        return (long)cored.get();
    }

    private static long constant38() {
        Linkage cored=Linkage.cells.get(39);
        if(cored==null)try{cored=Linkage.keep(39,Linkage.constant(bootstrapHandle(),MethodHandles.lookup(),"",long.class,""),null);}catch(LinkageError failure){cored=Linkage.keep(39,null,failure);}
        return (long)cored.get();
    }

    private static long constant39() {
        Linkage cored=Linkage.cells.get(40);
        if(cored==null)try{cored=Linkage.keep(40,Linkage.constant(bootstrapHandle(),MethodHandles.lookup(),"",long.class,""),null);}catch(LinkageError failure){cored=Linkage.keep(40,null,failure);}
        return (long)cored.get();
    }

    /**
     * This is passed to Component.translatable for the phase title, so its text follows the
     * client's language.
     */
    private static String constant40() {
        Linkage cored=Linkage.cells.get(41);
        if(cored==null)try{cored=Linkage.keep(41,Linkage.constant(bootstrapHandle(),MethodHandles.lookup(),"",String.class,""),null);}catch(LinkageError failure){cored=Linkage.keep(41,null,failure);}
        return (String)cored.get();
    }

    private static long constant41() {
        Linkage cored=Linkage.cells.get(42);
        if(cored==null)try{cored=Linkage.keep(42,Linkage.constant(bootstrapHandle(),MethodHandles.lookup(),"",long.class,""),null);}catch(LinkageError failure){cored=Linkage.keep(42,null,failure);}
        return (long)cored.get();
    }

    private static long constant42() {
        Linkage cored=Linkage.cells.get(43);
        if(cored==null)try{cored=Linkage.keep(43,Linkage.constant(bootstrapHandle(),MethodHandles.lookup(),"",long.class,""),null);}catch(LinkageError failure){cored=Linkage.keep(43,null,failure);}
        return (long)cored.get();
    }

    private static String constant43() {
        Linkage cored=Linkage.cells.get(44);
        if(cored==null)try{cored=Linkage.keep(44,Linkage.constant(bootstrapHandle(),MethodHandles.lookup(),"",String.class,""),null);}catch(LinkageError failure){cored=Linkage.keep(44,null,failure);}
        return (String)cored.get();
    }

    /**
     * drawStatus uses this as a format pattern, with one string argument and one float argument.
     */
    private static String constant44() {
        Linkage cored=Linkage.cells.get(45);
        if(cored==null)try{cored=Linkage.keep(45,Linkage.constant(bootstrapHandle(),MethodHandles.lookup(),"",String.class,""),null);}catch(LinkageError failure){cored=Linkage.keep(45,null,failure);}
        return (String)cored.get();
    }

    private static String constant45() {
        Linkage cored=Linkage.cells.get(46);
        if(cored==null)try{cored=Linkage.keep(46,Linkage.constant(bootstrapHandle(),MethodHandles.lookup(),"",String.class,""),null);}catch(LinkageError failure){cored=Linkage.keep(46,null,failure);}
        return (String)cored.get();
    }

    private static String constant46() {
        Linkage cored=Linkage.cells.get(47);
        if(cored==null)try{cored=Linkage.keep(47,Linkage.constant(bootstrapHandle(),MethodHandles.lookup(),"",String.class,""),null);}catch(LinkageError failure){cored=Linkage.keep(47,null,failure);}
        return (String)cored.get();
    }

    private static String constant47() {
        Linkage cored=Linkage.cells.get(48);
        if(cored==null)try{cored=Linkage.keep(48,Linkage.constant(bootstrapHandle(),MethodHandles.lookup(),"",String.class,""),null);}catch(LinkageError failure){cored=Linkage.keep(48,null,failure);}
        return (String)cored.get();
    }

    private static long constant48() {
        Linkage cored=Linkage.cells.get(49);
        if(cored==null)try{cored=Linkage.keep(49,Linkage.constant(bootstrapHandle(),MethodHandles.lookup(),"",long.class,""),null);}catch(LinkageError failure){cored=Linkage.keep(49,null,failure);}
        return (long)cored.get();
    }

    private static long constant49() {
        Linkage cored=Linkage.cells.get(50);
        if(cored==null)try{cored=Linkage.keep(50,Linkage.constant(bootstrapHandle(),MethodHandles.lookup(),"",long.class,""),null);}catch(LinkageError failure){cored=Linkage.keep(50,null,failure);}
        return (long)cored.get();
    }

    private static String constant50() {
        Linkage cored=Linkage.cells.get(51);
        if(cored==null)try{cored=Linkage.keep(51,Linkage.constant(bootstrapHandle(),MethodHandles.lookup(),"",String.class,""),null);}catch(LinkageError failure){cored=Linkage.keep(51,null,failure);}
        return (String)cored.get();
    }

    private static String constant51() {
        Linkage cored=Linkage.cells.get(52);
        if(cored==null)try{cored=Linkage.keep(52,Linkage.constant(bootstrapHandle(),MethodHandles.lookup(),"",String.class,""),null);}catch(LinkageError failure){cored=Linkage.keep(52,null,failure);}
        return (String)cored.get();
    }

    /**
     * The name shown for scramble mode 0.
     */
    private static String constant52() {
        Linkage cored=Linkage.cells.get(53);
        if(cored==null)try{cored=Linkage.keep(53,Linkage.constant(bootstrapHandle(),MethodHandles.lookup(),"",String.class,""),null);}catch(LinkageError failure){cored=Linkage.keep(53,null,failure);}
        return (String)cored.get();
    }

    private static String constant53() {
        Linkage cored=Linkage.cells.get(54);
        if(cored==null)try{cored=Linkage.keep(54,Linkage.constant(bootstrapHandle(),MethodHandles.lookup(),"",String.class,""),null);}catch(LinkageError failure){cored=Linkage.keep(54,null,failure);}
        return (String)cored.get();
    }

    private static String constant54() {
        Linkage cored=Linkage.cells.get(55);
        if(cored==null)try{cored=Linkage.keep(55,Linkage.constant(bootstrapHandle(),MethodHandles.lookup(),"",String.class,""),null);}catch(LinkageError failure){cored=Linkage.keep(55,null,failure);}
        return (String)cored.get();
    }

    private static String constant55() {
        Linkage cored=Linkage.cells.get(56);
        if(cored==null)try{cored=Linkage.keep(56,Linkage.constant(bootstrapHandle(),MethodHandles.lookup(),"",String.class,""),null);}catch(LinkageError failure){cored=Linkage.keep(56,null,failure);}
        return (String)cored.get();
    }

    /**
     * The fallback mode name, stored in cell 57, the last of the 58 cells.
     */
    private static String constant56() {
        Linkage cored=Linkage.cells.get(57);
        if(cored==null)try{cored=Linkage.keep(57,Linkage.constant(bootstrapHandle(),MethodHandles.lookup(),"",String.class,""),null);}catch(LinkageError failure){cored=Linkage.keep(57,null,failure);}
        return (String)cored.get();
    }

    /* one lazily resolved value per cell, a failed resolution is kept and rethrown on every read */
    private static final class Linkage {
        /**
         * 58 cells: cell 0 for constant0, cell 1 for the bootstrap handle, and cells 2 to 57 for
         * constant1 to constant56.
         */
        static final AtomicReferenceArray<Linkage>cells=new AtomicReferenceArray<>(58);

        /**
         * Exactly one of value and error is meaningful for a given cell. A cached null value with
         * no error reads back as null.
         */
        final Object value;
        final LinkageError error;

        Linkage(Object value,LinkageError error){this.value=value;this.error=error;}

        /**
         * compareAndSet keeps the first entry stored, so threads racing on a first resolution all
         * return the same value or error, even if they computed different ones.
         */
        static Linkage keep(int i,Object value,LinkageError error){cells.compareAndSet(i,null,new Linkage(value,error));return cells.get(i);}

        /**
         * Rethrows the same stored error instance on every read.
         */
        Object get(){if(error!=null)throw error;return value;}

        /**
         * Invokes the bootstrap and requires a CallSite whose target type equals the third
         * argument. Anything else fails with ClassCastException or WrongMethodTypeException, and
         * these are wrapped like every other non-Error failure.
         */
        static Object site(MethodHandle bootstrap,Object... args){
            try{Object site=bootstrap.invokeWithArguments(args);
                if(!(site instanceof CallSite))throw new ClassCastException();
                if(!((CallSite)site).getTarget().type().equals(args[2]))throw new WrongMethodTypeException();
                return site;
            }catch(Error e){throw e;}catch(Throwable t){throw new BootstrapMethodError(t);}
        }

        /**
         * The bootstrap must take at least two parameters, with Lookup first. Its result passes
         * through an identity handle for the requested class, which converts it or fails.
         */
        static Object constant(MethodHandle bootstrap,Object... args){
            try{if(bootstrap.type().parameterCount()<2||bootstrap.type().parameterType(0)!=MethodHandles.Lookup.class)throw new BootstrapMethodError();
                return MethodHandles.identity((Class<?>)args[2]).invoke(bootstrap.invokeWithArguments(args));
            }catch(Error e){throw e;}catch(Throwable t){throw new BootstrapMethodError(t);}
        }

        /* maps a reflective failure to the matching linkage error */
        static LinkageError failure(ReflectiveOperationException e){
            // A LinkageError cause is returned as it is. Otherwise IllegalAccessException,
            // NoSuchMethodException and NoSuchFieldException map to their matching errors, and any
            // other exception becomes IncompatibleClassChangeError. The original cause, or the
            // exception itself, is attached.
            if(e.getCause() instanceof LinkageError)return(LinkageError)e.getCause();
            LinkageError error=new IncompatibleClassChangeError(e.getMessage());
            if(e instanceof IllegalAccessException)error=new IllegalAccessError(e.getMessage());
            if(e instanceof NoSuchMethodException)error=new NoSuchMethodError(e.getMessage());
            if(e instanceof NoSuchFieldException)error=new NoSuchFieldError(e.getMessage());
            error.initCause(e.getCause()==null?e:e.getCause());
            return error;
        }

        /**
         * The unchecked generic cast lets any throwable leave without a throws clause for checked
         * types. The declared RuntimeException return is never produced, because the method always
         * throws.
         */
        @SuppressWarnings("unchecked")
        static<T extends Throwable> RuntimeException pass(Throwable t)throws T{throw(T)t;}
    }
}
