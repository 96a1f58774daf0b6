/*
 * Draws boss health bars at the top of the HUD each frame and records how much vertical space they
 * took. renderBossBars picks the bosses that qualify and sorts them by distance. It draws up to
 * two of them through renderBoss and stores the resulting bottom edge in panelHeight, which
 * getPanelHeight hands to code that stacks below. renderBoss keeps per-boss animation state in
 * BOSS_STATES, derives its timers from wall-clock milliseconds and game ticks, then calls
 * renderNormalLayout (three weighted segments) or renderFinalLayout (one wide capsule with a long
 * number readout); either may also draw corner shards or breaking wedges. Every bar piece goes
 * through drawSpan, which packs a mode, flags and three parameters into the vertex colour of one
 * custom pipeline, while resource names, texts and timing constants come lazily from Linkage$
 * cells.
 */
package cyou.rimuru.mrityu.mc1211.client.boss;

import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexFormat;

import cyou.rimuru.mrityu.mc1211.Il1lI.BlendMode;
import cyou.rimuru.mrityu.mc1211.Il1lI.ColorUtil;
import cyou.rimuru.mrityu.mc1211.Il1lI.II1II;
import cyou.rimuru.mrityu.mc1211.Il1lI.ClientBossLookup;
import cyou.rimuru.mrityu.mc1211.Il1lI.RunningCeremony;
import cyou.rimuru.mrityu.mc1211.Il1lI.BossClientQueries;
import cyou.rimuru.mrityu.mc1211.Il1lI.RenderPipelines;
import cyou.rimuru.mrityu.mc1211.Il1lI.RenderPipeline;
import cyou.rimuru.mrityu.mc1211.Il1lI.GuiDrawing;
import cyou.rimuru.mrityu.mc1211.Il1lI.HudDraw;
import cyou.rimuru.rimulib.mc1211.client.ui.SaoUi;
import cyou.rimuru.rimulib.mc1211.client.ui.WhiteSpaceMirror;

import it.unimi.dsi.fastutil.ints.Int2ObjectOpenHashMap;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicReferenceArray;

import net.minecraft.Util;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

import org.joml.Matrix3x2f;

/**
 * Boss HP bars on the HUD: at most two bars, each split into three weighted segments, with a
 * separate wide layout for the final phase.
 */
public final class II1I {

    /**
     * Texture bound for every bar piece drawn through drawSpan; its namespace and path come from
     * the first two constant cells on first class use.
     */
    private static final ResourceLocation BAR_TEXTURE =
            ResourceLocation.fromNamespaceAndPath(stringConst0(), stringConst1());

    /** Render type the bar pieces are drawn with (position/texture/colour quads). */
    private static final RenderPipeline BAR_RENDER_TYPE = RenderPipelines.register(RenderPipeline.fromSnippets(RenderPipelines.BASE_SNIPPET, RenderPipelines.GUI_SNIPPET)
            .do_(ResourceLocation.fromNamespaceAndPath(stringConst6(), stringConst7()))
            .if_(ResourceLocation.fromNamespaceAndPath(stringConst4(), stringConst5()))
            .for_(ResourceLocation.fromNamespaceAndPath(stringConst2(), stringConst3())).do__2(BlendMode.TRANSLUCENT)
            .do__4(DefaultVertexFormat.POSITION_TEX_COLOR, VertexFormat.Mode.QUADS).do__8());

    /**
     * Kind codes declared alongside the other layout constants; the drawing code below passes
     * literal mode numbers instead.
     */
    private static final int KIND_NORMAL = 1, KIND_RARE = 2, KIND_ELITE = 3, KIND_BOSS = 4;

    /** Number of shards in the final phase. */
    private static final int SHARD_UNIT = 64;

    /** Status line pieces per segment. */
    private static final String[] TIER_PREFIXES =
            {stringConst8(), stringConst9(), stringConst10(), stringConst11()};
    /**
     * Both tables are indexed by tier minus one, so four entries cover tiers 1 to 4; the final
     * layout reads suffix index 3 directly.
     */
    private static final String[] TIER_SUFFIXES = {stringConst12(), stringConst13(), stringConst14(), stringConst15()};

    /**
     * Segments drawn in the normal layout; it also sizes the per-segment arrays in IIIl and the
     * boundary array in renderBoss.
     */
    private static final int TIER_COUNT = 3;
    /** Width share per segment. */
    private static final float[] SEGMENT_WEIGHTS = {0.5F, 0.25F, 0.25F};

    /** Final-phase readout: counts down from 2^255 - 1, one step per broken shard. */
    private static final BigInteger MAX_HP = BigInteger.ONE.shiftLeft(255).subtract(BigInteger.ONE);
    /**
     * One step of the final-phase readout; hpAt subtracts it once per broken shard, and at
     * SHARD_UNIT shards hpAt returns zero directly instead.
     */
    private static final BigInteger HP_STEP = MAX_HP.divide(BigInteger.valueOf(longConst16()));
    /**
     * 2^255 - 1 has 77 decimal digits, which measureHpText uses to size the widest possible
     * readout.
     */
    private static final int MAX_HP_DIGITS = MAX_HP.toString().length();

    /**
     * Minimum wedge width in renderCracks; a random 0 to 15 pixels is added per wedge.
     */
    private static final float TICK_SIZE = 10.0F;
    /**
     * Colour argument handed to the final readout alongside its gold main colour.
     */
    private static final int WHITE = 0x00FFFFFF;
    private static final float FLASH_THRESHOLD = 0.35F;
    /**
     * Heights and paddings in GUI pixels; renderCracks reads FRAME_HEIGHT, SEGMENT_HEIGHT and
     * FRAME_PAD, while the layout methods use matching literals.
     */
    private static final float FRAME_HEIGHT = 16.0F;
    private static final float STRIP_HEIGHT = 16.0F;
    private static final float SEGMENT_HEIGHT = 12.0F;
    private static final float FRAME_PAD = 6.0F;
    private static final float FINAL_BAR_HEIGHT = 32.0F;
    private static final float SEGMENT_GAP = 4.0F;
    private static final float MAX_COLOR_STEP = 15.0F;

    /**
     * Keyed by the boss id from true_(); entries are created by renderBoss on first sight and
     * pruned every frame in renderBossBars once that boss stops being a candidate.
     */
    private static final Int2ObjectOpenHashMap<IIIl> BOSS_STATES = new Int2ObjectOpenHashMap<>();

    static {
        BigInteger zero = BigInteger.ZERO;
    }

    /**
     * Static-only holder; all state lives in static fields.
     */
    private II1I() {
    }

    public static void init() {
    }

    /**
     * Dropping every entry means the next frame recreates states with fresh creation times, so
     * entrance animations replay.
     */
    public static void clear() {
        BOSS_STATES.clear();
    }

    /** Shown final-phase HP after 'done' broken shards. */
    static BigInteger hpAt(int done, boolean legendary) {
        // Legendary bosses and any count at or past SHARD_UNIT read zero; a negative count is
        // clamped to 0, which returns MAX_HP.
        if (legendary || done >= SHARD_UNIT) {
            return BigInteger.ZERO;
        }
        // Example: done = 1 gives MAX_HP minus one HP_STEP; done = 63 leaves MAX_HP minus 63
        // steps.
        return MAX_HP.subtract(HP_STEP.multiply(BigInteger.valueOf(Math.max(0, done))));
    }

    /** Name shown for the boss's current action; attacks of the special kind get their full name. */
    private static String displayName(cyou.rimuru.mrityu.mc1211.boss.II1l boss, cyou.rimuru.mrityu.mc1211.boss.BossStateKind type) {
        // Only the goto_ kind looks up an attack, keyed by the boss's state data; if the lookup
        // yields null the kind's own label is used.
        if (type == cyou.rimuru.mrityu.mc1211.boss.BossStateKind.goto_) {
            cyou.rimuru.mrityu.mc1211.boss.attack.PatternBuilder attack =
                    cyou.rimuru.mrityu.mc1211.boss.attack.BossAttack.byId(boss.getStateData());
            if (attack != null) {
                // Title and subtitle joined by the separator from cell 18.
                return attack.title + stringConst17() + attack.subtitle;
            }
        }
        // Fallback label carried by the state kind itself.
        return type.if__2;
    }

    /** Total height of the bars we drew this frame — everything else stacks below it. */
    private static int panelHeight;

    /**
     * Runs once per frame: filters the bosses, draws up to two and leaves panelHeight at the
     * bottom edge of what was drawn, or 0 when nothing was.
     */
    public static void renderBossBars(GuiGraphics graphics, float partialTick) {
        Minecraft minecraft = Minecraft.getInstance();
        LocalPlayer player = minecraft.player;
        // Resetting panelHeight here matters because other HUD elements stack under it; a stale
        // value would leave a gap.
        if (player == null || minecraft.level == null || minecraft.options.hideGui) {
            panelHeight = 0;
            return;
        }
        // While a ceremony runs locally the bars are suppressed entirely, with the same zero
        // height.
        if (RunningCeremony.isPlayedLocally()) {
            panelHeight = 0;
            return;
        }

        List<cyou.rimuru.mrityu.mc1211.boss.II1l> candidates = new ArrayList<>();
        for (cyou.rimuru.mrityu.mc1211.boss.II1l boss : ClientBossLookup.bossesInLevel(minecraft)) {
            // A boss qualifies when try_() is false, it is past its intro, the player takes part
            // in its fight, and either new__2() holds or const_ is still below 240; const_ is the
            // same counter renderBoss turns into animTime.
            if (!boss.try_() && !BossClientQueries.isInIntro(boss)
                    && cyou.rimuru.mrityu.mc1211.boss.FightParticipants.takesPart(boss, player)
                    && (boss.new__2() || boss.const_ < 240)) {
                candidates.add(boss);
            }
        }
        // The focused boss is added even if it failed the filters above, unless it is in its intro
        // or already listed under the same id.
        cyou.rimuru.mrityu.mc1211.boss.II1l focus = ClientHudMode.getFocusedBoss();
        if (focus != null && !BossClientQueries.isInIntro(focus)
                && candidates.stream().noneMatch(b -> b.true_() == focus.true_())) {
            candidates.add(focus);
        }
        // One millisecond timestamp shared by both bars keeps their animations in step within a
        // frame.
        long now = Util.getMillis();
        // Pruning runs before the empty check, so states of vanished bosses are dropped even on
        // frames that draw nothing.
        BOSS_STATES.keySet().removeIf(id -> candidates.stream().noneMatch(b -> b.true_() == id));

        if (candidates.isEmpty()) {
            panelHeight = 0;
            return;
        }
        // Nearest first; at most two bars.
        candidates.sort(Comparator.comparingDouble((cyou.rimuru.mrityu.mc1211.boss.II1l b) -> cyou.rimuru.mrityu.mc1211.boss.FightParticipants.distanceToSqr(b, player)));
        // First bar starts 8 pixels below the top of the screen.
        float bottom = 8.0F;
        for (int i = 0; i < Math.min(2, candidates.size()); i++) {
            // Each bar reserves at least 60 pixels; a taller bar pushes the next one down to its
            // end plus 6. Example: the first bar ends at 70, so bottom becomes max(68, 76) = 76
            // for the second bar.
            bottom = Math.max(bottom + 60.0F,
                    renderBoss(graphics, minecraft, candidates.get(i), now, partialTick, bottom, i == 0) + 6.0F);
        }
        // Rounded to whole GUI pixels for callers that lay out in integers.
        panelHeight = Math.round(bottom);
    }

    /** The panel's current bottom edge in GUI pixels (0 = nothing drawn). */
    public static int getPanelHeight() {
        return panelHeight;
    }

    /** Width of the longest final-phase readout: one glyph per digit plus a separator every three digits. */
    private static float measureHpText(GuiGraphics graphics) {
        // Digit width is rounded and kept at least 1 so the computed readout width never collapses
        // to zero.
        float digit = Math.max(1, Math.round(HudDraw.textWidth(graphics, HudDraw.IIII.do_, stringConst18(), 1.0F, 0.0F)));
        float separator = Math.round(HudDraw.textWidth(graphics, HudDraw.IIII.do_, stringConst19(), 1.0F, 0.0F));
        // Example: 77 digits give 77 * digit plus 76 / 3 = 25 separators in integer division.
        return MAX_HP_DIGITS * digit + (MAX_HP_DIGITS - 1) / 3 * separator;
    }

    /** Corner shards around the bar, cached per screen size and bar position. */
    private static Shard[] shards;
    /**
     * Cache keys for shards: the GUI size and the rounded bar position they were built for.
     */
    private static int lastGuiWidth;
    private static int lastGuiHeight;
    private static int lastBarY;

    /**
     * Draws the triangular shards fanned out from both screen edges around the bar row, reusing
     * the cached geometry.
     */
    private static void renderShards(GuiGraphics graphics, float barY, float alpha, boolean dispersing) {
        // Skips all work when the shards would be invisible.
        if (alpha <= 0.01F) {
            return;
        }
        int guiWidth = graphics.guiWidth();
        int guiHeight = graphics.guiHeight();
        int round = Math.round(barY);
        // Rebuilding only when a key changes keeps per-frame cost low; rounding barY means
        // sub-pixel motion does not trigger a rebuild.
        if (shards == null || lastGuiWidth != guiWidth || lastGuiHeight != guiHeight || lastBarY != round) {
            shards = buildShards(guiWidth, round);
            lastGuiWidth = guiWidth;
            lastGuiHeight = guiHeight;
            lastBarY = round;
        }
        // The mirror capture decides which of the two shard draw paths is used for the whole
        // batch.
        boolean mirror = WhiteSpaceMirror.capture();
        PoseStack pose = graphics.pose();
        for (Shard shard : shards) {
            pose.pushPose();
            // Edge vectors from vertex 0 to vertices 1 and 2 of this shard.
            float a = shard.xs[1] - shard.xs[0];
            float b = shard.ys[1] - shard.ys[0];
            float c = shard.xs[2] - shard.xs[0];
            float d = shard.ys[2] - shard.ys[0];
            // Maps a 64-unit triangle onto this shard.
            GuiDrawing.multiplyPose(pose, new Matrix3x2f(a / 64.0F, b / 64.0F, c / 64.0F, d / 64.0F, shard.xs[0], shard.ys[0]));
            if (mirror) {
                // The mirror path gets the shard centre as a fraction of the screen size, plus its
                // tilt and scale.
                SaoUi.mirrorShard(graphics, shard.cx / guiWidth, shard.cy / guiHeight, shard.tilt, shard.scale, alpha, dispersing);
            } else {
                // The plain path draws every shard in one pale colour, passing 1 while dispersing
                // and 0 otherwise.
                SaoUi.shard(graphics, 0xF2F8FF, alpha, dispersing ? 1 : 0);
            }
            // Each shard's transform is pushed and popped so the next one starts from the caller's
            // pose.
            pose.popPose();
        }
    }

    /**
     * Builds both corner fans: per side a jittered grid of 7 points outward by 13 points
     * vertically, split into triangles and kept only within a ragged radius around the bar row.
     */
    private static Shard[] buildShards(int guiWidth, int barY) {
        int cols = 6;
        // Example: a 480-pixel GUI gives spread 96, so edge = 96 / 5 = 19.2 pixels per grid step.
        float spread = Mth.clamp(guiWidth * 0.2F, 70.0F, 150.0F);
        float edge = spread / (cols - 1);
        List<Shard> out = new ArrayList<>();
        for (int side = 0; side < 2; side++) {
            final int s = side;
            // Rows run away from the screen edge and columns run from 6 steps above barY to 6
            // steps below it.
            float[][] x = new float[cols + 1][2 * cols + 1];
            float[][] y = new float[cols + 1][2 * cols + 1];
            for (int row = 0; row <= cols; row++) {
                for (int col = 0; col <= 2 * cols; col++) {
                    // Row 0 gets no horizontal jitter so the outermost points stay on the screen
                    // edge; other points move by up to 0.35 edge either way.
                    float jX = row == 0 ? 0 : (hash(row, col, 1 + s * 40) - 0.5F) * 0.7F * edge;
                    // The right-hand side mirrors x around the screen width.
                    x[row][col] = s == 0 ? row * edge + jX : guiWidth - (row * edge + jX);
                    // Vertical jitter applies to every point, up to 0.35 edge either way; salts
                    // differ per side so the fans are not exact mirror images.
                    y[row][col] = barY + (col - cols) * edge + (hash(row, col, 2 + s * 40) - 0.5F) * 0.7F * edge;
                }
            }
            for (int row = 0; row < cols; row++) {
                for (int col = 0; col < 2 * cols; col++) {
                    int[][] quad = {{row, col}, {row + 1, col}, {row + 1, col + 1}, {row, col + 1}};
                    // A hash per cell picks which diagonal splits the quad, so the triangulation
                    // varies but stays the same between rebuilds.
                    int[][][] tris = hash(row, col, 3 + s * 40) < 0.5F
                            ? new int[][][]{{quad[0], quad[1], quad[2]}, {quad[0], quad[2], quad[3]}}
                            : new int[][][]{{quad[0], quad[1], quad[3]}, {quad[1], quad[2], quad[3]}};
                    for (int t = 0; t < 2; t++) {
                        int[][] tri = tris[t];
                        Shard shard = new Shard();
                        for (int v = 0; v < 3; v++) {
                            // On the mirrored side vertices are taken in order 0, 2, 1, reversing
                            // winding to offset the x flip.
                            int[] p = tri[s == 0 ? v : (3 - v) % 3]; // mirrored copies flip winding
                            shard.xs[v] = x[p[0]][p[1]];
                            shard.ys[v] = y[p[0]][p[1]];
                        }
                        // Centroid, used both for the fan test and as the mirror path's screen
                        // position.
                        shard.cx = (shard.xs[0] + shard.xs[1] + shard.xs[2]) / 3.0F;
                        shard.cy = (shard.ys[0] + shard.ys[1] + shard.ys[2]) / 3.0F;
                        // Distance from the shard's own screen edge, so both sides share one test.
                        float fromEdge = s == 0 ? shard.cx : guiWidth - shard.cx;
                        float dy = shard.cy - barY;
                        // The cut-off radius ranges from 0.35 to 1.0 of spread and is chosen per
                        // 20-degree sector of angle around the edge point, giving a jagged
                        // outline.
                        float limit = spread * (0.35F + 0.65F *
                                hash((int) Math.floor((Math.atan2(dy, fromEdge) + Math.PI / 2) / (Math.PI / 9)), s, 30));
                        // Shards outside the radius, or with all three vertices above the top of
                        // the screen, are dropped.
                        if (fromEdge * fromEdge + dy * dy > limit * limit
                                || Math.max(shard.ys[0], Math.max(shard.ys[1], shard.ys[2])) < 0) {
                            continue;         // outside the corner fan
                        }
                        // Tilt ranges over plus or minus 0.45 and scale over 0.9 to 1.2, both
                        // fixed per grid cell and triangle.
                        shard.tilt = (hash(row, col, 10 + t + s * 40) - 0.5F) * 0.9F;
                        shard.scale = 0.9F + 0.3F * hash(row, col, 12 + t + s * 40);
                        out.add(shard);
                    }
                }
            }
        }
        // The result can be empty if every triangle was culled; renderShards then draws nothing.
        return out.toArray(new Shard[0]);
    }

    /**
     * Integer hash of a grid cell and salt, mapped to 0 (inclusive) to 1 (exclusive);
     * multiplications wrap on overflow, and the same inputs always give the same value.
     */
    private static float hash(int a, int b, int salt) {
        int h = a * 374761393 + b * 668265263 + salt * 1274126177;
        h = (h ^ (h >>> 13)) * 1274126177;
        // The low 24 bits divided by 2^24 give a float with even steps.
        return ((h ^ (h >>> 16)) & 0xFFFFFF) / 16777216.0F;
    }

    /** Draws a whole bar piece. */
    private static void drawBar(GuiGraphics graphics, int colorStep, int meta, float x, float y,
                                float width, float height, float fillA, float fillB,
                                int red, int green, int blue) {
        // Covers every texture column: 0 up to the rounded width, at least 1.
        drawSpan(graphics, colorStep, meta, x, y, width, height, 0, Math.max(1, Math.round(width)),
                fillA, fillB, red, green, blue);
    }

    /**
     * Draws the columns [fromCol; fromCol+span) of a bar piece that spans (x, width); the fill
     * fractions still refer to the whole piece.
     */
    private static void drawSpan(GuiGraphics graphics, int colorStep, int meta, float x, float y,
                                 float width, float height, int fromCol, int span,
                                 float fillA, float fillB, int red, int green, int blue) {
        // The piece is sampled as a texture of whole pixels; at least one in each direction so the
        // scale below never divides by zero.
        int texW = Math.max(1, Math.round(width));
        int texH = Math.max(1, Math.round(height));
        // Columns are clamped into the piece and the span shortened to fit. Example: width 100.4
        // gives texW 100; fromCol 95 with span 10 is cut to 5.
        int col = Mth.clamp(fromCol, 0, texW);
        span = Math.min(span, texW - col);
        // Nothing is drawn when the requested columns lie outside the piece.
        if (span <= 0) {
            return;
        }
        // Fill fractions are clamped to 0..1 and quantised to 12 bits, 0 to 4095.
        int a = Math.round(Mth.clamp(fillA, 0.0F, 1.0F) * 4095.0F);
        int b = Math.round(Mth.clamp(fillB, 0.0F, 1.0F) * 4095.0F);
        // Mode and flags go into the alpha byte, the three parameters into the colour channels.
        int color = (0x80 | meta | colorStep) << 24
                | Mth.clamp(red, 0, 255) << 16
                | Mth.clamp(green, 0, 255) << 8
                | Mth.clamp(blue, 0, 255);
        // The whole-pixel texture is scaled onto the fractional on-screen size, so edges land
        // where the caller asked.
        PoseStack pose = graphics.pose();
        pose.pushPose();
        pose.translate(x, y, 0.0F);
        pose.scale(width / texW, height / texH, 1.0F);
        // The fill fractions are carried in the texture offsets.
        GuiDrawing.blitStretched(graphics, BAR_RENDER_TYPE, BAR_TEXTURE,
                col, 0, a * (float) texW + col, b * (float) texH, span, texH, span, texH, texW, texH, color);
        // Restores the caller's pose so pieces do not compound transforms.
        pose.popPose();
    }

    /** Draws the part of a bar piece that lies between the screen columns clipA and clipB. */
    private static void drawClipped(GuiGraphics graphics, int colorStep, int meta, float x, float y,
                                    float width, float height, float clipA, float clipB,
                                    float fillA, float fillB, int red, int green, int blue) {
        // Converts screen pixels to texture columns. Example: width 100.4 gives k = 100 / 100.4,
        // so a clip 10 pixels into the piece starts at column round(9.96) = 10.
        float k = Math.max(1, Math.round(width)) / width;
        int from = Math.round((Math.max(clipA, x) - x) * k);
        // Bit 0x40 is added to the mode byte for clipped draws; the column count is the rounded
        // clip end minus the start column.
        drawSpan(graphics, colorStep, meta | 0x40, x, y, width, height, from,
                Math.round((Math.min(clipB, x + width) - x) * k) - from, fillA, fillB, red, green, blue);
    }

    /**
     * Breaks the bar into wedges that lift off, drift away from the bar's centre and tilt, each
     * fading out as elapsedMs grows.
     */
    private static void renderCracks(GuiGraphics graphics, IIIl state, float barX, float barWidth, float frameY,
                                     float segY, float[] segBounds, long elapsedMs) {
        // The wedges cover the frame including its padding on both sides.
        float outLeft = barX - FRAME_PAD;
        float outRight = barX + barWidth + FRAME_PAD;
        float segCx = barX + barWidth / 2.0F;
        float maxDist = barWidth / 2.0F + FRAME_PAD;
        // Wedges pivot 8 pixels below the frame top, its vertical middle.
        float pivotY = frameY + 8.0F;
        // The frame's highlight fill fades to zero over the first 180 ms.
        float decay = Mth.clamp(1.0F - elapsedMs / 180.0F, 0.0F, 1.0F);
        PoseStack pose = graphics.pose();
        float from = outLeft;
        int k = 0;
        // Walks left to right, cutting one wedge per pass; the half-pixel margin stops a near-zero
        // sliver at the end.
        while (from < outRight - 0.5F) {
            float r1 = rand(k, 1);
            float r2 = rand(k, 2);
            // Wedge width is TICK_SIZE plus 0 to 15 pixels from the wedge's own random value.
            float to = Math.min(outRight, from + TICK_SIZE + (float) Math.floor(r1 * 16.0F));
            if (outRight - to < 6.0F) {
                to = outRight; // no sliver end
            }
            // Wedge centre, used for its distance from the middle and as the rotation pivot.
            float cx = (from + to) / 2.0F;
            float dist = (cx - segCx) / maxDist; // -1..1 from the middle of the bar
            // Stress grows at 1 per second, delayed up to 0.28 s for wedges at the ends and up to
            // another 0.06 s at random, so the bar breaks from the centre outwards.
            float stress = Math.max(0.0F, elapsedMs / 1000.0F - Math.abs(dist) * 0.28F - r2 * 0.06F);
            // Wedges vanish once stress reaches 0.55, where pop hits 1.
            float pop = Mth.clamp(stress / 0.55F, 0.0F, 1.0F);
            if (pop < 1.0F) {
                float side = dist < 0.0F ? -1.0F : 1.0F; // every wedge moves away from the middle
                // Example: a centre wedge with r2 = 0 at 300 ms has stress 0.3, so it drops 1.8 +
                // 23.4 = 25.2 pixels below its place.
                float rise = 6.0F * stress + 260.0F * stress * stress;
                float jx = side * (8.0F + 14.0F * r2) * stress;
                // Tilt mixes a random spin with a bias away from the middle, both scaled by
                // stress.
                float rot = ((r1 - 0.5F) * 2.2F + side * 0.6F) * stress;
                // Pop is passed as the green channel, the third parameter of drawSpan's packed
                // colour.
                int pA = Math.round(pop * 255.0F);
                pose.pushPose();
                // Translate, rotate, translate back: the wedge turns about its own centre at pivot
                // height, then lands moved by jx and rise.
                pose.translate(cx + jx, pivotY + rise, 0.0F);
                GuiDrawing.rotate(pose, rot);
                pose.translate(-cx, -pivotY, 0.0F);
                // Frame slice: mode 1, the full padded width (2 * FRAME_PAD = 12 wider than the
                // bar), clipped to this wedge.
                drawClipped(graphics, 1, 0, outLeft, frameY, barWidth + 12.0F, FRAME_HEIGHT,
                        from, to, decay * 0.8F, 0.0F, 15, pA, 0);
                for (int s = 0; s < TIER_COUNT; s++) {
                    // Only segments overlapping the wedge get a slice.
                    if (Math.min(to, segBounds[s + 1]) > Math.max(from, segBounds[s])) {
                        // Segment slices keep the fills and trails the segments last showed, so
                        // the broken bar looks like the one just left; 8 marks the first segment.
                        drawClipped(graphics, 2, 32, segBounds[s], segY, segBounds[s + 1] - segBounds[s], SEGMENT_HEIGHT,
                                from, to, state.segments[s].do_, state.segmentPeak[s], 15, pA, s | (s == 0 ? 8 : 0));
                    }
                }
                pose.popPose();
            }
            // The next wedge starts where this one ended, so wedges tile the frame with no gaps.
            from = to;
            k++;
        }
    }

    /** Deterministic 0..1 random per wedge — no per-frame rerolls. */
    private static float rand(int seed, int salt) {
        // Deterministic per wedge index and salt; seeds are the wedge index, so every boss gets
        // the same crack pattern.
        int h = seed * -1640531535 + salt * -2048144777;
        h = (h ^ (h >>> 15)) * 739982445;
        // Shifting right by 8 keeps 24 bits, giving 0 (inclusive) to 1 (exclusive).
        return ((h ^ (h >>> 12)) >>> 8) / 16777216.0F;
    }

    private static float smoothstep(float t) {
        // Cubic ease for t in 0..1. Example: 0.25 gives 0.15625 and 0.5 gives 0.5.
        return t * t * (3.0F - 2.0F * t);
    }

    /**
     * Precomputed triangle: three vertices, centroid, tilt and scale; tilt and scale are read only
     * by the mirror draw path.
     */
    private static final class Shard {
        final float[] xs = new float[3], ys = new float[3];
        float cx, cy, tilt, scale;
    }

    /**
     * Draws one boss: updates its animation state, picks the layout, draws it and returns the y
     * where the next bar may start.
     */
    private static float renderBoss(GuiGraphics graphics, Minecraft minecraft, cyou.rimuru.mrityu.mc1211.boss.II1l boss,
                                    long now, float partialTick, float startY, boolean nearest) {
        // A new state records now as both creation and layout start, which starts the entrance and
        // segment fade-in.
        IIIl state = BOSS_STATES.computeIfAbsent(boss.true_(), id -> {
            IIIl fresh = new IIIl();
            fresh.createdAt = now;
            fresh.layoutStart = now;
            return fresh;
        });
        // Frame time from HudAnimation; every eased value this frame moves by it.
        float smooth = HudAnimation.getFrameSeconds();
        // Phases outside 1..4 are clamped, so the arrays and tables indexed by tier stay in range.
        int rawTier = Mth.clamp(boss.getPhase(), 1, 4);

        // Fill of the current segment.
        float tierMinHp = boss.getPhaseFactor(rawTier);
        float tierMaxHp = boss.getPhaseStartHealth(rawTier);
        // Share of the current tier's health range that remains, clamped to 0..1. Example: health
        // 750 in a 500..1000 tier gives 0.5; the denominator is at least 1.
        float frac = Mth.clamp((boss.getHealth() - tierMinHp) / Math.max(tierMaxHp - tierMinHp, 1.0F), 0.0F, 1.0F);
        // A hit is a drop of more than 0.0001 within the same tier since the last frame; tier 4
        // and the first frame never count.
        if (rawTier <= TIER_COUNT && state.lastFrac >= 0.0F && state.lastTier == rawTier
                && frac < state.lastFrac - 0.0001F) {
            int seg = rawTier - 1;
            // keep the previous fill so the hit trail has something to drain from
            state.segmentPeak[seg] = Math.max(state.segmentPeak[seg], state.lastFrac);
            // The trail holds until now plus the delay from cell 21 before draining.
            state.segmentPeakTime[seg] = now + longConst20();
            state.lastHitTime = now;
        }
        // Stored every frame so the next comparison is against this frame's fill.
        state.lastFrac = frac;
        state.lastTier = rawTier;
        // Hit highlight fades from 1 to 0 over 350 ms.
        float highlight = Math.max(0.0F, 1.0F - (now - state.lastHitTime) / 350.0F);
        if (boss.class_ > 0) {
            // class_ lifts the highlight, reaching full brightness at 10.
            highlight = Math.max(highlight, boss.class_ / 10.0F);
        }
        // Entrance runs over 1.6 s from the state's creation.
        float entrance = Mth.clamp((now - state.createdAt) / 1600.0F, 0.0F, 1.0F);
        long time = boss.do__8().getGameTime();
        // animTime counts ticks plus partial tick while const_ is positive, otherwise 0.
        float animTime = boss.const_ > 0 ? boss.const_ + partialTick : 0.0F;
        // Melt starts 30 ticks into animTime and takes 200 ticks to finish.
        float melt = animTime > 30.0F ? Mth.clamp((animTime - 30.0F) / 200.0F, 0.0F, 1.0F) : 0.0F;
        int deathTick = boss.getStaticTick();
        // A recorded static tick or a running animTime puts the bar into its death-fight look.
        boolean deathFight = deathTick >= 0 || animTime > 0.0F;
        // Wipe completes 90 ticks into animTime; without it, 30 ticks after the static tick.
        float wipe = animTime > 0.0F ? Mth.clamp(animTime / 90.0F, 0.0F, 1.0F)
                : deathTick >= 0 ? Mth.clamp((time - deathTick + partialTick) / 30.0F, 0.0F, 1.0F) : 0.0F;
        float gate = gateFade(boss, partialTick);
        // Non-zero variants add an extra bar beneath the layout.
        int mechanic = boss.getAttackVariant();
        // Hold the previous tier while the gate is still fading in.
        int displayTier = rawTier > 1 && gate < 0.5F ? rawTier - 1 : rawTier;
        // Reaches full at 35 % of the entrance (560 ms) and shrinks back to 0 as melt runs.
        float barEntrance = (1.0F - melt) * Mth.clamp(entrance / 0.35F, 0.0F, 1.0F);
        // A nearly invisible bar draws nothing but still reserves 50 pixels.
        if (barEntrance <= 0.01F) {
            return startY + 50.0F;
        }
        float appear = state.appearAnim.do__2(1.0F, smooth);
        float alpha = barEntrance * appear;
        // Final layout needs phase 4 past half of the gate fade, so it waits for the gate like the
        // tier display does.
        boolean finalLayout = rawTier == 4 && displayTier == 4;
        // frameFill counts broken shards, 0 to SHARD_UNIT, the input hpAt expects.
        int frameFill = Mth.clamp(boss.getTamperRank(), 0, SHARD_UNIT);
        // Runs once on entry into the final layout.
        if (finalLayout && !state.wasFinal) {
            // Entering the final layout: reset its readout and animations.
            state.finalShown = state.initialized;
            // finalShown is true only if this state drew an earlier frame; when the boss is first
            // seen already in the final phase, finalStart is backdated by the cell 22 delay so
            // intro timers start further along.
            state.finalStart = state.initialized ? now : now - longConst21();
            state.hpText = new HudAnimation.IIIl(0.22F);
            // The readout, its extra width and its trail restart so they grow in from zero.
            state.shownHpAnim.do__5();
            state.extraWidthAnim.do__5();
            state.hpTrail = 0.0F;
            state.lastSegments = frameFill;
        } else if (!finalLayout && state.wasFinal) {
            // Leaving the final layout restarts the segment fade-in timer.
            state.layoutStart = now;
        }
        state.wasFinal = finalLayout;
        // Marks that this state has drawn a frame, which the entry check above reads.
        state.initialized = true;
        // A rise in broken shards since last frame, outside the entry frame, triggers the flash.
        if (finalLayout && state.lastSegments >= 0 && frameFill > state.lastSegments) {
            // A shard broke: flash, and hold the trail for a while before it drains.
            state.flashTime = now;
            // The trail starts at the readout's current shown level.
            state.hpTrail = Math.max(state.hpTrail, state.shownHpAnim.do_);
            state.trailEnd = now + longConst22();
        }
        // Kept every frame, including outside the final layout, so only fresh breaks are seen.
        state.lastSegments = frameFill;

        // Milliseconds since the final layout began; the cell-based delays below compare against
        // it.
        long bornMs = now - state.finalStart;
        // While animTime runs the true value shown is zero, whatever shards remain.
        BigInteger actual = animTime > 0.0F ? BigInteger.ZERO : hpAt(frameFill, boss.isTamperFlagged());
        // The readout shows zero until the cell 24 delay has passed, then the true value.
        BigInteger readout = bornMs >= longConst23() ? actual : BigInteger.ZERO;
        // The header wipes in over 800 ms after the cell 25 delay, eased.
        float headerWipe = smoothstep(Mth.clamp((bornMs - longConst24()) / 800.0F, 0.0F, 1.0F));
        // Flash lasts 260 ms after a shard break; squaring makes it fall off sharply.
        float boom = finalLayout ? Mth.clamp(1.0F - (now - state.flashTime) / 260.0F, 0.0F, 1.0F) : 0.0F;
        float boomSq = boom * boom;

        // Target width is 60 % of the GUI clamped to 260..520, eased and rounded. Example: a
        // 480-pixel GUI gives 288.
        float barWidth = Math.round(state.widthAnim.do__2(Mth.clamp(graphics.guiWidth() * 0.6F, 260.0F, 520.0F), smooth));
        // Centred and rounded to whole pixels.
        float barX = Math.round((graphics.guiWidth() - barWidth) / 2.0F);
        // Eases toward 1 while the hit highlight is above 0.5.
        float activated = state.activeAnim.do__2(highlight > 0.5F ? 1.0F : 0.0F, smooth);
        String title = stringConst25();
        float wideX = barX;
        float wideWidth = barWidth;
        boolean wideLayout = false;
        if (finalLayout) {
            float screenW = graphics.guiWidth();
            // Needed width: the title, an 8-pixel gap and the widest possible readout.
            float lineW = HudDraw.textWidth(graphics, HudDraw.IIII.if_, title, 1.0F, 0.6F) + 8.0F + measureHpText(graphics);
            // Extra width beyond the normal bar eases in and never goes negative.
            wideWidth = barWidth + Math.round(state.extraWidthAnim.do__2(Math.max(0.0F, lineW - barWidth), smooth));
            // Wide layout starts when the line plus 20 pixels of margin exceeds the screen.
            wideLayout = lineW + 20.0F > screenW;
            // Right-aligned 10 pixels from the edge when it does not fit centred, otherwise
            // centred.
            wideX = wideWidth + 20.0F > screenW ? screenW - 10.0F - wideWidth : Math.round((screenW - wideWidth) / 2.0F);
        }
        // Shards are drawn only once, by the nearest bar, in the wide layout.
        if (wideLayout && nearest) {
            // Shards fade in over 140 ms after the cell 28 delay and fade out with the wipe in a
            // death fight.
            float shardProg = Mth.clamp((bornMs - longConst26()) / 140.0F, 0.0F, 1.0F);
            renderShards(graphics, startY + 16.0F, barEntrance * (shardProg * (deathFight ? 1.0F - wipe : 1.0F)),
                    bornMs < longConst27());
        }
        PoseStack pose = graphics.pose();
        pose.pushPose();
        if (finalLayout) {
            // Shake after a shard break: up to 2.6 pixels sideways and 1.1 vertically, rounded to
            // whole pixels.
            pose.translate(Math.round(boomSq * 2.6F * (float) Math.sin(now * 0.13)),
                    Math.round(boomSq * 1.1F * (float) Math.cos(now * 0.19)), 0.0F);
        } else {
            // Gentle sideways sway of up to 1.4 pixels while activated.
            pose.translate(activated * (float) Math.sin(now * 0.09) * 1.4F, 0.0F, 0.0F);
        }
        // Tier change timing is tracked only for the nearest bar, whose pulse it drives; 0 means
        // no tier has been shown yet.
        if (state.lastShown != 0 && state.lastShown != displayTier && nearest) {
            state.lastShownChange = now;
        }
        state.lastShown = displayTier;
        if (nearest) {
            // Pulse timed from the last shown-tier change.
            II1II.pulse((now - state.lastShownChange) / 1000.0F, 0.2F, 1.0F, 0.9F);
        }

        // Bar row starts 16 pixels below the title line.
        float rowY = startY + 16.0F;
        float[] locus = new float[TIER_COUNT + 1];
        locus[0] = barX;
        // Boundaries from the weights. Example: width 288 gives cuts at +144, +216 and +288.
        for (int t = 0; t < TIER_COUNT; t++) {
            locus[t + 1] = locus[t] + barWidth * SEGMENT_WEIGHTS[t];
        }
        // 12-pixel segments inside the 16-pixel frame, 2 pixels down, vertically centred.
        float segY = rowY + 2.0F;
        float end;
        if (finalLayout) {
            end = renderFinalLayout(graphics, boss, state, barX, barWidth, wideX, wideWidth, startY, now, partialTick,
                    time, smooth, barEntrance, alpha, appear, entrance, title, readout, actual, bornMs, headerWipe,
                    boomSq, deathFight, wipe, animTime, mechanic, nearest, rowY, segY, locus);
            // Self marker fades over 400 ms in the final layout, only after a layout change and
            // within the cell 30 window.
            if (state.finalShown && bornMs < longConst28()) {
                renderSelfMarker(graphics, minecraft, boss, state, barX, rowY,
                        barEntrance * Mth.clamp(1.0F - bornMs / 400.0F, 0.0F, 1.0F), smooth, now);
            }
        } else {
            end = renderNormalLayout(graphics, minecraft, boss, state, barX, barWidth, startY, now, partialTick, time,
                    smooth, barEntrance, alpha, appear, entrance, title, rawTier, displayTier, frac, highlight,
                    deathFight, wipe, animTime, mechanic, nearest, rowY, segY, locus);
        }
        // The extra bar goes below whatever the layout drew and moves the end down.
        if (mechanic != 0) {
            end = HudRenderer.drawBossBar(graphics, boss, mechanic, barX, barWidth, end, alpha, partialTick);
        }

        // Pops the shake or sway pose pushed above.
        pose.popPose();
        return end;
    }

    /** Segmented bar with the remaining-HP counter above it and a status box below it. */
    private static float renderNormalLayout(GuiGraphics graphics, Minecraft minecraft, cyou.rimuru.mrityu.mc1211.boss.II1l boss,
                                            IIIl state, float barX, float barWidth, float startY, long now,
                                            float partialTick, long time, float smooth, float barEntrance, float alpha,
                                            float appear, float entrance, String title, int rawTier, int displayTier,
                                            float frac, float highlight, boolean deathFight, float wipe, float animTime,
                                            int mechanic, boolean nearest, float rowY, float segY, float[] locus) {
        PoseStack pose = graphics.pose();
        // ---- title (left) + remaining-HP counter (right) ----
        pose.pushPose();
        // Title and counter slide down 6 pixels as appear rises.
        pose.translate(0.0F, (1.0F - appear) * -6.0F, 0.0F);
        HudRenderer.drawText(graphics, HudDraw.IIII.if_, title, barX + 2.0F, startY + 11.0F,
                0.0F, 1.05F, 1.6F, 0xFFFAF0, alpha * Mth.clamp(entrance / 0.5F, 0.0F, 1.0F));
        long totalHp = 0L;
        long remainingHp = 0L;
        // Remaining HP counts tiers above the current one in full and the current tier by its
        // fraction. Example: tier pools of 1000, rawTier 2 and frac 0.5 give 500 + 1000 = 1500.
        for (int t = 1; t <= 3; t++) {
            long tierHp = boss.getPhaseCooldown(t);
            totalHp += tierHp;
            if (t > rawTier) {
                remainingHp += tierHp;
            } else if (t == rawTier && !(animTime > 0.0F)) {
                remainingHp += (long) Math.round(frac * tierHp);
            }
        }
        // Gold normally, blending to cream as the highlight rises from 0.4 to 1.
        int countColor = highlight > 0.4F ? ColorUtil.lerp((highlight - 0.4F) / 0.6F, 0xF0C860, 0xFFFAF0) : 0xF0C860;
        state.countText.do_(graphics, HudDraw.IIII.do_, remainingHp, barX + barWidth, startY + 12.5F,
                1.0F, countColor, alpha, 0xFF0B0C10, 1.0F);
        pose.popPose();

        // ---- frame + segments ----
        float layoutIn = Mth.clamp((now - state.layoutStart) / 1600.0F, 0.0F, 1.0F);
        // Frame piece: mode 1, padded 6 pixels each side; highlight sets fill A and the red
        // channel ramps the fade-in colour step.
        drawBar(graphics, 1, 0, barX - 6.0F, rowY, barWidth + 12.0F, 16.0F, highlight * 0.7F, 0.0F,
                toColorStep(layoutIn * 1.4F), 0, 0);
        for (int t = 0; t < TIER_COUNT; t++) {
            int segment = t + 1;
            // Segments at the current tier are active, lower tiers are depleted; during animTime
            // all are depleted.
            boolean active = segment == rawTier && animTime <= 0.0F;
            boolean depleted = segment < rawTier || animTime > 0.0F;
            float targetFill = depleted ? 0.0F : (active ? frac : 1.0F);
            // In a death fight the active segment's fill is capped by the wipe.
            if (deathFight && active) {
                targetFill = Math.min(targetFill, 1.0F - wipe);
            }
            float fill = state.segments[t].do__2(targetFill, smooth);
            // After the hold, the trail drains 0.35 times the frame time per frame but never below
            // the fill.
            if (now > state.segmentPeakTime[t]) {
                state.segmentPeak[t] = Math.max(fill, state.segmentPeak[t] - 0.35F * smooth);
            }
            // The trail never goes below the fill.
            state.segmentPeak[t] = Math.max(state.segmentPeak[t], fill);
            if (!active) {
                // Only the active segment keeps a trail.
                state.segmentPeak[t] = fill;
            }
            // The segment index goes in the low bits, and 8 marks the first segment.
            int segMeta = t | (t == 0 ? 8 : 0);
            // Flag 16 marks the active segment, 32 a depleted one.
            int segFlags = (active ? 16 : 0) | (depleted ? 32 : 0);
            // Fade-in is staggered by 0.18 of the timeline per segment.
            float segIn = Mth.clamp(layoutIn * 2.0F - t * 0.18F, 0.0F, 1.0F);
            // Wipe level rides in the green channel, saturating at 1 / 1.4 of the wipe.
            int wipeLevel = active && deathFight ? Math.round(Mth.clamp(wipe * 1.4F, 0.0F, 1.0F) * 255.0F) : 0;
            // Red packs highlight in the high nibble over the colour step in the low nibble.
            drawBar(graphics, 2, segFlags, locus[t], segY, locus[t + 1] - locus[t], 12.0F, fill, state.segmentPeak[t],
                    Math.round((active ? highlight : 0.0F) * 15.0F) << 4 | toColorStep(segIn), wipeLevel, segMeta);
            // Notch at the fill edge of the current segment.
            if (active && fill > 0.004F && fill < 0.999F) {
                // Segments after the first have a 2-pixel inset at their left edge.
                float inset = t == 0 ? 0.0F : 2.0F;
                float span = locus[t + 1] - locus[t] - inset;
                // The 2-pixel notch sits just left of the fill edge.
                II1II.addGlowRect(graphics, locus[t] + inset + span * fill - 2.0F, segY + 2.0F, 2.0F, 8.0F,
                        0xFFE3A0, 0.5F * barEntrance);
            }
        }

        // Self marker fades in at 1.6 times the entrance rate.
        renderSelfMarker(graphics, minecraft, boss, state, barX, rowY,
                barEntrance * Mth.clamp(entrance * 1.6F, 0.0F, 1.0F), smooth, now);

        // ---- status box below the bar ----
        float textY = rowY + 16.0F + 2.0F;
        // Urgent only without an extra bar, with a kind whose if_() is false, while new__2() holds
        // and outside animTime.
        cyou.rimuru.mrityu.mc1211.boss.BossStateKind typeInfo = boss.getState();
        boolean urgent = mechanic == 0 && typeInfo != null && !typeInfo.if_() && boss.new__2() && animTime <= 0.0F;
        float urgentAnim = state.urgentAnim.do__2(urgent ? 1.0F : 0.0F, smooth);
        // The urgent action's name is upper-cased with the root locale so output does not depend
        // on the user's language.
        String urgentName = urgent ? displayName(boss, typeInfo).toUpperCase(Locale.ROOT) : stringConst29();
        // Priority: urgent name, then the animTime line, then the death-fight line for the raw
        // tier, then the shown tier's prefix and suffix.
        String text = urgent ? urgentName
                : animTime > 0.0F ? stringConst30()
                : deathFight ? TIER_PREFIXES[rawTier - 1] + stringConst31()
                : TIER_PREFIXES[displayTier - 1] + stringConst32() + TIER_SUFFIXES[displayTier - 1];
        // a changed line slides in while the old one fades out
        if (!text.equals(state.lastText)) {
            // The old text is kept to fade out during the transition.
            state.prevText = state.lastText;
            state.lastText = text;
            state.textChangeTime = now;
        }
        // Transition runs 220 ms with a smoothstep ease.
        float textT = Mth.clamp((now - state.textChangeTime) / 220.0F, 0.0F, 1.0F);
        float textAnim = textT * textT * (3.0F - 2.0F * textT);
        float textW = HudDraw.textWidth(graphics, HudDraw.IIII.if_, text, 0.8F, 0.9F);
        // The 12-pixel icon slot is left out for urgent text.
        float iconSlot = urgent ? 0.0F : 12.0F;
        // Box fits text plus 6 pixels of padding each side plus the icon slot.
        float boxW = Math.round(textW + 12.0F + iconSlot);
        float boxWidth = state.boxWidthAnim.do__2(boxW, smooth);
        // centred when urgent, otherwise above the shown segment, kept inside the bar
        float boxTarget = Mth.clamp(urgent ? barX + (barWidth - boxW) / 2.0F : locus[Math.min(displayTier, 3) - 1],
                barX, barX + barWidth - boxW);
        // Box position and width ease, so the box glides between targets.
        float boxX = state.boxXAnim.do__2(boxTarget, smooth);
        // Alarm eases in during a death fight outside animTime.
        float alarm = state.alarmAnim.do__2(deathFight && animTime <= 0.0F ? 1.0F : 0.0F, smooth);
        float boxLeft = Math.round(boxX);
        float boxSize = Math.round(boxWidth);
        // Box fill, then edges shading from gold to cream as the alarm rises.
        HudRenderer.drawBar(graphics, boxLeft, textY, boxSize, 11.0F, 0, 0, 0.0F, 1.0F, alpha);
        HudRenderer.drawEdges(graphics, boxLeft, textY, boxSize, 11.0F, ColorUtil.lerp(alarm, 0xF0C860, 0xFFFAF0),
                ColorUtil.lerp(alarm, 0x8A6024, 0xFFE3A0), alpha);
        if (alarm > 0.01F) {
            // Extra glow only once the alarm is visible.
            II1II.addGlowRect(graphics, boxLeft, textY, boxSize, 11.0F, 0xFFFAF0, 0.35F * alarm * alpha);
        }
        int textColor = urgent ? 0xF0C860 : 0xFFFAF0;
        // The previous line fades out while rising 2 pixels.
        if (textAnim < 1.0F && !state.prevText.isEmpty()) {
            HudRenderer.drawText(graphics, HudDraw.IIII.if_, state.prevText, boxLeft + 6.0F,
                    textY + 8.4F - textAnim * 2.0F, 0.0F, 0.8F, 0.9F, 0xFFFAF0, alpha * (1.0F - textAnim));
        }
        // The new line fades in while moving up 2 pixels into place.
        HudRenderer.drawText(graphics, HudDraw.IIII.if_, text, boxLeft + 6.0F, textY + 8.4F + (1.0F - textAnim) * 2.0F,
                0.0F, 0.8F, 0.9F, textColor, alpha * textAnim);
        // URGENT: the rule under the name drains as the action's time runs out.
        if (urgent && urgentAnim > 0.01F) {
            // Share of the action's if__3 duration, in ticks, already used.
            float drained = Mth.clamp((time - boss.getStateStart() + partialTick) / typeInfo.if__3, 0.0F, 1.0F);
            // The rule spans the box minus 2 pixels each side and shrinks as the time runs out.
            HudDraw.fillRect(graphics, boxLeft + 2.0F, textY + 9.0F, (boxSize - 4.0F) * (1.0F - drained), 1.0F,
                    HudRenderer.withAlpha(0xFFE3A0, alpha * urgentAnim));
        } else {
            // Mode 3 icon: blue picks the tier icon 0 to 3, green turns on with the alarm.
            drawBar(graphics, 3, 0, boxLeft + boxSize - iconSlot - 1.0F, textY + 0.5F, 10.0F, 10.0F, 0.0F, 0.0F,
                    0, alarm > 0.5F ? 255 : 0, Math.min(displayTier, 4) - 1);
        }
        // Bottom of the status box plus a small margin.
        return textY + 14.0F;
    }

    /** Marker at the bar's left end; brighter when the boss is linked to the local player. */
    private static void renderSelfMarker(GuiGraphics graphics, Minecraft minecraft, cyou.rimuru.mrityu.mc1211.boss.II1l boss,
                                         IIIl state, float x, float rowY, float alpha, float smooth, long now) {
        // Shown when new__2() holds and the boss is tied, or summoned by the local player.
        int show = minecraft.player != null && boss.new__2()
                && (TiedBosses.isTied(boss.true_()) || boss.getSummonerId() == minecraft.player.getId()) ? 1 : 0;
        float mix = state.selfAnim.do__2(show != 0 ? 1.0F : 0.0F, smooth);
        // 13 pixels left of the bar: the 6-pixel frame padding plus 7.
        float markX = x - 6.0F - 7.0F;
        float markY = rowY + 8.0F;
        // Ring brightness follows the eased mix; its angle turns with wall-clock time.
        HudRenderer.drawRing(graphics, markX, markY - 3.0F, 36.0F, 0.42F + 0.33F * mix, 0.2F + now / 24000.0F, 3, alpha);
        // Centre point glows between 0.8 and 1.0 of alpha.
        II1II.addGlowPoint(graphics, markX, markY, 2.5F, (0.8F + 0.19999999F * mix) * alpha);
    }

    /** Final phase: one wide bar with the title and the shard readout, and a status line below it. */
    private static float renderFinalLayout(GuiGraphics graphics, cyou.rimuru.mrityu.mc1211.boss.II1l boss, IIIl state,
                                           float barX, float barWidth, float wideX, float wideWidth, float startY,
                                           long now, float partialTick, long time, float smooth, float barEntrance,
                                           float alpha, float appear, float entrance, String title, BigInteger readout,
                                           BigInteger actual, long bornMs, float headerWipe, float boomSq,
                                           boolean deathFight, float wipe, float animTime, int mechanic, boolean nearest,
                                           float rowY, float segY, float[] locus) {
        PoseStack pose = graphics.pose();
        // Capsule extends 4 pixels past the wide bar each side.
        float capsuleX = wideX - 4.0F;
        float capsuleWidth = wideWidth + 8.0F;
        // Crack wedges play only after a layout change and until the cell 35 delay.
        if (state.finalShown && bornMs < longConst33()) {
            renderCracks(graphics, state, barX, barWidth, rowY, segY, locus, bornMs);
        }
        // Ratio of the readout to MAX_HP as doubles; zero until the cell 36 delay. Example: no
        // broken shards give 1.0.
        float fraction = bornMs < longConst34() ? 0.0F : (float) (actual.doubleValue() / MAX_HP.doubleValue());
        float shownHp = state.shownHpAnim.do__2(fraction, smooth);
        // After the hold, the trail drains toward the shown fill like the segment trails.
        if (now > state.trailEnd) {
            state.hpTrail = Math.max(shownHp, state.hpTrail - 0.35F * smooth);
        }
        state.hpTrail = Math.max(state.hpTrail, shownHp);
        // Header reveal shrinks with the wipe in a death fight.
        float reveal = headerWipe * (deathFight ? 1.0F - wipe : 1.0F);
        if (reveal > 0.001F) {
            // Mode 4 capsule: fill A is the shown level and fill B the reveal; red, green and blue
            // carry entrance, flash and trail.
            drawBar(graphics, 4, 0, capsuleX, startY, capsuleWidth, 32.0F, shownHp, reveal,
                    Math.round(barEntrance * 255.0F), Math.round(boomSq * 255.0F), Math.round(state.hpTrail * 255.0F));
        }
        // Text is drawn with the screen's pixel size for crisp glyphs.
        float typeAdvance = HudDraw.pixelSize(graphics);
        int textShadow = 0xFF0B0C10;
        pose.pushPose();
        // Header slides down 6 pixels as appear rises, rounded to whole pixels.
        pose.translate(0.0F, Math.round((1.0F - appear) * -6.0F), 0.0F);
        HudDraw.drawText(graphics, HudDraw.IIII.if_, title, wideX, startY + 15.0F,
                0.0F, 1.0F, 0.6F, HudDraw.IIlI.do_(0xFFFFFAF0), alpha * Mth.clamp(entrance / 0.5F, 0.0F, 1.0F),
                textShadow, typeAdvance);
        // The readout starts once the header wipe is halfway and is fully visible at the end.
        float hpFade = alpha * Mth.clamp(headerWipe * 2.0F - 1.0F, 0.0F, 1.0F);
        if (hpFade > 0.01F) {
            state.hpText.do__3(graphics, HudDraw.IIII.do_, readout, wideX + wideWidth, startY + 15.0F,
                    1.0F, 0xFFE3A0, WHITE, hpFade, textShadow, typeAdvance);
        }
        pose.popPose();
        // Status line sits 9 pixels below the 32-pixel capsule.
        float lineY = startY + 32.0F + 9.0F;
        cyou.rimuru.mrityu.mc1211.boss.BossStateKind typeInfo = boss.getState();
        boolean urgent = mechanic == 0 && typeInfo != null && !typeInfo.if_() && boss.new__2() && animTime <= 0.0F;
        float urgentAnim = state.urgentAnim.do__2(urgent ? 1.0F : 0.0F, smooth);
        String urgentName = urgent ? displayName(boss, typeInfo).toUpperCase(Locale.ROOT) : stringConst35();
        // Same priority as the normal layout, ending with fixed text plus the last tier suffix.
        String lineText = urgent ? urgentName
                : animTime > 0.0F ? stringConst36()
                : deathFight ? stringConst37()
                : stringConst38() + TIER_SUFFIXES[3];
        // Gold for urgent, cream in a death fight, grey otherwise.
        int lineColor = urgent ? 0xF0C860 : deathFight ? 0xFFFAF0 : 0xC6CCD6;
        // Kept at least 6 pixels from the screen's left edge.
        float lineX = Math.max(wideX, 6.0F);
        HudDraw.drawText(graphics, HudDraw.IIII.if_, lineText, lineX, lineY, 0.0F, 1.0F, 0.6F,
                HudDraw.IIlI.do_(0xFF000000 | lineColor), alpha, textShadow, typeAdvance);
        // URGENT: the rule under the name drains as the action's time runs out.
        if (urgent && urgentAnim > 0.01F) {
            float drained = Mth.clamp((time - boss.getStateStart() + partialTick) / typeInfo.if__3, 0.0F, 1.0F);
            // The rule starts at the text's full width and shrinks as the action's time runs out.
            HudDraw.fillRect(graphics, lineX, lineY + 2.0F,
                    Math.round(HudDraw.textWidth(graphics, HudDraw.IIII.if_, lineText, 1.0F, 0.6F) * (1.0F - drained)), 1.0F,
                    HudRenderer.withAlpha(0xFFE3A0, alpha * urgentAnim));
        }
        // Fixed height: capsule plus the status line.
        return startY + 32.0F + 14.0F;
    }

    private static int toColorStep(float value) {
        // Maps 0..1 to a 4-bit step 0..15. Example: 0.5 gives round(7.5) = 8.
        return Mth.clamp(Math.round(Mth.clamp(value, 0.0F, 1.0F) * 15.0F), 0, 15);
    }

    /** Fraction of the gate fade-in, 0..1; 1 below tier 2 or without a recorded start tick. */
    private static float gateFade(cyou.rimuru.mrityu.mc1211.boss.II1l boss, float partialTick) {
        // Below tier 2 no gate is involved, so the fade counts as complete.
        if (boss.getPhase() < 2) {
            return 1.0F;
        }
        // A stun tick of 0 or below means no gate start was recorded.
        int spawnedAt = boss.getStunTick();
        if (spawnedAt <= 0) {
            return 1.0F;
        }
        // 20 ticks of delay, then a 50-tick rise.
        return Mth.clamp((boss.do__8().getGameTime() - spawnedAt + partialTick - 20.0F) / 50.0F, 0.0F, 1.0F);
    }

    /** Bootstrap that decodes the stored constants. */
    private static Object sB(MethodHandles.Lookup lookup, String name, Class type, String data) {
        // Key seeds from the caller's class name and the constant's name, XORed with a fixed mask;
        // the same cipher works both ways.
        int key = lookup.lookupClass().getName().hashCode() * 31 + name.hashCode() ^ 0xb6149034;
        char[] chars = data.toCharArray();
        // Each char is XORed with bits 16 and up of a linear congruential stream stepped once per
        // char.
        for (int index = 0; index < chars.length; index++) {
            key = key * 1103515245 + 12345;
            chars[index] ^= key >>> 16;
        }
        // Long constants come from the first four chars, high to low 16 bits.
        if (type == long.class) {
            return (long) chars[0] << 48 | (long) chars[1] << 32 | (long) chars[2] << 16 | chars[3];
        }
        // Int constants come from the first two chars.
        if (type == int.class) {
            return chars[0] << 16 | chars[1];
        }
        // Anything else is the whole char array as an interned String.
        return new String(chars).intern();
    }

    /**
     * Returns the String held in cell 0, linking it on first use; a link failure is stored and
     * rethrown by every later call.
     */
    private static String stringConst0() {
        Linkage$ linked = Linkage$.cells.get(0);
        if (linked == null) {
            try {
                linked = Linkage$.keep(0,
                        Linkage$.constant(bootstrapHandle(), MethodHandles.lookup(), "", String.class,
                        ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(0, null, error);
            }
        }
        return (String) linked.get();
    }

    /**
     * Cell 1 holds the handle of this class's static bootstrap with the bootstrapType signature,
     * the same shape as sB.
     */
    private static MethodHandle bootstrapHandle() {
        Linkage$ linked = Linkage$.cells.get(1);
        if (linked == null) {
            try {
                // Reflective failures become the matching LinkageError through failure before
                // being stored.
                linked = Linkage$.keep(1, MethodHandles.lookup().findStatic(II1I.class, "", bootstrapType()), null);
            } catch (ReflectiveOperationException error) {
                linked = Linkage$.keep(1, null, Linkage$.failure(error));
            } catch (LinkageError error) {
                linked = Linkage$.keep(1, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    private static MethodType bootstrapType() {
        // Lookup, name, type and data: the parameter list sB takes.
        Class<?>[] parameters = {MethodHandles.Lookup.class, String.class, Class.class, String.class};
        return MethodType.methodType(Object.class, parameters);
    }

    /**
     * Cell 2, the path half of BAR_TEXTURE.
     */
    private static String stringConst1() {
        Linkage$ linked = Linkage$.cells.get(2);
        if (linked == null) {
            try {
                linked = Linkage$.keep(2,
                        Linkage$.constant(bootstrapHandle(), MethodHandles.lookup(), "", String.class,
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(2, null, error);
            }
        }
        return (String) linked.get();
    }

    /**
     * Cells 3 to 8 feed the three resource locations given to the render pipeline builder.
     */
    private static String stringConst2() {
        Linkage$ linked = Linkage$.cells.get(3);
        if (linked == null) {
            try {
                linked = Linkage$.keep(3,
                        Linkage$.constant(bootstrapHandle(), MethodHandles.lookup(), "", String.class,
                        ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(3, null, error);
            }
        }
        return (String) linked.get();
    }

    private static String stringConst3() {
        Linkage$ linked = Linkage$.cells.get(4);
        if (linked == null) {
            try {
                linked = Linkage$.keep(4,
                        Linkage$.constant(bootstrapHandle(), MethodHandles.lookup(), "", String.class,
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(4, null, error);
            }
        }
        return (String) linked.get();
    }

    private static String stringConst4() {
        Linkage$ linked = Linkage$.cells.get(5);
        if (linked == null) {
            try {
                linked = Linkage$.keep(5,
                        Linkage$.constant(bootstrapHandle(), MethodHandles.lookup(), "", String.class,
                        ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(5, null, error);
            }
        }
        return (String) linked.get();
    }

    private static String stringConst5() {
        Linkage$ linked = Linkage$.cells.get(6);
        if (linked == null) {
            try {
                linked = Linkage$.keep(6,
                        Linkage$.constant(bootstrapHandle(), MethodHandles.lookup(), "", String.class,
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(6, null, error);
            }
        }
        return (String) linked.get();
    }

    private static String stringConst6() {
        Linkage$ linked = Linkage$.cells.get(7);
        if (linked == null) {
            try {
                linked = Linkage$.keep(7,
                        Linkage$.constant(bootstrapHandle(), MethodHandles.lookup(), "", String.class,
                        ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(7, null, error);
            }
        }
        return (String) linked.get();
    }

    private static String stringConst7() {
        Linkage$ linked = Linkage$.cells.get(8);
        if (linked == null) {
            try {
                linked = Linkage$.keep(8,
                        Linkage$.constant(bootstrapHandle(), MethodHandles.lookup(), "", String.class,
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(8, null, error);
            }
        }
        return (String) linked.get();
    }

    /**
     * Cells 9 to 12 fill TIER_PREFIXES in order.
     */
    private static String stringConst8() {
        Linkage$ linked = Linkage$.cells.get(9);
        if (linked == null) {
            try {
                linked = Linkage$.keep(9,
                        Linkage$.constant(bootstrapHandle(), MethodHandles.lookup(), "", String.class, ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(9, null, error);
            }
        }
        return (String) linked.get();
    }

    private static String stringConst9() {
        Linkage$ linked = Linkage$.cells.get(10);
        if (linked == null) {
            try {
                linked = Linkage$.keep(10,
                        Linkage$.constant(bootstrapHandle(), MethodHandles.lookup(), "", String.class, ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(10, null, error);
            }
        }
        return (String) linked.get();
    }

    private static String stringConst10() {
        Linkage$ linked = Linkage$.cells.get(11);
        if (linked == null) {
            try {
                linked = Linkage$.keep(11,
                        Linkage$.constant(bootstrapHandle(), MethodHandles.lookup(), "", String.class, ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(11, null, error);
            }
        }
        return (String) linked.get();
    }

    private static String stringConst11() {
        Linkage$ linked = Linkage$.cells.get(12);
        if (linked == null) {
            try {
                linked = Linkage$.keep(12,
                        Linkage$.constant(bootstrapHandle(), MethodHandles.lookup(), "", String.class, ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(12, null, error);
            }
        }
        return (String) linked.get();
    }

    /**
     * Cells 13 to 16 fill TIER_SUFFIXES in order.
     */
    private static String stringConst12() {
        Linkage$ linked = Linkage$.cells.get(13);
        if (linked == null) {
            try {
                linked = Linkage$.keep(13,
                        Linkage$.constant(bootstrapHandle(), MethodHandles.lookup(), "", String.class,
                        ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(13, null, error);
            }
        }
        return (String) linked.get();
    }

    private static String stringConst13() {
        Linkage$ linked = Linkage$.cells.get(14);
        if (linked == null) {
            try {
                linked = Linkage$.keep(14,
                        Linkage$.constant(bootstrapHandle(), MethodHandles.lookup(), "", String.class,
                        ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(14, null, error);
            }
        }
        return (String) linked.get();
    }

    private static String stringConst14() {
        Linkage$ linked = Linkage$.cells.get(15);
        if (linked == null) {
            try {
                linked = Linkage$.keep(15,
                        Linkage$.constant(bootstrapHandle(), MethodHandles.lookup(), "", String.class,
                        ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(15, null, error);
            }
        }
        return (String) linked.get();
    }

    private static String stringConst15() {
        Linkage$ linked = Linkage$.cells.get(16);
        if (linked == null) {
            try {
                linked = Linkage$.keep(16,
                        Linkage$.constant(bootstrapHandle(), MethodHandles.lookup(), "", String.class,
                        ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(16, null, error);
            }
        }
        return (String) linked.get();
    }

    /**
     * Cell 17, the divisor that sets HP_STEP.
     */
    private static long longConst16() {
        Linkage$ linked = Linkage$.cells.get(17);
        if (linked == null) {
            try {
                linked = Linkage$.keep(17,
                        Linkage$.constant(bootstrapHandle(), MethodHandles.lookup(), "", long.class,
                        ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(17, null, error);
            }
        }
        return (long) linked.get();
    }

    /**
     * Cell 18, the separator between attack title and subtitle.
     */
    private static String stringConst17() {
        Linkage$ linked = Linkage$.cells.get(18);
        if (linked == null) {
            try {
                linked = Linkage$.keep(18,
                        Linkage$.constant(bootstrapHandle(), MethodHandles.lookup(), "", String.class, ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(18, null, error);
            }
        }
        return (String) linked.get();
    }

    /**
     * Cells 19 and 20 are the glyphs whose widths size the readout.
     */
    private static String stringConst18() {
        Linkage$ linked = Linkage$.cells.get(19);
        if (linked == null) {
            try {
                linked = Linkage$.keep(19,
                        Linkage$.constant(bootstrapHandle(), MethodHandles.lookup(), "", String.class, ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(19, null, error);
            }
        }
        return (String) linked.get();
    }

    private static String stringConst19() {
        Linkage$ linked = Linkage$.cells.get(20);
        if (linked == null) {
            try {
                linked = Linkage$.keep(20,
                        Linkage$.constant(bootstrapHandle(), MethodHandles.lookup(), "", String.class, ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(20, null, error);
            }
        }
        return (String) linked.get();
    }

    /**
     * Cell 21, how long a segment trail holds after a hit, in ms.
     */
    private static long longConst20() {
        Linkage$ linked = Linkage$.cells.get(21);
        if (linked == null) {
            try {
                linked = Linkage$.keep(21,
                        Linkage$.constant(bootstrapHandle(), MethodHandles.lookup(), "", long.class,
                        ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(21, null, error);
            }
        }
        return (long) linked.get();
    }

    /**
     * Cell 22, how far finalStart is backdated when a boss is first seen in its final phase.
     */
    private static long longConst21() {
        Linkage$ linked = Linkage$.cells.get(22);
        if (linked == null) {
            try {
                linked = Linkage$.keep(22,
                        Linkage$.constant(bootstrapHandle(), MethodHandles.lookup(), "", long.class,
                        ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(22, null, error);
            }
        }
        return (long) linked.get();
    }

    /**
     * Cell 23, how long the readout trail holds after a shard break.
     */
    private static long longConst22() {
        Linkage$ linked = Linkage$.cells.get(23);
        if (linked == null) {
            try {
                linked = Linkage$.keep(23,
                        Linkage$.constant(bootstrapHandle(), MethodHandles.lookup(), "", long.class,
                        ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(23, null, error);
            }
        }
        return (long) linked.get();
    }

    /**
     * Cell 24, the delay before the readout shows its true value.
     */
    private static long longConst23() {
        Linkage$ linked = Linkage$.cells.get(24);
        if (linked == null) {
            try {
                linked = Linkage$.keep(24,
                        Linkage$.constant(bootstrapHandle(), MethodHandles.lookup(), "", long.class,
                        ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(24, null, error);
            }
        }
        return (long) linked.get();
    }

    /**
     * Cell 25, the delay before the header wipe starts.
     */
    private static long longConst24() {
        Linkage$ linked = Linkage$.cells.get(25);
        if (linked == null) {
            try {
                linked = Linkage$.keep(25,
                        Linkage$.constant(bootstrapHandle(), MethodHandles.lookup(), "", long.class,
                        ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(25, null, error);
            }
        }
        return (long) linked.get();
    }

    /**
     * Cell 26, the title text in both layouts.
     */
    private static String stringConst25() {
        Linkage$ linked = Linkage$.cells.get(26);
        if (linked == null) {
            try {
                linked = Linkage$.keep(26,
                        Linkage$.constant(bootstrapHandle(), MethodHandles.lookup(), "", String.class,
                        ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(26, null, error);
            }
        }
        return (String) linked.get();
    }

    /**
     * Cells 27 to 29 time the shard fade-in, the dispersing window and the self-marker window.
     */
    private static long longConst26() {
        Linkage$ linked = Linkage$.cells.get(27);
        if (linked == null) {
            try {
                linked = Linkage$.keep(27,
                        Linkage$.constant(bootstrapHandle(), MethodHandles.lookup(), "", long.class,
                        ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(27, null, error);
            }
        }
        return (long) linked.get();
    }

    private static long longConst27() {
        Linkage$ linked = Linkage$.cells.get(28);
        if (linked == null) {
            try {
                linked = Linkage$.keep(28,
                        Linkage$.constant(bootstrapHandle(), MethodHandles.lookup(), "", long.class,
                        ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(28, null, error);
            }
        }
        return (long) linked.get();
    }

    private static long longConst28() {
        Linkage$ linked = Linkage$.cells.get(29);
        if (linked == null) {
            try {
                linked = Linkage$.keep(29,
                        Linkage$.constant(bootstrapHandle(), MethodHandles.lookup(), "", long.class,
                        ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(29, null, error);
            }
        }
        return (long) linked.get();
    }

    /**
     * Cells 30 to 33 give the normal layout's status texts and joiners.
     */
    private static String stringConst29() {
        Linkage$ linked = Linkage$.cells.get(30);
        if (linked == null) {
            try {
                linked = Linkage$.keep(30,
                        Linkage$.constant(bootstrapHandle(), MethodHandles.lookup(), "", String.class, ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(30, null, error);
            }
        }
        return (String) linked.get();
    }

    private static String stringConst30() {
        Linkage$ linked = Linkage$.cells.get(31);
        if (linked == null) {
            try {
                linked = Linkage$.keep(31,
                        Linkage$.constant(bootstrapHandle(), MethodHandles.lookup(), "", String.class,
                        ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(31, null, error);
            }
        }
        return (String) linked.get();
    }

    private static String stringConst31() {
        Linkage$ linked = Linkage$.cells.get(32);
        if (linked == null) {
            try {
                linked = Linkage$.keep(32,
                        Linkage$.constant(bootstrapHandle(), MethodHandles.lookup(), "", String.class,
                        ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(32, null, error);
            }
        }
        return (String) linked.get();
    }

    private static String stringConst32() {
        Linkage$ linked = Linkage$.cells.get(33);
        if (linked == null) {
            try {
                linked = Linkage$.keep(33,
                        Linkage$.constant(bootstrapHandle(), MethodHandles.lookup(), "", String.class,
                        ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(33, null, error);
            }
        }
        return (String) linked.get();
    }

    /**
     * Cells 34 and 35 bound the crack animation and delay the capsule fill.
     */
    private static long longConst33() {
        Linkage$ linked = Linkage$.cells.get(34);
        if (linked == null) {
            try {
                linked = Linkage$.keep(34,
                        Linkage$.constant(bootstrapHandle(), MethodHandles.lookup(), "", long.class,
                        ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(34, null, error);
            }
        }
        return (long) linked.get();
    }

    private static long longConst34() {
        Linkage$ linked = Linkage$.cells.get(35);
        if (linked == null) {
            try {
                linked = Linkage$.keep(35,
                        Linkage$.constant(bootstrapHandle(), MethodHandles.lookup(), "", long.class,
                        ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(35, null, error);
            }
        }
        return (long) linked.get();
    }

    /**
     * Cells 36 to 39 give the final layout's status texts.
     */
    private static String stringConst35() {
        Linkage$ linked = Linkage$.cells.get(36);
        if (linked == null) {
            try {
                linked = Linkage$.keep(36,
                        Linkage$.constant(bootstrapHandle(), MethodHandles.lookup(), "", String.class, ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(36, null, error);
            }
        }
        return (String) linked.get();
    }

    private static String stringConst36() {
        Linkage$ linked = Linkage$.cells.get(37);
        if (linked == null) {
            try {
                linked = Linkage$.keep(37,
                        Linkage$.constant(bootstrapHandle(), MethodHandles.lookup(), "", String.class,
                        ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(37, null, error);
            }
        }
        return (String) linked.get();
    }

    private static String stringConst37() {
        Linkage$ linked = Linkage$.cells.get(38);
        if (linked == null) {
            try {
                linked = Linkage$.keep(38,
                        Linkage$.constant(bootstrapHandle(), MethodHandles.lookup(), "", String.class,
                        ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(38, null, error);
            }
        }
        return (String) linked.get();
    }

    private static String stringConst38() {
        Linkage$ linked = Linkage$.cells.get(39);
        if (linked == null) {
            try {
                linked = Linkage$.keep(39,
                        Linkage$.constant(bootstrapHandle(), MethodHandles.lookup(), "", String.class,
                        ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(39, null, error);
            }
        }
        return (String) linked.get();
    }

    /** Per-boss animation state. */
    private static final class IIIl {
        /**
         * One eased fill per segment; the constructor creates them.
         */
        final HudAnimation.III1[] segments = new HudAnimation.III1[TIER_COUNT];
        /**
         * Trail level and hold deadline per segment, read by renderNormalLayout and renderCracks.
         */
        final float[] segmentPeak = new float[TIER_COUNT];
        final long[] segmentPeakTime = new long[TIER_COUNT];
        final HudAnimation.III1 boxXAnim = new HudAnimation.III1(0.16F);
        final HudAnimation.III1 boxWidthAnim = new HudAnimation.III1(0.12F);
        final HudAnimation.III1 activeAnim = new HudAnimation.III1(0.05F);
        final HudAnimation.III1 urgentAnim = new HudAnimation.III1(0.08F);
        final HudAnimation.III1 selfAnim = new HudAnimation.III1(0.08F);
        final HudAnimation.III1 widthAnim = new HudAnimation.III1(0.12F);
        final HudAnimation.III1 extraWidthAnim = new HudAnimation.III1(0.12F);
        final HudAnimation.III1 alarmAnim = new HudAnimation.III1(0.1F);
        final HudAnimation.III1 appearAnim = new HudAnimation.III1(0.08F);
        final HudAnimation.IIIl countText = new HudAnimation.IIIl(0.07F);
        /**
         * Not final because entry into the final layout replaces it with a fresh one.
         */
        HudAnimation.IIIl hpText = new HudAnimation.IIIl(0.22F);
        final HudAnimation.III1 shownHpAnim = new HudAnimation.III1(0.12F);
        float hpTrail;
        long trailEnd;
        boolean wasFinal;
        boolean finalShown;
        long finalStart;
        /**
         * Initial flash time, from cell 40.
         */
        long flashTime = longConst39();
        /**
         * -1 marks no shard count seen yet, so the first frame cannot trigger a flash.
         */
        int lastSegments = -1;
        long layoutStart;
        boolean initialized;
        String lastText = stringConst40();
        String prevText = stringConst41();
        long textChangeTime;
        long lastHitTime = longConst42();
        long createdAt;
        /**
         * -1 marks no fill recorded, so the first frame cannot count as a hit.
         */
        float lastFrac = -1.0F;
        int lastTier;
        int lastShown;
        long lastShownChange = longConst43();

        /**
         * Each segment eases at rate 0.05.
         */
        IIIl() {
            for (int i = 0; i < TIER_COUNT; i++) {
                segments[i] = new HudAnimation.III1(0.05F);
            }
        }

        /** Bootstrap that decodes the stored constants. */
        private static Object O(MethodHandles.Lookup lookup, String name, Class type, String data) {
            // Same scheme as sB but with its own mask, so constants stored for this class read
            // correctly only here.
            int key = lookup.lookupClass().getName().hashCode() * 31 + name.hashCode() ^ 0x7075532b;
            char[] chars = data.toCharArray();
            for (int index = 0; index < chars.length; index++) {
                key = key * 1103515245 + 12345;
                chars[index] ^= key >>> 16;
            }
            if (type == long.class) {
                return (long) chars[0] << 48 | (long) chars[1] << 32 | (long) chars[2] << 16 | chars[3];
            }
            if (type == int.class) {
                return chars[0] << 16 | chars[1];
            }
            return new String(chars).intern();
        }

        /**
         * Cell 40, the initial flashTime.
         */
        private static long longConst39() {
            Linkage$ linked = Linkage$.cells.get(40);
            if (linked == null) {
                try {
                    linked = Linkage$.keep(40,
                            Linkage$.constant(stateBootstrapHandle(), MethodHandles.lookup(), "", long.class,
                            ""), null);
                } catch (LinkageError error) {
                    linked = Linkage$.keep(40, null, error);
                }
            }
            return (long) linked.get();
        }

        /**
         * Cell 41 holds this class's own bootstrap handle, resolved against IIIl.
         */
        private static MethodHandle stateBootstrapHandle() {
            Linkage$ linked = Linkage$.cells.get(41);
            if (linked == null) {
                try {
                    linked = Linkage$.keep(41, MethodHandles.lookup().findStatic(IIIl.class, "", stateBootstrapType()), null);
                } catch (ReflectiveOperationException error) {
                    linked = Linkage$.keep(41, null, Linkage$.failure(error));
                } catch (LinkageError error) {
                    linked = Linkage$.keep(41, null, error);
                }
            }
            return (MethodHandle) linked.get();
        }

        private static MethodType stateBootstrapType() {
            Class<?>[] parameters = {MethodHandles.Lookup.class, String.class, Class.class, String.class};
            return MethodType.methodType(Object.class, parameters);
        }

        /**
         * Cells 42 and 43 seed lastText and prevText.
         */
        private static String stringConst40() {
            Linkage$ linked = Linkage$.cells.get(42);
            if (linked == null) {
                try {
                    linked = Linkage$.keep(42,
                            Linkage$.constant(stateBootstrapHandle(), MethodHandles.lookup(), "", String.class, ""), null);
                } catch (LinkageError error) {
                    linked = Linkage$.keep(42, null, error);
                }
            }
            return (String) linked.get();
        }

        private static String stringConst41() {
            Linkage$ linked = Linkage$.cells.get(43);
            if (linked == null) {
                try {
                    linked = Linkage$.keep(43,
                            Linkage$.constant(stateBootstrapHandle(), MethodHandles.lookup(), "", String.class, ""), null);
                } catch (LinkageError error) {
                    linked = Linkage$.keep(43, null, error);
                }
            }
            return (String) linked.get();
        }

        /**
         * Cells 44 and 45 seed lastHitTime and lastShownChange.
         */
        private static long longConst42() {
            Linkage$ linked = Linkage$.cells.get(44);
            if (linked == null) {
                try {
                    linked = Linkage$.keep(44,
                            Linkage$.constant(stateBootstrapHandle(), MethodHandles.lookup(), "", long.class,
                            ""), null);
                } catch (LinkageError error) {
                    linked = Linkage$.keep(44, null, error);
                }
            }
            return (long) linked.get();
        }

        private static long longConst43() {
            Linkage$ linked = Linkage$.cells.get(45);
            if (linked == null) {
                try {
                    linked = Linkage$.keep(45,
                            Linkage$.constant(stateBootstrapHandle(), MethodHandles.lookup(), "", long.class,
                            ""), null);
                } catch (LinkageError error) {
                    linked = Linkage$.keep(45, null, error);
                }
            }
            return (long) linked.get();
        }
    }

    /** Lazily linked constants and method handles, one cell each. */
    private static final class Linkage$ {
        /**
         * 46 cells, 0 to 45, covering every constant and both bootstrap handles.
         */
        static final AtomicReferenceArray<Linkage$> cells = new AtomicReferenceArray<>(46);
        final Object value;
        final LinkageError error;

        Linkage$(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * Only the first value stored wins; racing callers all get the cell's current content, so
         * every thread sees one outcome.
         */
        static Linkage$ keep(int cell, Object value, LinkageError error) {
            cells.compareAndSet(cell, null, new Linkage$(value, error));
            return cells.get(cell);
        }

        /**
         * A stored failure is rethrown on every access instead of retrying the link.
         */
        Object get() {
            if (error != null) {
                throw error;
            }
            return value;
        }

        /**
         * Calls a bootstrap and requires a CallSite whose target type equals the third argument;
         * other errors are rethrown, anything else becomes a BootstrapMethodError.
         */
        static Object site(MethodHandle bootstrap, Object... arguments) {
            try {
                Object made = bootstrap.invokeWithArguments(arguments);
                if (!(made instanceof CallSite)) {
                    throw new ClassCastException();
                }
                if (!((CallSite) made).getTarget().type().equals(arguments[2])) {
                    throw new WrongMethodTypeException();
                }
                return made;
            } catch (Error error) {
                throw error;
            } catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }

        /**
         * Checks the bootstrap starts with a Lookup and takes at least two parameters, then passes
         * its result through an identity handle for the requested type, which unboxes for
         * long.class.
         */
        static Object constant(MethodHandle bootstrap, Object... arguments) {
            try {
                if (bootstrap.type().parameterCount() < 2
                        || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class<?>) arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
            } catch (Error error) {
                throw error;
            } catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }

        /**
         * Turns a reflective exception into the LinkageError the JVM would raise, keeping an
         * existing LinkageError cause as is.
         */
        static LinkageError failure(ReflectiveOperationException thrown) {
            if (thrown.getCause() instanceof LinkageError) {
                return (LinkageError) thrown.getCause();
            }
            LinkageError error = new IncompatibleClassChangeError(thrown.getMessage());
            if (thrown instanceof IllegalAccessException) {
                error = new IllegalAccessError(thrown.getMessage());
            }
            if (thrown instanceof NoSuchMethodException) {
                error = new NoSuchMethodError(thrown.getMessage());
            }
            if (thrown instanceof NoSuchFieldException) {
                error = new NoSuchFieldError(thrown.getMessage());
            }
            // The original cause, or the exception itself, is attached for diagnosis.
            error.initCause(thrown.getCause() == null ? thrown : thrown.getCause());
            return error;
        }

        /**
         * Rethrows any Throwable without declaring it, since the unchecked cast lets checked
         * exceptions pass.
         */
        static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
}
