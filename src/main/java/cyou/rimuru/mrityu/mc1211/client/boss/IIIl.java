/*
 * Copies the main render target's depth texture at several points of the world render and, after
 * the level is drawn, hands them to a post-processing pass while BossPostPass.hasBosses() is true.
 * init hooks the scene copy into WorldRenderHub.BEFORE_ENTITIES and the mask and glow copies into
 * NeoForge stage events; each copy runs through blitPass, which sizes the textures in
 * ensureTargets and stamps the pass with the current frame number. render then collects hitboxes
 * from BossPostPass and, if this frame's scene copy exists, composite writes depth into the main
 * target from the three copies bound as textures. After that postFx draws, and restoreState puts
 * the saved depth back. A failed shader compile or an incomplete framebuffer sets shaderFailed,
 * which stops later copying and compositing.
 */
package cyou.rimuru.mrityu.mc1211.client.boss;

import com.mojang.blaze3d.pipeline.RenderTarget;

import cyou.rimuru.mrityu.mc1211.Il1lI.EffectFrame;
import cyou.rimuru.mrityu.mc1211.Il1lI.ClientEffectHub;
import cyou.rimuru.mrityu.mc1211.Il1lI.WorldRenderHub;
import cyou.rimuru.mrityu.mc1211.Il1lI.TargetTexture;
import cyou.rimuru.mrityu.mc1211.Il1lI.DefaultPhase;
import cyou.rimuru.mrityu.mc1211.MrityuDemo;
import cyou.rimuru.rimulib.mc1211.client.render.PostFxRenderer;
import cyou.rimuru.rimulib.mc1211.client.render.ScreenFx;
import cyou.rimuru.rimulib.mc1211.client.render.ShaderProgram;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReferenceArray;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;
import net.neoforged.neoforge.common.NeoForge;

import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL12;
import org.lwjgl.opengl.GL13;
import org.lwjgl.opengl.GL14;
import org.lwjgl.opengl.GL15;
import org.lwjgl.opengl.GL20;
import org.lwjgl.opengl.GL21;
import org.lwjgl.opengl.GL30;
import org.lwjgl.opengl.GL33;

public final class IIIl {

    /**
     * These static initializers resolve constant$0 to constant$2 when the class loads, so a cached
     * LinkageError from that resolution is thrown out of class initialization.
     */
    private static final PostFxRenderer postFx = new PostFxRenderer(constant$0());
    private static final ScreenFx screenFx = new ScreenFx();
    private static final ResourceLocation shaderLocation = ResourceLocation.fromNamespaceAndPath(constant$1(), constant$2());

    private static final int PASS_SCENE = 0;
    private static final int PASS_MASK = 1;
    private static final int PASS_GLOW = 2;
    private static final int PASS_COMPOSITE = 3;

    /**
     * Indexed by the PASS_* constants: each slot pairs a framebuffer with the depth texture
     * attached to it, all sized by ensureTargets.
     */
    private static final int[] passFbos = new int[4];
    private static final int[] passTextures = new int[4];
    /**
     * Holds the frameCounter value at the time each pass was copied; 0 means not copied since the
     * last reallocation, and frameCounter starts at 1, so 0 never matches a frame.
     */
    private static final long[] passStamps = new long[4];

    /**
     * Framebuffer that gets the main target's depth texture attached; stays 0 until the first
     * ensureTargets call, which also serves as the "not yet allocated" test.
     */
    private static int compositeFbo;
    private static int compositeVao;
    /**
     * Size and internal format of the current pass textures; they start at 0, so the first
     * ensureTargets call with a real target counts as a resize and allocates.
     */
    private static int texWidth;
    private static int texHeight;
    private static int texFormat;
    private static boolean depthStencil;
    private static ShaderProgram program;
    /**
     * Set when the shader fails to compile or a framebuffer is incomplete; no code in this class
     * clears it, so once set, blitPass and composite stay disabled.
     */
    private static boolean shaderFailed;

    private static long frameCounter = 1L;
    private static boolean rendered;
    /**
     * True only when both the mask and glow copies carry the current frame's stamp; passed to
     * composite as its prepared flag.
     */
    private static boolean fresh;

    private static boolean enabled = true;

    private IIIl() {
    }

    public static void init() {
        // The scene copy is taken from a WorldRenderHub phase, not from a stage event, so it runs
        // whenever that phase runs and relies on blitPass's own guards.
        WorldRenderHub.BEFORE_ENTITIES.do__2(shaderLocation, (WorldRenderHub.IIII) pass -> blitPass(PASS_SCENE));
        WorldRenderHub.BEFORE_ENTITIES.do__3(shaderLocation, DefaultPhase.ID);
        // the mask pass once entities and block entities are drawn, the glow pass after particles, the post pass last
        NeoForge.EVENT_BUS.addListener(RenderLevelStageEvent.class, event -> {
            // The mask and glow copies also need isEnabled(), so they are skipped until render has
            // run at least once; render itself runs on every AFTER_LEVEL event.
            if (event.getStage() == RenderLevelStageEvent.Stage.AFTER_BLOCK_ENTITIES && isEnabled()) {
                prepareMask();
            } else if (event.getStage() == RenderLevelStageEvent.Stage.AFTER_PARTICLES && isEnabled()) {
                prepareGlow();
            } else if (event.getStage() == RenderLevelStageEvent.Stage.AFTER_LEVEL) {
                render(event.getPartialTick());
            }
        });
    }

    /**
     * Becomes true only after the first render call sets rendered, which keeps the stage-event
     * copies from running before any frame has finished.
     */
    public static boolean isEnabled() {
        return enabled && rendered;
    }

    /**
     * Forwards to postFx.warm only for the two ids returned by constant$3 and constant$4; any
     * other id is ignored.
     */
    public static void warm(String id) {
        if (id.equals(constant$3()) || id.equals(constant$4())) {
            postFx.warm(id);
        }
    }

    public static void prepareMask() {
        blitPass(PASS_MASK);
    }

    public static void prepareGlow() {
        blitPass(PASS_GLOW);
    }

    /**
     * frameCounter is read before it is incremented, so copies taken earlier in this frame,
     * stamped with the same value, match frame. For example, the counter is 1, the scene copy
     * stamps 1, render reads frame = 1 and leaves the counter at 2 for the next frame's copies.
     */
    public static void render(DeltaTracker deltaTracker) {
        // rendered is set before any early return, so isEnabled() turns true even on frames with
        // no bosses or no level.
        rendered = true;
        long frame = frameCounter++;

        if (!(enabled && BossPostPass.hasBosses())) {
            return;
        }

        Minecraft minecraft = Minecraft.getInstance();

        if (minecraft.level == null) {
            return;
        }

        float tickDelta = deltaTracker.getGameTimeDeltaPartialTick(true);
        List hitboxes = new ArrayList<>();

        BossPostPass.addPasses(new EffectFrame(minecraft, tickDelta, minecraft.gameRenderer.getMainCamera().getPosition()), hitboxes);

        if (hitboxes.isEmpty()) {
            return;
        }

        // Checked after addPasses, since these stamps can only change in blitPass, which runs
        // earlier in the frame.
        fresh = passStamps[PASS_MASK] == frame && passStamps[PASS_GLOW] == frame;

        // The && short-circuits, so composite, and the later restoreState, run only when the scene
        // copy was taken this frame.
        boolean composited = passStamps[PASS_SCENE] == frame && composite(fresh);

        try {
            screenFx.reset();

            // Game time is reduced modulo a constant before tickDelta is added, which keeps the
            // float small enough to stay precise; dividing by 20 turns ticks into seconds at
            // Minecraft's 20 ticks per second.
            float time = (minecraft.level.getGameTime() % constant$5() + tickDelta) / 20.0f;

            postFx.render(hitboxes, screenFx, ClientEffectHub.getProjection(), ClientEffectHub.getModelView(), time);
        } finally {
            // The main depth was overwritten by composite, so it has to go back even if
            // postFx.render throws; restoreState copies the depth saved in the PASS_COMPOSITE
            // slot.
            if (composited) {
                restoreState();
            }
        }
    }

    /**
     * Copies the main target's current depth into the texture of pass index and stamps it. The
     * framebuffer bindings, the 2D texture binding, scissor and depth mask are saved first and
     * restored in finally, so the surrounding render sees its own state unchanged.
     */
    private static void blitPass(int index) {
        if (!(enabled && !shaderFailed && BossPostPass.hasBosses())) {
            return;
        }

        RenderTarget renderTarget = Minecraft.getInstance().getMainRenderTarget();

        // When the main target's depth is not a TargetTexture, no copy is taken and the pass keeps
        // its old stamp, so render will not treat it as current.
        if (!(TargetTexture.depthOf(renderTarget) instanceof TargetTexture access)) {
            return;
        }

        int previousReadFbo = GL11.glGetInteger(GL30.GL_READ_FRAMEBUFFER_BINDING);
        int previousDrawFbo = GL11.glGetInteger(GL30.GL_DRAW_FRAMEBUFFER_BINDING);
        int previousTexture = GL11.glGetInteger(GL11.GL_TEXTURE_BINDING_2D);
        boolean scissor = GL11.glIsEnabled(GL11.GL_SCISSOR_TEST);
        boolean depthMask = GL11.glGetBoolean(GL11.GL_DEPTH_WRITEMASK);

        try {
            // Returning here on an incomplete framebuffer also skips the stamp; checkComplete has
            // already set shaderFailed.
            if (!ensureTargets(renderTarget.width, renderTarget.height, access.do__2())) {
                return;
            }

            // The scissor test would clip glBlitFramebuffer, and the depth mask is forced on so
            // the copy is not limited by the caller's state; both are restored in finally.
            GL11.glDisable(GL11.GL_SCISSOR_TEST);
            GL11.glDepthMask(true);

            // Copy the main depth into this pass's target
            blit(compositeFbo, passFbos[index]);

            // This stores frameCounter, not the frame local used in render, because render
            // increments the counter only at the end of the frame.
            passStamps[index] = frameCounter;
        } finally {
            GL11.glDepthMask(depthMask);

            if (scissor) {
                GL11.glEnable(GL11.GL_SCISSOR_TEST);
            }

            GL11.glBindTexture(GL11.GL_TEXTURE_2D, previousTexture);
            GL30.glBindFramebuffer(GL30.GL_READ_FRAMEBUFFER, previousReadFbo);
            GL30.glBindFramebuffer(GL30.GL_DRAW_FRAMEBUFFER, previousDrawFbo);
        }
    }

    /**
     * Writes depth into the main target from the scene, mask and glow copies and returns true only
     * if the draw took place, which is what tells render to call restoreState. The caller's GL
     * state is captured through PostFxRenderer.GlState, along with the depth function and the
     * stencil test, and restored in finally.
     */
    private static boolean composite(boolean prepared) {
        RenderTarget renderTarget = Minecraft.getInstance().getMainRenderTarget();

        if (shaderFailed || !(TargetTexture.depthOf(renderTarget) instanceof TargetTexture access)) {
            return false;
        }

        PostFxRenderer.GlState glState = PostFxRenderer.GlState.capture();
        int depthFunc = GL11.glGetInteger(GL11.GL_DEPTH_FUNC);
        boolean stencilTest = GL11.glIsEnabled(GL11.GL_STENCIL_TEST);

        try {
            // ensureProgram is evaluated only when the targets are complete; either failure
            // returns false, so render skips restoreState because no depth was replaced.
            if (!ensureTargets(renderTarget.width, renderTarget.height, access.do__2()) || !ensureProgram()) {
                return false;
            }

            GL11.glDisable(GL11.GL_SCISSOR_TEST);
            GL11.glDepthMask(true);

            // Save the main depth so restoreState() can put it back afterwards
            blit(compositeFbo, passFbos[PASS_COMPOSITE]);

            // compositeFbo has the main target's depth texture attached by ensureTargets, so the
            // draw below writes straight into the main depth.
            GL30.glBindFramebuffer(GL30.GL_FRAMEBUFFER, compositeFbo);
            GL11.glViewport(0, 0, texWidth, texHeight);
            // With color writes off, depth test on with GL_ALWAYS and blending, culling and
            // stencil off, every fragment the triangle produces writes its depth, whatever was
            // stored before.
            GL11.glColorMask(false, false, false, false);
            GL11.glEnable(GL11.GL_DEPTH_TEST);
            GL11.glDepthFunc(GL11.GL_ALWAYS);
            GL11.glDisable(GL11.GL_BLEND);
            GL11.glDisable(GL11.GL_CULL_FACE);
            GL11.glDisable(GL11.GL_STENCIL_TEST);

            GL20.glUseProgram(program.id);
            // compositeVao has no vertex attributes set up in this class, so the draw supplies no
            // vertex data of its own.
            GL30.glBindVertexArray(compositeVao);

            // Units 0, 1 and 2 carry the scene, mask and glow copies; bindTexture also points each
            // named sampler uniform at its unit.
            bindTexture(0, passTextures[PASS_SCENE], constant$6());
            bindTexture(1, passTextures[PASS_MASK], constant$7());
            bindTexture(2, passTextures[PASS_GLOW], constant$8());

            // The flag is 1 only when the mask and glow copies are from this frame; otherwise the
            // program gets 0 and the older copies are still bound.
            GL20.glUniform1f(program.location(constant$9()), prepared ? 1.0f : 0.0f);

            // Full-screen triangle
            GL11.glDrawArrays(GL11.GL_TRIANGLES, 0, 3);

            return true;

        } finally {
            GL11.glDepthFunc(depthFunc);

            if (stencilTest) {
                GL11.glEnable(GL11.GL_STENCIL_TEST);
            }

            glState.restore();
        }
    }

    /**
     * Copies the main depth saved in the PASS_COMPOSITE texture back into compositeFbo, saving and
     * restoring the read and draw bindings, scissor and depth mask around the copy.
     */
    private static void restoreState() {
        int previousReadFbo = GL11.glGetInteger(GL30.GL_READ_FRAMEBUFFER_BINDING);
        int previousDrawFbo = GL11.glGetInteger(GL30.GL_DRAW_FRAMEBUFFER_BINDING);
        boolean scissor = GL11.glIsEnabled(GL11.GL_SCISSOR_TEST);
        boolean depthMask = GL11.glGetBoolean(GL11.GL_DEPTH_WRITEMASK);

        try {
            GL11.glDisable(GL11.GL_SCISSOR_TEST);
            GL11.glDepthMask(true);
            blit(passFbos[PASS_COMPOSITE], compositeFbo);
        } finally {
            GL11.glDepthMask(depthMask);

            if (scissor) {
                GL11.glEnable(GL11.GL_SCISSOR_TEST);
            }

            GL30.glBindFramebuffer(GL30.GL_READ_FRAMEBUFFER, previousReadFbo);
            GL30.glBindFramebuffer(GL30.GL_DRAW_FRAMEBUFFER, previousDrawFbo);
        }
    }

    /**
     * Copies only the depth buffer over the full texWidth by texHeight area; depth blits require
     * GL_NEAREST, and both framebuffers must hold textures of that size, which ensureTargets keeps
     * in step.
     */
    private static void blit(int readFbo, int drawFbo) {
        GL30.glBindFramebuffer(GL30.GL_READ_FRAMEBUFFER, readFbo);
        GL30.glBindFramebuffer(GL30.GL_DRAW_FRAMEBUFFER, drawFbo);
        GL30.glBlitFramebuffer(0, 0, texWidth, texHeight, 0, 0, texWidth, texHeight, GL11.GL_DEPTH_BUFFER_BIT, GL11.GL_NEAREST);
    }

    /**
     * Sampler 0 is bound so the texture's own nearest and clamp parameters from setupTexture
     * apply; the program must already be in use because glUniform1i writes to the current program.
     */
    private static void bindTexture(int unit, int texture, String uniform) {
        GL13.glActiveTexture(GL13.GL_TEXTURE0 + unit);
        GL11.glBindTexture(GL11.GL_TEXTURE_2D, texture);
        GL33.glBindSampler(unit, 0);
        GL20.glUniform1i(program.location(uniform), unit);
    }

    /**
     * Compiles once and caches the program. A RuntimeException sets shaderFailed and logs its
     * message, and since callers test shaderFailed first, compilation is not tried again.
     */
    private static boolean ensureProgram() {
        if (program != null) {
            return true;
        }

        try {
            program = ShaderProgram.compile(constant$10(), constant$11());
            return true;
        } catch (RuntimeException exception) {
            shaderFailed = true;
            MrityuDemo.LOGGER.error(constant$12(), new Object[]{exception.getMessage()});
            return false;
        }
    }

    /**
     * Generates the framebuffers, textures and VAO on first use. The pass textures are reallocated
     * whenever the main target's size or its depth texture's internal format changes, and
     * compositeTexture is attached to compositeFbo on every call. Returns false if any framebuffer
     * is incomplete.
     */
    private static boolean ensureTargets(int width, int height, int compositeTexture) {
        if (compositeFbo == 0) {
            compositeFbo = GL30.glGenFramebuffers();
            compositeVao = GL30.glGenVertexArrays();

            for (int index = 0; index < passFbos.length; index++) {
                passFbos[index] = GL30.glGenFramebuffers();
                passTextures[index] = GL11.glGenTextures();
            }
        }

        // The format is read from the main target's own depth texture so the copies match it
        // exactly, as a depth blit between differing formats fails.
        GL11.glBindTexture(GL11.GL_TEXTURE_2D, compositeTexture);

        int format = GL11.glGetTexLevelParameteri(GL11.GL_TEXTURE_2D, 0, GL11.GL_TEXTURE_INTERNAL_FORMAT);

        boolean resized = width != texWidth || height != texHeight || format != texFormat;

        if (resized) {
            texWidth = width;
            texHeight = height;
            texFormat = format;
            // Only these two packed formats carry stencil; any other format is allocated as a
            // plain depth component.
            depthStencil = format == GL30.GL_DEPTH24_STENCIL8 || format == GL30.GL_DEPTH32F_STENCIL8;

            int previousUnpackBuffer = GL11.glGetInteger(GL21.GL_PIXEL_UNPACK_BUFFER_BINDING);
            // With a pixel unpack buffer bound, the 0L pointer given to glTexImage2D would be read
            // as an offset into that buffer, so the binding is cleared to allocate storage without
            // data and restored in finally.
            GL15.glBindBuffer(GL21.GL_PIXEL_UNPACK_BUFFER, 0);

            try {
                for (int index = 0; index < passFbos.length; index++) {
                    setupTexture(passTextures[index]);

                    GL30.glBindFramebuffer(GL30.GL_FRAMEBUFFER, passFbos[index]);
                    attachTexture(passTextures[index]);

                    // On failure this returns mid-loop, leaving the later pass textures
                    // unallocated; shaderFailed is then set, so they are not used.
                    if (!checkComplete(constant$13() + index)) {
                        return false;
                    }
                }
            } finally {
                GL15.glBindBuffer(GL21.GL_PIXEL_UNPACK_BUFFER, previousUnpackBuffer);
            }

            // After a reallocation the old copies are gone, so all stamps go back to 0 and passes
            // copied earlier in the same frame no longer count as current.
            for (int index = 0; index < passStamps.length; index++) {
                passStamps[index] = 0L;
            }
        }

        // Attached on every call because compositeTexture comes from the main target each time and
        // may be a different texture than the last call.
        GL30.glBindFramebuffer(GL30.GL_FRAMEBUFFER, compositeFbo);
        attachTexture(compositeTexture);

        return checkComplete(constant$14());
    }

    /**
     * Nearest filtering, edge clamping and GL_NONE compare mode (0) make sampling return the raw
     * stored depth instead of a depth-comparison result.
     */
    private static void setupTexture(int texture) {
        GL11.glBindTexture(GL11.GL_TEXTURE_2D, texture);
        GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MIN_FILTER, GL11.GL_NEAREST);
        GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MAG_FILTER, GL11.GL_NEAREST);
        GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_WRAP_S, GL12.GL_CLAMP_TO_EDGE);
        GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_WRAP_T, GL12.GL_CLAMP_TO_EDGE);
        GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL14.GL_TEXTURE_COMPARE_MODE, 0);

        if (depthStencil) {
            // The pixel transfer type must match the packed format:
            // GL_FLOAT_32_UNSIGNED_INT_24_8_REV for the 32-bit float format and
            // GL_UNSIGNED_INT_24_8 for the 24-bit one.
            GL11.glTexImage2D(GL11.GL_TEXTURE_2D, 0, texFormat, texWidth, texHeight, 0, GL30.GL_DEPTH_STENCIL, texFormat == GL30.GL_DEPTH32F_STENCIL8 ? GL30.GL_FLOAT_32_UNSIGNED_INT_24_8_REV : GL30.GL_UNSIGNED_INT_24_8, 0L);
        } else {
            GL11.glTexImage2D(GL11.GL_TEXTURE_2D, 0, texFormat, texWidth, texHeight, 0, GL11.GL_DEPTH_COMPONENT, GL11.GL_FLOAT, 0L);
        }
    }

    /**
     * Clears the attachment point not in use so the framebuffer never holds two depth attachments,
     * e.g. after the format changes between depth-only and depth-stencil.
     */
    private static void attachTexture(int texture) {
        if (depthStencil) {
            GL30.glFramebufferTexture2D(GL30.GL_FRAMEBUFFER, GL30.GL_DEPTH_ATTACHMENT, GL11.GL_TEXTURE_2D, 0, 0);
            GL30.glFramebufferTexture2D(GL30.GL_FRAMEBUFFER, GL30.GL_DEPTH_STENCIL_ATTACHMENT, GL11.GL_TEXTURE_2D, texture, 0);
        } else {
            GL30.glFramebufferTexture2D(GL30.GL_FRAMEBUFFER, GL30.GL_DEPTH_STENCIL_ATTACHMENT, GL11.GL_TEXTURE_2D, 0, 0);
            GL30.glFramebufferTexture2D(GL30.GL_FRAMEBUFFER, GL30.GL_DEPTH_ATTACHMENT, GL11.GL_TEXTURE_2D, texture, 0);
        }

        // These framebuffers have no color attachment, so draw and read buffers are set to none;
        // without that the framebuffer can be reported incomplete.
        GL11.glDrawBuffer(GL11.GL_NONE);
        GL11.glReadBuffer(GL11.GL_NONE);
    }

    /**
     * Checks the framebuffer currently bound to GL_FRAMEBUFFER. Any status other than complete
     * sets shaderFailed and logs the target label, the status and the texture format in hex.
     */
    private static boolean checkComplete(String target) {
        int status = GL30.glCheckFramebufferStatus(GL30.GL_FRAMEBUFFER);

        if (status == GL30.GL_FRAMEBUFFER_COMPLETE) {
            return true;
        }

        shaderFailed = true;
        MrityuDemo.LOGGER.error(constant$15(), new Object[]{target, Integer.toHexString(status), Integer.toHexString(texFormat)});
        return false;
    }

    // Bootstrap for the encoded constants: XORs the characters with a generator seeded from the class and constant names
    private static Object lBj(MethodHandles.Lookup lookup, String name, Class type, String encoded) {
        // Java precedence gives (classHash * 31 + nameHash) ^ 0xe8c46a95, so the key depends on
        // both the class name and the name argument.
        int key = lookup.lookupClass().getName().hashCode() * 31 + name.hashCode() ^ 0xe8c46a95;
        char[] chars = encoded.toCharArray();
        for (int index = 0; index < chars.length; index++) {
            // Each character steps a linear congruential generator and is XORed with the key's
            // upper 16 bits; the char assignment keeps only their low 16 bits.
            key = key * 1103515245 + 12345;
            chars[index] ^= key >>> 16;
        }
        if (type == long.class) {
            // A long is packed from the first four characters, high to low, and an int from the
            // first two, so the encoded text must be at least that long for those types.
            return (long) chars[0] << 48 | (long) chars[1] << 32 | (long) chars[2] << 16 | chars[3];
        }
        if (type == int.class) {
            return chars[0] << 16 | chars[1];
        }
        return new String(chars).intern();
    }

    /**
     * Each constant$N resolves its value once through lBj, reached by handle$0, and caches it in
     * its own cell. A LinkageError is cached too, so every later call rethrows the same error.
     */
    private static String constant$0() {
        Linkage$ linked = Linkage$.cells.get(0);
        if (linked == null) {
            try {
                linked = Linkage$.keep(0,
                        Linkage$.constant(handle$0(), MethodHandles.lookup(), "", String.class,
                        ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(0, null, error);
            }
        }
        return (String) linked.get();
    }

    /**
     * Looks up a static method of this class with the type from type$0 and caches the handle in
     * cell 1. Reflection failures are turned into matching LinkageErrors by failure.
     */
    private static MethodHandle handle$0() {
        Linkage$ linked = Linkage$.cells.get(1);
        if (linked == null) {
            try {
                linked = Linkage$.keep(1, MethodHandles.lookup().findStatic(IIIl.class, "", type$0()), null);
            } catch (ReflectiveOperationException error) {
                linked = Linkage$.keep(1, null, Linkage$.failure(error));
            } catch (LinkageError error) {
                linked = Linkage$.keep(1, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    /**
     * Matches lBj's parameters: lookup, name, requested type and encoded text, returning Object.
     */
    private static MethodType type$0() {
        Class<?>[] parameters = {MethodHandles.Lookup.class, String.class, Class.class, String.class};
        return MethodType.methodType(Object.class, parameters);
    }

    private static String constant$1() {
        Linkage$ linked = Linkage$.cells.get(2);
        if (linked == null) {
            try {
                linked = Linkage$.keep(2,
                        Linkage$.constant(handle$0(), MethodHandles.lookup(), "", String.class,
                        ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(2, null, error);
            }
        }
        return (String) linked.get();
    }

    private static String constant$2() {
        Linkage$ linked = Linkage$.cells.get(3);
        if (linked == null) {
            try {
                linked = Linkage$.keep(3,
                        Linkage$.constant(handle$0(), MethodHandles.lookup(), "", String.class,
                        ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(3, null, error);
            }
        }
        return (String) linked.get();
    }

    private static String constant$3() {
        Linkage$ linked = Linkage$.cells.get(4);
        if (linked == null) {
            try {
                linked = Linkage$.keep(4,
                        Linkage$.constant(handle$0(), MethodHandles.lookup(), "", String.class,
                        ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(4, null, error);
            }
        }
        return (String) linked.get();
    }

    private static String constant$4() {
        Linkage$ linked = Linkage$.cells.get(5);
        if (linked == null) {
            try {
                linked = Linkage$.keep(5,
                        Linkage$.constant(handle$0(), MethodHandles.lookup(), "", String.class,
                        ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(5, null, error);
            }
        }
        return (String) linked.get();
    }

    /**
     * The requested type is long.class, so lBj packs four characters and the cached boxed Long is
     * unboxed by the cast on return.
     */
    private static long constant$5() {
        Linkage$ linked = Linkage$.cells.get(6);
        if (linked == null) {
            try {
                linked = Linkage$.keep(6,
                        Linkage$.constant(handle$0(), MethodHandles.lookup(), "", long.class,
                        ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(6, null, error);
            }
        }
        return (long) linked.get();
    }

    private static String constant$6() {
        Linkage$ linked = Linkage$.cells.get(7);
        if (linked == null) {
            try {
                linked = Linkage$.keep(7,
                        Linkage$.constant(handle$0(), MethodHandles.lookup(), "", String.class,
                        ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(7, null, error);
            }
        }
        return (String) linked.get();
    }

    private static String constant$7() {
        Linkage$ linked = Linkage$.cells.get(8);
        if (linked == null) {
            try {
                linked = Linkage$.keep(8,
                        Linkage$.constant(handle$0(), MethodHandles.lookup(), "", String.class,
                        ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(8, null, error);
            }
        }
        return (String) linked.get();
    }

    private static String constant$8() {
        Linkage$ linked = Linkage$.cells.get(9);
        if (linked == null) {
            try {
                linked = Linkage$.keep(9,
                        Linkage$.constant(handle$0(), MethodHandles.lookup(), "", String.class,
                        ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(9, null, error);
            }
        }
        return (String) linked.get();
    }

    private static String constant$9() {
        Linkage$ linked = Linkage$.cells.get(10);
        if (linked == null) {
            try {
                linked = Linkage$.keep(10,
                        Linkage$.constant(handle$0(), MethodHandles.lookup(), "", String.class,
                        ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(10, null, error);
            }
        }
        return (String) linked.get();
    }

    private static String constant$10() {
        Linkage$ linked = Linkage$.cells.get(11);
        if (linked == null) {
            try {
                linked = Linkage$.keep(11,
                        Linkage$.constant(handle$0(), MethodHandles.lookup(), "", String.class,
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(11, null, error);
            }
        }
        return (String) linked.get();
    }

    private static String constant$11() {
        Linkage$ linked = Linkage$.cells.get(12);
        if (linked == null) {
            try {
                linked = Linkage$.keep(12,
                        Linkage$.constant(handle$0(), MethodHandles.lookup(), "", String.class,
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(12, null, error);
            }
        }
        return (String) linked.get();
    }

    private static String constant$12() {
        Linkage$ linked = Linkage$.cells.get(13);
        if (linked == null) {
            try {
                linked = Linkage$.keep(13,
                        Linkage$.constant(handle$0(), MethodHandles.lookup(), "", String.class,
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(13, null, error);
            }
        }
        return (String) linked.get();
    }

    private static String constant$13() {
        Linkage$ linked = Linkage$.cells.get(14);
        if (linked == null) {
            try {
                linked = Linkage$.keep(14,
                        Linkage$.constant(handle$0(), MethodHandles.lookup(), "", String.class,
                        ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(14, null, error);
            }
        }
        return (String) linked.get();
    }

    private static String constant$14() {
        Linkage$ linked = Linkage$.cells.get(15);
        if (linked == null) {
            try {
                linked = Linkage$.keep(15,
                        Linkage$.constant(handle$0(), MethodHandles.lookup(), "", String.class,
                        ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(15, null, error);
            }
        }
        return (String) linked.get();
    }

    private static String constant$15() {
        Linkage$ linked = Linkage$.cells.get(16);
        if (linked == null) {
            try {
                linked = Linkage$.keep(16,
                        Linkage$.constant(handle$0(), MethodHandles.lookup(), "", String.class,
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(16, null, error);
            }
        }
        return (String) linked.get();
    }

    // Caches each resolved constant (or its linkage error) once per slot
    private static final class Linkage$ {
        /**
         * 17 cells: cell 0 and cells 2 to 16 hold constant$0 to constant$15, and cell 1 holds the
         * bootstrap handle.
         */
        static final AtomicReferenceArray<Linkage$> cells = new AtomicReferenceArray<>(17);
        final Object value;
        final LinkageError error;

        Linkage$(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * compareAndSet only fills an empty cell, so when threads race the first stored result
         * wins and every caller returns that same object.
         */
        static Linkage$ keep(int cell, Object value, LinkageError error) {
            cells.compareAndSet(cell, null, new Linkage$(value, error));
            return cells.get(cell);
        }

        Object get() {
            if (error != null) {
                throw error;
            }
            return value;
        }

        /**
         * Invokes a bootstrap and requires a CallSite whose target type equals arguments[2].
         * Errors pass through unchanged and any other throwable is wrapped in
         * BootstrapMethodError.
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
         * Requires a bootstrap whose first parameter is a Lookup and which takes at least two
         * parameters. Its result goes through identity of the requested type, so a value that
         * cannot convert, such as a non-Long for long.class, fails and is wrapped as
         * BootstrapMethodError.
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
         * Reuses a LinkageError cause when there is one; otherwise it maps illegal access, missing
         * method and missing field to the matching error, falling back to
         * IncompatibleClassChangeError, and keeps the deepest known cause.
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
            error.initCause(thrown.getCause() == null ? thrown : thrown.getCause());
            return error;
        }

        /**
         * Throws any throwable without declaring it: the unchecked cast to T lets a checked
         * exception leave the method, and the declared return type exists only so callers can
         * write throw pass(...).
         */
        static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }

}
