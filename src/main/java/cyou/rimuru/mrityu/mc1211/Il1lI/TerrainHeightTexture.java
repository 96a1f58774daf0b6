package cyou.rimuru.mrityu.mc1211.Il1lI;

import java.nio.FloatBuffer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.Vec3;

import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL12;
import org.lwjgl.opengl.GL30;

// the terrain height around the camera as a float texture for the sky passes (one texel per block column, its
// world origin at the north-west corner). A source asks for it while collecting passes; it is built on the render
// thread when the camera has moved to another 16-block cell, and refreshed now and then.
public final class TerrainHeightTexture {
    static final int SIZE = 256;
    private static final int REFRESH_FRAMES = 100;
    private static final FloatBuffer heights = BufferUtils.createFloatBuffer(SIZE * SIZE);
    private static int texture;
    private static int originX;
    private static int originZ;
    private static int builtX = Integer.MIN_VALUE;
    private static int builtZ = Integer.MIN_VALUE;
    private static int framesSinceBuild;
    private static boolean requested;
    private static boolean enabled;

    private TerrainHeightTexture() {
    }

    // origin x of the texture
    static int getOriginX() {
        return originX;
    }

    // origin z of the texture
    static int getOriginZ() {
        return originZ;
    }

    // the texture of this frame, 0 when no source asked for it
    static int frameTexture() {
        return enabled ? texture : 0;
    }

    static boolean isEnabled() {
        return enabled;
    }

    // a source wants the heights for this frame
    static void request(Vec3 camera) {
        requested = true;
    }

    // once per frame before the passes are drawn
    static void update(Vec3 camera) {
        enabled = requested;
        requested = false;
        ClientLevel level = Minecraft.getInstance().level;
        if (!enabled || level == null) {
            return;
        }
        int x = Math.floorDiv(Mth.floor(camera.x), 16) * 16 - SIZE / 2;
        int z = Math.floorDiv(Mth.floor(camera.z), 16) * 16 - SIZE / 2;
        if (texture != 0 && x == builtX && z == builtZ && ++framesSinceBuild < REFRESH_FRAMES) {
            return;
        }
        build(level, x, z);
    }

    private static void build(ClientLevel level, int x, int z) {
        heights.clear();
        int bottom = level.getMinBuildHeight();
        for (int row = 0; row < SIZE; row++) {
            for (int column = 0; column < SIZE; column++) {
                int wx = x + column;
                int wz = z + row;
                boolean loaded = level.hasChunk(wx >> 4, wz >> 4);
                heights.put(loaded ? level.getHeight(Heightmap.Types.MOTION_BLOCKING, wx, wz) : bottom);
            }
        }
        heights.flip();
        if (texture == 0) {
            texture = GL11.glGenTextures();
        }
        int previous = GL11.glGetInteger(GL11.GL_TEXTURE_BINDING_2D);
        GL11.glBindTexture(GL11.GL_TEXTURE_2D, texture);
        GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MIN_FILTER, GL11.GL_NEAREST);
        GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MAG_FILTER, GL11.GL_NEAREST);
        GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_WRAP_S, GL12.GL_CLAMP_TO_EDGE);
        GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_WRAP_T, GL12.GL_CLAMP_TO_EDGE);
        GL11.glTexImage2D(GL11.GL_TEXTURE_2D, 0, GL30.GL_R32F, SIZE, SIZE, 0, GL11.GL_RED, GL11.GL_FLOAT, heights);
        GL11.glBindTexture(GL11.GL_TEXTURE_2D, previous);
        originX = x;
        originZ = z;
        builtX = x;
        builtZ = z;
        framesSinceBuild = 0;
    }
}
