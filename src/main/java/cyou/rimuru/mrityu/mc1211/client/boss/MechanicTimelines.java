package cyou.rimuru.mrityu.mc1211.client.boss;

import cyou.rimuru.mrityu.mc1211.Il1lI.MechanicPacket;

import it.unimi.dsi.fastutil.ints.Int2ObjectOpenHashMap;

// client store of each boss's running mechanic, keyed by boss id: filled from MechanicPacket, advanced every unpaused
// tick; drives the mechanic timer under the boss bar and the mechanic's visuals
public final class MechanicTimelines {

    /** a mechanic is forgotten this many ticks after its end */
    static final int KEEP_TICKS = 600;

    private static final Int2ObjectOpenHashMap<IIII> TIMELINES = new Int2ObjectOpenHashMap<>();

    private MechanicTimelines() {
    }

    public static void update(MechanicPacket msg) {
        IIII state = TIMELINES.get(msg.bossId());
        if (state == null || state.if_ != msg.mechanic()) {
            state = new IIII();
            TIMELINES.put(msg.bossId(), state);
        }
        state.if_ = msg.mechanic();
        state.ticks = msg.elapsed();
        state.end = msg.end();
        state.int_ = msg.cutoff();
        state.rise = msg.rise();
        state.marked = (msg.flags() & 1) != 0;
        state.if__2 = msg.data().clone();
    }

    public static void clear() {
        TIMELINES.clear();
    }

    /** one tick further; over mechanics are forgotten */
    public static void advance() {
        TIMELINES.values().removeIf(state -> ++state.ticks > Math.max(state.end, state.int_) + KEEP_TICKS);
    }

    /** the running mechanic of this boss, or null */
    public static IIII getTimeline(int bossId) {
        return TIMELINES.get(bossId);
    }

    /** a mechanic's timeline */
    public static final class IIII {
        /** mechanic id */
        public int if_;
        /** tick it was cut off at, -1 while it runs its course */
        public int int_ = -1;
        /** its data: 8 slots of x*8, y*8, z*8, start tick, then 2 beams of axis, fixed*8, start tick, centre*8 */
        public int[] if__2 = new int[0];
        int ticks;
        int end;
        int rise = -1;
        boolean marked;

        /** ticks since the mechanic started */
        public float do_(float partial) {
            return ticks + partial;
        }

        /** ticks since its second stage started; NaN before */
        public float if_(float partial) {
            return rise < 0 ? Float.NaN : ticks - rise + partial;
        }

        /** its end tick */
        public int if__2() {
            return end;
        }

        /** marked by the server (changes the timer's look) */
        public boolean for_() {
            return marked;
        }
    }
}
