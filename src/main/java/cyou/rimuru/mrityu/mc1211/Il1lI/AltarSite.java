package cyou.rimuru.mrityu.mc1211.Il1lI;

import it.unimi.dsi.fastutil.longs.LongOpenHashSet;

import java.util.Comparator;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.TicketType;
import net.minecraft.util.Mth;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.levelgen.Heightmap;

// the altar site on the server: places the altar block on the surface at the altar position once its chunk
// is loaded (and marks the site placed), blocks the altar while its chunk is not loaded, keeps the altar's and
// the changed lamp chunks loaded while it is charging or running, and tells whether a point is in the arena
public final class AltarSite {
    private static final int KEEP_RADIUS = 2;
    private static final int KEEP_TICKS = 300;
    private static final TicketType<ChunkPos> ALTAR_TICKET =
            TicketType.create("mrityu_demo_altar", Comparator.comparingLong(ChunkPos::toLong), KEEP_TICKS);

    private static boolean blocked;
    private static final LongOpenHashSet keptChunks = new LongOpenHashSet();

    private AltarSite() {
    }

    public static void reset() {
        blocked = false;
        keptChunks.clear();
    }

    public static boolean isBlocked() {
        return blocked;
    }

    public static void update(ServerLevel level, IIIllI state, long time, boolean bossAlive, boolean active, int mask) {
        BlockPos altar = AltarGeometry.altarPos(0);
        blocked = level.getChunkSource().getChunkNow(altar.getX() >> 4, altar.getZ() >> 4) == null;
        if (blocked || state.isFinished()) {
            return;
        }
        int base = level.getHeight(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, altar.getX(), altar.getZ());
        level.setBlock(AltarGeometry.altarPos(base), IIII1I.GOLD_GRATE.defaultBlockState(), Block.UPDATE_ALL);
        state.start(base);
    }

    // keeps the arena's chunks (and the lamp chunks changed while unloaded from ticking) loaded a while longer
    public static void keepLoaded(ServerLevel level) {
        BlockPos altar = AltarGeometry.altarPos(0);
        ChunkPos centre = new ChunkPos(altar);
        for (int dx = -KEEP_RADIUS; dx <= KEEP_RADIUS; dx++) {
            for (int dz = -KEEP_RADIUS; dz <= KEEP_RADIUS; dz++) {
                keep(level, new ChunkPos(centre.x + dx, centre.z + dz));
            }
        }
        for (long chunk : keptChunks) {
            keep(level, new ChunkPos(chunk));
        }
    }

    public static void addKeptChunks(ServerLevel level, long[] chunks) {
        for (long chunk : chunks) {
            keptChunks.add(chunk);
        }
    }

    public static boolean isInArena(double x, double z) {
        return AltarGeometry.isInArena(Mth.floor(x), Mth.floor(z));
    }

    private static void keep(ServerLevel level, ChunkPos chunk) {
        level.getChunkSource().addRegionTicket(ALTAR_TICKET, chunk, 1, chunk);
    }
}
