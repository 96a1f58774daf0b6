package cyou.rimuru.mrityu.mc1211.Il1lI;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;

// altar geometry shared by server and client: the altar stands at the fourth item's compass target
// (x -32768, z 32767) on its base y (the "index"); around it the 5x5-chunk arena, a ring of 48 lamp
// columns lit two pairs per charge stage, and 8 inner lamp columns. charge runs 0..64 over 12 stages.
public final class AltarGeometry {
    static final int ALTAR_X = -32768;
    static final int ALTAR_Z = 32767;
    static final int MAX_CHARGE = 64;
    static final int STAGES = 12;
    private static final int BASE_ABOVE_MIN = 128;
    private static final int ARENA_CHUNK_RADIUS = 2;
    private static final int RING_COLUMNS = 48;
    private static final double RING_RADIUS = 24.0D;
    private static final int INNER_COLUMNS = 8;
    private static final double INNER_RADIUS = 10.0D;
    private static final int INNER_HEIGHT = 5;
    private static final float YAW = 180.0F;

    private AltarGeometry() {
    }

    // base y of the altar when no site has been placed
    public static int defaultBaseY(int minBuildHeight) {
        return minBuildHeight + BASE_ABOVE_MIN;
    }

    // the altar block
    public static BlockPos altarPos(int index) {
        return new BlockPos(ALTAR_X, index, ALTAR_Z);
    }

    // centre of the site, where the boss arrives
    public static Vec3 siteCenter(int index) {
        return new Vec3(ALTAR_X + 0.5D, index + 3.0D, ALTAR_Z + 0.5D);
    }

    // the point the sequence looks at: the top of the altar block
    public static Vec3 altarTop(int index) {
        return new Vec3(ALTAR_X + 0.5D, index + 1.0D, ALTAR_Z + 0.5D);
    }

    // anchor of the client layer: the top of the altar block
    public static Vec3 layerAnchor(int baseY) {
        return altarTop(baseY);
    }

    // fallback point: the arena's south edge, a little above the base
    public static Vec3 fallbackPoint(int baseY) {
        return new Vec3(ALTAR_X + 0.5D, baseY + 8.0D, ALTAR_Z + 0.5D + RING_RADIUS);
    }

    // yaw of the arriving boss
    public static float arrivalYaw() {
        return YAW;
    }

    // horizontal distance to the altar within range
    public static boolean isNearAltar(Vec3 pos, double range) {
        double dx = pos.x - (ALTAR_X + 0.5D);
        double dz = pos.z - (ALTAR_Z + 0.5D);
        return dx * dx + dz * dz <= range * range;
    }

    // charge -> stage (0..12)
    public static int stageOf(int charge) {
        return Mth.clamp(charge, 0, MAX_CHARGE) * STAGES / MAX_CHARGE;
    }

    // the charge at which stage + 1 is reached (the inverse of stageOf)
    public static int nextStageCharge(int stage) {
        return ((stage + 1) * MAX_CHARGE + STAGES - 1) / STAGES;
    }

    // base of a ring column: 24 pairs, two sides each, around the altar; ring widens the radius
    public static BlockPos ringColumn(int pair, int side, int ring, int index) {
        double angle = (pair * 2 + side) * (Math.PI * 2.0D / RING_COLUMNS);
        double radius = RING_RADIUS + ring;
        return new BlockPos(ALTAR_X + Mth.floor(Math.cos(angle) * radius + 0.5D), index,
                ALTAR_Z + Mth.floor(Math.sin(angle) * radius + 0.5D));
    }

    // the blocks of one of the 8 inner lamp columns
    public static Iterable<BlockPos> innerColumn(int column, int index) {
        double angle = column * (Math.PI * 2.0D / INNER_COLUMNS);
        int x = ALTAR_X + Mth.floor(Math.cos(angle) * INNER_RADIUS + 0.5D);
        int z = ALTAR_Z + Mth.floor(Math.sin(angle) * INNER_RADIUS + 0.5D);
        List<BlockPos> blocks = new ArrayList<>(INNER_HEIGHT);
        for (int y = 0; y < INNER_HEIGHT; y++) {
            blocks.add(new BlockPos(x, index + y, z));
        }
        return blocks;
    }

    // inside the arena
    public static boolean isInArena(int blockX, int blockZ) {
        int[] section = arenaBounds();
        return blockX >= section[0] && blockZ >= section[1] && blockX <= section[2] && blockZ <= section[3];
    }

    // arena bounds {minX, minZ, maxX, maxZ} in blocks: the 5x5 chunks around the altar's chunk
    public static int[] arenaBounds() {
        int cx = ALTAR_X >> 4;
        int cz = ALTAR_Z >> 4;
        return new int[]{(cx - ARENA_CHUNK_RADIUS) << 4, (cz - ARENA_CHUNK_RADIUS) << 4,
                ((cx + ARENA_CHUNK_RADIUS + 1) << 4) - 1, ((cz + ARENA_CHUNK_RADIUS + 1) << 4) - 1};
    }
}
