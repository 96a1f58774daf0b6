package cyou.rimuru.mrityu.mc1211.tamper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

// the pooled-health store of tracked players (boss mode). Per player it keeps the boss the player is tied to,
// the pool (4000 = full), the vanilla health and absorption put aside while tracked, a revision stamp, damage
// pending from links and the death state. Entries leave and enter the store as sealed bytes: a digest over the
// body closes every entry, and a body whose seal does not match is refused and reported.
public final class III1 {
    static final float MAX = 4000.0f;
    private static final int MAGIC = 0x504F4F4C;
    private static final int SEAL = 8;

    private final Map<UUID, Entry> entries = new LinkedHashMap<>();
    private final Map<UUID, ServerPlayer> seen = new HashMap<>();
    private final List<III1_2> reports = new ArrayList<>();
    private final List<Link> links = new ArrayList<>();
    private MinecraftServer server;

    III1() {
    }

    private static final class Entry {
        UUID owner;
        float pool = MAX;
        float health = -1.0f;
        float absorption;
        boolean dead;
        // the instance whose death the pool demands, and whether that death was already driven
        ServerPlayer diedAs;
        boolean driven;
        boolean fresh = true;
        float pending;
        long stamp;
        // one cooldown before game time 0, so the first hit is outside it
        long lastHit = -10L;
        float lastAmount;
        boolean changed;
    }

    private record Link(Object holder, UUID first, UUID second, float amount, int flags, boolean a, boolean b) {
    }

    // ---- server lifecycle

    /** Binds the store to a server; a different server starts from an empty store. */
    public void do_(MinecraftServer server) {
        if (this.server != server) {
            entries.clear();
            seen.clear();
            reports.clear();
            links.clear();
            this.server = server;
        }
    }

    /** Whether the store is bound to this server and the server can hand out its players. */
    public boolean do__2(MinecraftServer server) {
        return server != null && this.server == server && server.getPlayerList() != null;
    }

    public void if_(MinecraftServer server) {
        do_(server);
    }

    /**
     * The known players whose pool is empty but whose death was not driven yet (entries loaded dead); each is handed
     * out once. Null while the store is not bound to this server.
     */
    public ServerPlayer[] do__22(MinecraftServer server) {
        if (server == null || this.server != server) {
            return null;
        }
        List<ServerPlayer> out = new ArrayList<>();
        for (Map.Entry<UUID, Entry> me : entries.entrySet()) {
            Entry e = me.getValue();
            ServerPlayer p = seen.get(me.getKey());
            if (e.dead && !e.driven && p != null) {
                e.driven = true;
                e.diedAs = p;
                out.add(p);
            }
        }
        return out.toArray(new ServerPlayer[0]);
    }

    // ---- per-id queries

    public boolean do__3(UUID id) {
        Entry e = entries.get(id);
        return e != null && e.owner != null;
    }

    /** The pool, negative when the player is not tracked. */
    public float do__4(UUID id) {
        Entry e = entries.get(id);
        return e != null && e.owner != null ? e.pool : -1.0f;
    }

    /** The vanilla health put aside, negative when none. */
    public float if__2(UUID id) {
        Entry e = entries.get(id);
        return e != null && e.owner != null ? e.health : -1.0f;
    }

    public UUID do__5(UUID id) {
        Entry e = entries.get(id);
        return e == null ? null : e.owner;
    }

    /** The entry must stay even when its boss is gone: the player is dead in the pool or still owes damage. */
    public boolean for_(UUID id) {
        Entry e = entries.get(id);
        return e != null && (e.dead || e.pending > 0.0f);
    }

    public float for__2(UUID id) {
        Entry e = entries.get(id);
        return e == null ? 0.0f : e.pending;
    }

    public long do__11(UUID id) {
        Entry e = entries.get(id);
        return e == null ? -1L : e.stamp;
    }

    public Iterable<UUID> do__12() {
        return new ArrayList<>(entries.keySet());
    }

    public int do__14(UUID owner) {
        int n = 0;
        for (Entry e : entries.values()) {
            if (owner != null && owner.equals(e.owner)) {
                n++;
            }
        }
        return n;
    }

    // ---- per-player state

    public boolean do__6(ServerPlayer player) {
        Entry e = entries.get(player.getUUID());
        return e != null && e.dead;
    }

    /** Refreshes the player and tells whether it stands outside the fight (spectator or creative). */
    public boolean do__19(ServerPlayer player) {
        seen.put(player.getUUID(), player);
        return player.isSpectator() || player.isCreative();
    }

    /** The player died in vanilla terms: it leaves the pool. */
    public void for__3(ServerPlayer player) {
        Entry e = entries.get(player.getUUID());
        if (e != null && e.owner != null) {
            e.owner = null;
            touch(e);
        }
    }

    /** The death really took. */
    public boolean if__3(ServerPlayer player) {
        return player.isDeadOrDying() || player.isRemoved();
    }

    /**
     * Settles the death the pool demands once it took (the instance is dead or gone) or the player came back as a new
     * instance: the pool is full again for the next life. A death that did not take stays demanded.
     */
    public void if__4(ServerPlayer player) {
        Entry e = entries.get(player.getUUID());
        if (e != null && e.dead && (if__3(player) || e.diedAs != player)) {
            e.dead = false;
            e.pool = MAX;
            e.fresh = true;
            touch(e);
        }
    }

    public void int__2(ServerPlayer player) {
        seen.put(player.getUUID(), player);
    }

    /** The known players that are dead in the pool. */
    public Iterable<ServerPlayer> do__7() {
        List<ServerPlayer> out = new ArrayList<>();
        for (Map.Entry<UUID, Entry> e : entries.entrySet()) {
            ServerPlayer p = seen.get(e.getKey());
            if (e.getValue().dead && p != null) {
                out.add(p);
            }
        }
        return out;
    }

    /** Sets the pool from a vanilla health value. */
    public void do__18(ServerPlayer player, float health) {
        Entry e = entries.get(player.getUUID());
        if (e == null || e.owner == null || e.dead) {
            return;
        }
        float max = Math.max(1.0f, player.getMaxHealth());
        e.pool = Math.max(1.0f, Math.min(1.0f, health / max) * MAX);
        touch(e);
    }

    /** Ties the player to the nearest boss: 1 newly tied, 0 already tied to it, 2 refused. */
    public int do__15(ServerPlayer player, UUID owner) {
        Entry e = entries.computeIfAbsent(player.getUUID(), k -> new Entry());
        if (e.dead || owner == null) {
            return 2;
        }
        if (owner.equals(e.owner)) {
            return 0;
        }
        if (e.owner == null) {
            e.health = player.getHealth();
            e.absorption = player.getAbsorptionAmount();
            e.pool = MAX;
            e.fresh = true;
        }
        e.owner = owner;
        touch(e);
        return 1;
    }

    /** The state bits: 1 tracked, 2 dead, 4 changed since the last call. */
    public int do__21(ServerPlayer player) {
        Entry e = entries.get(player.getUUID());
        if (e == null) {
            return 0;
        }
        int bits = (e.owner != null ? 1 : 0) | (e.dead ? 2 : 0) | (e.changed ? 4 : 0);
        e.changed = false;
        return bits;
    }

    public boolean do__20(ServerPlayer player, UUID owner) {
        Entry e = entries.get(player.getUUID());
        return e != null && owner != null && owner.equals(e.owner);
    }

    // ---- damage and entries

    /**
     * Takes damage from the pool. Flags: 2 ignores the hurt cooldown, 15 drains owed damage. Null when nothing
     * was taken (dead, untracked without an owner, or inside the hurt cooldown).
     */
    public IIIl do__17(ServerPlayer player, UUID owner, float amount, int flags) {
        if (Float.isNaN(amount) || amount <= 0.0f) {
            return null;
        }
        Entry e = entries.get(player.getUUID());
        if (e != null && e.dead) {
            return null;
        }
        if (e == null || e.owner == null) {
            if (owner == null) {
                return null;
            }
            e = entries.computeIfAbsent(player.getUUID(), k -> new Entry());
            e.owner = owner;
            e.health = player.getHealth();
            e.absorption = player.getAbsorptionAmount();
            e.pool = MAX;
            e.fresh = true;
        }
        long now = player.level().getGameTime();
        float taken = amount;
        boolean hurt = true;
        if ((flags & 2) == 0 && now - e.lastHit < 10L && now >= e.lastHit) {
            if (amount <= e.lastAmount) {
                return null;
            }
            taken = amount - e.lastAmount;
            hurt = false;
            e.lastAmount = amount;
        } else {
            e.lastHit = now;
            e.lastAmount = amount;
        }
        if (flags == 15) {
            e.pending = Math.max(0.0f, e.pending - amount);
        }
        float before = e.pool;
        float after = Math.max(0.0f, before - taken);
        boolean heal = e.fresh;
        e.fresh = false;
        e.pool = after;
        boolean killed = after <= 0.0f;
        if (killed) {
            e.dead = true;
            e.diedAs = player;
            e.driven = true;
        }
        touch(e);
        return new IIIl(before, after, killed, hurt, heal);
    }

    /** Releases the player and gives back the vanilla health put aside. */
    public IIII do__16(ServerPlayer player) {
        Entry e = entries.get(player.getUUID());
        if (e == null || e.owner == null) {
            return null;
        }
        e.owner = null;
        touch(e);
        return new IIII(player.getUUID(), e.health, e.absorption);
    }

    /** Releases every player tied to this boss. */
    public Iterable<IIII> do__31(UUID owner) {
        List<IIII> out = new ArrayList<>();
        for (Map.Entry<UUID, Entry> me : entries.entrySet()) {
            Entry e = me.getValue();
            if (owner != null && owner.equals(e.owner)) {
                e.owner = null;
                touch(e);
                out.add(new IIII(me.getKey(), e.health, e.absorption));
            }
        }
        links.removeIf(l -> Objects.equals(l.first, owner) || Objects.equals(l.second, owner));
        return out;
    }

    /** The reports gathered since the last call. */
    public Iterable<III1_2> do__35() {
        List<III1_2> out = new ArrayList<>(reports);
        reports.clear();
        return out;
    }

    // ---- links: first owes the linked amount as pending damage

    public boolean do__26(Object holder, UUID first, UUID second, float amount, int flags, boolean a, boolean b) {
        if (do__9(first, second)) {
            return false;
        }
        links.add(new Link(holder, first, second, amount, flags, a, b));
        owe(first, amount);
        return true;
    }

    public void do__27(UUID first, UUID second, float amount, boolean flag) {
        for (int i = 0; i < links.size(); i++) {
            Link l = links.get(i);
            if (l.first.equals(first) && l.second.equals(second)) {
                links.set(i, new Link(l.holder, first, second, amount, l.flags, l.a, l.b));
                if (flag) {
                    owe(first, amount);
                }
            }
        }
    }

    public void do__28(Object holder, UUID first, UUID second, boolean flag) {
        if (links.removeIf(l -> l.holder == holder && l.first.equals(first) && l.second.equals(second)) && flag) {
            Entry e = entries.get(first);
            if (e != null) {
                e.pending = 0.0f;
                touch(e);
            }
        }
    }

    public boolean do__9(UUID first, UUID second) {
        for (Link l : links) {
            if (l.first.equals(first) && l.second.equals(second)) {
                return true;
            }
        }
        return false;
    }

    private void owe(UUID id, float amount) {
        Entry e = entries.get(id);
        if (e != null && amount > 0.0f) {
            e.pending += amount;
            touch(e);
        }
    }

    private static void touch(Entry e) {
        e.stamp++;
        e.changed = true;
    }

    // ---- sealed bytes

    public byte[] do__32(UUID id) {
        Entry e = entries.get(id);
        if (e == null) {
            return null;
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (DataOutputStream out = new DataOutputStream(bytes)) {
            out.writeInt(MAGIC);
            out.writeLong(id.getMostSignificantBits());
            out.writeLong(id.getLeastSignificantBits());
            out.writeBoolean(e.owner != null);
            if (e.owner != null) {
                out.writeLong(e.owner.getMostSignificantBits());
                out.writeLong(e.owner.getLeastSignificantBits());
            }
            out.writeFloat(e.pool);
            out.writeFloat(e.health);
            out.writeFloat(e.absorption);
            out.writeBoolean(e.dead);
            out.writeFloat(e.pending);
            out.writeLong(e.stamp);
        } catch (IOException impossible) {
            return null;
        }
        byte[] body = bytes.toByteArray();
        byte[] sealed = Arrays.copyOf(body, body.length + SEAL);
        System.arraycopy(seal(body), 0, sealed, body.length, SEAL);
        return sealed;
    }

    /** Loads an entry: 0 loaded, 1 kept the newer entry already held, 2 refused (bad seal, bad body, other id). */
    public int do__33(UUID id, byte[] bytes) {
        if (bytes == null || bytes.length <= SEAL) {
            return refuse(id, bytes);
        }
        byte[] body = Arrays.copyOf(bytes, bytes.length - SEAL);
        if (!MessageDigest.isEqual(seal(body), Arrays.copyOfRange(bytes, body.length, bytes.length))) {
            return refuse(id, bytes);
        }
        Entry e = new Entry();
        try (DataInputStream in = new DataInputStream(new ByteArrayInputStream(body))) {
            if (in.readInt() != MAGIC || !id.equals(new UUID(in.readLong(), in.readLong()))) {
                return refuse(id, bytes);
            }
            e.owner = in.readBoolean() ? new UUID(in.readLong(), in.readLong()) : null;
            e.pool = in.readFloat();
            e.health = in.readFloat();
            e.absorption = in.readFloat();
            e.dead = in.readBoolean();
            e.pending = in.readFloat();
            e.stamp = in.readLong();
            if (in.available() != 0 || !(e.pool >= 0.0f && e.pool <= MAX)) {
                return refuse(id, bytes);
            }
        } catch (IOException truncated) {
            return refuse(id, bytes);
        }
        Entry held = entries.get(id);
        if (held != null && held.stamp >= e.stamp) {
            return 1;
        }
        e.fresh = false;
        entries.put(id, e);
        return 0;
    }

    private int refuse(UUID id, byte[] bytes) {
        reports.add(new III1_2(id, "refused pool entry", bytes, true));
        return 2;
    }

    private static byte[] seal(byte[] body) {
        try {
            return Arrays.copyOf(MessageDigest.getInstance("SHA-256").digest(body), SEAL);
        } catch (NoSuchAlgorithmException missing) {
            throw new IllegalStateException(missing);
        }
    }

    // ---- the values handed out

    /** The result of one hit on the pool. */
    public static final class IIIl {
        private final float before;
        private final float after;
        private final boolean killed;
        private final boolean hurt;
        private final boolean heal;

        IIIl(float before, float after, boolean killed, boolean hurt, boolean heal) {
            this.before = before;
            this.after = after;
            this.killed = killed;
            this.hurt = hurt;
            this.heal = heal;
        }

        public float do_() {
            return before;
        }

        public float if_() {
            return after;
        }

        public boolean if__2() {
            return killed;
        }

        public boolean do__2() {
            return hurt;
        }

        public boolean for_() {
            return heal;
        }
    }

    /** A released player with the vanilla health and absorption it had before. */
    public static final class IIII {
        private final UUID id;
        private final float health;
        private final float absorption;

        IIII(UUID id, float health, float absorption) {
            this.id = id;
            this.health = health;
            this.absorption = absorption;
        }

        public UUID do_() {
            return id;
        }

        public float do__2() {
            return health;
        }

        public float if_() {
            return absorption;
        }
    }

    /** A report: the player, what happened, the bytes that caused it and whether it must go to the operators. */
    public static final class III1_2 {
        private final UUID id;
        private final String what;
        private final byte[] bytes;
        private final boolean serious;

        III1_2(UUID id, String what, byte[] bytes, boolean serious) {
            this.id = id;
            this.what = what;
            this.bytes = bytes;
            this.serious = serious;
        }

        public UUID do_() {
            return id;
        }

        public String do__2() {
            return what;
        }

        public byte[] do__3() {
            return bytes;
        }

        public boolean do__4() {
            return serious;
        }
    }
}
