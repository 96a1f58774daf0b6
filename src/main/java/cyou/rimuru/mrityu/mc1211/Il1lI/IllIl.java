/*
 * Drives a timed, client-side replay effect from static state: start creates an ArenaCapture
 * session, onRender advances it each frame against the frame time, and addPostPasses draws and
 * composites it. Once active.do_() returns true, the capture's index data is streamed on the
 * render thread into an RGBA32UI texture in row batches, and two float textures are filled in one
 * shot; ready flips when every row is uploaded. From time 261 on, drawPass renders the quads into
 * an offscreen MeshTarget with a lazily linked program, and a PostPass carrying camera-relative
 * bounds and fade values is appended to the caller's list. The effect ends through finish, at 536
 * or once the level reports all sections rendered, or through reset when the world changes; both
 * hand GL objects to releaseResources. Uniform names, resource paths and log texts come from
 * cached constants resolved through a method handle.
 */
package cyou.rimuru.mrityu.mc1211.Il1lI;

import com.mojang.blaze3d.pipeline.RenderTarget;
import com.mojang.blaze3d.systems.RenderSystem;

import cyou.rimuru.mrityu.mc1211.MrityuDemo;
import cyou.rimuru.mrityu.mc1211.client.mixin.port.LightTextureAccess;
import cyou.rimuru.rimulib.mc1211.client.render.EffectProblems;
import cyou.rimuru.rimulib.mc1211.client.render.MeshTarget;
import cyou.rimuru.rimulib.mc1211.client.render.PostPass;

import java.io.IOException;
import java.io.InputStream;
import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.atomic.AtomicReferenceArray;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;

import org.joml.Matrix4f;
import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL12;
import org.lwjgl.opengl.GL13;
import org.lwjgl.opengl.GL15;
import org.lwjgl.opengl.GL20;
import org.lwjgl.opengl.GL21;
import org.lwjgl.opengl.GL30;
import org.lwjgl.opengl.GL33;

/**
 * Replays a captured block mesh: the geometry is streamed into data textures,
 * drawn into a world mesh target and composited by a post pass.
 */
public final class IllIl {

    /**
     * Initialised during class initialisation through text$0, so constant cell 0 is resolved the
     * first time IllIl is initialised, while the other cells resolve on first use.
     */
    static final String NAME_PREFIX = text$0();

    /**
     * Shifts the reveal ramp in addPostPasses earlier: with a value of 3, reveal starts rising at
     * 398 instead of 401.
     */
    private static final float BAND_WIDTH = 3f;
    /** From this time on the capture is built and uploaded in one go. */
    private static final float BUILD_START = 258f;
    /**
     * FADE_START and FADE_END bound the window in which addPostPasses calls drawFade; fadeStarted
     * is set on that first call, so it happens at most once per session.
     */
    private static final float FADE_START = 140f;
    private static final float FADE_END = 244f;

    private static final float SPREAD = 80f;

    /** Readiness the level must reach before the effect may finish. */
    private static final float MIN_READY_RATIO = 0.9f;
    /** Pixel budget of the world mesh target; larger windows render at a lower scale. */
    private static final double MAX_PIXEL_COUNT = 2_300_000;

    /** Widths of the index texture and the two float data textures. */
    private static final int TEX_SIZE_LARGE = 2048;
    /**
     * The index texture is TEX_SIZE_LARGE texels wide, the geometry texture TEX_SIZE_MEDIUM and
     * the scene texture TEX_SIZE_SMALL; row counts in allocateTextures are derived from these
     * widths.
     */
    private static final int TEX_SIZE_MEDIUM = 1024;
    private static final int TEX_SIZE_SMALL = 256;
    /**
     * Each quad occupies three index texels; allocateTextures and uploadChunk both size their rows
     * from this.
     */
    private static final int COMPONENTS = 3;
    /**
     * Values per texel in every data texture; buffer sizes and offsets here count in these units.
     */
    private static final int CHANNELS = 4;
    /** Index rows uploaded per frame when not uploading everything at once. */
    private static final int BATCH_QUADS = 64;

    /**
     * Texture units used by setUniforms; ensureProgram writes the same numbers into the program's
     * sampler uniforms once, so both places must change together.
     */
    private static final int SLOT_A = 0;
    private static final int SLOT_B = 1;
    private static final int SLOT_C = 2;
    private static final int SLOT_D = 3;
    private static final int SLOT_E = 4;

    /** Tint strength handed to the post pass. */
    private static final float TINT = 0.55f;

    /**
     * Reused for every matrix upload; it is cleared before each fill because JOML's get writes at
     * the buffer's position without advancing it.
     */
    private static final FloatBuffer matrixBuffer = BufferUtils.createFloatBuffer(16);

    /**
     * The one active capture; null means no effect runs, and every entry point returns early.
     */
    private static ArenaCapture session;
    /**
     * Last frame time passed to onRender; the very low start value keeps isReady false until a
     * frame at 261 or later has been seen.
     */
    private static float lastPartialTick = -1E9F;
    /**
     * Set by uploadPending once all index rows are on the GPU; it gates drawing and the section
     * check.
     */
    private static boolean ready;
    private static boolean fadeStarted;
    /**
     * Set by finish; the session stays, but onRender and addPostPasses do nothing until start or
     * reset.
     */
    private static boolean stopped;
    /**
     * Ensures active.do__3 is called only on the first build frame at or after BUILD_START.
     */
    private static boolean introStarted;
    /**
     * NaN means the readiness ratio has not yet reached MIN_READY_RATIO.
     */
    private static float firstReadyTime = Float.NaN;
    /**
     * Consecutive checks in which the level reported all sections rendered.
     */
    private static int readyFrames;

    /**
     * Integer capture origin copied from the session in allocateTextures; setUniforms sends it
     * relative to the camera.
     */
    private static int originX;
    private static int originY;
    private static int originZ;
    /**
     * Taken from the capture; it is zero whenever nothing is uploaded, which blocks drawing and
     * isReady.
     */
    private static int quadCount;
    /**
     * Height of the index texture in rows; uploadedRows counts the rows already sent.
     */
    private static int vertexRows;
    private static int uploadedRows;
    /**
     * Copied from the capture; it scales the wave and is also sent as the hue value.
     */
    private static float intensity;
    /**
     * minY and maxY hold the capture's vertical range, converted to camera-relative values for the
     * post pass.
     */
    private static int minY;

    private static int maxY;
    /**
     * World-space site centre from AltarGeometry, used only by the post pass; the shader origin
     * comes from originX, originY and originZ instead.
     */
    private static Vec3 origin = Vec3.ZERO;

    /**
     * Staging buffer allocated with the textures and dropped once the upload has finished or the
     * effect ends.
     */
    private static IntBuffer uploadBuffer;

    /**
     * 0 until ensureProgram links it; finish keeps the program, reset deletes it.
     */
    private static int program;
    /**
     * Set by the first reportFailure; nothing here clears it, so afterwards onRender,
     * addPostPasses and ensureProgram return early.
     */
    private static boolean failed;
    /**
     * Uniform locations are looked up once, right after linking.
     */
    private static int uniformMatrix;
    private static int uniformOrigin;
    private static int uniformIntensity;
    private static int uniformSize;
    /**
     * Vertex array object with no attributes set up here; ensureProgram recreates it and the
     * samplers whenever it is 0.
     */
    private static int vao;
    /**
     * Also serves as the allocation flag: uploadPending allocates all three textures when it is 0.
     */
    private static int indexTexture;
    private static int dataTextureA;
    private static int dataTextureB;
    /**
     * samplerMipmap is used for the block atlas and samplerLinear for the lightmap; the data
     * textures are read with sampler 0.
     */
    private static int samplerMipmap;
    private static int samplerLinear;
    /**
     * Created lazily and resized on every draw by ensureMesh.
     */
    private static MeshTarget mesh;

    private IllIl() {
    }

    /** Starts a new session for the given stage, dropping any previous one. */
    public static void start(final ClientLevel newLevel, final int stage) {
        // reset first calls the previous session's for_() and releases all GL objects, including
        // the program, so a restart begins with no GPU objects held.
        reset();
        session = new ArenaCapture(newLevel, stage);
        origin = AltarGeometry.siteCenter(stage);
        // fadeStarted, introStarted, firstReadyTime and readyFrames are not cleared by reset, so
        // they are cleared here.
        lastPartialTick = -1E9F;
        ready = false;
        fadeStarted = false;
        stopped = false;
        introStarted = false;
        firstReadyTime = Float.NaN;
        readyFrames = 0;
    }

    /**
     * True only after the upload has finished, a frame at time 261 or later has been seen and the
     * capture holds at least one quad; an upload finished at 259 reads false until onRender is
     * called at 261.
     */
    public static boolean isReady() {
        return session != null && ready && !stopped && quadCount > 0 && lastPartialTick >= 261f;
    }

    /**
     * Per frame tick: builds the capture, uploads it on the render thread and
     * finishes the effect once the level has rendered all its sections.
     */
    public static void onRender(final ClientLevel world, final float tick) {
        // The session is read once into a local for the build and upload steps below.
        final ArenaCapture active = session;
        if (active == null || failed) {
            return;
        }
        // Recorded before any early return, so isReady sees the latest time even while the capture
        // is still building.
        lastPartialTick = tick;
        // A different level means the capture no longer applies; everything is torn down and start
        // must be called again.
        if (world != active.do__3) {
            reset();
            return;
        }
        if (stopped) {
            return;
        }
        // Hard end: at 536 the effect finishes whether or not the section check has passed.
        if (tick >= 536f) {
            finish();
            return;
        }
        // While active.do_() is false, a true active.if_() drops the session; before BUILD_START
        // the capture gets if__2() each frame, and from BUILD_START on it gets do__2().
        if (!active.do_()) {
            if (active.if_()) {
                reset();
                return;
            }
            if (tick >= BUILD_START) {
                active.do__2();
                if (!introStarted) {
                    introStarted = true;
                    // Runs once per session because of introStarted, passing the long constant
                    // from cell 2.
                    active.do__3(number$1());
                }
            } else {
                active.if__2();
            }
            // If the build is still not complete after this frame's step, the upload waits for a
            // later frame.
            if (!active.do_()) {
                return;
            }
        }
        if (!ready) {
            // GL calls are made only on the render thread; a call from any other thread leaves the
            // upload for a later call on that thread.
            if (RenderSystem.isOnRenderThread()) {
                // From BUILD_START on, the remaining rows go up in one call; earlier, at most
                // BATCH_QUADS rows go up per frame, so 150 rows take three frames (64, 64, 22).
                uploadPending(active, tick >= BUILD_START);
            }
            return;
        }
        // Section readiness is checked only from 456 on, the time at which reveal starts to fall.
        if (tick >= 456f) {
            checkSectionsReady(world, tick);
        }
    }

    /** Draws the replay into the mesh target and queues the post pass that composites it. */
    public static void addPostPasses(
        final EffectFrame context,
        final float seconds,
        final List<PostPass> passes
    ) {
        if (session == null || failed || stopped) {
            return;
        }
        final Minecraft client = context.do__2();
        // drawFade runs at most once, on the first post-pass call with seconds in [140, 244).
        if (!fadeStarted && seconds >= FADE_START && seconds < FADE_END) {
            drawFade(client);
        }
        // Compositing needs the full upload and a time of at least 261.
        if (!ready || quadCount <= 0 || seconds < 261f) {
            return;
        }
        final Vec3 camera = context.do__4();
        // If the program, mesh or textures are not available, or the draw threw, no pass is queued
        // for this frame.
        if (!drawPass(client, camera, seconds)) {
            return;
        }
        // The target ids are read now; the lambda runs later with these captured values.
        final int colorId = mesh.colorId();
        final int distId = mesh.distId();
        // wave falls linearly from intensity at 401 to zero at 455 and stays zero after that;
        // before 401 the factor is above 1, so at 347 it is twice intensity.
        final float wave = intensity * Math.max(
            1f - (seconds - 401f) / 54f,
            0f);
        // reveal rises from 0 at 398 to 1 at 403 and falls from 1 at 456 to 0 at 464; at 400.5 the
        // first factor is smoothstep(0.5) = 0.5.
        final float reveal = smoothstep(
            (seconds - 401f + BAND_WIDTH) / 5f)
            * (1f - smoothstep(
                (seconds - 456f) / 8f));
        // The site centre is sent relative to the camera, so the post pass works in
        // camera-relative float coordinates.
        final float cox = (float) (origin.x - camera.x);
        final float coy = (float) (origin.y - camera.y);
        final float coz = (float) (origin.z - camera.z);
        // The array is read as minX, minZ, maxX, maxZ; one is added to the max values so the box
        // reaches the far edge of the last block.
        final int[] section = AltarGeometry.arenaBounds();
        final float minX = (float) (section[0] - camera.x);
        final float minZ = (float) (section[1] - camera.z);
        final float maxX = (float) (section[2] + 1 - camera.x);
        final float maxZ = (float) (section[3] + 1 - camera.z);
        // Vertical span of the capture, relative to the camera.
        final float cy = (float) (minY - camera.y);
        final float cw = (float) (maxY - camera.y);
        final float hue = intensity;
        // The pass name and each uniform name come from constant cells 3 to 9.
        passes.add(new PostPass(IllIl.text$2(), p -> {
            p.glTexture(IllIl.text$3(), colorId);
            p.glTexture(IllIl.text$4(), distId);
            p.f4(IllIl.text$5(), wave, reveal, TINT, hue);
            p.f4(IllIl.text$6(), cox, coy, coz, 0f);
            p.f4(IllIl.text$7(), minX, minZ, maxX, maxZ);
            p.f4(IllIl.text$8(), cy, cw, 0f, 0f);
        }));
    }

    /**
     * Can be called from any thread, because releaseResources queues the GL deletes on the render
     * thread when needed.
     */
    public static void reset() {
        final ArenaCapture old = session;
        session = null;
        if (old != null) {
            // for_() runs on the old session only after the field has been cleared.
            old.for_();
        }
        ready = false;
        stopped = false;
        quadCount = 0;
        uploadBuffer = null;
        releaseResources(true);
    }

    /**
     * Unlike reset, this keeps the session and the linked program; stopped makes the other entry
     * points return early.
     */
    private static void finish() {
        if (session != null) {
            session.for_();
        }
        stopped = true;
        ready = false;
        quadCount = 0;
        uploadBuffer = null;
        releaseResources(false);
    }

    /**
     * Works in two stages. First it waits until session.do__4(world) reaches 0.9 and records that
     * time; then, no sooner than one time unit later, it needs two consecutive calls in which the
     * level has rendered all sections. If the ratio reaches 0.9 at 460, checks start at 461: true,
     * true finishes on the second call, while true, false, true restarts the count.
     */
    private static void checkSectionsReady(final ClientLevel world, final float tick) {
        if (Float.isNaN(firstReadyTime)) {
            if (session.do__4(world) >= MIN_READY_RATIO) {
                firstReadyTime = tick;
            }
            return;
        }
        if (tick < firstReadyTime + 1f) {
            return;
        }
        if (Minecraft.getInstance().levelRenderer.hasRenderedAllSections()) {
            if (++readyFrames >= 2) {
                finish();
            }
        } else {
            readyFrames = 0;
        }
    }

    /**
     * Renders all quads into the mesh target; it returns true only if the draw was issued without
     * an exception.
     */
    private static boolean drawPass(
        final Minecraft client,
        final Vec3 camera,
        final float seconds
    ) {
        if (!ensureProgram() || !ensureMesh(client)) {
            return false;
        }
        final int blocks = blockAtlasTextureId(client);
        final int lightmap = lightTextureId(client);
        // The two helpers return 0 when a lookup fails, and drawing is skipped without these
        // textures.
        if (blocks == 0 || lightmap == 0) {
            return false;
        }
        // Projection times model-view, so each vertex is transformed by model-view first.
        final Matrix4f combined = new Matrix4f(ClientEffectHub.getProjection())
            .mul(ClientEffectHub.getModelView());
        // try-with-resources closes the guard whether the draw succeeds or throws.
        try (final MeshTarget.Guard ignored =
            mesh.bind(0f, 0f, 0f, 0f)) {
            setUniforms(combined, camera, seconds, blocks, lightmap);
            // Six vertices per quad, forming two triangles; no vertex buffers are bound, so vertex
            // data must come from the textures bound by setUniforms.
            GL11.glDrawArrays(GL11.GL_TRIANGLES, 0, quadCount * 6);
        } catch (final RuntimeException exception) {
            reportFailure(exception);
            return false;
        }
        return true;
    }

    private static void drawFade(final Minecraft client) {
        // Set before any setup, so a failed setup is not retried.
        fadeStarted = true;
        if (!ensureProgram() || !ensureMesh(client)) {
            return;
        }
        final Matrix4f combined = new Matrix4f(ClientEffectHub.getProjection())
            .mul(ClientEffectHub.getModelView());
        try (final MeshTarget.Guard ignored =
            mesh.bind(0f, 0f, 0f, 0f)) {
            // Uses a far negative time value and draws a single quad; the texture ids are not
            // checked against 0 here.
            setUniforms(
                combined,
                ClientEffectHub.getCameraPosition(),
                -1E6f,
                blockAtlasTextureId(client),
                lightTextureId(client));
            GL11.glDrawArrays(GL11.GL_TRIANGLES, 0, 6);
        } catch (final RuntimeException exception) {
            reportFailure(exception);
        }
    }

    private static void setUniforms(
        final Matrix4f combined,
        final Vec3 camera,
        final float seconds,
        final int blocks,
        final int lightmap
    ) {
        // Also binds the program and the VAO, which the glDrawArrays calls in drawPass and
        // drawFade depend on.
        GL20.glUseProgram(program);
        GL30.glBindVertexArray(vao);
        bindTexture(SLOT_A, indexTexture, 0);
        bindTexture(SLOT_B, dataTextureA, 0);
        bindTexture(SLOT_C, dataTextureB, 0);
        // The block atlas and the lightmap get their own sampler objects; the data textures use
        // sampler 0, so their own NEAREST parameters apply.
        bindTexture(SLOT_D, blocks, samplerMipmap);
        bindTexture(SLOT_E, lightmap, samplerLinear);
        // Unit 0 is made active again, so later texture binds by other code land on the default
        // unit.
        GL13.glActiveTexture(GL13.GL_TEXTURE0);
        matrixBuffer.clear();
        combined.get(matrixBuffer);
        GL20.glUniformMatrix4fv(uniformMatrix, false, matrixBuffer);
        // The origin is sent relative to the camera, which keeps the floats small near the camera:
        // an origin of 10000 with the camera at 9990.5 gives 9.5.
        GL20.glUniform3f(
            uniformOrigin,
            (float) (originX - camera.x),
            (float) (originY - camera.y),
            (float) (originZ - camera.z));
        // The uniform held in uniformIntensity receives the time in seconds.
        GL20.glUniform1f(uniformIntensity, seconds);
        GL20.glUniform2f(uniformSize, 30f, 40f);
    }

    private static void bindTexture(
        final int unit,
        final int texture,
        final int sampler
    ) {
        // Binding sampler 0 removes any sampler object from the unit.
        GL13.glActiveTexture(GL13.GL_TEXTURE0 + unit);
        GL11.glBindTexture(GL11.GL_TEXTURE_2D, texture);
        GL33.glBindSampler(unit, sampler);
    }

    private static boolean ensureMesh(final Minecraft client) {
        final RenderTarget main = client.getMainRenderTarget();
        // Keeps the offscreen target within about 2.3 million pixels while keeping the aspect
        // ratio: scale is the square root of budget over pixel count, capped at 1, and max(1)
        // avoids dividing by zero. A 2560x1440 window (3,686,400 px) gives a scale of about 0.790
        // and a 2022x1137 target, while 1920x1080 stays full size.
        final double scale = Math.min(1d, Math.sqrt(
            MAX_PIXEL_COUNT / Math.max(1d, (double) main.width * main.height)));
        // Each side is rounded and kept at least 1, so fit never gets a zero size.
        final int mw = Math.max(1, (int) Math.round(main.width * scale));
        final int mh = Math.max(1, (int) Math.round(main.height * scale));
        // GL state is captured before the target is created or resized and restored in finally,
        // whether fit succeeds or throws.
        final MeshTarget.Guard guard = MeshTarget.Guard.capture();
        try {
            if (mesh == null) {
                mesh = MeshTarget.world(text$9());
            }
            mesh.fit(mw, mh);
            return true;
        } catch (final RuntimeException exception) {
            reportFailure(exception);
            return false;
        } finally {
            guard.restore();
        }
    }

    private static int blockAtlasTextureId(final Minecraft client) {
        // Any runtime exception while looking up the atlas yields 0, which drawPass treats as
        // unavailable.
        try {
            return client
                .getTextureManager()
                .getTexture(TextureAtlas.LOCATION_BLOCKS)
                .getId();
        } catch (final RuntimeException exception) {
            return 0;
        }
    }

    private static int lightTextureId(final Minecraft client) {
        try {
            // Reads the lightmap texture through the mixin accessor; a runtime exception yields 0.
            return ((LightTextureAccess) client.gameRenderer.lightTexture())
                .mrityu$texture()
                .getId();
        } catch (final RuntimeException exception) {
            return 0;
        }
    }

    private static void uploadPending(final ArenaCapture active, final boolean fastTier) {
        // The pixel-unpack state is saved, set to defaults for the uploads and restored in
        // finally. A bound pixel unpack buffer would make the upload calls read offsets into that
        // buffer instead of client memory, so it is unbound for the duration.
        final MeshTarget.Guard guard = MeshTarget.Guard.capture();
        final int unpackAlignment = GL11.glGetInteger(GL11.GL_UNPACK_ALIGNMENT);
        final int unpackRowLength = GL11.glGetInteger(GL11.GL_UNPACK_ROW_LENGTH);
        final int unpackSkipRows = GL11.glGetInteger(GL11.GL_UNPACK_SKIP_ROWS);
        final int unpackSkipPixels = GL11.glGetInteger(GL11.GL_UNPACK_SKIP_PIXELS);
        final int boundUnpack = GL11.glGetInteger(GL21.GL_PIXEL_UNPACK_BUFFER_BINDING);
        try {
            GL15.glBindBuffer(GL21.GL_PIXEL_UNPACK_BUFFER, 0);
            GL11.glPixelStorei(GL11.GL_UNPACK_ALIGNMENT, 4);
            GL11.glPixelStorei(GL11.GL_UNPACK_ROW_LENGTH, 0);
            GL11.glPixelStorei(GL11.GL_UNPACK_SKIP_ROWS, 0);
            GL11.glPixelStorei(GL11.GL_UNPACK_SKIP_PIXELS, 0);
            GL13.glActiveTexture(GL13.GL_TEXTURE0);
            // The first call of a session allocates all textures and fills both float textures
            // completely.
            if (indexTexture == 0) {
                allocateTextures(active);
            }
            // The fast tier sends all remaining rows, looping in BATCH_QUADS chunks so each fits
            // the staging buffer; otherwise remaining is capped at BATCH_QUADS and the loop runs
            // once.
            int remaining = fastTier ? vertexRows - uploadedRows
                : Math.min(BATCH_QUADS, vertexRows - uploadedRows);
            while (remaining > 0) {
                final int rows = Math.min(remaining, BATCH_QUADS);
                uploadChunk(active, uploadedRows, rows);
                uploadedRows += rows;
                remaining -= rows;
            }
            // When the upload is complete, the staging buffer is dropped and active.int__2() is
            // called; if an exception was thrown instead, failed is set and ready stays false.
            if (uploadedRows >= vertexRows) {
                ready = true;
                uploadBuffer = null;
                active.int__2();
            }
        } catch (final RuntimeException exception) {
            reportFailure(exception);
        } finally {
            GL11.glPixelStorei(GL11.GL_UNPACK_ALIGNMENT, unpackAlignment);
            GL11.glPixelStorei(GL11.GL_UNPACK_ROW_LENGTH, unpackRowLength);
            GL11.glPixelStorei(GL11.GL_UNPACK_SKIP_ROWS, unpackSkipRows);
            GL11.glPixelStorei(GL11.GL_UNPACK_SKIP_PIXELS, unpackSkipPixels);
            GL15.glBindBuffer(GL21.GL_PIXEL_UNPACK_BUFFER, boundUnpack);
            guard.restore();
        }
    }

    private static void allocateTextures(final ArenaCapture active) {
        final int maxTexture = GL11.glGetInteger(GL11.GL_MAX_TEXTURE_SIZE);
        quadCount = active.goto__2;
        // Row counts are rounded up: 10,000 quads need 30,000 index texels, which at 2048 per row
        // makes 15 rows. An empty capture still gets one row.
        vertexRows = Math.max(1,
            (quadCount * COMPONENTS + TEX_SIZE_LARGE - 1) / TEX_SIZE_LARGE);
        // Each long_ entry takes four texels of the 1024-wide texture, so 1,000 entries need 4,000
        // texels, which is 4 rows.
        final int geometryRows = Math.max(1,
            (active.long_ * CHANNELS + TEX_SIZE_MEDIUM - 1) / TEX_SIZE_MEDIUM);
        // Each null_ entry takes one texel of the 256-wide texture.
        final int sceneRows = Math.max(1,
            (active.null_ + TEX_SIZE_SMALL - 1) / TEX_SIZE_SMALL);
        // Any height above GL_MAX_TEXTURE_SIZE throws before any texture is created; uploadPending
        // passes the exception to reportFailure.
        if (vertexRows > maxTexture
            || geometryRows > maxTexture
            || sceneRows > maxTexture) {
            throw new IllegalStateException(text$11()
                + quadCount + text$10());
        }
        // Capture values are copied here, so later draws read only these fields.
        originX = active.do__5.if_;
        originY = active.do__5.for_;
        originZ = active.do__5.int_;
        intensity = (float) active.do__13;
        minY = active.else_;
        maxY = active.enum_;
        // The row upload restarts at row 0 for the new textures.
        uploadedRows = 0;

        // Creates storage only; the index rows follow later through uploadChunk.
        indexTexture = createTexture(
            GL30.GL_RGBA32UI,
            GL30.GL_RGBA_INTEGER,
            GL11.GL_UNSIGNED_INT,
            TEX_SIZE_LARGE,
            vertexRows);
        dataTextureA = createTexture(
            GL30.GL_RGBA32F,
            GL11.GL_RGBA,
            GL11.GL_FLOAT,
            TEX_SIZE_MEDIUM,
            geometryRows);
        dataTextureB = createTexture(
            GL30.GL_RGBA32F,
            GL11.GL_RGBA,
            GL11.GL_FLOAT,
            TEX_SIZE_SMALL,
            sceneRows);
        // each geometry entry spans four RGBA texels
        uploadFloats(
            dataTextureA,
            active.do__12,
            active.long_ * 16,
            TEX_SIZE_MEDIUM,
            geometryRows);
        // Four floats per scene entry, one RGBA texel each.
        uploadFloats(
            dataTextureB,
            active.if__6,
            active.null_ * CHANNELS,
            TEX_SIZE_SMALL,
            sceneRows);
        // Sized for BATCH_QUADS full rows: 2048 * 64 * 4 = 524,288 ints, the most that one
        // uploadChunk call writes.
        uploadBuffer = BufferUtils.createIntBuffer(TEX_SIZE_LARGE * BATCH_QUADS * CHANNELS);
    }

    private static int createTexture(
        final int internalFormat,
        final int format,
        final int type,
        final int width,
        final int height
    ) {
        // NEAREST filtering and a single mip level let texels be read exactly; the 0L data pointer
        // allocates storage without filling it.
        final int id = GL11.glGenTextures();
        GL11.glBindTexture(GL11.GL_TEXTURE_2D, id);
        GL11.glTexParameteri(
            GL11.GL_TEXTURE_2D,
            GL11.GL_TEXTURE_MIN_FILTER,
            GL11.GL_NEAREST);
        GL11.glTexParameteri(
            GL11.GL_TEXTURE_2D,
            GL11.GL_TEXTURE_MAG_FILTER,
            GL11.GL_NEAREST);
        GL11.glTexParameteri(
            GL11.GL_TEXTURE_2D,
            GL11.GL_TEXTURE_WRAP_S,
            GL12.GL_CLAMP_TO_EDGE);
        GL11.glTexParameteri(
            GL11.GL_TEXTURE_2D,
            GL11.GL_TEXTURE_WRAP_T,
            GL12.GL_CLAMP_TO_EDGE);
        GL11.glTexParameteri(
            GL11.GL_TEXTURE_2D,
            GL12.GL_TEXTURE_MAX_LEVEL,
            0);
        GL11.glTexImage2D(
            GL11.GL_TEXTURE_2D,
            0,
            internalFormat,
            width,
            height,
            0,
            format,
            type,
            0L);
        return id;
    }

    private static void uploadFloats(
        final int texture,
        final float[] data,
        final int length,
        final int width,
        final int height
    ) {
        // The buffer covers the whole texture; data is copied up to length or the array's size,
        // whichever is smaller, and the rest of the newly allocated direct buffer stays zero, so
        // unused texels upload as zero.
        final FloatBuffer buffer = BufferUtils.createFloatBuffer(width * height * CHANNELS);
        buffer.put(data, 0, Math.min(length, data.length));
        // The position is reset so the upload reads from the first float; the limit stays at
        // capacity.
        buffer.position(0);
        GL11.glBindTexture(GL11.GL_TEXTURE_2D, texture);
        GL11.glTexSubImage2D(
            GL11.GL_TEXTURE_2D,
            0,
            0,
            0,
            width,
            height,
            GL11.GL_RGBA,
            GL11.GL_FLOAT,
            buffer);
    }

    private static void uploadChunk(
        final ArenaCapture active,
        final int firstRow,
        final int rows
    ) {
        // Copies rows starting at firstRow from active.new__4 into staging and pads the tail with
        // zeros. With 10,000 quads, 120,000 ints are available, and a 15-row chunk holds 122,880,
        // so 2,880 zeros follow the data.
        final int perRow = TEX_SIZE_LARGE * CHANNELS;
        final int source = firstRow * perRow;
        final int available = quadCount * COMPONENTS * CHANNELS;
        // Clamped at zero when the chunk starts past the available data, in which case the whole
        // chunk is zeros.
        final int count = Math.max(0, Math.min(rows * perRow, available - source));
        final IntBuffer staging = uploadBuffer;
        staging.clear();
        if (count > 0) {
            staging.put(active.new__4, source, count);
        }
        while (staging.position() < rows * perRow) {
            staging.put(0);
        }
        // flip sets the limit to rows * perRow, so exactly this chunk goes to GL.
        staging.flip();
        GL11.glBindTexture(GL11.GL_TEXTURE_2D, indexTexture);
        GL11.glTexSubImage2D(
            GL11.GL_TEXTURE_2D,
            0,
            0,
            firstRow,
            TEX_SIZE_LARGE,
            rows,
            GL30.GL_RGBA_INTEGER,
            GL11.GL_UNSIGNED_INT,
            staging);
    }

    private static void releaseResources(final boolean deleteProgram) {
        // Ids are copied and the fields zeroed at once, so later calls see no resources even while
        // the deletion is still queued. Deletion runs at once on the render thread and is
        // otherwise handed to Minecraft.execute. With deleteProgram false, as in finish, the
        // linked program survives and ensureProgram later rebuilds only the VAO and samplers.
        final int[] textures = {indexTexture, dataTextureA, dataTextureB};
        final int[] samplers = {samplerMipmap, samplerLinear};
        final int deleteVao = vao;
        final int deleteProgram0 = deleteProgram ? program : 0;
        final MeshTarget deleteMesh = mesh;
        indexTexture = 0;
        dataTextureA = 0;
        dataTextureB = 0;
        samplerMipmap = 0;
        samplerLinear = 0;
        vao = 0;
        mesh = null;
        if (deleteProgram) {
            program = 0;
        }
        final Runnable release = () -> {
            for (final int id : textures) {
                if (id != 0) {
                    GL11.glDeleteTextures(id);
                }
            }
            for (final int id : samplers) {
                if (id != 0) {
                    GL33.glDeleteSamplers(id);
                }
            }
            if (deleteVao != 0) {
                GL30.glDeleteVertexArrays(deleteVao);
            }
            if (deleteProgram0 != 0) {
                GL20.glDeleteProgram(deleteProgram0);
            }
            if (deleteMesh != null) {
                deleteMesh.close();
            }
        };
        if (RenderSystem.isOnRenderThread()) {
            release.run();
        } else {
            Minecraft.getInstance().execute(release);
        }
    }

    private static boolean ensureProgram() {
        if (failed) {
            return false;
        }
        // Returns at once when both objects exist; otherwise it links only if program is 0 and
        // then recreates the VAO and both samplers.
        if (program != 0 && vao != 0) {
            return true;
        }
        final long started = System.nanoTime();
        final MeshTarget.Guard guard = MeshTarget.Guard.capture();
        try {
            if (program == 0) {
                program = linkProgram();
                uniformMatrix = GL20.glGetUniformLocation(program, text$12());
                uniformOrigin = GL20.glGetUniformLocation(program, text$13());
                uniformIntensity = GL20.glGetUniformLocation(program, text$14());
                uniformSize = GL20.glGetUniformLocation(program, text$15());
                // The sampler uniforms are set once here and keep their values in the program, so
                // setUniforms only binds textures.
                GL20.glUseProgram(program);
                GL20.glUniform1i(
                    GL20.glGetUniformLocation(program, text$16()),
                    SLOT_A);
                GL20.glUniform1i(
                    GL20.glGetUniformLocation(program, text$17()),
                    SLOT_B);
                GL20.glUniform1i(
                    GL20.glGetUniformLocation(program, text$18()),
                    SLOT_C);
                GL20.glUniform1i(
                    GL20.glGetUniformLocation(program, text$19()),
                    SLOT_D);
                GL20.glUniform1i(
                    GL20.glGetUniformLocation(program, text$20()),
                    SLOT_E);
                // Logs the link duration: the nanoTime difference divided by the long constant
                // from cell 24.
                MrityuDemo.LOGGER.info(
                    text$21(),
                    text$22(),
                    (System.nanoTime() - started) / number$23());
            }
            vao = GL30.glGenVertexArrays();
            samplerMipmap = createSampler(
                GL11.GL_LINEAR_MIPMAP_LINEAR,
                GL11.GL_LINEAR);
            samplerLinear = createSampler(
                GL11.GL_LINEAR,
                GL11.GL_LINEAR);
            return true;
        } catch (final Exception exception) {
            // Checked exceptions, such as the IOException from readShader, are wrapped so that
            // reportFailure receives a RuntimeException.
            reportFailure(
                exception instanceof RuntimeException runtime
                    ? runtime
                    : new IllegalStateException(exception.getMessage(), exception));
            return false;
        } finally {
            guard.restore();
        }
    }

    private static int createSampler(final int minFilter, final int magFilter) {
        final int id = GL33.glGenSamplers();
        GL33.glSamplerParameteri(id, GL11.GL_TEXTURE_MIN_FILTER, minFilter);
        GL33.glSamplerParameteri(id, GL11.GL_TEXTURE_MAG_FILTER, magFilter);
        // Both sampler axes clamp to the edge.
        GL33.glSamplerParameteri(
            id,
            GL11.GL_TEXTURE_WRAP_S,
            GL12.GL_CLAMP_TO_EDGE);
        GL33.glSamplerParameteri(
            id,
            GL11.GL_TEXTURE_WRAP_T,
            GL12.GL_CLAMP_TO_EDGE);
        return id;
    }

    private static int linkProgram() throws IOException {
        // The shaders are detached after linking and deleted in finally, also when compiling or
        // linking fails; linked is zeroed after success, so the finally block deletes only a
        // failed program.
        int vertex = 0;
        int fragment = 0;
        int linked = 0;
        try {
            vertex = compileShader(
                GL20.GL_VERTEX_SHADER,
                readShader(IllIl.text$24()),
                IllIl.text$25());
            fragment = compileShader(
                GL20.GL_FRAGMENT_SHADER,
                readShader(IllIl.text$26()),
                IllIl.text$27());
            linked = GL20.glCreateProgram();
            GL20.glAttachShader(linked, vertex);
            GL20.glAttachShader(linked, fragment);
            // Fragment output locations take effect only at link time, so both are bound to draw
            // buffers 0 and 1 before glLinkProgram.
            GL30.glBindFragDataLocation(linked, 0, IllIl.text$28());
            GL30.glBindFragDataLocation(linked, 1, IllIl.text$29());
            GL20.glLinkProgram(linked);
            final boolean ok = GL20.glGetProgrami(linked, GL20.GL_LINK_STATUS)
                != GL11.GL_FALSE;
            // The info log is read, up to 32768 characters, before the shaders are detached.
            final String log = GL20.glGetProgramInfoLog(linked, 32768);
            GL20.glDetachShader(linked, vertex);
            GL20.glDetachShader(linked, fragment);
            if (!ok) {
                throw new IllegalStateException(IllIl.text$30() + log);
            }
            final int ready = linked;
            linked = 0;
            return ready;
        } finally {
            if (vertex != 0) {
                GL20.glDeleteShader(vertex);
            }
            if (fragment != 0) {
                GL20.glDeleteShader(fragment);
            }
            if (linked != 0) {
                GL20.glDeleteProgram(linked);
            }
        }
    }

    private static String readShader(final String name) throws IOException {
        // Loads shader text through the resource manager; a missing resource throws an IOException
        // with the location appended, and the bytes are decoded as UTF-8.
        final ResourceLocation location = ResourceLocation.fromNamespaceAndPath(
            IllIl.text$31(),
            IllIl.text$32() + name);
        try (final InputStream stream = Minecraft.getInstance()
            .getResourceManager()
            .getResource(location)
            .orElseThrow(() -> new IOException(IllIl.text$33() + location))
            .open()) {
            return new String(stream.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static int compileShader(
        final int type,
        final String source,
        final String label
    ) {
        final int shader = GL20.glCreateShader(type);
        GL20.glShaderSource(shader, source);
        GL20.glCompileShader(shader);
        // On a compile failure the shader is deleted before throwing, and the message joins the
        // label and the info log.
        if (GL20.glGetShaderi(shader, GL20.GL_COMPILE_STATUS)
            == GL11.GL_FALSE) {
            final String log = GL20.glGetShaderInfoLog(shader, 32768);
            GL20.glDeleteShader(shader);
            throw new IllegalStateException(label + IllIl.text$34() + log);
        }
        return shader;
    }

    private static void reportFailure(final RuntimeException exception) {
        // Only the first failure is logged and reported; later ones return here because failed is
        // already set.
        if (failed) {
            return;
        }
        failed = true;
        MrityuDemo.LOGGER.error(IllIl.text$35(), String.valueOf(exception));
        EffectProblems.report(
            IllIl.text$36(),
            IllIl.text$37(),
            String.valueOf(exception.getMessage()));
    }

    private static float smoothstep(final float t) {
        // Clamped Hermite curve 3u² - 2u³: 0.25 gives 0.15625, anything at or below 0 gives 0, and
        // anything at or above 1 gives 1.
        final float u = Mth.clamp(t, 0f, 1f);
        return u * u * (3f - 2f * u);
    }

    /** Decodes an encoded constant, keyed by the calling class and the constant's name. */
    private static Object jg(
        final MethodHandles.Lookup lookup,
        final String name,
        final Class<?> type,
        final String encoded
    ) {
        // Because + binds tighter than ^, the seed is (class name hash * 31 + name hash) XOR the
        // constant; each char then advances the key by a linear congruential step and is XORed
        // with the key's upper bits, truncated to 16 bits.
        int key = lookup.lookupClass().getName().hashCode() * 31 + name.hashCode() ^ 0xfae56b1;
        final char[] chars = encoded.toCharArray();
        for (int index = 0; index < chars.length; index++) {
            key = key * 1103515245 + 12345;
            chars[index] ^= key >>> 16;
        }
        // A long takes the first four chars as 16-bit parts, high part first, and an int takes
        // two; any other type becomes an interned String of all the chars.
        if (type == long.class) {
            return (long) chars[0] << 48 | (long) chars[1] << 32 | (long) chars[2] << 16 | chars[3];
        }
        if (type == int.class) {
            return chars[0] << 16 | chars[1];
        }
        return new String(chars).intern();
    }

    /** Resolves a constant once through the decoder and caches the result or its linkage error. */
    private static Object decoded(
        final int cell,
        final Class<?> type,
        final String name,
        final String encoded
    ) {
        // Each constant has its own cell; a LinkageError met while resolving is stored as well, so
        // later calls rethrow that same error instead of retrying.
        Linkage$ linked = Linkage$.cells.get(cell);
        if (linked == null) {
            try {
                // constant receives (lookup, name, type, encoded), the parameter order of jg, and
                // passes the result through a check against type.
                linked = Linkage$.keep(cell,
                    Linkage$.constant(decoder(), MethodHandles.lookup(), name, type, encoded),
                    null);
            } catch (final LinkageError error) {
                linked = Linkage$.keep(cell, null, error);
            }
        }
        return linked.get();
    }

    private static MethodHandle decoder() {
        // Cell 1 holds the decoder handle; the constants use cells 0 and 2 to 38.
        Linkage$ linked = Linkage$.cells.get(1);
        if (linked == null) {
            try {
                // Looks up a static method of IllIl with decoderType's signature; a reflective
                // failure is turned into the matching LinkageError by failure and cached like any
                // other.
                linked = Linkage$.keep(1, MethodHandles.lookup().findStatic(IllIl.class, "", decoderType()), null);
            } catch (final ReflectiveOperationException error) {
                linked = Linkage$.keep(1, null, Linkage$.failure(error));
            } catch (final LinkageError error) {
                linked = Linkage$.keep(1, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    private static MethodType decoderType() {
        // Same parameter and return types as jg.
        final Class<?>[] parameters = {MethodHandles.Lookup.class, String.class, Class.class, String.class};
        return MethodType.methodType(Object.class, parameters);
    }

    private static String text$0() {
        // Each accessor casts its cell's value; the long accessors unbox it.
        return (String) decoded(0, String.class, "", "");
    }

    private static long number$1() {
        return (long) decoded(2, long.class, "", "");
    }

    private static String text$2() {
        return (String) decoded(3, String.class, "", "");
    }

    private static String text$3() {
        return (String) decoded(4, String.class, "", "");
    }

    private static String text$4() {
        return (String) decoded(5, String.class, "", "");
    }

    private static String text$5() {
        return (String) decoded(6, String.class, "", "");
    }

    private static String text$6() {
        return (String) decoded(7, String.class, "", "");
    }

    private static String text$7() {
        return (String) decoded(8, String.class, "", "");
    }

    private static String text$8() {
        return (String) decoded(9, String.class, "", "");
    }

    private static String text$9() {
        return (String) decoded(10, String.class, "", "");
    }

    private static String text$10() {
        return (String) decoded(11, String.class, "", "");
    }

    private static String text$11() {
        return (String) decoded(12, String.class, "", "");
    }

    private static String text$12() {
        return (String) decoded(13, String.class, "", "");
    }

    private static String text$13() {
        return (String) decoded(14, String.class, "", "");
    }

    private static String text$14() {
        return (String) decoded(15, String.class, "", "");
    }

    private static String text$15() {
        return (String) decoded(16, String.class, "", "");
    }

    private static String text$16() {
        return (String) decoded(17, String.class, "", "");
    }

    private static String text$17() {
        return (String) decoded(18, String.class, "", "");
    }

    private static String text$18() {
        return (String) decoded(19, String.class, "", "");
    }

    private static String text$19() {
        return (String) decoded(20, String.class, "", "");
    }

    private static String text$20() {
        return (String) decoded(21, String.class, "", "");
    }

    private static String text$21() {
        return (String) decoded(22, String.class, "", "");
    }

    private static String text$22() {
        return (String) decoded(23, String.class, "", "");
    }

    private static long number$23() {
        return (long) decoded(24, long.class, "", "");
    }

    private static String text$24() {
        return (String) decoded(25, String.class, "", "");
    }

    private static String text$25() {
        return (String) decoded(26, String.class, "", "");
    }

    private static String text$26() {
        return (String) decoded(27, String.class, "", "");
    }

    private static String text$27() {
        return (String) decoded(28, String.class, "", "");
    }

    private static String text$28() {
        return (String) decoded(29, String.class, "", "");
    }

    private static String text$29() {
        return (String) decoded(30, String.class, "", "");
    }

    private static String text$30() {
        return (String) decoded(31, String.class, "", "");
    }

    private static String text$31() {
        return (String) decoded(32, String.class, "", "");
    }

    private static String text$32() {
        return (String) decoded(33, String.class, "", "");
    }

    private static String text$33() {
        return (String) decoded(34, String.class, "", "");
    }

    private static String text$34() {
        return (String) decoded(35, String.class, "", "");
    }

    private static String text$35() {
        return (String) decoded(36, String.class, "", "");
    }

    private static String text$36() {
        return (String) decoded(37, String.class, "", "");
    }

    private static String text$37() {
        return (String) decoded(38, String.class, "", "");
    }

    /**
     * Immutable holder for a resolved value or for the LinkageError met while resolving it.
     */
    private static final class Linkage$ {
        /**
         * 39 cells, indices 0 to 38, shared by every thread.
         */
        static final AtomicReferenceArray<Linkage$> cells = new AtomicReferenceArray<>(39);
        final Object value;
        final LinkageError error;

        Linkage$(final Object value, final LinkageError error) {
            this.value = value;
            this.error = error;
        }

        static Linkage$ keep(final int cell, final Object value, final LinkageError error) {
            // compareAndSet keeps the first entry stored in a cell; a thread that loses the race
            // gets the winner's entry back, so all callers share one result.
            cells.compareAndSet(cell, null, new Linkage$(value, error));
            return cells.get(cell);
        }

        Object get() {
            // A stored error is rethrown on every read.
            if (error != null) {
                throw error;
            }
            return value;
        }

        static Object site(final MethodHandle bootstrap, final Object... arguments) {
            try {
                // Accepts the bootstrap result only if it is a CallSite whose target type equals
                // arguments[2]; Errors pass through unchanged, and other throwables are wrapped in
                // BootstrapMethodError.
                final Object made = bootstrap.invokeWithArguments(arguments);
                if (!(made instanceof CallSite)) {
                    throw new ClassCastException();
                }
                if (!((CallSite) made).getTarget().type().equals(arguments[2])) {
                    throw new WrongMethodTypeException();
                }
                return made;
            } catch (final Error error) {
                throw error;
            } catch (final Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }

        static Object constant(final MethodHandle bootstrap, final Object... arguments) {
            try {
                // Requires a bootstrap with at least two parameters and a Lookup first. Its result
                // goes through an identity handle for the arguments[2] class, which checks the
                // value against that type, unboxing for long.class, before it is returned as an
                // Object.
                if (bootstrap.type().parameterCount() < 2
                    || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class<?>) arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
            } catch (final Error error) {
                throw error;
            } catch (final Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }

        static LinkageError failure(final ReflectiveOperationException thrown) {
            // A LinkageError cause is returned as is. Otherwise access, method and field failures
            // map to IllegalAccessError, NoSuchMethodError and NoSuchFieldError, with
            // IncompatibleClassChangeError as the default, and the original cause, or the
            // exception itself, is attached.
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
            error.initCause(thrown.getCause() == null ? thrown : thrown.getCause());
            return error;
        }

        /**
         * Throws any Throwable without declaring it: the cast to T is erased at runtime, so
         * checked exceptions escape unchecked.
         */
        @SuppressWarnings("unchecked")
        static <T extends Throwable> RuntimeException pass(final Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
}
