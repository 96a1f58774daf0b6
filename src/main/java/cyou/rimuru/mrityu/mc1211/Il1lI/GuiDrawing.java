package cyou.rimuru.mrityu.mc1211.Il1lI;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.BufferUploader;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.Tesselator;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;

import org.joml.Matrix3x2f;
import org.joml.Matrix4f;
import org.joml.Quaternionf;
import org.joml.Vector2f;
import org.joml.Vector3f;

// gui drawing helpers in the shape of newer versions: blits through a render pipeline and 2-d pose transforms
public final class GuiDrawing {

    private GuiDrawing() {
    }

    /** blits a w x h region at (x, y), texture coordinates u, v of a texW x texH texture, tinted argb */
    public static void blit(GuiGraphics graphics, RenderPipeline pipeline, ResourceLocation texture, int x, int y, float u,
                           float v, int w, int h, int texW, int texH, int argb) {
        blitStretched(graphics, pipeline, texture, x, y, u, v, w, h, w, h, texW, texH, argb);
    }

    /** a gui point in the coordinates the current pose maps it to */
    public static Vector2f transformPoint(GuiGraphics graphics, float x, float y) {
        Vector3f point = graphics.pose().last().pose().transformPosition(x, y, 0.0F, new Vector3f());
        return new Vector2f(point.x, point.y);
    }

    /** blits a regionW x regionH texture region stretched over w x h at (x, y) */
    public static void blitStretched(GuiGraphics graphics, RenderPipeline pipeline, ResourceLocation texture, int x, int y, float u,
                             float v, int w, int h, int regionW, int regionH, int texW, int texH, int argb) {
        if (!pipeline.bind()) return;
        try {
            RenderSystem.setShaderTexture(0, texture);
            Matrix4f pose = graphics.pose().last().pose();
            float u0 = u / texW, u1 = (u + regionW) / texW;
            float v0 = v / texH, v1 = (v + regionH) / texH;
            BufferBuilder buffer = Tesselator.getInstance().begin(pipeline.mode, pipeline.format);
            buffer.addVertex(pose, x, y, 0.0F).setUv(u0, v0).setColor(argb);
            buffer.addVertex(pose, x, y + h, 0.0F).setUv(u0, v1).setColor(argb);
            buffer.addVertex(pose, x + w, y + h, 0.0F).setUv(u1, v1).setColor(argb);
            buffer.addVertex(pose, x + w, y, 0.0F).setUv(u1, v0).setColor(argb);
            BufferUploader.drawWithShader(buffer.buildOrThrow());
        } finally {
            pipeline.unbind();
        }
    }

    /** multiplies the pose by a 2-d affine matrix */
    public static void multiplyPose(PoseStack pose, Matrix3x2f matrix) {
        pose.mulPose(new Matrix4f(
                matrix.m00, matrix.m01, 0.0F, 0.0F,
                matrix.m10, matrix.m11, 0.0F, 0.0F,
                0.0F, 0.0F, 1.0F, 0.0F,
                matrix.m20, matrix.m21, 0.0F, 1.0F));
    }

    /** rotates the pose in the screen plane */
    public static void rotate(PoseStack pose, float radians) {
        pose.mulPose(new Quaternionf().rotateZ(radians));
    }
}
