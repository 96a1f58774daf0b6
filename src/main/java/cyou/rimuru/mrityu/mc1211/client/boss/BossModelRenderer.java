/*
 * Turns a boss's frame state into textured quads in two calls that must run in this order.
 * poseBones fills BossFrame.bones from the cached rig. render then walks every bone's cubes,
 * transforms each face's corners and writes them to one translucent entity buffer. If the rig
 * cannot be loaded, both calls do nothing.
 */
package cyou.rimuru.mrityu.mc1211.client.boss;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import cyou.rimuru.mrityu.mc1211.Il1lI.VertexBufferSource;
import cyou.rimuru.mrityu.mc1211.MrityuDemo;
import cyou.rimuru.mrityu.mc1211.boss.II1l;
import cyou.rimuru.mrityu.mc1211.boss.rig.Pose;
import cyou.rimuru.mrityu.mc1211.boss.rig.Rig;

import java.io.IOException;
import java.io.InputStream;
import java.util.Optional;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.util.Mth;

import org.joml.Quaternionf;

// draws the boss model: the rig of the mod's geometry file (loaded once) in its rest pose, turned to the boss's
// yaw, textured, reddened by the hurt flash and faded out over the first 90 death ticks
final class BossModelRenderer {
    private static final ResourceLocation MODEL = ResourceLocation.fromNamespaceAndPath("mrityu_demo", "geo/boss.geo.json");
    private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath("mrityu_demo", "textures/entity/boss.png");

    private static Rig rig;
    private static boolean missing;

    private BossModelRenderer() {
    }

    private static Rig rig() {
        if (rig == null && !missing) {
            Optional<Resource> resource = Minecraft.getInstance().getResourceManager().getResource(MODEL);
            // Try-with-resources accepts a null resource, so a missing model file skips the load
            // and leaves rig null.
            try (InputStream in = resource.isPresent() ? resource.get().open() : null) {
                if (in != null) {
                    rig = Rig.load(in);
                }
            } catch (IOException | RuntimeException e) {
                MrityuDemo.LOGGER.error("boss model {} could not be read", MODEL, e);
            }
            // Only one attempt is made: once missing is set, later calls return null without
            // reading the resource again.
            missing = rig == null;
        }
        return rig;
    }

    static void poseBones(II1l boss, BossFrame state, float partialTick) {
        Rig model = rig();
        if (model != null) {
            // Each call allocates a fresh array with 12 doubles per bone and fills it from a new
            // Pose, which is the rest pose.
            state.bones = new double[model.size() * 12];
            model.computeBoneTransforms(new Pose(model.size()), state.bones);
        }
    }

    static void render(BossFrame state, PoseStack pose, VertexBufferSource bufferSource) {
        Rig model = rig();
        if (model == null || state.bones == null) {
            return;
        }
        // A live boss is drawn opaque, and a dying one fades linearly. For example, death tick 45
        // gives 1 - 45/90 = 0.5, so the alpha byte is round(127.5) = 128. From tick 90 on, the
        // alpha is 0.
        float alpha = Float.isNaN(state.for__4) ? 1.0F : Mth.clamp(1.0F - state.for__4 / 90.0F, 0.0F, 1.0F);
        // Red stays at 255 while green and blue drop with the flash. A full flash of 1.0 gives 255
        // - 160 = 95, tinting the texture red, and a flash of 0 leaves it white.
        int shade = 255 - Math.round(state.if__3 * 160.0F);
        int color = Math.round(alpha * 255.0F) << 24 | 0xFF0000 | shade << 8 | shade;
        pose.pushPose();
        pose.translate((float) state.x, (float) state.y, (float) state.z);
        pose.mulPose(new Quaternionf().rotationY((float) Math.toRadians(-state.do__2)));
        // Model coordinates are in sixteenths of a block, so the pose is scaled after the move and
        // the yaw turn.
        pose.scale(1.0F / 16.0F, 1.0F / 16.0F, 1.0F / 16.0F);
        PoseStack.Pose last = pose.last();
        VertexConsumer out = bufferSource.do_(RenderType.entityTranslucent(TEXTURE));
        double[] cubeTransform = new double[12];
        double[][] corners = new double[4][3];
        double[] point = new double[3];
        double[] normal = new double[3];
        for (int bone = 0; bone < model.size(); bone++) {
            for (Rig.Cube cube : model.cubes[bone]) {
                double[] t = model.cubeTransform(state.bones, bone, cube, cubeTransform);
                for (int face = 0; face < 6; face++) {
                    float[] uv = cube.faceUvs[face];
                    if (uv == null) {
                        continue;
                    }
                    Rig.cornerPoints(face, cube.from, cube.to, corners);
                    double[] n = Rig.FACE_NORMALS[face];
                    Rig.transformPoint(t, 0, n[0], n[1], n[2], normal);
                    // Each uv entry holds x, y, width and height in texture pixels. For example,
                    // {16, 0, 8, 8} on a 64x64 texture gives u from 0.25 to 0.375 and v from 0 to
                    // 0.125.
                    float u0 = uv[0] / model.textureWidth, v0 = uv[1] / model.textureHeight;
                    float u1 = (uv[0] + uv[2]) / model.textureWidth, v1 = (uv[1] + uv[3]) / model.textureHeight;
                    for (int corner = 0; corner < 4; corner++) {
                        Rig.transformPoint(t, 0, corners[corner][0], corners[corner][1], corners[corner][2], point);
                        // Corners 0 and 3 take u0 and corners 0 and 1 take v0, so the quad runs
                        // top-left, top-right, bottom-right, bottom-left in texture space.
                        out.addVertex(last, (float) point[0], (float) point[1], (float) point[2])
                                .setColor(color)
                                .setUv(corner == 0 || corner == 3 ? u0 : u1, corner < 2 ? v0 : v1)
                                .setOverlay(OverlayTexture.NO_OVERLAY)
                                .setLight(state.if__4)
                                .setNormal(last, (float) (normal[0] - t[9]), (float) (normal[1] - t[10]), (float) (normal[2] - t[11]));
                    }
                }
            }
        }
        pose.popPose();
    }
}
