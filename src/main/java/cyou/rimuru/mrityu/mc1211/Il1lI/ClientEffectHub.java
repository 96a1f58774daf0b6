package cyou.rimuru.mrityu.mc1211.Il1lI;

import cyou.rimuru.mrityu.mc1211.client.boss.IIIl;
import cyou.rimuru.rimulib.mc1211.client.render.PostPass;
import cyou.rimuru.rimulib.mc1211.client.render.ScreenFx;
import cyou.rimuru.rimulib.mc1211.skill.SkillSet;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.world.phys.Vec3;

import org.joml.Matrix4f;

// the client's effect hub: starts the site effects a site message asks for (the altar ceremony, else the boss attack
// site), ticks them, and each frame takes the camera and matrices, collects the effects' post passes and the sky
// composite, and their screen effects. It also keeps the camera shake and warms shader programs on request.
public final class ClientEffectHub {
    private static final float SHAKE_DECAY = 0.85F;
    private static final float SKY_STRENGTH = 1.0F;
    static final List<SiteEffect> effects = new ArrayList<>();
    private static final Matrix4f projection = new Matrix4f();
    private static final Matrix4f modelView = new Matrix4f();
    private static Vec3 camera = Vec3.ZERO;
    private static EffectFrame frame;
    private static float shake;

    private ClientEffectHub() {
    }

    // a site message: the altar's skill starts the ceremony, any other skill a boss attack site (once per start tick,
    // as the message may come again)
    public static void startSite(SiteStartPacket site) {
        if (site.do__4() == SkillSet.indexOf(cyou.rimuru.mrityu.mc1211.boss.BossStateKind.catch_)) {
            Ill11.start(site);
            return;
        }
        for (SiteEffect effect : effects) {
            if (effect instanceof IIlI1 && effect.do__4 == site.do__7()) {
                return;
            }
        }
        addEffect(new IIlI1(site));
    }

    public static void addEffect(SiteEffect effect) {
        effects.add(effect);
    }

    // every unpaused client tick
    public static void clientTick(Minecraft minecraft) {
        if (minecraft.level == null) {
            stopAll();
            return;
        }
        shake *= SHAKE_DECAY;
        if (shake < 0.001F) {
            shake = 0.0F;
        }
        for (SiteEffect effect : List.copyOf(effects)) {
            if (!effect.tick(minecraft, minecraft.level)) {
                effects.remove(effect);
            }
        }
    }

    // leaving the world: every effect is stopped
    public static void stopAll() {
        List<SiteEffect> running = List.copyOf(effects);
        effects.clear();
        for (SiteEffect effect : running) {
            effect.stop();
        }
        shake = 0.0F;
        frame = null;
    }

    // a shake from center: strength fading out to nothing at range from the camera
    public static void addShake(Vec3 center, float strength, double range) {
        double distance = camera.distanceTo(center);
        if (distance < range) {
            shake = Math.max(shake, strength * (float) (1.0 - distance / range));
        }
    }

    // collects the frame's post passes: the effects' own, and the sky composite of what they registered
    public static void collectPasses(Matrix4f projectionMatrix, Matrix4f modelViewMatrix, Vec3 cameraPosition, float partialTick,
            List<PostPass> out) {
        projection.set(projectionMatrix);
        modelView.set(modelViewMatrix);
        camera = cameraPosition;
        frame = new EffectFrame(Minecraft.getInstance(), partialTick, cameraPosition);
        PostPassRegistry.update();
        List<PostPass> own = new ArrayList<>();
        for (SiteEffect effect : effects) {
            effect.do__9(frame, own);
        }
        PostPass sky = SkyRenderer.render(projection, modelView, camera, SKY_STRENGTH);
        if (sky != null) {
            out.add(sky);
        }
        out.addAll(own);
    }

    public static Matrix4f getModelView() {
        return modelView;
    }

    public static void collectScreenEffects(ScreenFx fx) {
        if (frame == null) {
            return;
        }
        for (SiteEffect effect : effects) {
            effect.do__10(frame, fx);
        }
    }

    public static float getShake() {
        return shake;
    }

    public static Vec3 getCameraPosition() {
        return camera;
    }

    // warms one program: the sky passes are compiled and drawn once, the others go to the composite renderer
    public static void warmProgram(String program) {
        if (SkyRenderer.isSkyPass(program)) {
            SkyRenderer.probeProgram(program);
        } else {
            IIIl.warm(program);
        }
    }

    // end of the frame: whatever was registered for it is dropped
    public static void endFrame() {
        PostPassRegistry.clear();
    }

    public static Matrix4f getProjection() {
        return projection;
    }
}
