/*
 * Adds a bloom and lens-halo layer on top of the main game framebuffer. During a frame, callers
 * queue glow rectangles and points and raise the flash, halo and charge levels, then call render.
 * render runs the supplied drawing and then renderGlow. renderGlow copies the main colour into a
 * scene texture and draws the queued quads into a reduced-size target. It blurs that target down a
 * six-level pyramid and back up, reduces a coarse grid to one peak value, and composites the
 * result back into the main colour texture. Queued state is static and is cleared after each
 * render call. A missing shader program or a runtime exception during the passes turns the effect
 * off for the rest of the run.
 */
package cyou.rimuru.mrityu.mc1211.Il1lI;

import com.mojang.blaze3d.pipeline.RenderTarget;
import com.mojang.blaze3d.systems.RenderSystem;

import cyou.rimuru.mrityu.mc1211.MrityuDemo;
import cyou.rimuru.rimulib.mc1211.client.render.PostFxRenderer;
import cyou.rimuru.rimulib.mc1211.client.render.ShaderProgram;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReferenceArray;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;

import org.joml.Vector2f;
import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL14;
import org.lwjgl.opengl.GL15;
import org.lwjgl.opengl.GL20;
import org.lwjgl.opengl.GL21;
import org.lwjgl.opengl.GL30;
import org.lwjgl.opengl.GL33;

public final class II1II {
    /**
     * Cap on queued quads per frame; addQuad drops extras, and quadData holds 32 quads of 8 floats
     * (256).
     */
    private static final int MAX_QUADS = 32;
    private static final int TILE_WIDTH = 32;
    private static final int TILE_HEIGHT = 18;
    /**
     * Upper limit on the pixel count of the blur chain's base resolution; ensureTargets scales
     * both axes by the square root of budget over screen area.
     */
    private static final double PIXEL_BUDGET = 2_300_000.0;
    /**
     * Per-level multipliers for the upsample passes, read at pyramid levels 1 to 7 in
     * drawBlurChain.
     */
    private static final float[] BLUR_WEIGHTS = {
        0.0F, 0.30F, 0.24F, 0.17F, 0.12F, 0.08F, 0.05F, 0.04F
    };
    /**
     * Uploaded as an array of six vec4 values together with HALO_PARAMS_B, with the count 6 sent
     * alongside.
     */
    private static final float[] HALO_PARAMS_A = {
        -0.32F, 0.04F, 0.55F, 1.0F,
        -0.70F, 0.105F, 0.20F, 0.8F,
        -1.15F, 0.065F, 0.26F, 1.0F,
         0.48F, 0.028F, 0.32F, 1.0F,
        -1.75F, 0.19F, 0.07F, 0.6F,
         1.38F, 0.052F, 0.18F, 1.0F
    };
    private static final float[] HALO_PARAMS_B = {
        1.0F, 0.78F, 0.38F, 0.0F,
        0.45F, 0.78F, 1.0F, 0.0F,
        0.75F, 0.55F, 1.0F, 0.0F,
        0.75F, 1.0F, 0.62F, 0.0F,
        0.8F, 0.85F, 1.0F, 0.0F,
        1.0F, 0.62F, 0.72F, 0.0F
    };
    public static final float STRENGTH_MAX = 1.0F;
    public static final float STRENGTH_HIGH = 0.8F;
    public static final float STRENGTH_MID = 0.5F;
    public static final float STRENGTH_LOW = 0.2F;
    /**
     * Quads queued for the current frame, in framebuffer pixels; render's finally block empties
     * the list whether or not anything was drawn.
     */
    private static final List<GlowQuad> quads = new ArrayList<>();
    /**
     * The three levels are raised only by max-combining in the add methods, clamped to at most 1,
     * and reset to 0 after each render.
     */
    private static float flash;
    private static float halo;
    private static float charge;
    private static SkyRenderer.Target sceneTarget;
    private static SkyRenderer.Target halfTarget;
    /**
     * Only slots 2 to 7 are created; upLevels uses slots 1 to 6, so slot 0 of each (and slot 1 of
     * downLevels) stays null.
     */
    private static final SkyRenderer.Target[] downLevels = new SkyRenderer.Target[8];
    private static final SkyRenderer.Target[] upLevels = new SkyRenderer.Target[7];
    private static SkyRenderer.Target gridTarget;
    private static SkyRenderer.Target peakTarget;
    /**
     * Size of the main target the pyramid was built for; a mismatch makes ensureTargets rebuild
     * everything.
     */
    private static int targetWidth;
    private static int targetHeight;
    private static int scaledWidth;
    private static int scaledHeight;
    /**
     * GL objects created once, on the first ensureTargets call, and never rebuilt on resize.
     */
    private static int framebuffer;
    private static int vertexArray;
    private static int linearSampler;
    private static int nearestSampler;
    /**
     * Scratch buffers reused each frame: quadData holds two vec4 per quad, haloCenters three vec4,
     * glowCenters eight vec4.
     */
    private static final float[] quadData = new float[256];
    private static final float[] haloCenters = new float[12];
    private static final float[] glowCenters = new float[32];
    /**
     * Once set it stays set, because nothing in this class clears it; render then only clears the
     * queued state.
     */
    private static boolean disabled;

    private II1II() {
    }

    public static void addGlowPoint(final GuiGraphics graphics, final float x, final float y, final float radius, final float intensity) {
        // Builds a square of side 2×radius centred on (x, y) in a fixed colour, marked bright.
        addQuad(graphics, x - radius, y - radius, x + radius, y + radius, 16775920, intensity, true);
    }

    public static void addGlowRect(final GuiGraphics graphics, final float x, final float y, final float width, final float height, final int color, final float alpha) {
        addQuad(graphics, x, y, x + width, y + height, color, alpha, false);
    }

    public static void addFlash(final float intensity) {
        // Keeps the strongest request of the frame. For example, addFlash(0.3) then addFlash(1.7)
        // leaves flash at 1.0.
        flash = Math.max(flash, Math.min(1.0F, intensity));
    }

    public static void addHalo(final float intensity) {
        halo = Math.max(halo, Math.min(1.0F, intensity));
    }

    public static void addCharge(final float intensity) {
        charge = Math.max(charge, Math.min(1.0F, intensity));
    }

    /**
     * Turns an attack/decay envelope into effect levels. During the rise, charge ramps linearly to
     * 0.6×strength. After the rise, flash falls off quadratically over fall. With rise 0.5, fall 1
     * and strength 1: age 0.25 gives charge 0.3, age 1.0 gives envelope 0.5 and flash 0.25, and
     * age 1.5 or later adds nothing.
     */
    public static void pulse(final float age, final float rise, final float fall, final float strength) {
        if (age < 0.0F || strength <= 0.0F) return;
        if (age < rise) {
            // Math.max guards against a zero or negative rise duration dividing by zero.
            addCharge(strength * 0.6F * age / Math.max(rise, 0.001F));
            return;
        }
        final float envelope = 1.0F - (age - rise) / Math.max(fall, 0.001F);
        if (envelope > 0.0F) addFlash(strength * envelope * envelope);
    }

    /**
     * Converts a GUI-space rectangle into a framebuffer rectangle using the current pose and the
     * GUI scale. The rectangle is normalised so that x0 ≤ x1 and y0 ≤ y1 even if the transform
     * mirrors it.
     */
    private static void addQuad(final GuiGraphics graphics, final float x0, final float y0, final float x1, final float y1, final int color, final float alpha, final boolean bright) {
        // Zero-alpha quads and quads past MAX_QUADS are silently ignored.
        if (alpha <= 0.0F || quads.size() >= MAX_QUADS) return;
        final Minecraft minecraft = Minecraft.getInstance();
        final float guiScale = (float) minecraft.getWindow().getGuiScale();
        final Vector2f upperLeft = GuiDrawing.transformPoint(graphics, x0, y0);
        final Vector2f lowerRight = GuiDrawing.transformPoint(graphics, x1, y1);
        // Y is flipped against the main target height. For example, with height 1080 and GUI scale
        // 2, GUI rows 10 to 20 become y0 = 1040 and y1 = 1060.
        final float height = minecraft.getMainRenderTarget().height;
        // Framebuffer pixels, with Y flipped to GL's bottom-left origin; colours converted to linear
        quads.add(new GlowQuad(
            Math.min(upperLeft.x, lowerRight.x) * guiScale,
            height - Math.max(upperLeft.y, lowerRight.y) * guiScale,
            Math.max(upperLeft.x, lowerRight.x) * guiScale,
            height - Math.min(upperLeft.y, lowerRight.y) * guiScale,
            srgbToLinear((color >> 16 & 255) / 255.0F),
            srgbToLinear((color >> 8 & 255) / 255.0F),
            srgbToLinear((color & 255) / 255.0F),
            Math.min(alpha, 1.0F),
            bright
        ));
    }

    /**
     * Standard sRGB-to-linear transfer function. For example, 0.5 maps to about 0.214 and 0.04 to
     * about 0.0031.
     */
    private static float srgbToLinear(final float channel) {
        return channel <= 0.04045F ? channel / 12.92F : (float) Math.pow((channel + 0.055F) / 1.055F, 2.4F);
    }

    /**
     * Steps the glow weight up sharply by alpha band. Alpha 0.8 gives 48, 0.5 gives 9 and 0.2
     * gives 1.2, so the output jumps at 0.4 and 0.75.
     */
    private static float quadWeight(final float alpha) {
        return alpha >= 0.75F ? alpha * 60.0F : alpha >= 0.4F ? alpha * 18.0F : alpha * 6.0F;
    }

    /**
     * Runs draw and then the glow passes, but only if there is something to show. Flash alone does
     * not trigger rendering: the quad list must be non-empty or halo or charge must be positive.
     */
    public static void render(final Runnable draw) {
        try {
            if (disabled || quads.isEmpty() && halo <= 0.0F && charge <= 0.0F) return;
            // While the boss transition blackout is active, neither draw nor the glow runs, but
            // the finally block still discards this frame's queued state.
            if (cyou.rimuru.mrityu.mc1211.client.boss.TransitionBlackout.isActive())
                return;
            draw.run();
            renderGlow();
        } finally {
            // Clearing here, even on early return or exception, keeps emissions from leaking into
            // the next frame.
            quads.clear();
            flash = 0.0F;
            halo = 0.0F;
            charge = 0.0F;
        }
    }

    /**
     * Owns the GL side of the effect: it looks up the six programs, snapshots the blend and buffer
     * state, runs the passes, and then restores the state. drawQuads must run before
     * drawBlurChain, and both must run before drawComposite, because each pass samples the
     * textures the previous one wrote.
     */
    private static void renderGlow() {
        final Minecraft minecraft = Minecraft.getInstance();
        final RenderTarget main = minecraft.getMainRenderTarget();
        // Skips the frame when the main target's colour texture cannot be obtained as a
        // TargetTexture.
        if (!(TargetTexture.colorOf(main) instanceof TargetTexture colorTarget)) return;
        RenderSystem.assertOnRenderThread();
        final ShaderProgram quadProgram = SkyRenderer.getProgram((String) linkedConstant(0, "", String.class, ""));
        final ShaderProgram compositeProgram = SkyRenderer.getProgram((String) linkedConstant(2, "", String.class, ""));
        final ShaderProgram blurProgram = SkyRenderer.getProgram((String) linkedConstant(3, "", String.class, ""));
        final ShaderProgram upsampleProgram = SkyRenderer.getProgram((String) linkedConstant(4, "", String.class, ""));
        final ShaderProgram gridProgram = SkyRenderer.getProgram((String) linkedConstant(5, "", String.class, ""));
        final ShaderProgram peakProgram = SkyRenderer.getProgram((String) linkedConstant(6, "", String.class, ""));
        // Any missing program disables the effect permanently instead of retrying each frame.
        if (quadProgram == null || compositeProgram == null || blurProgram == null || upsampleProgram == null || gridProgram == null || peakProgram == null) {
            disabled = true;
            return;
        }
        final float cameraScale = SkyRenderer.computeSkyFactor(minecraft, minecraft.gameRenderer.getMainCamera().getPosition());
        final PostFxRenderer.GlState save = PostFxRenderer.GlState.capture();
        // Blend functions, blend equations and two buffer bindings are saved by hand here and
        // restored in the finally block, in addition to the PostFxRenderer snapshot.
        final int[] glState = {
            GL11.glGetInteger(GL14.GL_BLEND_SRC_RGB),
            GL11.glGetInteger(GL14.GL_BLEND_DST_RGB),
            GL11.glGetInteger(GL14.GL_BLEND_SRC_ALPHA),
            GL11.glGetInteger(GL14.GL_BLEND_DST_ALPHA),
            GL11.glGetInteger(GL20.GL_BLEND_EQUATION_RGB),
            GL11.glGetInteger(GL20.GL_BLEND_EQUATION_ALPHA),
            GL11.glGetInteger(GL15.GL_ARRAY_BUFFER_BINDING),
            GL11.glGetInteger(GL21.GL_PIXEL_UNPACK_BUFFER_BINDING)
        };
        try {
            // Unbinding the pixel-unpack buffer makes texture uploads during target creation read
            // client memory, not an offset into a bound buffer.
            GL15.glBindBuffer(GL21.GL_PIXEL_UNPACK_BUFFER, 0);
            ensureTargets(main.width, main.height);
            GL11.glDisable(GL11.GL_SCISSOR_TEST);
            GL11.glDisable(GL11.GL_DEPTH_TEST);
            GL11.glDepthMask(false);
            GL11.glDisable(GL11.GL_CULL_FACE);
            GL11.glDisable(GL11.GL_BLEND);
            GL11.glColorMask(true, true, true, true);
            GL30.glBindVertexArray(vertexArray);
            GL30.glBindFramebuffer(GL30.GL_FRAMEBUFFER, framebuffer);
            // Attaches the main target's colour texture to the private framebuffer. The composite
            // pass later draws into this same texture.
            GL30.glFramebufferTexture2D(GL30.GL_FRAMEBUFFER, GL30.GL_COLOR_ATTACHMENT0, GL11.GL_TEXTURE_2D, colorTarget.do__2(), 0);
            GL30.glBindFramebuffer(GL30.GL_READ_FRAMEBUFFER, framebuffer);
            GL30.glBindFramebuffer(GL30.GL_DRAW_FRAMEBUFFER, sceneTarget.framebuffer);
            // Copies the main colour into sceneTarget before any pass, because the composite
            // writes to the main texture and cannot sample it at the same time.
            GL30.glBlitFramebuffer(0, 0, targetWidth, targetHeight, 0, 0, targetWidth, targetHeight, GL11.GL_COLOR_BUFFER_BIT, GL11.GL_NEAREST);
            drawQuads(quadProgram, cameraScale);
            drawBlurChain(blurProgram, upsampleProgram, gridProgram, peakProgram, cameraScale);
            drawComposite(compositeProgram, cameraScale);
        } catch (RuntimeException ex) {
            disabled = true;
            MrityuDemo.LOGGER.error((String) linkedConstant(7, "", String.class, ""), new Object[]{ex});
        } finally {
            // Unbinds sampler objects from units 0 to 7 so that game textures drawn afterwards use
            // their own filtering again.
            for (int slot = 0; slot < 8; slot++) GL33.glBindSampler(slot, 0);
            GL14.glBlendFuncSeparate(glState[0], glState[1], glState[2], glState[3]);
            GL20.glBlendEquationSeparate(glState[4], glState[5]);
            GL15.glBindBuffer(GL15.GL_ARRAY_BUFFER, glState[6]);
            GL15.glBindBuffer(GL21.GL_PIXEL_UNPACK_BUFFER, glState[7]);
            save.restore();
        }
    }

    /**
     * Packs each quad into two vec4 values: the rectangle, rescaled from full-resolution pixels to
     * halfTarget pixels, and the weighted colour, with a bright flag in w. A single full-screen
     * triangle then lets the shader rasterise all quads.
     */
    private static void drawQuads(final ShaderProgram program, final float cameraScale) {
        // Ratio of halfTarget to full size per axis. At 1920×1080, halfTarget is 960×540, so both
        // ratios are 0.5.
        final float tileScale = (float) halfTarget.width / targetWidth;
        final float tileScaleY = (float) halfTarget.height / targetHeight;
        int quadCount = 0;
        for (final GlowQuad quad : quads) {
            // Flash brightens every quad. For example, flash 0.4 gives a boost of 1.6, so an
            // alpha-0.8 quad is weighted 48 × 1.6 = 76.8.
            final float boost = 1.0F + flash * 1.5F;
            final float weight = quadWeight(quad.alpha) * boost;
            final int base = quadCount * 8;
            quadData[base] = quad.x0 * tileScale;
            quadData[base + 1] = quad.y0 * tileScaleY;
            quadData[base + 2] = quad.x1 * tileScale;
            quadData[base + 3] = quad.y1 * tileScaleY;
            quadData[base + 4] = quad.red * weight;
            quadData[base + 5] = quad.green * weight;
            quadData[base + 6] = quad.blue * weight;
            quadData[base + 7] = quad.bright ? 1.0F : 0.0F;
            quadCount++;
        }
        SkyRenderer.bindTargetSized(program, halfTarget, cameraScale);
        final int quadsUniform = program.location((String) linkedConstant(8, "", String.class, ""));
        // At least one quad's worth of floats is uploaded even when the list is empty; the count
        // uniform set next is then 0.
        if (quadsUniform >= 0) GL20.glUniform4fv(quadsUniform, Arrays.copyOf(quadData, Math.max(quadCount, 1) * 8));
        SkyRenderer.setSamplerUniform(program, (String) linkedConstant(9, "", String.class, ""), quadCount);
        GL11.glDrawArrays(GL11.GL_TRIANGLES, 0, 3);
    }

    private static void drawBlurChain(
        final ShaderProgram blur,
        final ShaderProgram upsample,
        final ShaderProgram grid,
        final ShaderProgram peak,
        final float cameraScale
    ) {
        // The first downsample reads halfTarget with the flag 1.0; levels 3 to 7 each halve the
        // previous level with the flag 0.0.
        blurPass(blur, downLevels[2], 1.0F, halfTarget.texture, cameraScale);
        for (int level = 3; level <= 7; level++)
            blurPass(blur, downLevels[level], 0.0F, downLevels[level - 1].texture, cameraScale);
        // Walks back up from level 6 to 1. Each step blends the matching down level with the
        // coarser result, and each level's tint is scaled by its BLUR_WEIGHTS entry.
        for (int level = 6; level >= 1; level--) {
            final SkyRenderer.Target target = upLevels[level];
            SkyRenderer.bindTargetSized(upsample, target, cameraScale);
            // At level 1 there is no downLevels[1], so halfTarget supplies the same-size detail.
            final int sideFar = level == 1 ? halfTarget.texture : downLevels[level].texture;
            // Level 6 has no earlier upsample result, so it starts from the coarsest down level,
            // 7.
            final int sideClose = level == 6 ? downLevels[7].texture : upLevels[level + 1].texture;
            SkyRenderer.bindTexture(upsample, (String) linkedConstant(10, "", String.class, ""), 0, sideFar, linearSampler);
            SkyRenderer.bindTexture(upsample, (String) linkedConstant(11, "", String.class, ""), 1, sideClose, linearSampler);
            final float[] offsets = SkyRenderer.computeTint(level, cameraScale);
            SkyRenderer.setVec4(
                upsample,
                (String) linkedConstant(12, "", String.class, ""),
                offsets[0] * BLUR_WEIGHTS[level],
                offsets[1] * BLUR_WEIGHTS[level],
                offsets[2] * BLUR_WEIGHTS[level],
                0.0F
            );
            // Only the first upsample step applies level 7's weighted tint to its coarse input.
            // Later steps pass the coarse input through with unit weight, because its tint was
            // already applied.
            if (level == 6) {
                final float[] farOffsets = SkyRenderer.computeTint(7, cameraScale);
                SkyRenderer.setVec4(
                    upsample,
                    (String) linkedConstant(13, "", String.class, ""),
                    farOffsets[0] * BLUR_WEIGHTS[7],
                    farOffsets[1] * BLUR_WEIGHTS[7],
                    farOffsets[2] * BLUR_WEIGHTS[7],
                    0.0F
                );
            } else {
                SkyRenderer.setVec4(upsample, (String) linkedConstant(14, "", String.class, ""), 1.0F, 1.0F, 1.0F, 0.0F);
            }
            GL11.glDrawArrays(GL11.GL_TRIANGLES, 0, 3);
        }

        // Samples downLevels[3] into a fixed 32×18 grid, passing the value 5 to the program.
        SkyRenderer.bindTargetSized(grid, gridTarget, cameraScale);
        SkyRenderer.bindTexture(grid, (String) linkedConstant(15, "", String.class, ""), 0, downLevels[3].texture, linearSampler);
        SkyRenderer.setSamplerUniform(grid, (String) linkedConstant(16, "", String.class, ""), 5);
        GL11.glDrawArrays(GL11.GL_TRIANGLES, 0, 3);

        // Reduces the grid into a single texel. The nearest sampler keeps the grid cells from
        // being blended while they are read.
        SkyRenderer.bindTargetSized(peak, peakTarget, cameraScale);
        SkyRenderer.bindTexture(peak, (String) linkedConstant(17, "", String.class, ""), 0, gridTarget.texture, nearestSampler);
        GL20.glUniform2i(peak.location((String) linkedConstant(18, "", String.class, "")), TILE_WIDTH, TILE_HEIGHT);
        GL11.glDrawArrays(GL11.GL_TRIANGLES, 0, 3);
    }

    /**
     * Picks halo and glow centres from the quads and draws the final composite into the main
     * colour texture. It samples the scene copy, the half-size and level-1 blur results,
     * downLevels[3] and the peak texel.
     */
    private static void drawComposite(final ShaderProgram haloProgram, final float cameraScale) {
        final List<GlowQuad> brightQuads = new ArrayList<>();
        final List<GlowQuad> dimQuads = new ArrayList<>();

        for (final GlowQuad quad : quads) {
            // Quads with alpha at or above 0.75 count as bright. Those from 0.4 up to 0.75 count
            // as dim, keeping only the first 8 in queue order; anything below 0.4 gets no centre.
            if (quad.alpha >= 0.75F) brightQuads.add(quad);
            else if (quad.alpha >= 0.4F && dimQuads.size() < 8) dimQuads.add(quad);
        }

        // Brightest first, so the three halo slots go to the strongest quads.
        brightQuads.sort((leftQuad, rightQuad) -> Float.compare(rightQuad.alpha, leftQuad.alpha));

        final int brightCount = Math.min(3, brightQuads.size());
        // The fourth-brightest alpha acts as a cap that fades out halos barely stronger than their
        // competitors. With three or fewer bright quads, the cap is 0 and each halo gets its full
        // alpha.
        final float brightCap = brightQuads.size() > 3 ? brightQuads.get(3).alpha : 0.0F;

        for (int slot = 0; slot < brightCount; slot++) {
            final GlowQuad quad = brightQuads.get(slot);
            haloCenters[slot * 4] = (quad.x0 + quad.x1) * 0.5F;
            haloCenters[slot * 4 + 1] = (quad.y0 + quad.y1) * 0.5F;
            // For example, alphas 1.0, 0.9, 0.85 and 0.8 give a cap of 0.8. Halo strengths become
            // 1.0 × min(1, 0.8) = 0.8, then 0.9 × 0.444 = 0.4, then 0.85 × 0.235 = 0.2.
            haloCenters[slot * 4 + 2] = quad.alpha * Math.min(1.0F, (quad.alpha - brightCap) / Math.max(quad.alpha, 0.001F) * 4.0F);
            haloCenters[slot * 4 + 3] = 0.0F;
        }

        for (int slot = 0; slot < dimQuads.size(); slot++) {
            final GlowQuad quad = dimQuads.get(slot);
            glowCenters[slot * 4] = (quad.x0 + quad.x1) * 0.5F;
            glowCenters[slot * 4 + 1] = (quad.y0 + quad.y1) * 0.5F;
            glowCenters[slot * 4 + 2] = quad.alpha;
            glowCenters[slot * 4 + 3] = 0.0F;
        }

        GL30.glBindFramebuffer(GL30.GL_DRAW_FRAMEBUFFER, framebuffer);
        GL11.glViewport(0, 0, targetWidth, targetHeight);
        GL20.glUseProgram(haloProgram.id);

        final int sizeUniform = haloProgram.location((String) linkedConstant(19, "", String.class, ""));
        if (sizeUniform >= 0) GL20.glUniform2f(sizeUniform, targetWidth, targetHeight);
        final int aspectUniform = haloProgram.location((String) linkedConstant(20, "", String.class, ""));
        if (aspectUniform >= 0) GL20.glUniform1f(aspectUniform, cameraScale);

        SkyRenderer.bindTexture(haloProgram, (String) linkedConstant(21, "", String.class, ""), 0, sceneTarget.texture, linearSampler);
        SkyRenderer.bindTexture(haloProgram, (String) linkedConstant(22, "", String.class, ""), 1, halfTarget.texture, linearSampler);
        SkyRenderer.bindTexture(haloProgram, (String) linkedConstant(23, "", String.class, ""), 2, upLevels[1].texture, linearSampler);
        SkyRenderer.bindTexture(haloProgram, (String) linkedConstant(24, "", String.class, ""), 3, downLevels[3].texture, linearSampler);
        SkyRenderer.bindTexture(haloProgram, (String) linkedConstant(25, "", String.class, ""), 4, peakTarget.texture, nearestSampler);

        setVec4Array(haloProgram, (String) linkedConstant(26, "", String.class, ""), haloCenters, 3);
        SkyRenderer.setSamplerUniform(haloProgram, (String) linkedConstant(27, "", String.class, ""), brightCount);
        setVec4Array(haloProgram, (String) linkedConstant(28, "", String.class, ""), glowCenters, 8);
        SkyRenderer.setSamplerUniform(haloProgram, (String) linkedConstant(29, "", String.class, ""), dimQuads.size());

        // Relates GUI scale to screen height, clamped to the range 0.25 to 1. GUI scale 2 at 1080
        // rows gives 0.5, and GUI scale 4 gives 1.0.
        final float areaScale = Math.max(0.25F, Math.min(1.0F,
            (float) Minecraft.getInstance().getWindow().getGuiScale() * 270.0F / targetHeight));
        // The per-frame levels and areaScale travel together in one vec4.
        SkyRenderer.setVec4(haloProgram, (String) linkedConstant(30, "", String.class, ""), flash, halo, charge, areaScale);
        setVec4Array(haloProgram, (String) linkedConstant(31, "", String.class, ""), HALO_PARAMS_A, 6);
        setVec4Array(haloProgram, (String) linkedConstant(32, "", String.class, ""), HALO_PARAMS_B, 6);
        SkyRenderer.setSamplerUniform(haloProgram, (String) linkedConstant(33, "", String.class, ""), 6);

        GL11.glDrawArrays(GL11.GL_TRIANGLES, 0, 3);
    }

    /**
     * Runs one pyramid pass: it samples source with linear filtering into target, which sets the
     * viewport size, and passes the direction flag when the uniform exists.
     */
    private static void blurPass(
        final ShaderProgram blur,
        final SkyRenderer.Target target,
        final float horizontal,
        final int source,
        final float cameraScale
    ) {
        SkyRenderer.bindTargetSized(blur, target, cameraScale);
        SkyRenderer.bindTexture(blur, (String) linkedConstant(34, "", String.class, ""), 0, source, linearSampler);
        final int trackUniform = blur.location((String) linkedConstant(35, "", String.class, ""));
        if (trackUniform >= 0) GL20.glUniform1f(trackUniform, horizontal);
        GL11.glDrawArrays(GL11.GL_TRIANGLES, 0, 3);
    }

    private static void setVec4Array(final ShaderProgram program, final String name, final float[] values, final int count) {
        int uniform = program.location(name);
        // When the plain name is not found, tries again with a suffix appended. If neither name
        // resolves, the upload is skipped.
        if (uniform < 0) uniform = program.location(name + (String) linkedConstant(36, "", String.class, ""));
        // Uploads exactly count vec4 values, copying a prefix of the array.
        if (uniform >= 0) GL20.glUniform4fv(uniform, Arrays.copyOf(values, count * 4));
    }

    /**
     * Builds the shared GL objects once, then rebuilds all size-dependent targets only when the
     * main target size changes or halfTarget is missing.
     */
    private static void ensureTargets(final int width, final int height) {
        if (vertexArray == 0) {
            vertexArray = GL30.glGenVertexArrays();
            framebuffer = GL30.glGenFramebuffers();
            linearSampler = SkyRenderer.createSampler(GL11.GL_LINEAR);
            nearestSampler = SkyRenderer.createSampler(GL11.GL_NEAREST);
        }

        // halfTarget being null means the targets were released or never built, so it forces a
        // rebuild even when the size is unchanged.
        if (width == targetWidth && height == targetHeight && halfTarget != null) return;

        releaseTargets();
        targetWidth = width;
        targetHeight = height;
        sceneTarget = SkyRenderer.createTarget(width, height, GL11.GL_RGBA8, GL11.GL_LINEAR);

        // Keep the blur chain's base resolution under the pixel budget
        final double requestedScale = Math.sqrt(PIXEL_BUDGET / Math.max(1.0, (double) width * height));
        // Never upscales. 1920×1080 (2,073,600 pixels) is under budget and keeps scale 1.
        // 2560×1440 gives sqrt(2,300,000 / 3,686,400) ≈ 0.79, so the base becomes 2022×1137 and
        // halfTarget 1011×568.
        final double scale = Math.min(1.0, requestedScale);
        scaledWidth = Math.max(2, (int) (width * scale));
        scaledHeight = Math.max(2, (int) (height * scale));

        // Blur targets use 16-bit float formats so that weighted colours above 1.0 survive the
        // chain; the grid and peak targets use 32-bit floats.
        halfTarget = SkyRenderer.createTarget(scaledWidth >> 1, scaledHeight >> 1, GL30.GL_RGBA16F, GL11.GL_LINEAR);
        for (int level = 2; level <= 7; level++) {
            downLevels[level] = SkyRenderer.createTarget(scaledWidth >> level, scaledHeight >> level, GL30.GL_RGBA16F, GL11.GL_LINEAR);
        }
        for (int level = 1; level <= 6; level++) {
            upLevels[level] = SkyRenderer.createTarget(scaledWidth >> level, scaledHeight >> level, GL30.GL_RGBA16F, GL11.GL_LINEAR);
        }
        gridTarget = SkyRenderer.createTarget(TILE_WIDTH, TILE_HEIGHT, GL30.GL_RGBA32F, GL11.GL_NEAREST);
        peakTarget = SkyRenderer.createTarget(1, 1, GL30.GL_RGBA32F, GL11.GL_NEAREST);
    }

    /**
     * Frees every target and nulls the pyramid slots and halfTarget. The null halfTarget is what
     * ensureTargets checks before reusing the targets.
     */
    private static void releaseTargets() {
        SkyRenderer.releaseTarget(sceneTarget);
        SkyRenderer.releaseTarget(halfTarget);
        SkyRenderer.releaseTarget(gridTarget);
        SkyRenderer.releaseTarget(peakTarget);
        for (int slot = 0; slot < downLevels.length; slot++) {
            SkyRenderer.releaseTarget(downLevels[slot]);
            downLevels[slot] = null;
        }
        for (int slot = 0; slot < upLevels.length; slot++) {
            SkyRenderer.releaseTarget(upLevels[slot]);
            upLevels[slot] = null;
        }
        halfTarget = null;
    }

    // Bootstrap for the string constants; the key is derived from the lookup class's name
    private static Object Ka(final java.lang.invoke.MethodHandles.Lookup lookup, final String key, final Class type, final String value) {
        // Seeds a linear congruential generator from the lookup class name and the key. Each
        // character of value is then XORed with the upper bits of the next generator state.
        int state = lookup.lookupClass().getName().hashCode() * 31 + key.hashCode() ^ 0x8636d49d;
        final char[] chars = value.toCharArray();
        for (int index = 0; index < chars.length; index++) {
            state = state * 1103515245 + 12345;
            chars[index] = (char)(chars[index] ^ state >>> 16);
        }
        // For long and int requests, the first four or two decoded characters are packed as 16-bit
        // chunks, highest first; any other type yields an interned string.
        if (type == long.class) return ((long)chars[0] << 48) | ((long)chars[1] << 32) | ((long)chars[2] << 16) | (long)chars[3];
        if (type == int.class) return (int)(chars[0] << 16 | chars[1]);
        return new String(chars).intern();
    }

    /**
     * Resolves constant number cell once and caches the outcome in Linkage.cells. Later calls
     * return the cached value or rethrow the cached linkage error.
     */
    private static Object linkedConstant(final int cell, final String key, final Class type, final String value) {
        Linkage linkage = Linkage.cells.get(cell);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(cell, Linkage.constant(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), key, type, value), null);
            } catch (final LinkageError x) {
                linkage = Linkage.keep(cell, null, x);
            }
        }
        return linkage.get();
    }

    private static MethodHandle bootstrapHandle() {
        // Cell 1 is reserved for the bootstrap handle, which is why constant indices skip 1.
        Linkage linkage = Linkage.cells.get(1);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(1, java.lang.invoke.MethodHandles.lookup().findStatic(II1II.class, "", bootstrapType()), null);
            } catch (final ReflectiveOperationException x) {
                linkage = Linkage.keep(1, null, Linkage.failure(x));
            } catch (final LinkageError x) {
                linkage = Linkage.keep(1, null, x);
            }
        }
        return (MethodHandle)linkage.get();
    }

    private static MethodType bootstrapType() {
        // Matches the parameter list of Ka: lookup, key, requested type and encoded value.
        return MethodType.methodType(Object.class, new Class[] { java.lang.invoke.MethodHandles.Lookup.class, String.class, Class.class, String.class });
    }

    private record GlowQuad(
        float x0,
        float y0,
        float x1,
        float y1,
        float red,
        float green,
        float blue,
        float alpha,
        boolean bright
    ) {
    }

    private static final class Linkage {
        /**
         * One slot per index 0 to 36: cell 1 holds the bootstrap handle and the rest hold
         * constants.
         */
        static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(37);
        final Object value;
        final LinkageError error;

        Linkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        static Linkage keep(int cell, Object value, LinkageError error) {
            // compareAndSet lets the first stored result win when threads race. Callers always get
            // the winner back, not necessarily their own object.
            cells.compareAndSet(cell, null, new Linkage(value, error));
            return cells.get(cell);
        }

        Object get() {
            // Failures are cached too, so a constant that failed once fails the same way on every
            // later access.
            if (error != null) throw error;
            return value;
        }

        static Object site(MethodHandle bootstrap, Object... arguments) {
            try {
                Object site = bootstrap.invokeWithArguments(arguments);
                if (!(site instanceof CallSite)) throw new ClassCastException();
                if (!((CallSite)site).getTarget().type().equals(arguments[2])) throw new WrongMethodTypeException();
                return site;
            } catch (Error x) {
                throw x;
            } catch (Throwable x) {
                throw new BootstrapMethodError(x);
            }
        }

        static Object constant(MethodHandle bootstrap, Object... arguments) {
            try {
                // Rejects handles that cannot take a Lookup as their first argument.
                if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != java.lang.invoke.MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                // Passing the result through identity of the requested class casts it to that
                // type, so a mismatched result fails here.
                return java.lang.invoke.MethodHandles.identity((Class<?>) arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
            } catch (Error x) {
                throw x;
            } catch (Throwable x) {
                throw new BootstrapMethodError(x);
            }
        }

        /**
         * Maps reflective exceptions to the matching LinkageError subtype: access to
         * IllegalAccessError, a missing method to NoSuchMethodError and a missing field to
         * NoSuchFieldError, with IncompatibleClassChangeError otherwise. A LinkageError cause is
         * returned unchanged.
         */
        static LinkageError failure(ReflectiveOperationException x) {
            if (x.getCause() instanceof LinkageError) return (LinkageError)x.getCause();
            LinkageError error = new IncompatibleClassChangeError(x.getMessage());
            if (x instanceof IllegalAccessException) error = new IllegalAccessError(x.getMessage());
            if (x instanceof NoSuchMethodException) error = new NoSuchMethodError(x.getMessage());
            if (x instanceof NoSuchFieldException) error = new NoSuchFieldError(x.getMessage());
            error.initCause(x.getCause() == null ? x : x.getCause());
            return error;
        }

        static <T extends Throwable> RuntimeException pass(Throwable x) throws T {
            throw (T)x;
        }
    }

}
