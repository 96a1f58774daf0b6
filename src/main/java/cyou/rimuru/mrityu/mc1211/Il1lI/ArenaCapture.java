package cyou.rimuru.mrityu.mc1211.Il1lI;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.util.Mth;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.phys.Vec3;

// the blocks of the arena section captured for IllIl's replay, built a column at a time on the client thread:
// per block face that borders air one quad (three texels of four ints: offset from the origin and face; block entry
// and block; unused), per distinct block state one entry of four vec4 (map colour, light and solidity), per block
// one vec4 (centre relative to the origin, horizontal distance from it). A capture that loses its level fails.
final class ArenaCapture {
    private static final int BELOW = 8;
    private static final int ABOVE = 24;
    private static final int COLUMNS_PER_STEP = 64;
    private static final int[][] FACES = {{0, -1, 0}, {0, 1, 0}, {0, 0, -1}, {0, 0, 1}, {-1, 0, 0}, {1, 0, 0}};

    // block origin of the capture
    static final class Origin {
        final int if_;
        final int for_;
        final int int_;

        Origin(int x, int y, int z) {
            this.if_ = x;
            this.for_ = y;
            this.int_ = z;
        }
    }

    final ClientLevel do__3;
    final Origin do__5;
    // the capture's stage, handed on as the replay's intensity
    final double do__13;
    final int else_;
    final int enum_;
    int goto__2;
    int long_;
    int null_;
    int[] new__4 = new int[0];
    float[] do__12 = new float[0];
    float[] if__6 = new float[0];
    long introAt = -1L;

    private final int minX;
    private final int minZ;
    private final int maxX;
    private final int maxZ;
    private int nextColumn;
    private boolean released;
    private final List<int[]> quads = new ArrayList<>();
    private final List<float[]> blocks = new ArrayList<>();
    private final Map<BlockState, Integer> entries = new HashMap<>();
    private final List<float[]> entryData = new ArrayList<>();

    ArenaCapture(ClientLevel level, int stage) {
        this.do__3 = level;
        Vec3 origin = AltarGeometry.siteCenter(stage);
        this.do__5 = new Origin(Mth.floor(origin.x), Mth.floor(origin.y), Mth.floor(origin.z));
        this.do__13 = stage;
        this.else_ = do__5.for_ - BELOW;
        this.enum_ = do__5.for_ + ABOVE;
        int[] section = AltarGeometry.arenaBounds();
        this.minX = section[0];
        this.minZ = section[1];
        this.maxX = section[2];
        this.maxZ = section[3];
    }

    // all columns are captured
    boolean do_() {
        return !released && nextColumn >= columns();
    }

    // the capture can no longer finish
    boolean if_() {
        return released;
    }

    // captures every remaining column
    void do__2() {
        step(Integer.MAX_VALUE);
    }

    void do__3(long tick) {
        introAt = tick;
    }

    // captures a few columns
    void if__2() {
        step(COLUMNS_PER_STEP);
    }

    void for_() {
        released = true;
        int__2();
        quads.clear();
        blocks.clear();
        entries.clear();
        entryData.clear();
    }

    // the share of the section's chunks the level has loaded
    float do__4(ClientLevel level) {
        int total = 0;
        int loaded = 0;
        for (int cx = minX >> 4; cx <= maxX >> 4; cx++) {
            for (int cz = minZ >> 4; cz <= maxZ >> 4; cz++) {
                total++;
                loaded += level.hasChunk(cx, cz) ? 1 : 0;
            }
        }
        return total == 0 ? 1.0F : loaded / (float) total;
    }

    // the data has been uploaded: the arrays are no longer needed
    void int__2() {
        new__4 = new int[0];
        do__12 = new float[0];
        if__6 = new float[0];
    }

    private int columns() {
        return Math.max(0, maxX - minX + 1) * Math.max(0, maxZ - minZ + 1);
    }

    private void step(int budget) {
        if (released) {
            return;
        }
        int width = maxX - minX + 1;
        BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos();
        BlockPos.MutableBlockPos side = new BlockPos.MutableBlockPos();
        for (int done = 0; done < budget && nextColumn < columns(); done++, nextColumn++) {
            int x = minX + nextColumn % width;
            int z = minZ + nextColumn / width;
            if (!do__3.hasChunk(x >> 4, z >> 4)) {
                released = true;
                return;
            }
            for (int y = else_; y <= enum_; y++) {
                BlockState state = do__3.getBlockState(cursor.set(x, y, z));
                if (state == null || state.isAir()) {
                    continue;
                }
                int block = -1;
                for (int face = 0; face < FACES.length; face++) {
                    BlockState next = do__3.getBlockState(side.set(x + FACES[face][0], y + FACES[face][1], z + FACES[face][2]));
                    if (next != null && !next.isAir()) {
                        continue;
                    }
                    if (block < 0) {
                        block = blocks.size();
                        float dx = x + 0.5F - do__5.if_;
                        float dz = z + 0.5F - do__5.int_;
                        blocks.add(new float[] {dx, y - do__5.for_, dz, (float) Math.sqrt(dx * dx + dz * dz)});
                    }
                    quads.add(new int[] {x - do__5.if_, y - do__5.for_, z - do__5.int_, face,
                            entry(state, cursor), block, 0, 0, 0, 0, 0, 0});
                }
            }
        }
        if (nextColumn >= columns()) {
            pack();
        }
    }

    private int entry(BlockState state, BlockPos pos) {
        Integer known = entries.get(state);
        if (known != null) {
            return known;
        }
        MapColor color = state.getMapColor(do__3, pos);
        int rgb = color == null ? 0 : color.col;
        entryData.add(new float[] {
                (rgb >> 16 & 0xFF) / 255.0F, (rgb >> 8 & 0xFF) / 255.0F, (rgb & 0xFF) / 255.0F, 1.0F,
                state.getLightEmission() / 15.0F, 1.0F, 0.0F, 0.0F,
                0.0F, 0.0F, 0.0F, 0.0F,
                0.0F, 0.0F, 0.0F, 0.0F});
        entries.put(state, entryData.size() - 1);
        return entryData.size() - 1;
    }

    private void pack() {
        goto__2 = quads.size();
        long_ = entryData.size();
        null_ = blocks.size();
        new__4 = new int[goto__2 * 12];
        for (int quad = 0; quad < goto__2; quad++) {
            System.arraycopy(quads.get(quad), 0, new__4, quad * 12, 12);
        }
        do__12 = new float[long_ * 16];
        for (int entry = 0; entry < long_; entry++) {
            System.arraycopy(entryData.get(entry), 0, do__12, entry * 16, 16);
        }
        if__6 = new float[null_ * 4];
        for (int block = 0; block < null_; block++) {
            System.arraycopy(blocks.get(block), 0, if__6, block * 4, 4);
        }
        quads.clear();
        blocks.clear();
        entries.clear();
        entryData.clear();
    }
}
