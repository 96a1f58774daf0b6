package cyou.rimuru.mrityu.mc1211.boss;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.WeakHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.phys.Vec3;

// the world journal: while an arena is watched (a live boss in the level, 64 blocks around it), every change near it
// is written down once so the arena can be put back: the first state of each carved block, carved sections,
// changed block entities, destroyed or dead entities and the entities added. Changes the mod makes itself run
// through runPaused and are not written down.
public final class WorldJournal {
    static final double RADIUS = 64.0;

    static final Map<ServerLevel, List<Vec3>> arenas = new WeakHashMap<>();
    private static final Map<ServerLevel, Journal> journals = new WeakHashMap<>();
    private static int suspended;

    private WorldJournal() {
    }

    static final class Journal {
        final Map<Long, BlockState> blocks = new LinkedHashMap<>();
        final Set<Long> sections = new HashSet<>();
        final Set<Long> blockEntities = new HashSet<>();
        final Map<UUID, Gone> entities = new LinkedHashMap<>();
        final Set<UUID> added = new HashSet<>();
    }

    record Gone(EntityType<?> type, Vec3 position) {
    }

    /** The journal is recording: an arena is watched and no change of the mod's own is running. */
    public static boolean isRecording() {
        return suspended == 0 && !arenas.isEmpty();
    }

    /** Whether the level has an arena to watch; the arenas of the level are taken anew from the live bosses. */
    public static boolean updateArenas(ServerLevel level) {
        List<Vec3> centres = new ArrayList<>();
        for (II1l boss : LiveBosses.listIn(level)) {
            centres.add(boss.do__11());
        }
        if (centres.isEmpty()) {
            arenas.remove(level);
            return false;
        }
        arenas.put(level, centres);
        return true;
    }

    /** A carved section near an arena; true when it is new to the journal. */
    public static boolean recordSection(LevelChunk chunk, int y) {
        if (!(chunk.getLevel() instanceof ServerLevel level) || !isRecording()) {
            return false;
        }
        ChunkPos pos = chunk.getPos();
        if (!near(level, (pos.x << 4) + 8, (pos.z << 4) + 8, RADIUS + 12.0)) {
            return false;
        }
        return journal(level).sections.add(new BlockPos(pos.x, y, pos.z).asLong());
    }

    /** A carved block: its first state near an arena is kept. */
    public static void recordBlock(ServerLevel level, int x, int y, int z, BlockState state) {
        if (isRecording() && near(level, x + 0.5, z + 0.5, RADIUS)) {
            journal(level).blocks.putIfAbsent(new BlockPos(x, y, z).asLong(), state);
        }
    }

    public static void recordBlockEntity(ServerLevel level, BlockPos pos) {
        if (isRecording() && near(level, pos.getX() + 0.5, pos.getZ() + 0.5, RADIUS)) {
            journal(level).blockEntities.add(pos.asLong());
        }
    }

    /** A destroyed or dead entity near an arena. */
    public static void recordGone(Entity entity) {
        if (isRecording() && entity.level() instanceof ServerLevel level && near(level, entity.getX(), entity.getZ(), RADIUS)) {
            journal(level).entities.putIfAbsent(entity.getUUID(), new Gone(entity.getType(), entity.position()));
        }
    }

    /** An entity added near an arena (from EntityAddTracker). */
    static void added(Entity entity) {
        if (entity.level() instanceof ServerLevel level && near(level, entity.getX(), entity.getZ(), RADIUS)) {
            journal(level).added.add(entity.getUUID());
        }
    }

    /** Runs a change of the mod's own with the journal paused. */
    public static void runPaused(Runnable change) {
        suspended++;
        try {
            change.run();
        } finally {
            suspended--;
        }
    }

    private static boolean near(ServerLevel level, double x, double z, double radius) {
        List<Vec3> centres = arenas.get(level);
        if (centres == null) {
            return false;
        }
        for (Vec3 c : centres) {
            double dx = c.x - x;
            double dz = c.z - z;
            if (dx * dx + dz * dz <= radius * radius) {
                return true;
            }
        }
        return false;
    }

    static Journal journal(ServerLevel level) {
        return journals.computeIfAbsent(level, k -> new Journal());
    }
}
