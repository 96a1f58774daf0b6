/*
 * Renders a screen-space sky glow effect once per frame and hands back a `PostPass` that a later
 * combine shader runs. `render` captures GL state and sizes a set of shared float render targets
 * against a pixel budget. `drawPasses` then adds every registered pass into a half-size target,
 * and overlay passes into a full-size accumulator. `composite` turns those into a blur pyramid, a
 * tinted upsample chain, streak glows and two tiny lookup textures, and `makePass` binds all of
 * them for the final shader. Shader programs, targets, samplers and the VAO are static and live
 * across frames, so everything here runs on the render thread. String and numeric constants come
 * from once-resolved slots in the shared `Linkage` table.
 */
package cyou.rimuru.mrityu.mc1211.Il1lI;

import com.mojang.blaze3d.pipeline.RenderTarget;
import com.mojang.blaze3d.systems.RenderSystem;

import cyou.rimuru.mrityu.mc1211.MrityuDemo;
import cyou.rimuru.rimulib.mc1211.client.render.FxTextures;
import cyou.rimuru.rimulib.mc1211.client.render.PostFxRenderer;
import cyou.rimuru.rimulib.mc1211.client.render.PostPass;
import cyou.rimuru.rimulib.mc1211.client.render.ShaderProgram;
import cyou.rimuru.rimulib.mc1211.client.render.Uniforms;

import java.io.InputStream;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReferenceArray;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.util.Mth;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LightLayer;
import net.minecraft.world.phys.Vec3;

import org.joml.Matrix4f;
import org.joml.Vector4f;
import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL12;
import org.lwjgl.opengl.GL13;
import org.lwjgl.opengl.GL14;
import org.lwjgl.opengl.GL15;
import org.lwjgl.opengl.GL20;
import org.lwjgl.opengl.GL21;
import org.lwjgl.opengl.GL30;
import org.lwjgl.opengl.GL33;

public final class SkyRenderer {
    /**
     * Upper bound on working pixels. `render` scales both sides by sqrt(budget / (width*height)),
     * capped at 1. A 3840x2160 target (8,294,400 px) gets scale sqrt(0.2773) ≈ 0.5266, giving
     * 2022x1137, while 1920x1080 (2,073,600 px) stays at scale 1.
     */
    private static final double PIXEL_BUDGET = 2_300_000.0;
    /**
     * Factor for the sparkle and glow targets, which are rounded to a quarter of the working size.
     * For a width of 2022 that gives round(505.5) = 506.
     */
    private static final float QUARTER = 0.25f;
    /**
     * Used both to size `fullRes` at half the working size and to map clip-space x/y from [-1,1]
     * to [0,1] in `computeSunScreen`.
     */
    private static final float HALF = 0.5f;
    /**
     * Divides `sparkle.height` into the per-degree unit `turn` that scales the glow radii in
     * `composite`.
     */
    private static final float FULL_TURN = 360f;
    /**
     * Width of the `lut` target. It is also uploaded with `LUT_HEIGHT` as an int pair to the mix
     * shader, so the texture size and the shader's idea of it stay in step.
     */
    private static final int LUT_WIDTH = 32;
    private static final int LUT_HEIGHT = 18;
    /**
     * Pass names that `isSkyPass` accepts without any resource lookup. `Set.of` throws at class
     * initialisation if two of these resolve to the same string.
     */
    private static final Set<String> BUILTIN_PASSES = Set.of(
        text0(),
        text1(),
        text2(),
        text3(),
        text4(),
        text5(),
        text6(),
        text7(),
        text8(),
        text9(),
        text10()
    );
    /**
     * Enables GPU timestamp profiling when the named environment variable exists at class load,
     * whatever its value. When it is off, `markQuery`, `collectTimings` and `flushLog` are all
     * skipped or return at once.
     */
    private static final boolean PROFILE = System.getenv(text11()) != null;
    /**
     * Height that `runPass` sends relative to the camera as `SKY_LEVEL - cam.y`. A camera at y=80
     * sends -15, and one at y=50 sends 15.
     */
    private static final double SKY_LEVEL = 65d;
    /**
     * Sky brightness at or below this maps to a sky factor of 0. `computeSkyFactor` rescales the
     * span 0.24..1 onto 0..1.
     */
    private static final float BASE_LIGHT = 0.24f;
    /**
     * Per-level weight applied to the tint in the upsample chain, indexed by pyramid level 1..7.
     * Index 0 is never read, because the loop runs levels 6 down to 1 and level 7 is read only for
     * the extra tint at level 6.
     */
    private static final float[] LAYER_STRENGTH = {0.0f, 0.30f, 0.24f, 0.17f, 0.12f, 0.08f, 0.05f, 0.04f};
    /**
     * Rows of {c0, c1, c2, c3} for the chained glow steps in `composite`; c1 and c2 are multiplied
     * by `turn` before upload. The c1 column grows by a factor of 7 per step (1, 7, 49, 343), so
     * each step widens the previous result sevenfold, and only the last step has a non-zero c3.
     */
    private static final float[][] GLOW_LAYERS = {
        {0.0f, 1.0f, 220.0f, 0.0f},
        {0.0f, 7.0f, 220.0f, 0.0f},
        {0.0f, 49.0f, 220.0f, 0.0f},
        {0.0f, 343.0f, 220.0f, 0.03f}
    };
    /**
     * Each row gives {c0, c2 before scaling by turn} for one separate streak. `composite` builds
     * each streak in three steps and adds all of them into `glowTempB`.
     */
    private static final float[][] SPARKLE_POINTS = {
        {20.0f, 68.0f},
        {80.0f, 80.0f},
        {140.0f, 68.0f}
    };
    /**
     * Six vec4 rows uploaded as one uniform array to the final program. Their count, 24 / 4 = 6,
     * is sent alongside, so adding a row of four floats is enough to grow the array.
     */
    private static final float[] PARAMS_A = {
        -0.32f, 0.03f, 0.36f, 1.0f,
        -0.70f, 0.07f, 0.11f, 0.8f,
        -1.15f, 0.048f, 0.16f, 1.0f,
        0.48f, 0.022f, 0.22f, 1.0f,
        -1.75f, 0.11f, 0.035f, 0.6f,
        1.38f, 0.04f, 0.11f, 1.0f
    };
    /**
     * Six vec4 rows paired row by row with `PARAMS_A` in the final program. The fourth component
     * is 0 in every row, and the row count must match `PARAMS_A` because only that array's length
     * is sent.
     */
    private static final float[] PARAMS_B = {
        1.0f, 0.78f, 0.38f, 0.0f,
        0.45f, 0.78f, 1.0f, 0.0f,
        0.75f, 0.55f, 1.0f, 0.0f,
        0.75f, 1.0f, 0.62f, 0.0f,
        0.8f, 0.85f, 1.0f, 0.0f,
        1.0f, 0.62f, 0.72f, 0.0f
    };
    /**
     * Compiled programs keyed by name. Entries are never removed, so each program is compiled at
     * most once per run.
     */
    private static final Map<String, ShaderProgram> programs = new HashMap<>();
    /**
     * Names whose compile threw. `getProgram` returns null for them at once instead of recompiling
     * every frame.
     */
    private static final Set<String> failedPrograms = new HashSet<>();
    /**
     * Cached answers from `readFlagFromResource`, including false. Nothing in this class clears
     * it, so a resource that changes later is not re-read.
     */
    private static final Map<String, Boolean> resourceFlags = new HashMap<>();
    /**
     * A single setter shared by every pass. `runPass` sets its program and first free texture unit
     * right before each pass's setup callback.
     */
    private static final UniformSetter uniforms = new UniformSetter();
    /**
     * Scratch buffer for one 4x4 matrix in column-major order, the layout JOML writes.
     */
    private static final FloatBuffer MATRIX_BUFFER = BufferUtils.createFloatBuffer(16);
    /**
     * Four floats that are never written, so every clear made with it sets a target to transparent
     * black.
     */
    private static final FloatBuffer CLEAR_BUFFER = BufferUtils.createFloatBuffer(4);
    /**
     * Target at half the working size, rounded, that all main passes add into. It is the first
     * input of `composite`, and `makePass` exposes it.
     */
    private static Target fullRes;
    private static Target halfRes;
    private static Target quarterRes;
    private static Target eighthRes;
    private static Target sparkle;
    private static Target glowPing;
    private static Target glowPong;
    private static Target glowTempA;
    private static Target glowTempB;
    private static Target halfGlow;
    private static Target lut;
    private static Target microLut;
    /**
     * Full working-size target that overlay passes and the quad batch write into. It is created
     * lazily by `bindAccumulator` and dropped whenever the working size changes.
     */
    private static Target accumulator;
    /**
     * Reset at the start of every `render` and set the first time `bindAccumulator` runs that
     * frame. `composite` adds the accumulator only when it is set, and `makePass` otherwise
     * substitutes `fullRes`, so stale content from an earlier frame is never sampled.
     */
    private static boolean accumCleared;
    /**
     * Full working-size target with nearest filtering for the first quad-batch draw. It is created
     * on first use and released on resize.
     */
    private static Target overlay;
    /**
     * Blur pyramid where level i has size (w >> i, h >> i) for i = 1..7. Slot 0 is always null.
     */
    private static final Target[] pyramid = new Target[8];
    /**
     * Upsample results where level i matches `pyramid[i]` in size for i = 1..6. Slot 0 is always
     * null.
     */
    private static final Target[] upsamples = new Target[7];
    /**
     * Empty vertex array bound for every full-screen draw. Each draw issues three vertices with no
     * vertex buffer set up by this class.
     */
    private static int vao;
    /**
     * Sampler objects bound alongside textures so filtering does not depend on each texture's own
     * parameters. Both are created together in `resize`.
     */
    private static int linearSampler;
    private static int nearestSampler;
    /**
     * Working size from the last `resize` that rebuilt targets. Comparing against it is how
     * `resize` skips rebuilding when nothing changed.
     */
    private static int sourceWidth;
    private static int sourceHeight;
    /**
     * A 1x1 framebuffer and its texture, used only by `probeProgram` as a throwaway draw target.
     * They are created on the first probe.
     */
    private static int clearFbo;
    private static int clearTexture;
    /**
     * Computed once near the start of each `render` and read by `runPass`, `bindTarget`,
     * `sampleTint`, `makePass` and the quad-batch draws.
     */
    private static float skyFactor;
    /**
     * Pending light source. `setSource` fills it, and `computeSunScreen` reads and clears it each
     * frame, so only sources reported since the previous render count.
     */
    private static double sourceX;
    private static double sourceY;
    private static double sourceZ;
    private static float sourceSizeMax;
    private static float sourceSize;
    /**
     * Screen data for the pending source: x and y in 0..1, then the inner and outer size. All four
     * are zero when no source is pending or it lies behind the camera.
     */
    private static final float[] sunScreen = new float[4];
    /**
     * Cap on the projected outer size. When the cap applies, the inner size is scaled by the same
     * ratio.
     */
    private static final float MAX_SCREEN_SIZE = 3.0f;
    /**
     * Scratch matrix and vector reused by `computeSunScreen` to avoid allocating each frame. This
     * is one more reason the code must stay on one thread.
     */
    private static final Matrix4f tmpMatrix = new Matrix4f();
    private static final Vector4f tmpVector = new Vector4f();

    private SkyRenderer() {
    }

    /**
     * A name counts as a sky pass if it is built in, equals one extra fixed name, or is flagged by
     * a resource file. The resource is consulted only after the two cheaper checks fail.
     */
    public static boolean isSkyPass(String name) {
        return BUILTIN_PASSES.contains(name) ||
               text16().equals(name) ||
               readFlagFromResource(name);
    }

    /**
     * Answers only for names with one of three prefixes and returns false for all others without
     * touching resources. The answer is the first line that is neither blank nor starts with a
     * comment marker, compared with a fixed value.
     */
    private static boolean readFlagFromResource(String name) {
        if (!name.startsWith(text17()) &&
            !name.startsWith(text18()) &&
            !name.startsWith(text19())) {
            return false;
        }
        // `computeIfAbsent` caches the result per name, so the resource file is read at most once
        // per name.
        return resourceFlags.computeIfAbsent(name, k -> {
            ResourceLocation location = ResourceLocation.fromNamespaceAndPath(
                text20(),
                text22() + k + text21());
            // A missing resource yields false, and that false is cached like any other answer.
            Optional<Resource> resource = Minecraft.getInstance().getResourceManager().getResource(location);
            if (resource.isEmpty()) {
                return false;
            }
            try (InputStream stream = resource.get().open()) {
                // `String.split` treats its argument as a regular expression, so the separator
                // text is a pattern, not a literal.
                String[] lines = new String(stream.readAllBytes(), StandardCharsets.UTF_8).split(text23());
                for (String line : lines) {
                    String trimmed = line.trim();
                    if (!trimmed.isEmpty() && !trimmed.startsWith(text24())) {
                        // Only the first meaningful line decides the answer, and later lines are
                        // ignored. A file whose first such line differs from the expected value
                        // gives false.
                        return trimmed.equals(text25());
                    }
                }
            } catch (Exception ignored) {
            }
            return false;
        });
    }

    /**
     * Checks that a program compiles and can be drawn once, and returns false only when
     * compilation failed. One special name is answered by `IIl1l.isReady` instead. GL state is
     * captured before the probe and restored in `finally`.
     */
    public static boolean probeProgram(String name) {
        if (text26().equals(name)) {
            return IIl1l.isReady();
        }
        PostFxRenderer.GlState glState = PostFxRenderer.GlState.capture();
        try {
            ShaderProgram program = getProgram(name);
            if (program == null) {
                return false;
            }
            // The 1x1 RGBA16F target is created on the first probe only, so later probes reuse it.
            if (clearFbo == 0) {
                clearFbo = GL30.glGenFramebuffers();
                clearTexture = GL11.glGenTextures();
                configureTexture(clearTexture, 1, 1, GL30.GL_RGBA16F, GL11.GL_LINEAR);
                GL30.glBindFramebuffer(GL30.GL_FRAMEBUFFER, clearFbo);
                GL30.glFramebufferTexture2D(
                    GL30.GL_FRAMEBUFFER,
                    GL30.GL_COLOR_ATTACHMENT0,
                    GL11.GL_TEXTURE_2D,
                    clearTexture,
                    0);
                GL11.glDrawBuffer(GL30.GL_COLOR_ATTACHMENT0);
            }
            // A probe can run before any `render`, so the VAO may not exist yet.
            if (vao == 0) {
                vao = GL30.glGenVertexArrays();
            }
            // Depth, blending, culling and scissor are turned off so stale state from other
            // rendering cannot reject or alter the single probe draw.
            GL11.glDisable(GL11.GL_DEPTH_TEST);
            GL11.glDepthMask(false);
            GL11.glDisable(GL11.GL_BLEND);
            GL11.glDisable(GL11.GL_CULL_FACE);
            GL11.glDisable(GL11.GL_SCISSOR_TEST);
            GL11.glColorMask(true, true, true, true);
            GL30.glBindFramebuffer(GL30.GL_DRAW_FRAMEBUFFER, clearFbo);
            GL11.glViewport(0, 0, 1, 1);
            GL30.glBindVertexArray(vao);
            GL20.glUseProgram(program.id);
            GL11.glDrawArrays(GL11.GL_TRIANGLES, 0, 3);
            // `glFinish` makes the call wait until the GPU has completed the draw, so the full
            // cost of the first use is paid inside the probe.
            GL11.glFinish();
            return true;
        } finally {
            glState.restore();
        }
    }

    /**
     * Returns a cached program, or null for a name that failed before. Otherwise it compiles the
     * source at a fixed prefix plus the name, caches it and logs the elapsed time. A failure is
     * recorded in `failedPrograms` and logged, and the method then returns null, so callers must
     * check for null.
     */
    static ShaderProgram getProgram(String name) {
        ShaderProgram program = programs.get(name);
        if (program != null || failedPrograms.contains(name)) {
            return program;
        }
        try {
            long nanoTime = System.nanoTime();
            String path = text27() + name;
            program = ShaderProgram.compile(path, ShaderProgram.readSource(path));
            programs.put(name, program);
            // Elapsed nanoseconds are divided by a constant before logging.
            MrityuDemo.LOGGER.info(text28(), name, (System.nanoTime() - nanoTime) / number29());
        } catch (Exception e) {
            failedPrograms.add(name);
            MrityuDemo.LOGGER.error(text30(), name, e.getMessage());
        }
        return program;
    }

    /**
     * Returns 0 when there is no level or the void arena is active. Otherwise brightness is mapped
     * by (b - 0.24) / 0.76 and clamped to 0..1, with a null brightness treated as 1. For example,
     * b = 0.62 gives 0.38 / 0.76 = 0.5. While a ceremony runs or the altar is live, the result is
     * further scaled by the local sky light.
     */
    public static float computeSkyFactor(Minecraft minecraft, Vec3 vec) {
        if (minecraft.level == null || VoidArenaState.isActive()) {
            return 0f;
        }
        Float brightness = SkyValues.getSkyBrightness(minecraft.level);
        float max = Math.max(
            0f,
            Math.min(1f, ((brightness == null ? 1f : brightness) - BASE_LIGHT) / (1f - BASE_LIGHT)));
        if (RunningCeremony.isRunning() || AltarStatus.isLive()) {
            max *= sampleSkyLight(minecraft.level, vec);
        }
        return max;
    }

    /**
     * Trilinearly interpolates sky light over the eight blocks around `vec` and returns it in
     * 0..1. The 0.5 offset puts block centres at whole numbers. For example, vec = (10.75, 64.5,
     * 3.5) gives x fraction 0.25 and y, z fractions 0, so the result is (0.75*light(10,64,3) +
     * 0.25*light(11,64,3)) / 15.
     */
    private static float sampleSkyLight(Level level, Vec3 vec) {
        double d = vec.x - 0.5d;
        double d1 = vec.y - 0.5d;
        double d2 = vec.z - 0.5d;
        int floor = Mth.floor(d);
        int floor1 = Mth.floor(d1);
        int floor2 = Mth.floor(d2);
        double d3 = d - floor;
        double d4 = d1 - floor1;
        double d5 = d2 - floor2;
        double d6 = 0d;
        BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
        // The three bits of i select the x, y and z corners. Each corner weight is a product of
        // fractions, and the eight weights always sum to 1.
        for (int i = 0; i < 8; i++) {
            int i1 = i & 1;
            int i2 = (i >> 1) & 1;
            int i3 = (i >> 2) & 1;
            double d7 = (i1 == 1 ? d3 : 1d - d3) * (i2 == 1 ? d4 : 1d - d4) * (i3 == 1 ? d5 : 1d - d5);
            pos.set(floor + i1, floor1 + i2, floor2 + i3);
            d6 += d7 * level.getBrightness(LightLayer.SKY, pos);
        }
        // Sky light levels run 0..15, so dividing by 15 maps them to 0..1. The clamp guards the
        // ends.
        return (float) Math.max(0d, Math.min(1d, d6 / 15d));
    }

    /**
     * Runs all registered passes and the composite chain for one frame. It returns the combine
     * pass, or null when nothing was registered, the main target lacks readable color or depth
     * textures, or rendering threw. The registry is cleared on every path that gets past the pass
     * check, so passes must be registered again each frame.
     */
    public static PostPass render(Matrix4f projection, Matrix4f modelView, Vec3 cam, float strength) {
        // Runs before the early return on purpose, because it consumes and resets the pending
        // source. Without that, a source reported in a frame with no passes would carry over into
        // the next frame.
        computeSunScreen(projection, modelView, cam);
        float sunX = sunScreen[0];
        float sunY = sunScreen[1];
        float sunA = sunScreen[2];
        float sunB = sunScreen[3];
        if (!PostPassRegistry.hasPasses()) {
            return null;
        }
        Minecraft minecraft = Minecraft.getInstance();
        RenderTarget mainRenderTarget = minecraft.getMainRenderTarget();
        // A null texture also fails the `instanceof` pattern. In that case the queued passes are
        // dropped rather than left for the next frame.
        if (!(TargetTexture.colorOf(mainRenderTarget) instanceof TargetTexture first)
            || !(TargetTexture.depthOf(mainRenderTarget) instanceof TargetTexture second)) {
            PostPassRegistry.clear();
            return null;
        }
        RenderSystem.assertOnRenderThread();
        skyFactor = computeSkyFactor(minecraft, cam);
        // Sent to every pass as the second component of the sky-level vector: 1 while the void
        // arena is active, otherwise 0.
        float night = VoidArenaState.isActive() ? 1f : 0f;
        float blurAmount = AttackStrength.blurAmount();
        // Becomes 0 when any main or overlay pass has one of the overlay prefixes, and 1
        // otherwise. It is carried into `makePass`.
        float flag = hasOverlayPass() ? 0f : 1f;
        boolean rendered = false;
        accumCleared = false;
        PostFxRenderer.GlState glState = PostFxRenderer.GlState.capture();
        // Blend functions, blend equations and the array and pixel-unpack buffer bindings are read
        // here so they can be restored in `finally` together with the captured GL state.
        int[] saved = {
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
            // With a pixel-unpack buffer bound, the 0L data argument in `configureTexture` would
            // be read as an offset into that buffer instead of "no data". Unbinding it first makes
            // target creation during `resize` allocate empty storage.
            GL15.glBindBuffer(GL21.GL_PIXEL_UNPACK_BUFFER, 0);
            // The inner `max(1.0, …)` keeps a zero-sized main target from dividing by zero.
            double scale = Math.min(
                1.0,
                Math.sqrt(PIXEL_BUDGET / Math.max(1.0, (double) mainRenderTarget.width * mainRenderTarget.height)));
            // Each side is floored at 2 so the half-size targets derived from it are never empty.
            resize(Math.max(2, (int) (mainRenderTarget.width * scale)), Math.max(2, (int) (mainRenderTarget.height * scale)));
            GL11.glDisable(GL11.GL_SCISSOR_TEST);
            GL11.glDisable(GL11.GL_DEPTH_TEST);
            GL11.glDepthMask(false);
            GL11.glDisable(GL11.GL_CULL_FACE);
            GL11.glColorMask(true, true, true, true);
            GL30.glBindVertexArray(vao);
            TerrainHeightTexture.update(cam);
            // The previous frame's results are read before this frame's queries are issued,
            // because the two query sets alternate. The first timestamp marks the start of the
            // pass work.
            if (PROFILE) {
                collectTimings();
                passCount = PostPassRegistry.passes().size() + PostPassRegistry.overlayPasses().size();
                markQuery(0);
            }
            // `do__2` supplies the texture names passed on as the color and depth inputs.
            drawPasses(first.do__2(), second.do__2(), projection, modelView, cam, strength, night);
            // Uses `accumCleared` as left by `drawPasses`. It is true only if an overlay pass or
            // the quad batch touched the accumulator this frame.
            composite(accumCleared);
            if (PROFILE) {
                // Marks this frame's query set as waiting and switches sets, so the next frame
                // reads these results while writing into the other set.
                queryPending[queryIndex] = true;
                queryIndex ^= 1;
                flushLog();
            }
            rendered = true;
        } catch (RuntimeException e) {
            MrityuDemo.LOGGER.error(text31(), e);
        } finally {
            PostPassRegistry.clear();
            // Sampler objects would override texture parameters for any other rendering on these
            // units. Units 0..15 cover every unit this class binds.
            for (int i = 0; i < 16; i++) {
                GL33.glBindSampler(i, 0);
            }
            GL14.glBlendFuncSeparate(saved[0], saved[1], saved[2], saved[3]);
            GL20.glBlendEquationSeparate(saved[4], saved[5]);
            GL15.glBindBuffer(GL15.GL_ARRAY_BUFFER, saved[6]);
            GL15.glBindBuffer(GL21.GL_PIXEL_UNPACK_BUFFER, saved[7]);
            glState.restore();
        }
        // All values passed here were captured before the try block, so they describe this frame
        // even though shared fields may change later.
        return rendered ? makePass(blurAmount, flag, sunX, sunY, sunA, sunB) : null;
    }

    /**
     * Keeps only the largest qualifying source reported since the last render. A call is ignored
     * when `pos` is null, `size` is not positive (including NaN, which the negated comparison
     * catches), `sizeMax` does not exceed `size`, or `size` is no larger than the one already
     * held. Reporting sizes 2 then 1 keeps 2.
     */
    public static void setSource(Vec3 pos, float sizeMax, float size) {
        if (pos == null || !(size > 0f) || !(sizeMax > size) || size <= sourceSize) {
            return;
        }
        sourceX = pos.x;
        sourceY = pos.y;
        sourceZ = pos.z;
        sourceSizeMax = sizeMax;
        sourceSize = size;
    }

    /**
     * Projects the pending source into screen space and clears it so each source lasts one frame.
     * The clip-space w must exceed 0.05, which rejects points behind or almost at the camera.
     * Sizes are scaled by m11 / w / 2. With m11 = 1.5 and w = 10 the scale is 0.075, so size 4 and
     * sizeMax 8 become 0.3 and 0.6.
     */
    private static void computeSunScreen(Matrix4f projection, Matrix4f modelView, Vec3 cam) {
        sunScreen[0] = 0f;
        sunScreen[1] = 0f;
        sunScreen[2] = 0f;
        sunScreen[3] = 0f;
        float size = sourceSize;
        float sizeMax = sourceSizeMax;
        // Cleared before the early returns, so a rejected source does not linger.
        sourceSize = 0f;
        sourceSizeMax = 0f;
        if (size <= 0f) {
            return;
        }
        tmpMatrix.set(projection).mul(modelView);
        // Using a position relative to the camera with the view matrix matches how `cam` is
        // subtracted elsewhere, and it keeps float precision at large world coordinates.
        tmpVector.set((float) (sourceX - cam.x), (float) (sourceY - cam.y), (float) (sourceZ - cam.z), 1f);
        tmpMatrix.transform(tmpVector);
        if (tmpVector.w <= 0.05f) {
            return;
        }
        float scale = projection.m11() / tmpVector.w * HALF;
        float sizeA = size * scale;
        float sizeB = sizeMax * scale;
        // Preserves the inner/outer ratio when capping. With scale 0.075, size 20 and sizeMax 60
        // give 1.5 and 4.5, which become 1.5 * 3/4.5 = 1.0 and 3.0.
        if (sizeB > MAX_SCREEN_SIZE) {
            sizeA *= MAX_SCREEN_SIZE / sizeB;
            sizeB = MAX_SCREEN_SIZE;
        }
        // Perspective divide to normalised device coordinates, then [-1,1] to [0,1]. An NDC value
        // of -1 becomes 0, and +1 becomes 1.
        sunScreen[0] = tmpVector.x / tmpVector.w * HALF + HALF;
        sunScreen[1] = tmpVector.y / tmpVector.w * HALF + HALF;
        sunScreen[2] = sizeA;
        sunScreen[3] = sizeB;
    }

    /**
     * Scans main passes for one prefix and overlay passes for another, returning true on the first
     * match.
     */
    private static boolean hasOverlayPass() {
        for (PostPass pass : PostPassRegistry.passes()) {
            if (pass.program().startsWith(text32())) {
                return true;
            }
        }
        for (PostPass pass : PostPassRegistry.overlayPasses()) {
            if (pass.program().startsWith(text33())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Copies every texture id and value into locals so the returned lambda, which runs later,
     * uploads what this frame produced. When the accumulator was not cleared this frame, `fullRes`
     * is bound in its place and the cleared flag is sent as 0, so the shader can tell the two
     * cases apart.
     */
    private static PostPass makePass(float blur, float flag, float sunX, float sunY, float sunA, float sunB) {
        int fullTex = fullRes.texture;
        boolean cleared = accumCleared;
        int accumTex = cleared ? accumulator.texture : fullRes.texture;
        int up1 = upsamples[1].texture;
        int down1 = pyramid[1].texture;
        int eighthTex = eighthRes.texture;
        int glowATex = glowTempA.texture;
        int glowBTex = glowTempB.texture;
        int halfGlowTex = halfGlow.texture;
        int microTex = microLut.texture;
        float sky = skyFactor;
        // The lambda binds nine textures through `glTexture`, so the receiving `Uniforms` must
        // have at least nine free units or later textures are skipped.
        return new PostPass(
            text34(), uniforms -> {
                uniforms.glTexture(text35(), fullTex);
                uniforms.glTexture(text36(), up1);
                uniforms.glTexture(text37(), down1);
                uniforms.glTexture(text38(), eighthTex);
                uniforms.glTexture(text39(), glowATex);
                uniforms.glTexture(text40(), glowBTex);
                uniforms.glTexture(text41(), halfGlowTex);
                uniforms.glTexture(text42(), microTex);
                uniforms.glTexture(text43(), accumTex);
                uniforms.f1(text44(), sky);
                uniforms.f1(text45(), 7f);
                uniforms.f1(text46(), blur);
                uniforms.f1(text47(), flag);
                uniforms.f1(text48(), cleared ? 1f : 0f);
                uniforms.f4(text49(), sunX, sunY, sunA, sunB);
            });
    }

    /**
     * Clears `fullRes` and draws every main pass into it with additive blending (ONE, ONE).
     * Overlay passes then go into the accumulator, followed by the optional quad-batch step.
     * Blending stays enabled throughout, so each draw adds to what is already in its target.
     * Inverse projection, inverse view and view-projection matrices are built once and shared by
     * all passes.
     */
    private static void drawPasses(
        int colorTex,
        int depthTex,
        Matrix4f projection,
        Matrix4f modelView,
        Vec3 cam,
        float strength,
        float night) {
        Matrix4f invProj = new Matrix4f(projection).invert();
        Matrix4f invView = new Matrix4f(modelView).invert();
        Matrix4f viewProj = new Matrix4f(projection).mul(modelView);
        // `fullRes` is half the working size, while the accumulator and overlay are full working
        // size, so passes in the two groups render at different resolutions.
        GL30.glBindFramebuffer(GL30.GL_DRAW_FRAMEBUFFER, fullRes.framebuffer);
        GL11.glViewport(0, 0, fullRes.width, fullRes.height);
        GL30.glClearBufferfv(GL11.GL_COLOR, 0, CLEAR_BUFFER);
        GL11.glEnable(GL11.GL_BLEND);
        GL20.glBlendEquationSeparate(GL14.GL_FUNC_ADD, GL14.GL_FUNC_ADD);
        GL14.glBlendFuncSeparate(GL11.GL_ONE, GL11.GL_ONE, GL11.GL_ONE, GL11.GL_ONE);
        for (PostPass pass : PostPassRegistry.passes()) {
            runPass(pass, fullRes, colorTex, depthTex, invProj, invView, viewProj, cam, strength, night);
        }
        // The accumulator is created and cleared only when overlay passes exist, which keeps
        // `accumCleared` false on frames without them.
        if (!PostPassRegistry.overlayPasses().isEmpty()) {
            bindAccumulator();
            for (PostPass pass : PostPassRegistry.overlayPasses()) {
                runPass(pass, accumulator, colorTex, depthTex, invProj, invView, viewProj, cam, strength, night);
            }
        }
        // The program is looked up, and compiled on first use, only when the quad batch has
        // something visible.
        ShaderProgram program = QuadBatch.hasVisible() ? getProgram(text50()) : null;
        if (program != null && IIl1l.isAvailable()) {
            // Clears the accumulator if nothing else did this frame, so the quad-batch result is
            // not added onto stale content.
            bindAccumulator();
            if (overlay == null) {
                overlay = createTarget(sourceWidth, sourceHeight, GL30.GL_RGBA16F, GL11.GL_NEAREST);
            }
            // The overlay target is cleared before the first draw, so `drawPass0` writes into an
            // empty target.
            GL30.glBindFramebuffer(GL30.GL_DRAW_FRAMEBUFFER, overlay.framebuffer);
            GL11.glViewport(0, 0, overlay.width, overlay.height);
            GL30.glClearBufferfv(GL11.GL_COLOR, 0, CLEAR_BUFFER);
            float m11 = projection.m11();
            IIl1l.drawPass0(
                depthTex,
                nearestSampler,
                viewProj,
                invProj,
                m11,
                cam,
                overlay.width,
                overlay.height,
                skyFactor);
            GL30.glBindFramebuffer(GL30.GL_DRAW_FRAMEBUFFER, accumulator.framebuffer);
            GL11.glViewport(0, 0, accumulator.width, accumulator.height);
            // Blending is still additive, so this full-screen draw adds the overlay into the
            // accumulator, scaled in the shader by the strongest quad alpha when that uniform
            // exists.
            GL20.glUseProgram(program.id);
            bindTexture(program, text51(), 0, overlay.texture, nearestSampler);
            int location = program.location(text52());
            if (location >= 0) {
                GL20.glUniform1f(location, QuadBatch.getStrongestAlpha());
            }
            GL11.glDrawArrays(GL11.GL_TRIANGLES, 0, 3);
            // The second draw goes straight into the accumulator after the overlay has been added,
            // so it lands on top of it.
            IIl1l.drawPass1(
                depthTex,
                nearestSampler,
                viewProj,
                invProj,
                m11,
                cam,
                accumulator.width,
                accumulator.height,
                skyFactor);
        }
        GL11.glDisable(GL11.GL_BLEND);
        // Timestamp for the end of pass rendering, recorded only when profiling.
        markQuery(1);
    }

    /**
     * Creates the accumulator on first use, binds it and sets the viewport. It clears the target
     * only on the first call per frame, so overlay passes and the quad batch in the same frame add
     * into one shared result.
     */
    private static void bindAccumulator() {
        if (accumulator == null) {
            accumulator = createTarget(sourceWidth, sourceHeight, GL30.GL_RGBA16F, GL11.GL_LINEAR);
        }
        GL30.glBindFramebuffer(GL30.GL_DRAW_FRAMEBUFFER, accumulator.framebuffer);
        GL11.glViewport(0, 0, accumulator.width, accumulator.height);
        if (!accumCleared) {
            GL30.glClearBufferfv(GL11.GL_COLOR, 0, CLEAR_BUFFER);
            accumCleared = true;
        }
    }

    /**
     * Draws one pass as a full-screen triangle into the currently bound target. A pass whose
     * program failed to compile is skipped silently. Units 0..2 are fixed for color, depth and the
     * terrain height texture, and pass-specific textures start at unit 3. Common uniforms are set
     * first and the pass's own setup runs last, so the setup can override any of them.
     */
    private static void runPass(
        PostPass pass,
        Target target,
        int colorTex,
        int depthTex,
        Matrix4f invProj,
        Matrix4f invView,
        Matrix4f viewProj,
        Vec3 cam,
        float strength,
        float night) {
        ShaderProgram program = getProgram(pass.program());
        if (program == null) {
            return;
        }
        GL20.glUseProgram(program.id);
        uniforms.program = program;
        uniforms.nextUnit = 3;
        // Color is sampled linearly and depth with nearest filtering, since averaging depth values
        // across texels would not give a real depth.
        activateTexture(0, colorTex, linearSampler);
        activateTexture(1, depthTex, nearestSampler);
        setSamplerUniform(program, text53(), 0);
        setSamplerUniform(program, text54(), 1);
        int cloudTex = TerrainHeightTexture.frameTexture();
        // The height texture and its sampler uniform are bound only when a frame texture exists.
        // Otherwise unit 2 keeps whatever was bound there before.
        if (cloudTex != 0) {
            activateTexture(2, cloudTex, nearestSampler);
            setSamplerUniform(program, text55(), 2);
        }
        int originX = TerrainHeightTexture.getOriginX();
        int originZ = TerrainHeightTexture.getOriginZ();
        // Sends the height-map origin relative to the camera in x and z, plus the origin wrapped
        // into 0..511 by `floorMod`, which stays non-negative. An origin of -100 gives 412, and
        // 1030 gives 6.
        uniforms.f4(
            text56(),
            (float) (originX - cam.x),
            (float) (originZ - cam.z),
            Math.floorMod(originX, 512),
            Math.floorMod(originZ, 512));
        // The first component is 1 only when the height map is enabled and a texture was bound
        // above. The second is the camera height.
        uniforms.f2(text57(), TerrainHeightTexture.isEnabled() && cloudTex != 0 ? 1f : 0f, (float) cam.y);
        setMatrix(program, text58(), invProj);
        setMatrix(program, text59(), invView);
        setMatrix(program, text60(), viewProj);
        // Size of the target being drawn, so the same pass sees 1011x569 in `fullRes` but
        // 2022x1137 in the accumulator for a 2022x1137 working size.
        uniforms.f2(text61(), target.width, target.height);
        uniforms.f1(text62(), strength);
        uniforms.f1(text63(), skyFactor);
        uniforms.f4(text64(), (float) (SKY_LEVEL - cam.y), night, 0f, 0f);
        uniforms.f1(text65(), 0f);
        pass.setup().accept(uniforms);
        GL11.glDrawArrays(GL11.GL_TRIANGLES, 0, 3);
    }

    /**
     * Builds every effect texture from `fullRes` and the accumulator. All eight programs must
     * compile, or it throws, which `render` catches and logs. The order is fixed because each step
     * reads what earlier steps wrote: downsample pyramid, tinted upsample chain, quarter and
     * eighth blurs, sparkle, glow chain, point streaks, then the LUT passes.
     */
    private static void composite(boolean useAccum) {
        ShaderProgram blurProg = getProgram(text66());
        ShaderProgram copyProg = getProgram(text67());
        ShaderProgram upProg = getProgram(text68());
        ShaderProgram sparkleProg = getProgram(text69());
        ShaderProgram glowProg = getProgram(text70());
        ShaderProgram flareProg = getProgram(text71());
        ShaderProgram mixProg = getProgram(text72());
        ShaderProgram finalProg = getProgram(text73());
        if (blurProg == null ||
            copyProg == null ||
            upProg == null ||
            sparkleProg == null ||
            glowProg == null ||
            flareProg == null ||
            mixProg == null ||
            finalProg == null) {
            throw new IllegalStateException(text98());
        }
        // The scalar 1 marks this first blur from `fullRes`; every later call on this program
        // passes 0.
        drawWithScalar(blurProg, pyramid[1], 1f, text74(), fullRes.texture);
        // The accumulator is added into `pyramid[1]` on top of the blurred `fullRes`, with the
        // same additive blend used for passes. Blending is disabled again at once so later steps
        // overwrite their targets.
        if (useAccum) {
            GL11.glEnable(GL11.GL_BLEND);
            GL20.glBlendEquationSeparate(GL14.GL_FUNC_ADD, GL14.GL_FUNC_ADD);
            GL14.glBlendFuncSeparate(GL11.GL_ONE, GL11.GL_ONE, GL11.GL_ONE, GL11.GL_ONE);
            drawWithScalar(blurProg, pyramid[1], 1f, text75(), accumulator.texture);
            GL11.glDisable(GL11.GL_BLEND);
        }
        // `halfRes` is a copy of `pyramid[1]`, so the upsample chain can read level 1 while
        // `pyramid[1]` stays available to later steps.
        drawWithScalar(copyProg, halfRes, 0f, text76(), pyramid[1].texture);
        drawWithScalar(blurProg, pyramid[2], 0f, text77(), halfRes.texture);
        // Each level halves the previous one. For a 2022x1137 working size, level 3 is 252x142 and
        // level 7 is 15x8.
        for (int level = 3; level <= 7; level++) {
            drawWithScalar(blurProg, pyramid[level], 0f, text78(), pyramid[level - 1].texture);
        }
        // Walks from coarse to fine, and each result feeds the next finer level. Level 6 combines
        // `pyramid[6]` with `pyramid[7]`, and level 1 combines `halfRes` with `upsamples[2]`.
        // Running the loop in any other order would read levels not yet written this frame.
        for (int level = 6; level >= 1; level--) {
            bindTarget(upProg, upsamples[level]);
            int texA = level == 1 ? halfRes.texture : pyramid[level].texture;
            int texB = level == 6 ? pyramid[7].texture : upsamples[level + 1].texture;
            bindTexture(upProg, text79(), 0, texA, linearSampler);
            bindTexture(upProg, text80(), 1, texB, linearSampler);
            // The tint for this level is scaled by its layer strength. At level 2 with sky factor
            // 0 the result is (1.10, 0.99, 0.82) * 0.24 = (0.264, 0.2376, 0.1968).
            float[] tint = sampleTint(level);
            setVec4(
                upProg,
                text81(),
                tint[0] * LAYER_STRENGTH[level],
                tint[1] * LAYER_STRENGTH[level],
                tint[2] * LAYER_STRENGTH[level],
                0f);
            // Only the coarsest step also carries level 7's weighted tint, because level 7 has no
            // step of its own. The other steps send white, which leaves their second input
            // unweighted by this vector.
            if (level == 6) {
                float[] tint1 = sampleTint(7);
                setVec4(
                    upProg,
                    text82(),
                    tint1[0] * LAYER_STRENGTH[7],
                    tint1[1] * LAYER_STRENGTH[7],
                    tint1[2] * LAYER_STRENGTH[7],
                    0f);
            } else {
                setVec4(upProg, text83(), 1f, 1f, 1f, 0f);
            }
            GL11.glDrawArrays(GL11.GL_TRIANGLES, 0, 3);
        }
        // The quarter and eighth targets are built from `pyramid[1]` after the upsample loop, and
        // `eighthRes` then feeds the sparkle and both LUT passes.
        drawWithScalar(blurProg, quarterRes, 0f, text84(), pyramid[1].texture);
        drawWithScalar(blurProg, eighthRes, 0f, text85(), quarterRes.texture);
        markQuery(2);
        bindTarget(sparkleProg, sparkle);
        bindTexture(sparkleProg, text86(), 0, pyramid[1].texture, linearSampler);
        bindTexture(sparkleProg, text87(), 1, eighthRes.texture, linearSampler);
        GL11.glDrawArrays(GL11.GL_TRIANGLES, 0, 3);
        // Per-degree scale for the glow radii. A sparkle target 270 pixels tall gives 0.75, so the
        // widest glow step uses 343 * 0.75 = 257.25.
        float turn = sparkle.height / FULL_TURN;
        int prev = sparkle.texture;
        for (int i = 0; i < GLOW_LAYERS.length; i++) {
            // The steps go ping, pong, ping and then `glowTempA`, so no step ever reads from the
            // target it writes. The last step always lands in `glowTempA`, whatever the row count.
            Target target = i == GLOW_LAYERS.length - 1 ? glowTempA : i % 2 == 0 ? glowPing : glowPong;
            drawStep(glowProg, target, prev, GLOW_LAYERS[i][0], GLOW_LAYERS[i][1] * turn, GLOW_LAYERS[i][2] * turn, GLOW_LAYERS[i][3]);
            prev = target.texture;
        }
        // Cleared once before the loop because each point's final step adds into it. The clear
        // ignores the viewport and scissor is off, so the whole target is cleared.
        GL30.glBindFramebuffer(GL30.GL_DRAW_FRAMEBUFFER, glowTempB.framebuffer);
        GL30.glClearBufferfv(GL11.GL_COLOR, 0, CLEAR_BUFFER);
        // Each point starts again from the sparkle texture and widens through radii 1, 7 and 49
        // times `turn`. Blending is enabled only around the last step, so ping and pong are
        // overwritten while `glowTempB` accumulates all three points.
        for (float[] point : SPARKLE_POINTS) {
            drawStep(glowProg, glowPing, sparkle.texture, point[0], turn, point[1] * turn, 0f);
            drawStep(glowProg, glowPong, glowPing.texture, point[0], 7f * turn, point[1] * turn, 0f);
            GL11.glEnable(GL11.GL_BLEND);
            GL20.glBlendEquationSeparate(GL14.GL_FUNC_ADD, GL14.GL_FUNC_ADD);
            GL14.glBlendFuncSeparate(GL11.GL_ONE, GL11.GL_ONE, GL11.GL_ONE, GL11.GL_ONE);
            drawStep(glowProg, glowTempB, glowPong.texture, point[0], 49f * turn, point[1] * turn, 0.11f);
            GL11.glDisable(GL11.GL_BLEND);
        }
        markQuery(3);
        // `bindTargetSized` with `skyFactor` behaves the same as `bindTarget`. The 32x18 RGBA32F
        // target uses nearest filtering, so each texel is read exactly.
        bindTargetSized(flareProg, lut, skyFactor);
        bindTexture(flareProg, text88(), 0, eighthRes.texture, linearSampler);
        GL20.glUniform1i(flareProg.location(text89()), 5);
        GL11.glDrawArrays(GL11.GL_TRIANGLES, 0, 3);
        // Reduces the LUT into the 2x1 target, reading the LUT with nearest filtering and also
        // sampling the eighth-resolution blur.
        bindTargetSized(mixProg, microLut, skyFactor);
        bindTexture(mixProg, text90(), 0, lut.texture, nearestSampler);
        bindTexture(mixProg, text91(), 1, eighthRes.texture, linearSampler);
        GL20.glUniform2i(mixProg.location(text92()), LUT_WIDTH, LUT_HEIGHT);
        GL11.glDrawArrays(GL11.GL_TRIANGLES, 0, 3);
        // The half-size glow is drawn from the 2x1 result together with both parameter arrays and
        // three attack intensities.
        bindTargetSized(finalProg, halfGlow, skyFactor);
        bindTexture(finalProg, text93(), 0, microLut.texture, nearestSampler);
        GL20.glUniform4fv(finalProg.location(text94()), PARAMS_A);
        GL20.glUniform4fv(finalProg.location(text95()), PARAMS_B);
        // Row count sent with the arrays: 24 / 4 = 6.
        GL20.glUniform1i(finalProg.location(text96()), PARAMS_A.length / 4);
        setVec4(finalProg, text97(), AttackStrength.areaIntensity(), AttackStrength.directIntensity(), AttackStrength.ringIntensity(), 0f);
        GL11.glDrawArrays(GL11.GL_TRIANGLES, 0, 3);
        markQuery(4);
    }

    private static float[] sampleTint(int level) {
        return computeTint(level, skyFactor);
    }

    /**
     * Returns a new array holding the RGB tint for a pyramid level, moved toward white by amount *
     * 0.7. Levels 1..3 are warm to neutral, and every other level uses (0.90, 0.99, 1.12). With
     * level 1 and amount 1, the mix is 0.7 and the result is (1.048, 0.991, 0.922). With amount 0
     * the base tint is returned unchanged.
     */
    static float[] computeTint(int level, float amount) {
        float r = 0.90f;
        float g = 0.99f;
        float b = 1.12f;
        if (level == 1) {
            r = 1.16f;
            g = 0.97f;
            b = 0.74f;
        } else if (level == 2) {
            r = 1.10f;
            g = 0.99f;
            b = 0.82f;
        } else if (level == 3) {
            r = 1.0f;
            g = 1.0f;
            b = 0.98f;
        }
        float mix = amount * 0.70f;
        return new float[] {r + (1f - r) * mix, g + (1f - g) * mix, b + (1f - b) * mix};
    }

    /**
     * One glow step: bind the target and program, sample `tex` linearly at unit 0, upload the four
     * step values and a fixed integer uniform, then draw.
     */
    private static void drawStep(ShaderProgram program, Target target, int tex, float c0, float c1, float c2, float c3) {
        bindTarget(program, target);
        bindTexture(program, text99(), 0, tex, linearSampler);
        setVec4(program, text100(), c0, c1, c2, c3);
        GL20.glUniform1i(program.location(text101()), 6);
        GL11.glDrawArrays(GL11.GL_TRIANGLES, 0, 3);
    }

    /**
     * One blur or copy draw. `name` picks the sampler uniform the source texture binds to, and the
     * scalar is uploaded only if the program declares it.
     */
    private static void drawWithScalar(ShaderProgram program, Target target, float value, String name, int tex) {
        bindTarget(program, target);
        bindTexture(program, name, 0, tex, linearSampler);
        int location = program.location(text102());
        if (location >= 0) {
            GL20.glUniform1f(location, value);
        }
        GL11.glDrawArrays(GL11.GL_TRIANGLES, 0, 3);
    }

    /**
     * Same as `bindTargetSized` with the current sky factor as the scale.
     */
    private static void bindTarget(ShaderProgram program, Target target) {
        bindTargetSized(program, target, skyFactor);
    }

    /**
     * Binds the target's framebuffer, matches the viewport to its size and makes `program`
     * current. It then uploads the target size and scale, if the program has those uniforms.
     * Callers set all other uniforms afterward, because `glUniform*` applies to the program that
     * is in use.
     */
    static void bindTargetSized(ShaderProgram program, Target target, float scale) {
        GL30.glBindFramebuffer(GL30.GL_DRAW_FRAMEBUFFER, target.framebuffer);
        GL11.glViewport(0, 0, target.width, target.height);
        GL20.glUseProgram(program.id);
        int location = program.location(text103());
        if (location >= 0) {
            GL20.glUniform2f(location, target.width, target.height);
        }
        int scaleLoc = program.location(text104());
        if (scaleLoc >= 0) {
            GL20.glUniform1f(scaleLoc, scale);
        }
    }

    static void bindTexture(ShaderProgram program, String name, int unit, int tex, int sampler) {
        activateTexture(unit, tex, sampler);
        setSamplerUniform(program, name, unit);
    }

    /**
     * Binds texture and sampler to `unit` and then returns the active unit to 0, so later plain
     * texture binds elsewhere land on unit 0 as expected. A sampler of 0 leaves the texture's own
     * parameters in effect.
     */
    private static void activateTexture(int unit, int tex, int sampler) {
        GL13.glActiveTexture(GL13.GL_TEXTURE0 + unit);
        GL11.glBindTexture(GL11.GL_TEXTURE_2D, tex);
        GL33.glBindSampler(unit, sampler);
        GL13.glActiveTexture(GL13.GL_TEXTURE0);
    }

    /**
     * Missing or optimised-out uniforms report a negative location and are skipped. The program
     * must already be current.
     */
    static void setSamplerUniform(ShaderProgram program, String name, int unit) {
        int location = program.location(name);
        if (location < 0) {
            return;
        }
        GL20.glUniform1i(location, unit);
    }

    static void setVec4(ShaderProgram program, String name, float x, float y, float z, float w) {
        int location = program.location(name);
        if (location < 0) {
            return;
        }
        GL20.glUniform4f(location, x, y, z, w);
    }

    /**
     * `clear` resets the buffer position to 0. JOML's `get` writes column-major at that position
     * without moving it, so the buffer is ready to upload untransposed.
     */
    private static void setMatrix(ShaderProgram program, String name, Matrix4f matrix) {
        int location = program.location(name);
        if (location < 0) {
            return;
        }
        MATRIX_BUFFER.clear();
        matrix.get(MATRIX_BUFFER);
        GL20.glUniformMatrix4fv(location, false, MATRIX_BUFFER);
    }

    /**
     * Creates the VAO and both samplers on first use. It rebuilds all targets only when the
     * working size changed or none exist yet. For 2022x1137, `fullRes` is 1011x569, `pyramid[1]`
     * is 1011x568, the quarter blur is 505x284, the sparkle target is 506x284 after rounding, and
     * `halfGlow` is 1011x568. The accumulator and overlay are not rebuilt here; they come back
     * lazily at the new size.
     */
    private static void resize(int w, int h) {
        if (vao == 0) {
            vao = GL30.glGenVertexArrays();
        }
        if (linearSampler == 0) {
            linearSampler = createSampler(GL11.GL_LINEAR);
            nearestSampler = createSampler(GL11.GL_NEAREST);
        }
        // Resizing is skipped only while `fullRes` exists, so a run that released targets always
        // rebuilds them.
        if (w == sourceWidth && h == sourceHeight && fullRes != null) {
            return;
        }
        releaseTargets();
        sourceWidth = w;
        sourceHeight = h;
        fullRes = createTarget(
            Math.max(2, Math.round(w * HALF)),
            Math.max(2, Math.round(h * HALF)),
            GL30.GL_RGBA16F,
            GL11.GL_LINEAR);
        // Shifting floors each side. `createTarget` then raises any zero to 1, so narrow working
        // sizes still produce valid 1-pixel levels.
        for (int i = 1; i <= 7; i++) {
            pyramid[i] = createTarget(w >> i, h >> i, GL30.GL_RGBA16F, GL11.GL_LINEAR);
        }
        halfRes = createTarget(w >> 1, h >> 1, GL30.GL_RGBA16F, GL11.GL_LINEAR);
        for (int i = 1; i <= 6; i++) {
            upsamples[i] = createTarget(w >> i, h >> i, GL30.GL_RGBA16F, GL11.GL_LINEAR);
        }
        quarterRes = createTarget(w >> 2, h >> 2, GL30.GL_RGBA16F, GL11.GL_LINEAR);
        eighthRes = createTarget(w >> 3, h >> 3, GL30.GL_RGBA16F, GL11.GL_LINEAR);
        int quarterW = Math.round(w * QUARTER);
        int quarterH = Math.round(h * QUARTER);
        sparkle = createTarget(quarterW, quarterH, GL30.GL_RGBA16F, GL11.GL_LINEAR);
        glowPing = createTarget(quarterW, quarterH, GL30.GL_RGBA16F, GL11.GL_LINEAR);
        glowPong = createTarget(quarterW, quarterH, GL30.GL_RGBA16F, GL11.GL_LINEAR);
        glowTempA = createTarget(quarterW, quarterH, GL30.GL_RGBA16F, GL11.GL_LINEAR);
        glowTempB = createTarget(quarterW, quarterH, GL30.GL_RGBA16F, GL11.GL_LINEAR);
        halfGlow = createTarget(w >> 1, h >> 1, GL30.GL_RGBA16F, GL11.GL_LINEAR);
        lut = createTarget(LUT_WIDTH, LUT_HEIGHT, GL30.GL_RGBA32F, GL11.GL_NEAREST);
        microLut = createTarget(2, 1, GL30.GL_RGBA32F, GL11.GL_NEAREST);
    }

    /**
     * Deletes every target's texture and framebuffer. Only the arrays, `fullRes`, `accumulator`
     * and `overlay` are set to null. The other fields keep their old handles until `resize`
     * reassigns them immediately afterward.
     */
    private static void releaseTargets() {
        Target[] targets = {
            fullRes, halfRes, quarterRes, eighthRes, sparkle, glowPing, glowPong,
            glowTempA, glowTempB, halfGlow, lut, microLut, accumulator, overlay
        };
        for (Target target : targets) {
            releaseTarget(target);
        }
        for (int i = 0; i < pyramid.length; i++) {
            releaseTarget(pyramid[i]);
            pyramid[i] = null;
        }
        for (int i = 0; i < upsamples.length; i++) {
            releaseTarget(upsamples[i]);
            upsamples[i] = null;
        }
        fullRes = null;
        accumulator = null;
        overlay = null;
    }

    /**
     * A null target is skipped, which covers the lazily created accumulator and overlay when they
     * were never made.
     */
    static void releaseTarget(Target target) {
        if (target == null) {
            return;
        }
        GL11.glDeleteTextures(target.texture);
        GL30.glDeleteFramebuffers(target.framebuffer);
    }

    /**
     * Allocates a texture of at least 1x1, attaches it to a new framebuffer and throws with the
     * status code if the framebuffer is incomplete. It clears the new target to zero so its first
     * read is defined. The framebuffer is left bound, and callers bind their own target before
     * drawing.
     */
    static Target createTarget(int w, int h, int format, int filter) {
        Target target = new Target();
        target.width = Math.max(1, w);
        target.height = Math.max(1, h);
        target.texture = GL11.glGenTextures();
        configureTexture(target.texture, target.width, target.height, format, filter);
        target.framebuffer = GL30.glGenFramebuffers();
        GL30.glBindFramebuffer(GL30.GL_FRAMEBUFFER, target.framebuffer);
        GL30.glFramebufferTexture2D(
            GL30.GL_FRAMEBUFFER,
            GL30.GL_COLOR_ATTACHMENT0,
            GL11.GL_TEXTURE_2D,
            target.texture,
            0);
        GL11.glDrawBuffer(GL30.GL_COLOR_ATTACHMENT0);
        int glCheckFramebufferStatus = GL30.glCheckFramebufferStatus(GL30.GL_FRAMEBUFFER);
        if (glCheckFramebufferStatus != GL30.GL_FRAMEBUFFER_COMPLETE) {
            throw new IllegalStateException(text105() + glCheckFramebufferStatus);
        }
        GL30.glClearBufferfv(GL11.GL_COLOR, 0, CLEAR_BUFFER);
        return target;
    }

    /**
     * Clamp-to-edge wrapping stops blurs from pulling in texels from the opposite edge. Storage is
     * allocated with no initial data, which relies on no pixel-unpack buffer being bound. The
     * texture stays bound on the active unit.
     */
    private static void configureTexture(int tex, int w, int h, int internalFormat, int filter) {
        GL11.glBindTexture(GL11.GL_TEXTURE_2D, tex);
        GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MIN_FILTER, filter);
        GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MAG_FILTER, filter);
        GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_WRAP_S, GL12.GL_CLAMP_TO_EDGE);
        GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_WRAP_T, GL12.GL_CLAMP_TO_EDGE);
        GL11.glTexImage2D(GL11.GL_TEXTURE_2D, 0, internalFormat, w, h, 0, GL11.GL_RGBA, GL11.GL_FLOAT, 0L);
    }

    /**
     * Creates a sampler with the given filter and clamped edges. Comparison mode is off so a depth
     * texture sampled through it returns depth values rather than comparison results.
     */
    static int createSampler(int filter) {
        int glGenSamplers = GL33.glGenSamplers();
        GL33.glSamplerParameteri(glGenSamplers, GL11.GL_TEXTURE_MIN_FILTER, filter);
        GL33.glSamplerParameteri(glGenSamplers, GL11.GL_TEXTURE_MAG_FILTER, filter);
        GL33.glSamplerParameteri(glGenSamplers, GL11.GL_TEXTURE_WRAP_S, GL12.GL_CLAMP_TO_EDGE);
        GL33.glSamplerParameteri(glGenSamplers, GL11.GL_TEXTURE_WRAP_T, GL12.GL_CLAMP_TO_EDGE);
        GL33.glSamplerParameteri(glGenSamplers, GL14.GL_TEXTURE_COMPARE_MODE, GL11.GL_NONE);
        return glGenSamplers;
    }

    /**
     * Names of the four timed intervals between the five timestamps marked in each frame.
     */
    private static final String[] PROFILE_NAMES = {text12(), text13(), text14(), text15()};

    /**
     * Two sets of five timestamp queries, one more than the interval count. While one set is
     * written the other is read, so a frame never waits on its own results.
     */
    private static final int[][] queries = new int[2][PROFILE_NAMES.length + 1];

    /**
     * Whether each set holds timestamps from a finished frame that have not been read yet.
     */
    private static final boolean[] queryPending = new boolean[2];

    private static int queryIndex;

    /**
     * Per-name running stats {sum of ms, sample count, max ms}. Insertion order is kept so the log
     * lists phases in a stable order.
     */
    private static final Map<String, double[]> timings = new LinkedHashMap<>();

    private static long lastLogNanos;

    private static int passCount;

    /**
     * Records a GPU timestamp for `phase` in the current set. All ten query ids are generated on
     * the first call, which is detected by the first id still being 0.
     */
    private static void markQuery(int phase) {
        if (!PROFILE) {
            return;
        }
        if (queries[0][0] == 0) {
            for (int[] ids : queries) {
                GL15.glGenQueries(ids);
            }
        }
        GL33.glQueryCounter(queries[queryIndex][phase], GL33.GL_TIMESTAMP);
    }

    /**
     * Reads the previous frame's set if it is pending and its last timestamp is available. The
     * last query is issued last, so its availability implies the earlier ones are ready.
     * Differences in nanoseconds are divided by 1e6, so timestamps 0 and 1,200,000 give 1.2 ms. A
     * total from the first to the last timestamp is recorded under a separate name.
     */
    private static void collectTimings() {
        int other = queryIndex ^ 1;
        if (!queryPending[other]) {
            return;
        }
        int[] ids = queries[other];
        if (GL15.glGetQueryObjecti(ids[ids.length - 1], GL15.GL_QUERY_RESULT_AVAILABLE) == 0) {
            return;
        }
        queryPending[other] = false;
        long[] times = new long[ids.length];
        for (int k = 0; k < ids.length; k++) {
            times[k] = GL33.glGetQueryObjecti64(ids[k], GL15.GL_QUERY_RESULT);
        }
        for (int k = 0; k < PROFILE_NAMES.length; k++) {
            recordTiming(PROFILE_NAMES[k], (times[k + 1] - times[k]) / 1e6);
        }
        recordTiming(text106(), (times[ids.length - 1] - times[0]) / 1e6);
    }

    /**
     * Adds one sample to the named stats, creating a zeroed entry on first use.
     */
    private static void recordTiming(String name, double ms) {
        double[] stats = timings.computeIfAbsent(name, k -> new double[3]);
        stats[0] += ms;
        stats[1]++;
        stats[2] = Math.max(stats[2], ms);
    }

    /**
     * Logs at most once per fixed interval of nanoseconds. Each line shows the working size, the
     * pass count, and per name the mean (sum divided by the count, at least 1) and the max. Stats
     * are cleared after each log, so every line covers only the frames since the previous one.
     */
    private static void flushLog() {
        long now = System.nanoTime();
        if (now - lastLogNanos < number107()) {
            return;
        }
        lastLogNanos = now;
        StringBuilder builder = new StringBuilder(String.format(Locale.ROOT, text108(), sourceWidth, sourceHeight, passCount));
        timings.forEach((name, stats) -> builder.append(
            String.format(Locale.ROOT, text109(), name, stats[0] / Math.max(stats[1], 1), stats[2])));
        MrityuDemo.LOGGER.info(builder.toString());
        timings.clear();
    }

    /**
     * Plain holder for one texture, its framebuffer and its size in pixels.
     */
    static final class Target {
        int texture;
        int framebuffer;
        int width;
        int height;
    }

    /**
     * The `Uniforms` implementation handed to each pass's setup callback. It writes to whichever
     * program `runPass` last set, skips uniforms the program lacks, and gives out texture units in
     * call order from `nextUnit` up to 15.
     */
    private static final class UniformSetter implements Uniforms {
        ShaderProgram program;
        int nextUnit;
        private int location(String name) {
            return program.location(name);
        }
        /**
         * Despite its name, it maps each program to uniform base names and their array sizes, and
         * it is filled once per program on first query.
         */
        private static final Map<ShaderProgram, Map<String, Integer>> locationCache = new HashMap<>();
        private static final IntBuffer sizeBuf = BufferUtils.createIntBuffer(1);
        private static final IntBuffer typeBuf = BufferUtils.createIntBuffer(1);

        /**
         * Returns the declared array length of a uniform, or 0 if the program has no active
         * uniform with that base name. Names such as "x[0]" are stored under "x". Names longer
         * than 256 characters would be truncated by the query.
         */
        private static int uniformArraySize(ShaderProgram program, String name) {
            Map<String, Integer> map = locationCache.get(program);
            if (map == null) {
                map = new HashMap<>();
                int glGetProgrami = GL20.glGetProgrami(program.id, GL20.GL_ACTIVE_UNIFORMS);
                for (int i = 0; i < glGetProgrami; i++) {
                    sizeBuf.clear();
                    typeBuf.clear();
                    String uniformName = GL20.glGetActiveUniform(program.id, i, 256, sizeBuf, typeBuf);
                    int indexOf = uniformName.indexOf('[');
                    map.put(indexOf >= 0 ? uniformName.substring(0, indexOf) : uniformName, sizeBuf.get(0));
                }
                locationCache.put(program, map);
            }
            Integer integer = map.get(name);
            return integer == null ? 0 : integer;
        }
        /**
         * Grows when an array needs more than 64 floats. It is reused, never shrunk.
         */
        private static FloatBuffer vecBuf = BufferUtils.createFloatBuffer(64);

        @Override
        public void f4(String name, float x, float y, float z2, float h) {
            int loc = location(name);
            if (loc >= 0) {
                GL20.glUniform4f(loc, x, y, z2, h);
            }
        }

        @Override
        public void f1(String name, float value) {
            int loc = location(name);
            if (loc >= 0) {
                GL20.glUniform1f(loc, value);
            }
        }

        /**
         * Same skip-if-missing rule as the other setters, for a vec2.
         */
        public void f2(String name, float x, float y) {
            int loc = location(name);
            if (loc >= 0) {
                GL20.glUniform2f(loc, x, y);
            }
        }

        public void f3(String name, float x, float y, float z2) {
            int loc = location(name);
            if (loc >= 0) {
                GL20.glUniform3f(loc, x, y, z2);
            }
        }

        /**
         * Uploads an array of vec4s, looking the uniform up first with a fixed suffix and then by
         * its plain name. If `values` holds more vec4s than the shader array declares, only the
         * declared count is copied and sent. With an array of size 4 and 24 floats, the six vec4s
         * exceed 4, so 16 floats go up. Otherwise the whole array is sent.
         */
        @Override
        public void vec4s(String name, float[] values) {
            int loc = location(name + text110());
            if (loc < 0) {
                loc = location(name);
            }
            if (loc < 0) {
                return;
            }
            int size = uniformArraySize(program, name);
            if (size > 0 && values.length / 4 > size) {
                if (vecBuf.capacity() < size * 4) {
                    vecBuf = BufferUtils.createFloatBuffer(size * 4);
                }
                vecBuf.clear();
                vecBuf.put(values, 0, size * 4).flip();
                GL20.glUniform4fv(loc, vecBuf);
            } else {
                GL20.glUniform4fv(loc, values);
            }
        }

        /**
         * Resolves a texture path through `FxTextures` under a fixed namespace and binds it like
         * any other texture id.
         */
        @Override
        public void texture(String name, String path) {
            glTexture(name, FxTextures.get(FxTextures.qualify(text111(), path)));
        }

        /**
         * Binds a texture to the next free unit and points the sampler uniform at it. The call is
         * skipped when the uniform is missing, the id is 0, or unit 16 has been reached. Sampler 0
         * leaves the texture's own filtering in effect. After `runPass`, three calls take units 3,
         * 4 and 5.
         */
        @Override
        public void glTexture(String name, int textureId) {
            int loc = location(name);
            if (loc < 0 || nextUnit >= 16 || textureId == 0) {
                return;
            }
            int unit = nextUnit++;
            activateTexture(unit, textureId, 0);
            GL20.glUniform1i(loc, unit);
        }

        // Decodes an encoded constant handed over by the linkage bootstrap.
        private static Object decodeBootstrapUniforms(MethodHandles.Lookup lookupCaller, String bootstrapName, Class<?> type, String encoded) {
            // Seeds a 32-bit state from the caller class name hash and the requested name hash,
            // then mixes in a fixed constant.
            int h = ((lookupCaller.lookupClass().getName().hashCode() * 31 + bootstrapName.hashCode())
                    ^ 0x224b30d0);
            char[] chars = encoded.toCharArray();
            for (int i = 0; i < chars.length; i++) {
                // Advances a linear congruential state, where int overflow wraps, and XORs each
                // char with the state's upper 16 bits, so each position gets a different mask.
                h = h * 1103515245 + 12345;
                chars[i] ^= (char) (h >>> 16);
            }
            // A long is packed from the first four chars as 16-bit units, first char highest; an
            // int is packed from the first two. Any other type returns the chars as an interned
            // string.
            if (type == long.class) {
                return ((long) chars[0] << 48) | ((long) chars[1] << 32) | ((long) chars[2] << 16) | (long) chars[3];
            }
            if (type == int.class) {
                return (chars[0] << 16) | chars[1];
            }
            return new String(chars).intern();
        }

        /**
         * Matches the decode method's parameter list (lookup, name, type, encoded string)
         * returning `Object`, as `Linkage.constant` expects of its bootstrap.
         */
        private static MethodType bootstrapTypeUniforms() {
            return MethodType.methodType(Object.class, MethodHandles.Lookup.class, String.class, Class.class, String.class);
        }

        /**
         * Resolved once into slot 112. A lookup failure is stored as a `LinkageError`, so every
         * later call rethrows that same error instead of retrying.
         */
        private static MethodHandle bootstrapHandleUniforms() {
            Linkage linked = Linkage.cells.get(112);
            if (linked == null) {
                try {
                    linked = Linkage.keep(112, MethodHandles.lookup().findStatic(UniformSetter.class, "", bootstrapTypeUniforms()), null);
                } catch (ReflectiveOperationException error) {
                    linked = Linkage.keep(112, null, Linkage.failure(error));
                } catch (LinkageError error) {
                    linked = Linkage.keep(112, null, error);
                }
            }
            return (MethodHandle) linked.get();
        }

        /**
         * Resolves slot 111 once through the bootstrap and returns the cached string on every
         * later call.
         */
        private static String text110() {
            Linkage linked = Linkage.cells.get(111);
            if (linked == null) {
                try {
                    linked = Linkage.keep(111, Linkage.constant(bootstrapHandleUniforms(), MethodHandles.lookup(), "", String.class, ""), null);
                } catch (LinkageError error) {
                    linked = Linkage.keep(111, null, error);
                }
            }
            return (String) linked.get();
        }
        /**
         * Same once-only resolution for slot 113, which is the namespace `texture` uses.
         */
        private static String text111() {
            Linkage linked = Linkage.cells.get(113);
            if (linked == null) {
                try {
                    linked = Linkage.keep(113, Linkage.constant(bootstrapHandleUniforms(), MethodHandles.lookup(), "", String.class, ""), null);
                } catch (LinkageError error) {
                    linked = Linkage.keep(113, null, error);
                }
            }
            return (String) linked.get();
        }
    }

    // Decodes an encoded constant handed over by the linkage bootstrap.
    private static Object decodeBootstrap(MethodHandles.Lookup lookupCaller, String bootstrapName, Class<?> type, String encoded) {
        // Same scheme as the nested setter's decoder, but seeded with a different constant, so the
        // same encoded text yields different results in the two places.
        int h = ((lookupCaller.lookupClass().getName().hashCode() * 31 + bootstrapName.hashCode())
                ^ 0xcfaabd31);
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            h = h * 1103515245 + 12345;
            chars[i] ^= (char) (h >>> 16);
        }
        if (type == long.class) {
            return ((long) chars[0] << 48) | ((long) chars[1] << 32) | ((long) chars[2] << 16) | (long) chars[3];
        }
        if (type == int.class) {
            return (chars[0] << 16) | chars[1];
        }
        return new String(chars).intern();
    }

    /**
     * A fixed table of write-once slots. Each slot holds either a resolved value or the error
     * raised while resolving it.
     */
    private static final class Linkage {
        /**
         * Slots are shared by the outer class, which uses 0..110, and the nested setter, which
         * uses 111..113, so a new constant needs a slot number no one else uses and the size must
         * cover it.
         */
        static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(114);
        final Object value;
        final LinkageError error;
        Linkage(Object value, LinkageError error) { this.value = value; this.error = error; }
        /**
         * `compareAndSet` lets only the first result land. Returning the slot's contents rather
         * than the new object means racing callers all see the same winner.
         */
        static Linkage keep(int slot, Object value, LinkageError error) {
            cells.compareAndSet(slot, null, new Linkage(value, error));
            return cells.get(slot);
        }
        /**
         * A stored error is thrown on every access, so a failed constant fails the same way each
         * time it is used.
         */
        Object get() {
            if (error != null) {
                throw error;
            }
            return value;
        }
        /**
         * Runs a bootstrap and requires a `CallSite` whose target type equals the third argument.
         * Errors propagate unchanged, and other throwables are wrapped in `BootstrapMethodError`.
         */
        static Object site(java.lang.invoke.MethodHandle bootstrap, Object... args) {
            try {
                Object made = bootstrap.invokeWithArguments(args);
                if (!(made instanceof java.lang.invoke.CallSite)) {
                    throw new ClassCastException();
                }
                if (!((java.lang.invoke.CallSite) made).getTarget().type().equals(args[2])) {
                    throw new java.lang.invoke.WrongMethodTypeException();
                }
                return made;
            } catch (Error error) {
                throw error;
            } catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }
        /**
         * Checks that the bootstrap takes a `Lookup` first and at least two parameters, then calls
         * it and passes the result through an identity handle of the requested type. For
         * `long.class` this unboxes and checks the value. Errors propagate; anything else becomes
         * `BootstrapMethodError`.
         */
        static Object constant(java.lang.invoke.MethodHandle bootstrap, Object... args) {
            try {
                if (bootstrap.type().parameterCount() < 2
                        || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class<?>) args[2]).invoke(bootstrap.invokeWithArguments(args));
            } catch (Error error) {
                throw error;
            } catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }
        /**
         * Turns a reflective failure into the matching linkage error. It reuses a cause that
         * already is one. Otherwise it picks `IllegalAccessError`, `NoSuchMethodError` or
         * `NoSuchFieldError` by exception type, falls back to `IncompatibleClassChangeError`, and
         * keeps the original cause.
         */
        static LinkageError failure(ReflectiveOperationException thrown) {
            if (thrown.getCause() instanceof LinkageError) {
                return (LinkageError) thrown.getCause();
            }
            LinkageError error = new IncompatibleClassChangeError(thrown.getMessage());
            if (thrown instanceof IllegalAccessException) {
                error = new IllegalAccessError(thrown.getMessage());
            }
            if (thrown instanceof java.lang.NoSuchMethodException) {
                error = new NoSuchMethodError(thrown.getMessage());
            }
            if (thrown instanceof java.lang.NoSuchFieldException) {
                error = new NoSuchFieldError(thrown.getMessage());
            }
            error.initCause(thrown.getCause() == null ? thrown : thrown.getCause());
            return error;
        }
        /**
         * The unchecked cast to `T` lets any throwable, checked or not, be rethrown without being
         * declared. The method never actually returns.
         */
        @SuppressWarnings("unchecked")
        static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }

    /**
     * Signature the outer decoder must have for `Linkage.constant` to accept it.
     */
    private static MethodType bootstrapType() {
        return MethodType.methodType(Object.class, MethodHandles.Lookup.class, String.class, Class.class, String.class);
    }

    /**
     * Resolved once into slot 1, with lookup failures stored and rethrown like every other slot.
     */
    private static MethodHandle bootstrapHandle() {
        Linkage linked = Linkage.cells.get(1);
        if (linked == null) {
            try {
                linked = Linkage.keep(1, MethodHandles.lookup().findStatic(SkyRenderer.class, "", bootstrapType()), null);
            } catch (ReflectiveOperationException error) {
                linked = Linkage.keep(1, null, Linkage.failure(error));
            } catch (LinkageError error) {
                linked = Linkage.keep(1, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    /**
     * Each `text` and `number` accessor follows this shape: read its slot, resolve it through the
     * bootstrap on first use, store the value or error, then return or throw from the slot.
     * `text0` uses slot 0, and from `text1` on the slot is the index plus one, because slot 1
     * holds the bootstrap handle.
     */
    private static String text0() {
        Linkage linked = Linkage.cells.get(0);
        if (linked == null) {
            try {
                linked = Linkage.keep(0, Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "", String.class, ""), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(0, null, error);
            }
        }
        return (String) linked.get();
    }

    private static String text1() {
        Linkage linked = Linkage.cells.get(2);
        if (linked == null) {
            try {
                linked = Linkage.keep(2, Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "", String.class, ""), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(2, null, error);
            }
        }
        return (String) linked.get();
    }

    private static String text2() {
        Linkage linked = Linkage.cells.get(3);
        if (linked == null) {
            try {
                linked = Linkage.keep(3, Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "", String.class, ""), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(3, null, error);
            }
        }
        return (String) linked.get();
    }

    private static String text3() {
        Linkage linked = Linkage.cells.get(4);
        if (linked == null) {
            try {
                linked = Linkage.keep(4, Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "", String.class, ""), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(4, null, error);
            }
        }
        return (String) linked.get();
    }

    private static String text4() {
        Linkage linked = Linkage.cells.get(5);
        if (linked == null) {
            try {
                linked = Linkage.keep(5, Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "", String.class, ""), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(5, null, error);
            }
        }
        return (String) linked.get();
    }

    private static String text5() {
        Linkage linked = Linkage.cells.get(6);
        if (linked == null) {
            try {
                linked = Linkage.keep(6, Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "", String.class, ""), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(6, null, error);
            }
        }
        return (String) linked.get();
    }

    private static String text6() {
        Linkage linked = Linkage.cells.get(7);
        if (linked == null) {
            try {
                linked = Linkage.keep(7, Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "", String.class, ""), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(7, null, error);
            }
        }
        return (String) linked.get();
    }

    private static String text7() {
        Linkage linked = Linkage.cells.get(8);
        if (linked == null) {
            try {
                linked = Linkage.keep(8, Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "", String.class, ""), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(8, null, error);
            }
        }
        return (String) linked.get();
    }

    private static String text8() {
        Linkage linked = Linkage.cells.get(9);
        if (linked == null) {
            try {
                linked = Linkage.keep(9, Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "", String.class, ""), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(9, null, error);
            }
        }
        return (String) linked.get();
    }

    private static String text9() {
        Linkage linked = Linkage.cells.get(10);
        if (linked == null) {
            try {
                linked = Linkage.keep(10, Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "", String.class, ""), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(10, null, error);
            }
        }
        return (String) linked.get();
    }

    private static String text10() {
        Linkage linked = Linkage.cells.get(11);
        if (linked == null) {
            try {
                linked = Linkage.keep(11, Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "", String.class, ""), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(11, null, error);
            }
        }
        return (String) linked.get();
    }

    /**
     * Supplies the environment variable name that `PROFILE` tests during class initialisation. An
     * error here would therefore surface while the class loads.
     */
    private static String text11() {
        Linkage linked = Linkage.cells.get(12);
        if (linked == null) {
            try {
                linked = Linkage.keep(12, Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "", String.class, ""), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(12, null, error);
            }
        }
        return (String) linked.get();
    }

    private static String text12() {
        Linkage linked = Linkage.cells.get(13);
        if (linked == null) {
            try {
                linked = Linkage.keep(13, Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "", String.class, ""), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(13, null, error);
            }
        }
        return (String) linked.get();
    }

    private static String text13() {
        Linkage linked = Linkage.cells.get(14);
        if (linked == null) {
            try {
                linked = Linkage.keep(14, Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "", String.class, ""), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(14, null, error);
            }
        }
        return (String) linked.get();
    }

    private static String text14() {
        Linkage linked = Linkage.cells.get(15);
        if (linked == null) {
            try {
                linked = Linkage.keep(15, Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "", String.class, ""), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(15, null, error);
            }
        }
        return (String) linked.get();
    }

    private static String text15() {
        Linkage linked = Linkage.cells.get(16);
        if (linked == null) {
            try {
                linked = Linkage.keep(16, Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "", String.class, ""), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(16, null, error);
            }
        }
        return (String) linked.get();
    }

    /**
     * Supplies the one extra pass name `isSkyPass` accepts besides the built-in set.
     */
    private static String text16() {
        Linkage linked = Linkage.cells.get(17);
        if (linked == null) {
            try {
                linked = Linkage.keep(17, Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "", String.class, ""), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(17, null, error);
            }
        }
        return (String) linked.get();
    }

    private static String text17() {
        Linkage linked = Linkage.cells.get(18);
        if (linked == null) {
            try {
                linked = Linkage.keep(18, Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "", String.class, ""), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(18, null, error);
            }
        }
        return (String) linked.get();
    }

    private static String text18() {
        Linkage linked = Linkage.cells.get(19);
        if (linked == null) {
            try {
                linked = Linkage.keep(19, Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "", String.class, ""), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(19, null, error);
            }
        }
        return (String) linked.get();
    }

    private static String text19() {
        Linkage linked = Linkage.cells.get(20);
        if (linked == null) {
            try {
                linked = Linkage.keep(20, Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "", String.class, ""), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(20, null, error);
            }
        }
        return (String) linked.get();
    }

    private static String text20() {
        Linkage linked = Linkage.cells.get(21);
        if (linked == null) {
            try {
                linked = Linkage.keep(21, Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "", String.class, ""), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(21, null, error);
            }
        }
        return (String) linked.get();
    }

    private static String text21() {
        Linkage linked = Linkage.cells.get(22);
        if (linked == null) {
            try {
                linked = Linkage.keep(22, Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "", String.class, ""), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(22, null, error);
            }
        }
        return (String) linked.get();
    }

    private static String text22() {
        Linkage linked = Linkage.cells.get(23);
        if (linked == null) {
            try {
                linked = Linkage.keep(23, Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "", String.class, ""), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(23, null, error);
            }
        }
        return (String) linked.get();
    }

    /**
     * Supplies the regular expression used to split flag resource files into lines.
     */
    private static String text23() {
        Linkage linked = Linkage.cells.get(24);
        if (linked == null) {
            try {
                linked = Linkage.keep(24, Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "", String.class, ""), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(24, null, error);
            }
        }
        return (String) linked.get();
    }

    private static String text24() {
        Linkage linked = Linkage.cells.get(25);
        if (linked == null) {
            try {
                linked = Linkage.keep(25, Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "", String.class, ""), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(25, null, error);
            }
        }
        return (String) linked.get();
    }

    private static String text25() {
        Linkage linked = Linkage.cells.get(26);
        if (linked == null) {
            try {
                linked = Linkage.keep(26, Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "", String.class, ""), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(26, null, error);
            }
        }
        return (String) linked.get();
    }

    /**
     * Supplies the name `probeProgram` hands to `IIl1l.isReady` instead of compiling.
     */
    private static String text26() {
        Linkage linked = Linkage.cells.get(27);
        if (linked == null) {
            try {
                linked = Linkage.keep(27, Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "", String.class, ""), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(27, null, error);
            }
        }
        return (String) linked.get();
    }

    private static String text27() {
        Linkage linked = Linkage.cells.get(28);
        if (linked == null) {
            try {
                linked = Linkage.keep(28, Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "", String.class, ""), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(28, null, error);
            }
        }
        return (String) linked.get();
    }

    private static String text28() {
        Linkage linked = Linkage.cells.get(29);
        if (linked == null) {
            try {
                linked = Linkage.keep(29, Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "", String.class, ""), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(29, null, error);
            }
        }
        return (String) linked.get();
    }

    /**
     * Resolved with `long.class`, so `Linkage.constant` unboxes it and this cast to `long` cannot
     * fail once resolution has succeeded.
     */
    private static long number29() {
        Linkage linked = Linkage.cells.get(30);
        if (linked == null) {
            try {
                linked = Linkage.keep(30, Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "", long.class, ""), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(30, null, error);
            }
        }
        return (long) linked.get();
    }

    /**
     * Supplies the log format used when a program fails to compile. It receives the name and the
     * exception message.
     */
    private static String text30() {
        Linkage linked = Linkage.cells.get(31);
        if (linked == null) {
            try {
                linked = Linkage.keep(31, Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "", String.class, ""), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(31, null, error);
            }
        }
        return (String) linked.get();
    }

    private static String text31() {
        Linkage linked = Linkage.cells.get(32);
        if (linked == null) {
            try {
                linked = Linkage.keep(32, Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "", String.class, ""), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(32, null, error);
            }
        }
        return (String) linked.get();
    }

    private static String text32() {
        Linkage linked = Linkage.cells.get(33);
        if (linked == null) {
            try {
                linked = Linkage.keep(33, Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "", String.class, ""), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(33, null, error);
            }
        }
        return (String) linked.get();
    }

    private static String text33() {
        Linkage linked = Linkage.cells.get(34);
        if (linked == null) {
            try {
                linked = Linkage.keep(34, Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "", String.class, ""), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(34, null, error);
            }
        }
        return (String) linked.get();
    }

    private static String text34() {
        Linkage linked = Linkage.cells.get(35);
        if (linked == null) {
            try {
                linked = Linkage.keep(35, Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "", String.class, ""), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(35, null, error);
            }
        }
        return (String) linked.get();
    }

    private static String text35() {
        Linkage linked = Linkage.cells.get(36);
        if (linked == null) {
            try {
                linked = Linkage.keep(36, Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "", String.class, ""), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(36, null, error);
            }
        }
        return (String) linked.get();
    }

    private static String text36() {
        Linkage linked = Linkage.cells.get(37);
        if (linked == null) {
            try {
                linked = Linkage.keep(37, Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "", String.class, ""), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(37, null, error);
            }
        }
        return (String) linked.get();
    }

    private static String text37() {
        Linkage linked = Linkage.cells.get(38);
        if (linked == null) {
            try {
                linked = Linkage.keep(38, Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "", String.class, ""), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(38, null, error);
            }
        }
        return (String) linked.get();
    }

    private static String text38() {
        Linkage linked = Linkage.cells.get(39);
        if (linked == null) {
            try {
                linked = Linkage.keep(39, Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "", String.class, ""), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(39, null, error);
            }
        }
        return (String) linked.get();
    }

    private static String text39() {
        Linkage linked = Linkage.cells.get(40);
        if (linked == null) {
            try {
                linked = Linkage.keep(40, Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "", String.class, ""), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(40, null, error);
            }
        }
        return (String) linked.get();
    }

    private static String text40() {
        Linkage linked = Linkage.cells.get(41);
        if (linked == null) {
            try {
                linked = Linkage.keep(41, Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "", String.class, ""), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(41, null, error);
            }
        }
        return (String) linked.get();
    }

    private static String text41() {
        Linkage linked = Linkage.cells.get(42);
        if (linked == null) {
            try {
                linked = Linkage.keep(42, Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "", String.class, ""), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(42, null, error);
            }
        }
        return (String) linked.get();
    }

    private static String text42() {
        Linkage linked = Linkage.cells.get(43);
        if (linked == null) {
            try {
                linked = Linkage.keep(43, Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "", String.class, ""), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(43, null, error);
            }
        }
        return (String) linked.get();
    }

    private static String text43() {
        Linkage linked = Linkage.cells.get(44);
        if (linked == null) {
            try {
                linked = Linkage.keep(44, Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "", String.class, ""), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(44, null, error);
            }
        }
        return (String) linked.get();
    }

    private static String text44() {
        Linkage linked = Linkage.cells.get(45);
        if (linked == null) {
            try {
                linked = Linkage.keep(45, Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "", String.class, ""), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(45, null, error);
            }
        }
        return (String) linked.get();
    }

    private static String text45() {
        Linkage linked = Linkage.cells.get(46);
        if (linked == null) {
            try {
                linked = Linkage.keep(46, Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "", String.class, ""), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(46, null, error);
            }
        }
        return (String) linked.get();
    }

    private static String text46() {
        Linkage linked = Linkage.cells.get(47);
        if (linked == null) {
            try {
                linked = Linkage.keep(47, Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "", String.class, ""), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(47, null, error);
            }
        }
        return (String) linked.get();
    }

    private static String text47() {
        Linkage linked = Linkage.cells.get(48);
        if (linked == null) {
            try {
                linked = Linkage.keep(48, Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "", String.class, ""), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(48, null, error);
            }
        }
        return (String) linked.get();
    }

    private static String text48() {
        Linkage linked = Linkage.cells.get(49);
        if (linked == null) {
            try {
                linked = Linkage.keep(49, Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "", String.class, ""), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(49, null, error);
            }
        }
        return (String) linked.get();
    }

    private static String text49() {
        Linkage linked = Linkage.cells.get(50);
        if (linked == null) {
            try {
                linked = Linkage.keep(50, Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "", String.class, ""), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(50, null, error);
            }
        }
        return (String) linked.get();
    }

    private static String text50() {
        Linkage linked = Linkage.cells.get(51);
        if (linked == null) {
            try {
                linked = Linkage.keep(51, Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "", String.class, ""), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(51, null, error);
            }
        }
        return (String) linked.get();
    }

    private static String text51() {
        Linkage linked = Linkage.cells.get(52);
        if (linked == null) {
            try {
                linked = Linkage.keep(52, Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "", String.class, ""), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(52, null, error);
            }
        }
        return (String) linked.get();
    }

    private static String text52() {
        Linkage linked = Linkage.cells.get(53);
        if (linked == null) {
            try {
                linked = Linkage.keep(53, Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "", String.class, ""), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(53, null, error);
            }
        }
        return (String) linked.get();
    }

    private static String text53() {
        Linkage linked = Linkage.cells.get(54);
        if (linked == null) {
            try {
                linked = Linkage.keep(54, Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "", String.class, ""), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(54, null, error);
            }
        }
        return (String) linked.get();
    }

    private static String text54() {
        Linkage linked = Linkage.cells.get(55);
        if (linked == null) {
            try {
                linked = Linkage.keep(55, Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "", String.class, ""), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(55, null, error);
            }
        }
        return (String) linked.get();
    }

    private static String text55() {
        Linkage linked = Linkage.cells.get(56);
        if (linked == null) {
            try {
                linked = Linkage.keep(56, Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "", String.class, ""), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(56, null, error);
            }
        }
        return (String) linked.get();
    }

    private static String text56() {
        Linkage linked = Linkage.cells.get(57);
        if (linked == null) {
            try {
                linked = Linkage.keep(57, Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "", String.class, ""), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(57, null, error);
            }
        }
        return (String) linked.get();
    }

    private static String text57() {
        Linkage linked = Linkage.cells.get(58);
        if (linked == null) {
            try {
                linked = Linkage.keep(58, Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "", String.class, ""), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(58, null, error);
            }
        }
        return (String) linked.get();
    }

    private static String text58() {
        Linkage linked = Linkage.cells.get(59);
        if (linked == null) {
            try {
                linked = Linkage.keep(59, Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "", String.class, ""), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(59, null, error);
            }
        }
        return (String) linked.get();
    }

    private static String text59() {
        Linkage linked = Linkage.cells.get(60);
        if (linked == null) {
            try {
                linked = Linkage.keep(60, Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "", String.class, ""), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(60, null, error);
            }
        }
        return (String) linked.get();
    }

    private static String text60() {
        Linkage linked = Linkage.cells.get(61);
        if (linked == null) {
            try {
                linked = Linkage.keep(61, Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "", String.class, ""), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(61, null, error);
            }
        }
        return (String) linked.get();
    }

    private static String text61() {
        Linkage linked = Linkage.cells.get(62);
        if (linked == null) {
            try {
                linked = Linkage.keep(62, Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "", String.class, ""), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(62, null, error);
            }
        }
        return (String) linked.get();
    }

    private static String text62() {
        Linkage linked = Linkage.cells.get(63);
        if (linked == null) {
            try {
                linked = Linkage.keep(63, Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "", String.class, ""), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(63, null, error);
            }
        }
        return (String) linked.get();
    }

    private static String text63() {
        Linkage linked = Linkage.cells.get(64);
        if (linked == null) {
            try {
                linked = Linkage.keep(64, Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "", String.class, ""), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(64, null, error);
            }
        }
        return (String) linked.get();
    }

    private static String text64() {
        Linkage linked = Linkage.cells.get(65);
        if (linked == null) {
            try {
                linked = Linkage.keep(65, Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "", String.class, ""), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(65, null, error);
            }
        }
        return (String) linked.get();
    }

    private static String text65() {
        Linkage linked = Linkage.cells.get(66);
        if (linked == null) {
            try {
                linked = Linkage.keep(66, Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "", String.class, ""), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(66, null, error);
            }
        }
        return (String) linked.get();
    }

    private static String text66() {
        Linkage linked = Linkage.cells.get(67);
        if (linked == null) {
            try {
                linked = Linkage.keep(67, Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "", String.class, ""), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(67, null, error);
            }
        }
        return (String) linked.get();
    }

    private static String text67() {
        Linkage linked = Linkage.cells.get(68);
        if (linked == null) {
            try {
                linked = Linkage.keep(68, Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "", String.class, ""), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(68, null, error);
            }
        }
        return (String) linked.get();
    }

    private static String text68() {
        Linkage linked = Linkage.cells.get(69);
        if (linked == null) {
            try {
                linked = Linkage.keep(69, Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "", String.class, ""), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(69, null, error);
            }
        }
        return (String) linked.get();
    }

    private static String text69() {
        Linkage linked = Linkage.cells.get(70);
        if (linked == null) {
            try {
                linked = Linkage.keep(70, Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "", String.class, ""), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(70, null, error);
            }
        }
        return (String) linked.get();
    }

    private static String text70() {
        Linkage linked = Linkage.cells.get(71);
        if (linked == null) {
            try {
                linked = Linkage.keep(71, Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "", String.class, ""), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(71, null, error);
            }
        }
        return (String) linked.get();
    }

    private static String text71() {
        Linkage linked = Linkage.cells.get(72);
        if (linked == null) {
            try {
                linked = Linkage.keep(72, Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "", String.class, ""), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(72, null, error);
            }
        }
        return (String) linked.get();
    }

    private static String text72() {
        Linkage linked = Linkage.cells.get(73);
        if (linked == null) {
            try {
                linked = Linkage.keep(73, Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "", String.class, ""), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(73, null, error);
            }
        }
        return (String) linked.get();
    }

    private static String text73() {
        Linkage linked = Linkage.cells.get(74);
        if (linked == null) {
            try {
                linked = Linkage.keep(74, Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "", String.class, ""), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(74, null, error);
            }
        }
        return (String) linked.get();
    }

    private static String text74() {
        Linkage linked = Linkage.cells.get(75);
        if (linked == null) {
            try {
                linked = Linkage.keep(75, Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "", String.class, ""), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(75, null, error);
            }
        }
        return (String) linked.get();
    }

    private static String text75() {
        Linkage linked = Linkage.cells.get(76);
        if (linked == null) {
            try {
                linked = Linkage.keep(76, Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "", String.class, ""), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(76, null, error);
            }
        }
        return (String) linked.get();
    }

    private static String text76() {
        Linkage linked = Linkage.cells.get(77);
        if (linked == null) {
            try {
                linked = Linkage.keep(77, Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "", String.class, ""), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(77, null, error);
            }
        }
        return (String) linked.get();
    }

    private static String text77() {
        Linkage linked = Linkage.cells.get(78);
        if (linked == null) {
            try {
                linked = Linkage.keep(78, Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "", String.class, ""), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(78, null, error);
            }
        }
        return (String) linked.get();
    }

    private static String text78() {
        Linkage linked = Linkage.cells.get(79);
        if (linked == null) {
            try {
                linked = Linkage.keep(79, Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "", String.class, ""), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(79, null, error);
            }
        }
        return (String) linked.get();
    }

    private static String text79() {
        Linkage linked = Linkage.cells.get(80);
        if (linked == null) {
            try {
                linked = Linkage.keep(80, Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "", String.class, ""), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(80, null, error);
            }
        }
        return (String) linked.get();
    }

    private static String text80() {
        Linkage linked = Linkage.cells.get(81);
        if (linked == null) {
            try {
                linked = Linkage.keep(81, Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "", String.class, ""), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(81, null, error);
            }
        }
        return (String) linked.get();
    }

    private static String text81() {
        Linkage linked = Linkage.cells.get(82);
        if (linked == null) {
            try {
                linked = Linkage.keep(82, Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "", String.class, ""), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(82, null, error);
            }
        }
        return (String) linked.get();
    }

    private static String text82() {
        Linkage linked = Linkage.cells.get(83);
        if (linked == null) {
            try {
                linked = Linkage.keep(83, Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "", String.class, ""), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(83, null, error);
            }
        }
        return (String) linked.get();
    }

    private static String text83() {
        Linkage linked = Linkage.cells.get(84);
        if (linked == null) {
            try {
                linked = Linkage.keep(84, Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "", String.class, ""), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(84, null, error);
            }
        }
        return (String) linked.get();
    }

    private static String text84() {
        Linkage linked = Linkage.cells.get(85);
        if (linked == null) {
            try {
                linked = Linkage.keep(85, Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "", String.class, ""), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(85, null, error);
            }
        }
        return (String) linked.get();
    }

    private static String text85() {
        Linkage linked = Linkage.cells.get(86);
        if (linked == null) {
            try {
                linked = Linkage.keep(86, Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "", String.class, ""), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(86, null, error);
            }
        }
        return (String) linked.get();
    }

    private static String text86() {
        Linkage linked = Linkage.cells.get(87);
        if (linked == null) {
            try {
                linked = Linkage.keep(87, Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "", String.class, ""), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(87, null, error);
            }
        }
        return (String) linked.get();
    }

    private static String text87() {
        Linkage linked = Linkage.cells.get(88);
        if (linked == null) {
            try {
                linked = Linkage.keep(88, Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "", String.class, ""), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(88, null, error);
            }
        }
        return (String) linked.get();
    }

    private static String text88() {
        Linkage linked = Linkage.cells.get(89);
        if (linked == null) {
            try {
                linked = Linkage.keep(89, Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "", String.class, ""), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(89, null, error);
            }
        }
        return (String) linked.get();
    }

    private static String text89() {
        Linkage linked = Linkage.cells.get(90);
        if (linked == null) {
            try {
                linked = Linkage.keep(90, Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "", String.class, ""), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(90, null, error);
            }
        }
        return (String) linked.get();
    }

    private static String text90() {
        Linkage linked = Linkage.cells.get(91);
        if (linked == null) {
            try {
                linked = Linkage.keep(91, Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "", String.class, ""), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(91, null, error);
            }
        }
        return (String) linked.get();
    }

    private static String text91() {
        Linkage linked = Linkage.cells.get(92);
        if (linked == null) {
            try {
                linked = Linkage.keep(92, Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "", String.class, ""), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(92, null, error);
            }
        }
        return (String) linked.get();
    }

    private static String text92() {
        Linkage linked = Linkage.cells.get(93);
        if (linked == null) {
            try {
                linked = Linkage.keep(93, Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "", String.class, ""), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(93, null, error);
            }
        }
        return (String) linked.get();
    }

    private static String text93() {
        Linkage linked = Linkage.cells.get(94);
        if (linked == null) {
            try {
                linked = Linkage.keep(94, Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "", String.class, ""), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(94, null, error);
            }
        }
        return (String) linked.get();
    }

    private static String text94() {
        Linkage linked = Linkage.cells.get(95);
        if (linked == null) {
            try {
                linked = Linkage.keep(95, Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "", String.class, ""), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(95, null, error);
            }
        }
        return (String) linked.get();
    }

    private static String text95() {
        Linkage linked = Linkage.cells.get(96);
        if (linked == null) {
            try {
                linked = Linkage.keep(96, Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "", String.class, ""), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(96, null, error);
            }
        }
        return (String) linked.get();
    }

    private static String text96() {
        Linkage linked = Linkage.cells.get(97);
        if (linked == null) {
            try {
                linked = Linkage.keep(97, Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "", String.class, ""), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(97, null, error);
            }
        }
        return (String) linked.get();
    }

    private static String text97() {
        Linkage linked = Linkage.cells.get(98);
        if (linked == null) {
            try {
                linked = Linkage.keep(98, Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "", String.class, ""), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(98, null, error);
            }
        }
        return (String) linked.get();
    }

    /**
     * Supplies the message for the exception thrown when any composite program is missing.
     */
    private static String text98() {
        Linkage linked = Linkage.cells.get(99);
        if (linked == null) {
            try {
                linked = Linkage.keep(99, Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "", String.class, ""), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(99, null, error);
            }
        }
        return (String) linked.get();
    }

    private static String text99() {
        Linkage linked = Linkage.cells.get(100);
        if (linked == null) {
            try {
                linked = Linkage.keep(100, Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "", String.class, ""), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(100, null, error);
            }
        }
        return (String) linked.get();
    }

    private static String text100() {
        Linkage linked = Linkage.cells.get(101);
        if (linked == null) {
            try {
                linked = Linkage.keep(101, Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "", String.class, ""), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(101, null, error);
            }
        }
        return (String) linked.get();
    }

    private static String text101() {
        Linkage linked = Linkage.cells.get(102);
        if (linked == null) {
            try {
                linked = Linkage.keep(102, Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "", String.class, ""), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(102, null, error);
            }
        }
        return (String) linked.get();
    }

    private static String text102() {
        Linkage linked = Linkage.cells.get(103);
        if (linked == null) {
            try {
                linked = Linkage.keep(103, Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "", String.class, ""), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(103, null, error);
            }
        }
        return (String) linked.get();
    }

    private static String text103() {
        Linkage linked = Linkage.cells.get(104);
        if (linked == null) {
            try {
                linked = Linkage.keep(104, Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "", String.class, ""), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(104, null, error);
            }
        }
        return (String) linked.get();
    }

    private static String text104() {
        Linkage linked = Linkage.cells.get(105);
        if (linked == null) {
            try {
                linked = Linkage.keep(105, Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "", String.class, ""), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(105, null, error);
            }
        }
        return (String) linked.get();
    }

    /**
     * Supplies the message prefix that `createTarget` puts before the framebuffer status code.
     */
    private static String text105() {
        Linkage linked = Linkage.cells.get(106);
        if (linked == null) {
            try {
                linked = Linkage.keep(106, Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "", String.class, ""), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(106, null, error);
            }
        }
        return (String) linked.get();
    }

    private static String text106() {
        Linkage linked = Linkage.cells.get(107);
        if (linked == null) {
            try {
                linked = Linkage.keep(107, Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "", String.class, ""), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(107, null, error);
            }
        }
        return (String) linked.get();
    }

    /**
     * Resolved as a `long` and compared with a nanosecond difference, so it is the minimum gap
     * between two profiling log lines.
     */
    private static long number107() {
        Linkage linked = Linkage.cells.get(108);
        if (linked == null) {
            try {
                linked = Linkage.keep(108, Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "", long.class, ""), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(108, null, error);
            }
        }
        return (long) linked.get();
    }

    /**
     * Supplies the header format for a profiling line. It takes the working width, height and pass
     * count, and is formatted with `Locale.ROOT` so decimal separators do not depend on the user's
     * locale.
     */
    private static String text108() {
        Linkage linked = Linkage.cells.get(109);
        if (linked == null) {
            try {
                linked = Linkage.keep(109, Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "", String.class, ""), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(109, null, error);
            }
        }
        return (String) linked.get();
    }

    /**
     * Supplies the per-entry format appended for each timing name with its mean and max in
     * milliseconds.
     */
    private static String text109() {
        Linkage linked = Linkage.cells.get(110);
        if (linked == null) {
            try {
                linked = Linkage.keep(110, Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "", String.class, ""), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(110, null, error);
            }
        }
        return (String) linked.get();
    }
}
