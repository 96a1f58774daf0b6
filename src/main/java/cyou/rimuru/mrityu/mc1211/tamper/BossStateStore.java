package cyou.rimuru.mrityu.mc1211.tamper;

import java.security.SecureRandom;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import cyou.rimuru.mrityu.mc1211.Il1lI.ServerLifecycleHub;
import cyou.rimuru.mrityu.mc1211.vault.SignedStore;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

// the authoritative boss state, one sealed record (SealedRecords.IIII) per boss id. The boss entity only mirrors it: health,
// phase, shield, final-stage rank, place and death change here, and the per-tick check (do__22) puts back a record
// whose values no longer match their seal, as a fresh instance, which the boss sees as a trespass. Phases: 1 down to
// half health, 2 down to a quarter, 3 down to one point, 4 the final stage, where the shield must be broken and
// every landed hit adds a rank (64 ranks end the boss).
public final class BossStateStore {
    public static final BossStateStore INSTANCE = new BossStateStore();

    private static final float BASE = 2000.0f;
    private static final int RANKS = 64;

    private final Map<UUID, SealedRecords.IIII> live = new HashMap<>();
    private final Map<UUID, SealedRecords.IIII> kept = new HashMap<>();
    // the bosses whose last hit took them into a new phase
    private final Set<UUID> crossed = new HashSet<>();
    private long salt = new SecureRandom().nextLong();
    private Thread owner;

    private BossStateStore() {
    }

    // ---- session

    /** Clears all records (joining or leaving a world on the client). */
    public void if_() {
        live.clear();
        kept.clear();
        crossed.clear();
        owner = null;
    }

    /** Starts a new session: a fresh seal salt and no records. */
    public void if__9() {
        if_();
        salt = new SecureRandom().nextLong();
    }

    /** Forgets the records when the server has stopped. */
    public void do__2() {
        ServerLifecycleHub.STOPPED.do_(server -> if_());
    }

    /** The caller runs on the thread that ticks the bosses. */
    public boolean if__3() {
        return owner != null && owner == Thread.currentThread();
    }

    // ---- records

    public SealedRecords.IIII do__19(UUID id) {
        return live.get(id);
    }

    /**
     * Checks a persisted boss against the store: 0 no record (made now), 1 same signature, 2 other signature. With
     * no record held, one is rebuilt from the saved payload whose seal holds; a payload whose seal fails is refused:
     * the boss starts over, answered as another signature.
     */
    public int do__18(UUID id, byte[] payload, byte[] sig, float max) {
        SealedRecords.IIII r = live.get(id);
        boolean refused = false;
        if (r == null && payload.length > 0) {
            byte[] data = SignedStore.open(storeId(id), payload);
            refused = data == null;
            if (!refused) {
                r = SealedRecords.IIII.read(data);
                put(id, r);
            }
        }
        if (r == null) {
            r = new SealedRecords.IIII(max > 0.0f ? max : BASE);
            r.sig = sig;
            put(id, r);
            return refused ? 2 : 0;
        }
        if (Arrays.equals(r.sig, sig)) {
            return 1;
        }
        r.sig = sig;
        seal(id, r);
        return 2;
    }

    /** The boss's record sealed for saving with its saved record's signature; empty when none is held. */
    public byte[] payload(UUID id, byte[] sig) {
        SealedRecords.IIII r = live.get(id);
        return r == null ? new byte[0] : SignedStore.seal(storeId(id), r.write(sig));
    }

    private static long storeId(UUID id) {
        return id.getMostSignificantBits() ^ id.getLeastSignificantBits();
    }

    /** A fresh record with this maximum health, keeping the place of the old one. */
    public SealedRecords.IIII do__17(UUID id, float max) {
        SealedRecords.IIII old = live.get(id);
        SealedRecords.IIII r = new SealedRecords.IIII(Math.max(1.0f, max));
        if (old != null) {
            r.dimension = old.dimension;
            r.x = old.x;
            r.y = old.y;
            r.z = old.z;
            r.sig = old.sig;
        }
        put(id, r);
        return r;
    }

    /** The place of the boss in this level as {x, z}, or null when the record is elsewhere. */
    public double[] do__16(UUID id, ServerLevel level) {
        SealedRecords.IIII r = live.get(id);
        if (r == null || r.dimension == null || r.dimension != level.dimension()) {
            return null;
        }
        return new double[]{r.x, r.z};
    }

    /** Follows the boss to its level and place unless the record holds the place. */
    public void do__21(UUID id, ServerLevel level, double x, double y, double z) {
        SealedRecords.IIII r = live.get(id);
        if (r == null || r.pinned) {
            return;
        }
        r.dimension = level.dimension();
        r.x = x;
        r.y = y;
        r.z = z;
        seal(id, r);
    }

    /** The per-tick check: a record whose values left its seal is put back from the kept copy. */
    public void do__22(UUID id) {
        owner = Thread.currentThread();
        SealedRecords.IIII r = live.get(id);
        SealedRecords.IIII k = kept.get(id);
        if (r != null && k != null && (r.seal != r.digest(salt) || r.seal != k.seal)) {
            live.put(id, k.copy());
        }
    }

    // ---- damage

    public void do__23(UUID id, ServerPlayer attacker, float damage, boolean trusted) {
        hit(id, damage);
    }

    public void do__25(UUID id, float amount) {
        hit(id, amount);
    }

    private void hit(UUID id, float damage) {
        crossed.remove(id);
        SealedRecords.IIII r = live.get(id);
        if (r == null || r.dead || r.phase >= 4 || !(damage > 0.0f)) {
            return;
        }
        r.health = Math.max(1.0f, r.health - damage);
        int before = r.phase;
        r.phase = phaseOf(r);
        if (r.phase != before) {
            crossed.add(id);
        }
        if (r.phase >= 4) {
            r.shielded = true;
            r.armed = true;
        }
        seal(id, r);
    }

    private static int phaseOf(SealedRecords.IIII r) {
        if (r.health <= 1.0f) return 4;
        if (r.health <= r.max * 0.25f) return 3;
        if (r.health <= r.max * 0.5f) return 2;
        return 1;
    }

    /** The hit that just landed took the boss into a new phase. */
    public boolean new_(UUID id) {
        return crossed.contains(id);
    }

    /**
     * A hit in the final stage: 3 breaks the shield, 1 lands, 2 lands and ends the enrage (a shield comes back
     * every 16 ranks, the boss dies at 64), 0 is deflected (no player behind it), 4 is ignored.
     */
    public int do__24(UUID id, ServerPlayer attacker, boolean trusted) {
        SealedRecords.IIII r = live.get(id);
        if (r == null || r.dead || r.phase < 4) {
            return 4;
        }
        if (attacker == null && !trusted) {
            return r.shielded ? 4 : 0;
        }
        if (r.shielded) {
            r.shielded = false;
            seal(id, r);
            return 3;
        }
        r.rank = Math.min(RANKS, r.rank + 1);
        int result = 1;
        if (r.rank >= RANKS) {
            r.dead = true;
            r.health = 0.0f;
            r.pinned = true;
            result = 2;
        } else if (r.rank % 16 == 0) {
            r.shielded = true;
            result = 2;
        }
        seal(id, r);
        return result;
    }

    /** Sets the phase (1..4); health drops to the start of that phase when above it. */
    public void do__26(UUID id, int phase) {
        SealedRecords.IIII r = live.get(id);
        if (r == null || r.dead) {
            return;
        }
        r.phase = Math.max(1, Math.min(4, phase));
        float start = switch (r.phase) {
            case 1 -> r.max;
            case 2 -> r.max * 0.5f;
            case 3 -> r.max * 0.25f;
            default -> 1.0f;
        };
        r.health = Math.min(r.health, start);
        r.shielded = r.phase >= 4;
        r.armed = r.phase >= 4;
        seal(id, r);
    }

    /** Rescales the maximum health (phases 1 to 3), keeping the share of health left. */
    public void if__6(UUID id, float max) {
        SealedRecords.IIII r = live.get(id);
        if (r == null || r.dead || r.phase >= 4 || !(max >= 1.0f) || r.max == max) {
            return;
        }
        r.health = Math.max(1.0f, r.health / r.max * max);
        r.max = max;
        r.phase = phaseOf(r);
        seal(id, r);
    }

    /** The boss may be stunned now: its last hit took it into a new phase. */
    public boolean try_(UUID id) {
        SealedRecords.IIII r = live.get(id);
        return r != null && !r.dead && crossed.contains(id);
    }

    /** Puts the shield back up in the final stage. */
    public void if__5(UUID id) {
        SealedRecords.IIII r = live.get(id);
        if (r != null && !r.dead && r.phase >= 4 && !r.shielded) {
            r.shielded = true;
            seal(id, r);
        }
    }

    // ---- death

    /** The record still holds the boss: it may not be removed. */
    public boolean int_(UUID id) {
        return live.containsKey(id);
    }

    /** The boss is dead: the last attack lands. */
    public boolean byte_(UUID id) {
        SealedRecords.IIII r = live.get(id);
        return r != null && r.dead;
    }

    /** Once per death: the loot may drop. */
    public boolean case_(UUID id) {
        SealedRecords.IIII r = live.get(id);
        if (r == null || !r.dead || r.looted) {
            return false;
        }
        r.looted = true;
        seal(id, r);
        return true;
    }

    /** The death finishes: the record lets the boss go. */
    public boolean char_(UUID id) {
        SealedRecords.IIII r = live.get(id);
        if (r == null || !r.dead || !r.looted) {
            return false;
        }
        live.remove(id);
        kept.remove(id);
        return true;
    }

    private void put(UUID id, SealedRecords.IIII r) {
        live.put(id, r);
        seal(id, r);
    }

    private void seal(UUID id, SealedRecords.IIII r) {
        r.seal = r.digest(salt);
        kept.put(id, r.copy());
    }
}
