package cyou.rimuru.mrityu.mc1211.boss;

import java.util.ArrayDeque;
import java.util.Deque;

import net.minecraft.world.entity.Entity;

// brackets every entity add of a server level. Each add remembers whether the world journal was recording when it
// began; an accepted add that began while recording is written to the journal. A rejected add still closes its
// bracket, so nested adds stay paired.
public final class EntityAddTracker {
    private static final Deque<Boolean> open = new ArrayDeque<>();

    private EntityAddTracker() {
    }

    public static void beforeAdd() {
        open.push(WorldJournal.isRecording());
    }

    public static void afterAdd(Entity entity, boolean added) {
        Boolean recording = open.poll();
        if (added && Boolean.TRUE.equals(recording)) {
            WorldJournal.added(entity);
        }
    }
}
