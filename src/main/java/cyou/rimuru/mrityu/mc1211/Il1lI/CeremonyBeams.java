package cyou.rimuru.mrityu.mc1211.Il1lI;

import net.minecraft.client.Minecraft;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;

// the beams of the running ceremony: eight around the site, turned by the site's angle, and one at the site
// itself (slot 8). The outer beams attach one after another, the middle one last; nothing while no ceremony runs.
public final class CeremonyBeams {
    static final int BEAMS = 9;
    private static final double RADIUS = 12.0;
    private static final float FIRST_ATTACH = 20.0F;
    private static final float ATTACH_STEP = 10.0F;
    private static final float ATTACH_TICKS = 10.0F;

    private static Vec3[] positions;
    private static long startTick;

    private CeremonyBeams() {
    }

    public static void start(Vec3 center, float angle, int baseY) {
        positions = new Vec3[BEAMS];
        for (int beam = 0; beam < BEAMS - 1; beam++) {
            double turn = Math.toRadians(angle + beam * 45.0);
            positions[beam] = new Vec3(center.x - Math.sin(turn) * RADIUS, baseY + 1.0, center.z + Math.cos(turn) * RADIUS);
        }
        positions[BEAMS - 1] = new Vec3(center.x, baseY + 1.0, center.z);
        Minecraft minecraft = Minecraft.getInstance();
        startTick = minecraft.level == null ? 0L : minecraft.level.getGameTime();
    }

    public static void clear() {
        positions = null;
    }

    public static Vec3[] getPositions(float partialTick) {
        return positions;
    }

    // how far each beam has attached, 0..1
    public static float[] getAttachProgress(float partialTick) {
        Minecraft minecraft = Minecraft.getInstance();
        if (positions == null || minecraft.level == null) {
            return null;
        }
        float tick = minecraft.level.getGameTime() - startTick + partialTick;
        float[] attach = new float[BEAMS];
        for (int beam = 0; beam < BEAMS; beam++) {
            float from = FIRST_ATTACH + beam * ATTACH_STEP;
            attach[beam] = Mth.clamp((tick - from) / ATTACH_TICKS, 0.0F, 1.0F);
        }
        return attach;
    }
}
