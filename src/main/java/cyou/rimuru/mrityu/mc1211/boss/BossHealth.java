/*
 * Keeps a per-player damage pool for boss fights: the pool values live in the tamper store, and
 * this class moves values between that store and vanilla health. Hits come in through hurtPlayer,
 * which takes vanilla amounts and scales them by UNIT, or through applyDamage, which takes pool
 * units. Both call store.do__17 and pass its result to applyResult, which replays the hurt side
 * effects, sends the HUD status and drives a death when the result calls for one. Each tick,
 * syncTick initialises once per server, then tickAll runs death retries, per-player sampling and
 * draining, owner reports and throttled saves. State lives in static UUID-keyed maps tied to
 * activeServer, and guardDepth marks this class's own health writes.
 */
package cyou.rimuru.mrityu.mc1211.boss;

import com.mojang.serialization.Codec;

import cyou.rimuru.mrityu.mc1211.Il1lI.AttachmentAccess;
import cyou.rimuru.mrityu.mc1211.Il1lI.PoolHealthPacket;
import cyou.rimuru.mrityu.mc1211.Il1lI.PoolServer;
import cyou.rimuru.mrityu.mc1211.Il1lI.l11lI;
import cyou.rimuru.mrityu.mc1211.Il1lI.ServerLifecycleHub;
import cyou.rimuru.mrityu.mc1211.Il1lI.LivingDamageHub;
import cyou.rimuru.mrityu.mc1211.Il1lI.PlayConnectionHub;
import cyou.rimuru.mrityu.mc1211.Il1lI.SavedDataType;
import cyou.rimuru.mrityu.mc1211.Il1lI.HurtEffects;
import cyou.rimuru.mrityu.mc1211.Il1lI.RawSynchedData;
import cyou.rimuru.mrityu.mc1211.Il1lI.PersistentAttachments;
import cyou.rimuru.mrityu.mc1211.Il1lI.AttachmentHandle;
import cyou.rimuru.mrityu.mc1211.MrityuDemo;
import cyou.rimuru.mrityu.mc1211.mixin.LivingEntityHurtAccess;
import cyou.rimuru.mrityu.mc1211.mixin.port.LivingEntityAccess;
import cyou.rimuru.rimulib.mc1211.net.RimuNet;

import it.unimi.dsi.fastutil.doubles.DoubleDoubleImmutablePair;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicReferenceArray;
import java.util.function.BooleanSupplier;

import net.minecraft.advancements.CriteriaTriggers;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundHurtAnimationPacket;
import net.minecraft.network.protocol.game.ClientboundPlayerCombatKillPacket;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.server.players.PlayerList;
import net.minecraft.stats.Stats;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.util.Mth;
import net.minecraft.world.Difficulty;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.phys.Vec3;

/// Pooled boss-mode health for tracked players (server side).
///
/// The pool itself lives in the tamper store; this class applies damage to it, replays the
/// vanilla side effects of a hit, drives deaths and mirrors the pool to clients and to the
/// per-player attachment.
public final class BossHealth {
    /**
     * Only static members are used, so the class is never instantiated.
     */
    private BossHealth() {
    }

    /// Maximum pool value.
    public static final float MAX_POOL = 4000.0f;
    /// Pool units per vanilla health point.
    public static final float UNIT = 200.0f;
    /**
     * One pool unit. applyDamage keeps this much in the pool while TimeHold holds, and
     * shouldSkipDamage multiplies it by UNIT to get the normal-difficulty starvation floor.
     */
    public static final float ONE = 1.0f;
    /**
     * Read through linkage cell 0 during class initialisation, so a resolution error stored in
     * that cell makes class initialisation fail.
     */
    static final int SLOT = constant0();
    /**
     * Has the same value as UNIT, one vanilla health point in pool units.
     */
    public static final float THRESHOLD = 200.0f;
    /**
     * Read through linkage cell 2 during class initialisation, following the same pattern as SLOT.
     */
    public static final int COUNT = constant1();

    /**
     * Every pool read and write in this class goes through this shared store instance, so pool
     * values are never cached here; only revisions and last-sent values are.
     */
    private static final cyou.rimuru.mrityu.mc1211.tamper.III1 store = cyou.rimuru.mrityu.mc1211.tamper.PoolStoreHolder.STORE;

    /// Persistent-data mirror of the stored pool bytes.
    private static final AttachmentHandle<Snapshot> attachment =
            PersistentAttachments.create(ResourceLocation.fromNamespaceAndPath(constant2(), constant3()), Snapshot.CODEC);

    /// Per-player sample state: last seen instance and level, join tick and the last status sent.
    private static final class PlayerState {
        /**
         * Compared by identity in sampleState, so a new ServerPlayer object for the same UUID
         * (after a respawn or a rejoin) counts as a new instance and reloads the attachment
         * snapshot.
         */
        ServerPlayer player;
        Level level;
        /**
         * Server tick count when this instance or level was last sampled; tickPlayer compares it
         * with the current tick to detect the first 60 ticks after arrival.
         */
        int joinTick;
        /**
         * Starts at -1 so the first sendStatus can never match a real value, since hpSub is always
         * at least 0, and is never throttled.
         */
        int lastSentHealth = -1;
        boolean lastTracked;
        /**
         * Server tick of the last packet; sendStatus suppresses an unchanged status until
         * constant49() ticks have passed since this tick.
         */
        long lastSentTick;
    }

    private static final Map<UUID, PlayerState> states = new HashMap<>();

    /**
     * Tracks the death being driven for one UUID; it is bound to a specific ServerPlayer object so
     * that a record left over from an earlier instance is never applied to a respawned one.
     */
    private static final class DeathRecord {
        final ServerPlayer player;
        /**
         * Passed to player.die on each attempt; it can be null when genericDamageSource failed and
         * kill was given no source.
         */
        DamageSource source;
        /// Set once the player is confirmed dead.
        boolean done;
        /// Set once the death has been announced.
        boolean announced;
        /// Consecutive re-kills of a player still alive; past the cap a respawn is forced.
        int respawnAttempts;

        DeathRecord(ServerPlayer player) {
            this.player = player;
        }
    }

    /**
     * One record per UUID; syncPlayers prunes every record whose player store.do__6 no longer
     * reports, so the map only holds deaths the store still wants.
     */
    private static final Map<UUID, DeathRecord> deathRecords = new HashMap<>();

    /// Players revived by a zero-damage hit, re-checked on the next sync.
    private static final List<ServerPlayer> revived = new ArrayList<>();

    /// Store revision last written to the attachment, per player.
    private static final Map<UUID, Long> syncedStamps = new HashMap<>();

    /// Re-entrancy depth of our own health writes.
    private static int guardDepth;

    /**
     * The server init last accepted. The disconnect and stopping handlers ignore any other server,
     * and prepare and syncTick re-run init whenever a different server object arrives.
     */
    private static MinecraftServer activeServer;

    /**
     * Counts consecutive ticks on which init was deferred because the store reported it was not
     * ready; it is reset to 0 once init succeeds.
     */
    private static int initAttempts;

    /**
     * Incremented once per tickAll. Multiples of 20 mark periodic ticks, and lastSaveTick is
     * measured in the same count.
     */
    private static int tickCounter;

    /**
     * When on, applyDamage adds flag bit 8, but only for hits of the default type l11lI.KEY_TWO.
     */
    private static boolean strictMode;

    /// Set when the pool changed and a save is pending.
    private static boolean dirty;

    /**
     * tickCounter value at the last save; tickOwners waits until the counter is at least 100 past
     * it before saving again.
     */
    private static int lastSaveTick;

    /// First tick a flagged owner was seen, per owner id.
    private static final Map<UUID, Integer> firstSeenTick = new HashMap<>();

    /// Absolute expiry tick per player.
    private static final Map<UUID, Long> expiryTicks = new HashMap<>();

    /**
     * True only inside runWithBroadcast. notifyDamage then sends a hurt-animation packet instead
     * of a damage event, and finishDamage skips the hurt sound.
     */
    private static boolean inBroadcast;

    // The leave handler may fire off the server thread, so it reschedules itself there.
    public static void register() {
        // Flushes the leaving player's pool to saved data and the attachment before dropping their
        // sample state, so the last revision is written while the player object is still
        // reachable.
        PlayConnectionHub.DISCONNECT.do_((PlayConnectionHub.IIII) (handler, server) -> {
            if (server != activeServer) {
                return;
            }
            UUID left = handler.player.getUUID();
            // On the server thread the work runs at once; otherwise it is queued, and activeServer
            // is checked again when it runs because the server may have changed in between.
            if (server.isSameThread()) {
                syncOne(server, left);
                states.remove(left);
            } else {
                server.execute(() -> {
                    if (server == activeServer) {
                        syncOne(server, left);
                        states.remove(left);
                    }
                });
            }
        });
        // On shutdown this only acts for the active server, and only when ClassCheck.isVerified()
        // holds. It then writes out every pool and clears every static map, so a later server in
        // the same JVM starts empty.
        ServerLifecycleHub.STOPPING.do_((ServerLifecycleHub.IIll) server -> {
            if (!cyou.rimuru.mrityu.mc1211.tamper.ClassCheck.isVerified() || server != activeServer) {
                return;
            }
            // Owners listed by store.do__12 are flushed first, then every id that already has a
            // synced stamp, so players with saved data but no current listing are written too.
            for (UUID owner : store.do__12()) {
                syncOne(server, owner);
            }
            // Iterates over a copy of the keys because syncOne writes into syncedStamps.
            for (UUID id : new ArrayList<>(syncedStamps.keySet())) {
                syncOne(server, id);
            }
            states.clear();
            deathRecords.clear();
            revived.clear();
            syncedStamps.clear();
            expiryTicks.clear();
            firstSeenTick.clear();
            BossForce.clear();
        });
        HudMode.register();
    }

    /**
     * Only server-side players can be tracked; any other entity, including a client-side player,
     * returns false.
     */
    public static boolean isTracked(Entity entity) {
        return entity instanceof ServerPlayer player && store.do__3(player.getUUID());
    }

    /**
     * Stores an absolute deadline. At server tick 1000, a call with tick 60 stores 1060.
     */
    static void setExpiry(ServerPlayer player, int tick) {
        expiryTicks.put(player.getUUID(), (long) player.level().getServer().getTickCount() + tick);
    }

    /**
     * Stays true through the deadline tick itself and turns false after it. With a deadline of
     * 1060, tick 1060 is true and tick 1061 returns false and removes the entry, so expired
     * entries are cleared lazily.
     */
    static boolean hasExpiry(ServerPlayer player) {
        Long t = expiryTicks.get(player.getUUID());
        if (t == null) {
            return false;
        }
        if (player.level().getServer().getTickCount() > t) {
            expiryTicks.remove(player.getUUID());
            return false;
        }
        return true;
    }

    /**
     * A negative store reading means no pool. For example, a pool of 1000 gives 1000 / 4000 =
     * 0.25. Without a pool the vanilla ratio is used, with the divisor floored at 1 so a max
     * health of 0 cannot divide by zero.
     */
    public static float healthFraction(Player player) {
        if (player instanceof ServerPlayer sp) {
            float pool = store.do__4(sp.getUUID());
            if (pool >= 0.0f) {
                return Mth.clamp(pool / MAX_POOL, 0.0f, 1.0f);
            }
        }
        return player.getHealth() / Math.max(1.0f, player.getMaxHealth());
    }

    /**
     * Follows the same convention as healthFraction: a negative store value means none, and
     * vanilla health is returned instead.
     */
    public static float trackedHealth(ServerPlayer player) {
        float r = store.if__2(player.getUUID());
        return r >= 0.0f ? r : player.getHealth();
    }

    public static UUID trackedId(ServerPlayer player) {
        return store.do__5(player.getUUID());
    }

    /**
     * Either store check on the player rules them out first. For a player store.do__3 accepts,
     * alive means a positive pool. Anyone else is judged by raw synced health, and a zero reading
     * is also reported to the store through for__3.
     */
    static boolean isAliveTracked(ServerPlayer player) {
        if (store.do__6(player) || store.do__19(player)) {
            return false;
        }
        if (store.do__3(player.getUUID())) {
            return store.do__4(player.getUUID()) > 0.0f;
        }
        if (readSyncedHealth(player) <= 0.0f) {
            store.for__3(player);
            return false;
        }
        return true;
    }

    /// Reads the synced health entry directly, bypassing any overrides of `getHealth()`.
    private static float readSyncedHealth(ServerPlayer player) {
        // The health id is bounds-checked against the raw item array. A missing array, a missing
        // item, a non-Float value or NaN all read as 0, which callers treat as dead.
        SynchedEntityData.DataItem<?>[] items = RawSynchedData.dataItems(player);
        int id = LivingEntityAccess.mrityu$healthId().id();
        Object value = (items != null && id >= 0 && id < items.length && items[id] != null)
                ? items[id].getValue() : null;
        return (value instanceof Float fh && !Float.isNaN(fh)) ? fh : 0.0f;
    }

    /**
     * Returns true when the caller should drop a vanilla hit because the pool takes it instead. A
     * non-positive amount runs store.do__17 with Float.MAX_VALUE and flags 6. If the result's
     * if__2 is set (the same flag applyResult uses to kill), the player is queued in revived, and
     * false is returned so the vanilla path continues.
     */
    public static boolean absorbDamage(Entity entity, float amount) {
        // While this class is writing health itself, the hook must not catch its own setHealth
        // calls.
        if (guardDepth > 0) {
            return false;
        }
        if (!(entity instanceof ServerPlayer player)) {
            return false;
        }
        UUID id = player.getUUID();
        if (store.do__3(id) && !store.do__6(player)) {
            if (amount <= 0.0f) {
                cyou.rimuru.mrityu.mc1211.tamper.III1.IIIl result = store.do__17(
                        player, store.do__5(id), Float.MAX_VALUE, 6);
                if (result != null && result.if__2()) {
                    sendStatus(player, 0, false, null);
                    revived.add(player);
                }
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * False inside this class's own health writes, so hooks skip them.
     */
    public static boolean canHook(Entity entity) {
        return guardDepth == 0 && isTracked(entity);
    }

    /**
     * Raises guardDepth around both writes so absorbDamage and canHook ignore them; the finally
     * block keeps the counter balanced when either setter throws.
     */
    private static void applyHealth(ServerPlayer player, float health, float absorption) {
        guardDepth++;
        try {
            player.setHealth(health);
            player.setAbsorptionAmount(absorption);
        } finally {
            guardDepth--;
        }
    }

    /**
     * Players the store accepts hand the value to store.do__18 unclamped. Anyone else is kept
     * within [1, max health], so this never kills: 0 becomes 1, and 50 with a max of 20 becomes
     * 20.
     */
    public static void setHealthClamped(ServerPlayer player, float health) {
        if (store.do__3(player.getUUID())) {
            store.do__18(player, health);
            return;
        }
        guardDepth++;
        try {
            player.setHealth(Math.min(player.getMaxHealth(), Math.max(1.0f, health)));
        } finally {
            guardDepth--;
        }
    }

    /**
     * Sparing by TimedPhase always exempts. Fight handling exempts only sources that are not
     * BossDamageSource.
     */
    public static boolean isExempt(Entity entity, DamageSource source) {
        return TimedPhase.isSpared(entity, source)
                || (!isSelfInflicted(source) && FightParticipants.isHandledByFight(entity, source));
    }

    /**
     * amount is already in pool units here; unlike hurtPlayer, no UNIT scaling is applied. A null
     * source means no boss instance, and the owner is then worked out from the store or by
     * proximity.
     */
    static boolean applyDamage(ServerLevel level, ServerPlayer player, ResourceKey<DamageType> type,
                               II1l source, float amount, boolean affectImmunity) {
        if (!AttackHits.canTakeDamage(player)) {
            return false;
        }
        UUID id = player.getUUID();
        // An untracked player hit by a known boss must be a participant in that boss's fight;
        // otherwise the hit is refused.
        if (source != null && !store.do__3(id) && !FightParticipants.takesPart(source, player)) {
            return false;
        }
        // Keep at least one point in the pool.
        if (TimeHold.isHeld()) {
            float pool = store.do__4(id);
            // A negative pool means none yet, so a full MAX_POOL is assumed. A pool of 350 caps
            // the hit at 349; a pool of 1 gives a cap of 0 and the hit is refused.
            float cap = (pool < 0.0f ? MAX_POOL : pool) - ONE;
            if (cap <= 0.0f) {
                return false;
            }
            amount = Math.min(amount, cap);
        }
        // Owner order: the source's own id, then the owner the store already holds for the player,
        // then the nearest active boss in the level, which may be null.
        UUID owner = source != null
                ? source.do__2()
                : store.do__3(id) ? store.do__5(id) : findNearestOwner(level, player);
        boolean defaultType = type == l11lI.KEY_TWO;
        // Bit 1 is always set, bit 2 marks affectImmunity, bit 4 marks the default type and bit 8
        // marks strict mode for the default type. A default-type hit with immunity in strict mode
        // gives 1|2|4|8 = 15.
        int flags = 1
                | (affectImmunity ? 2 : 0)
                | (defaultType ? 4 : 0)
                | (strictMode && defaultType ? 8 : 0);
        cyou.rimuru.mrityu.mc1211.tamper.III1.IIIl result = store.do__17(player, owner, amount, flags);
        // A null result means the store declined the hit, and nothing else happens.
        if (result == null) {
            return false;
        }
        DamageSource vds = null;
        // A failure to build the vanilla source is only logged; the store has already applied the
        // hit, so applyResult still runs with whatever source was built.
        try {
            vds = l11lI.of(level, type, source);
        } catch (RuntimeException e) {
            MrityuDemo.LOGGER.warn(constant4(), e);
        }
        applyResult(level, player, vds, amount, result);
        return true;
    }

    /**
     * Entry for vanilla damage. It returns true when the pool absorbed the hit and false to leave
     * the vanilla path untouched.
     */
    public static boolean hurtPlayer(ServerLevel level, ServerPlayer player, DamageSource source, float baseAmount) {
        UUID id = player.getUUID();
        if (!store.do__3(id) || store.do__6(player)) {
            return false;
        }
        if (isExempt(player, source)) {
            return false;
        }
        // NaN and infinite amounts are replaced with a fixed large finite amount, so they count as
        // a huge hit instead of failing the positive check below.
        if (Float.isNaN(baseAmount) || Float.isInfinite(baseAmount)) {
            baseAmount = 1.7014118E36f;
        }
        if (baseAmount <= 0.0f) {
            return false;
        }
        // Vanilla-style floors and flag choices apply only to sources that are not
        // BossDamageSource.
        boolean direct = !isSelfInflicted(source);
        if (direct && shouldSkipDamage(level, player, source, baseAmount)) {
            return false;
        }
        // Direct sources set bit 4 for GENERIC_KILL and bit 2 for BYPASSES_COOLDOWN. Other sources
        // always set bit 1, plus bit 4 when the BossDamageSource flag is on; for example, a
        // flagged one gives 1|4 = 5.
        int flags = direct
                ? (source.is(DamageTypes.GENERIC_KILL) ? 4 : 0)
                        | (source.is(DamageTypeTags.BYPASSES_COOLDOWN) ? 2 : 0)
                : 1 | (hasFlagSet(source) ? 4 : 0);
        // Converts health points to pool units: a 3-point hit becomes 600.
        float amount = baseAmount * UNIT;
        UUID owner = store.do__5(id);
        cyou.rimuru.mrityu.mc1211.tamper.III1.IIIl result = store.do__17(player, owner, amount, flags);
        if (result == null) {
            return false;
        }
        applyResult(level, player, source, amount, result);
        return true;
    }

    /// Mirrors the vanilla starvation and poison floors, which stop short of killing.
    private static boolean shouldSkipDamage(ServerLevel level, ServerPlayer player,
                                            DamageSource source, float amount) {
        float pool = store.do__4(player.getUUID());
        if (source.is(DamageTypes.STARVE)) {
            Difficulty d = level.getDifficulty();
            return d != Difficulty.HARD && pool <= (d == Difficulty.NORMAL ? ONE : 10.0f) * UNIT;
        }
        return source.is(DamageTypes.MAGIC) && source.getEntity() == null && amount <= ONE
                && player.hasEffect(MobEffects.POISON) && pool <= UNIT;
    }

    /**
     * The notify and finish steps each have their own catch, so a failure in one still lets the
     * other run, the dirty mark be set and the kill happen.
     */
    private static void applyResult(ServerLevel level, ServerPlayer player, DamageSource source,
                                    float amount, cyou.rimuru.mrityu.mc1211.tamper.III1.IIIl result) {
        try {
            notifyDamage(level, player, source, amount, result);
        } catch (RuntimeException e) {
            MrityuDemo.LOGGER.warn(constant5(), e);
        }
        try {
            finishDamage(level, player, source, result);
        } catch (RuntimeException e) {
            MrityuDemo.LOGGER.warn(constant6(), e);
        }
        // do_() above if_() is the same positive difference finishDamage reports as the loss; only
        // then does a save become pending.
        if (result.do_() > result.if_()) {
            dirty = true;
        }
        if (result.if__2()) {
            kill(player, source, result.do__2());
        }
    }

    /// Runs `heal` with hurt animations sent as packets instead of damage events.
    static boolean runWithBroadcast(BooleanSupplier heal) {
        boolean previous = inBroadcast;
        inBroadcast = true;
        try {
            return heal.getAsBoolean();
        } finally {
            inBroadcast = previous;
        }
    }

    /// Replays the vanilla side effects of a hit (combat log, knockback, stats, triggers).
    private static void notifyDamage(ServerLevel level, ServerPlayer player, DamageSource source,
                                     float amount, cyou.rimuru.mrityu.mc1211.tamper.III1.IIIl result) {
        if (result.for_()) {
            healFully(player);
        }
        float realAmount = Math.min(amount / UNIT, Float.MAX_VALUE / 2.0f);
        LivingEntityHurtAccess life = (LivingEntityHurtAccess) player;
        player.getCombatTracker().recordDamage(source, realAmount);
        player.causeFoodExhaustion(source.getFoodExhaustion());
        HurtEffects.recordLastHurtByMob(player, source);
        HurtEffects.recordLastHurtByPlayer(player, source);
        life.mrityu$setLastDamageSource(source);
        life.mrityu$setLastDamageStamp(level.getGameTime());

        // Vanilla hurt timing is copied only when the result's do__2 is set: 20 ticks of
        // invulnerability and a 10-tick hurt animation.
        if (result.do__2()) {
            player.invulnerableTime = 20;
            player.hurtDuration = 10;
            player.hurtTime = player.hurtDuration;
            if (inBroadcast) {
                level.getChunkSource()
                        .broadcastAndSend(player, new ClientboundHurtAnimationPacket(player));
            } else {
                level.broadcastDamageEvent(player, source);
            }
            if (!source.is(DamageTypeTags.NO_IMPACT)) {
                player.hurtMarked = true;
            }

            // BossDamageSource always knocks back, even if its type carries NO_KNOCKBACK.
            if (source instanceof BossDamageSource || !source.is(DamageTypeTags.NO_KNOCKBACK)) {
                double dx = 0.0D;
                double dz = 0.0D;
                // For projectiles the helper's pair is negated. For other sources the vector
                // points from the player towards the source position. With neither, dx and dz stay
                // 0.
                if (source.getDirectEntity() instanceof Projectile projectile) {
                    DoubleDoubleImmutablePair pair = HurtEffects.knockbackDirection(projectile, player, source);
                    dx = -pair.leftDouble();
                    dz = -pair.rightDouble();
                } else if (source.getSourcePosition() != null) {
                    dx = source.getSourcePosition().x() - player.getX();
                    dz = source.getSourcePosition().z() - player.getZ();
                }

                player.knockback(0.4000000059604645D, dx, dz);
                player.indicateDamage(dx, dz);
            }
        }

        // Skips the stat when realAmount * 10 could no longer be a finite number to round.
        if (realAmount < 3.4028235E37f) {
            player.awardStat(Stats.DAMAGE_TAKEN, Math.round(realAmount * 10.0f));
        }
        player.gameEvent(GameEvent.ENTITY_DAMAGE);
        CriteriaTriggers.ENTITY_HURT_PLAYER.trigger(player, source, realAmount, realAmount, false);
        if (source.getEntity() instanceof ServerPlayer attacker) {
            CriteriaTriggers.PLAYER_HURT_ENTITY.trigger(attacker, player, source, realAmount, realAmount, false);
        }
        try {
            // Listener failures are logged only, so one faulty listener cannot undo the hit.
            LivingDamageHub.AFTER_DAMAGE.do__5().afterDamage(player, source, realAmount, realAmount, false);
        } catch (RuntimeException e) {
            MrityuDemo.LOGGER.warn(constant7(), e);
        }
    }

    /**
     * The loss is do_() minus if_() and is rounded for the packet; for example, 250.4 is sent as
     * 250.
     */
    private static void finishDamage(ServerLevel level, ServerPlayer player, DamageSource source,
                                     cyou.rimuru.mrityu.mc1211.tamper.III1.IIIl result) {
        boolean self = isSelfInflicted(source);
        float deltaSub = result.do_() - result.if_();

        sendStatus(player, Math.round(deltaSub), self, source.getSourcePosition());
        if (self) {
            // Hit numbers are shown only for BossDamageSource hits.
            HitNumbers.addHit(level, player, source, deltaSub, result.if__2());
        }
        PoolStatus.showLoss(player, result);

        // Shakes only when the pool crosses from 1000 or more to below 1000 and stays positive:
        // 1100 to 900 shakes, while 900 to 800 and 1100 to 0 do not.
        if (result.do_() >= UNIT * 5 && result.if_() < UNIT * 5 && result.if_() > 0.0f) {
            ScreenShakes.shakeLowPool(player);
        }
        // The hurt sound is skipped when the hit kills, when the result's do__2 is off, and in
        // broadcast mode.
        if (!result.if__2() && result.do__2() && !inBroadcast) {
            ((LivingEntityHurtAccess) player).mrityu$playHurtSound(source);
        }
    }

    /**
     * Starts or restarts a death for this player instance, then calls dieRepeatedly at once with a
     * chat broadcast.
     */
    private static void kill(ServerPlayer player, DamageSource source, boolean playSound) {
        DeathRecord record = deathRecords.get(player.getUUID());
        // Never reuse a record that belongs to an older instance of the same player.
        if (record == null || record.player != player) {
            record = new DeathRecord(player);
            deathRecords.put(player.getUUID(), record);
        }

        // Falls back to a generic default-type source; this may still be null when building it
        // failed.
        record.source = source != null ? source : genericDamageSource(player);
        // Clears done so dieRepeatedly tries again even if an earlier death for this instance had
        // finished.
        record.done = false;

        if (playSound) {
            try {
                HurtEffects.playDeathSound(player, ((LivingEntityHurtAccess) player).mrityu$deathSound());
            } catch (RuntimeException e) {
                MrityuDemo.LOGGER.warn(constant8(), e);
            }
        }
        dieRepeatedly(player, record, true);
    }

    /**
     * store.if__3 is the test for a confirmed death. If it already holds, the health is zeroed and
     * nothing else happens.
     */
    private static void dieRepeatedly(ServerPlayer player, DeathRecord record, boolean broadcast) {
        if (store.if__3(player)) {
            record.done = true;
            forceZeroHealth(player);
            return;
        }
        // At most 16 die calls per pass, each preceded by zeroing the health; the loop stops early
        // on confirmation, on done, or on the first exception from die.
        for (int attempts = 0; attempts < 16 && !record.done && !store.if__3(player); attempts++) {
            forceZeroHealth(player);

            try {
                player.die(record.source);
            } catch (RuntimeException e) {
                MrityuDemo.LOGGER.warn(constant9(), e);
                break;
            }
        }
        boolean reallyDead = store.if__3(player);
        // Called whatever the outcome, so the store sees every pass.
        store.if__4(player);
        record.done = reallyDead;
        // If the death still did not take, the inventory is dropped and the death announced once
        // per record, guarded by announced. Later passes only zero the health again until
        // syncPlayers retries.
        if (!reallyDead) {
            forceZeroHealth(player);
            if (!record.announced) {
                try {
                    // Spectators and worlds with keepInventory keep their items.
                    if (!player.isSpectator() && !player.level().getGameRules().getBoolean(GameRules.RULE_KEEPINVENTORY)) {
                        player.getInventory().dropAll();
                    }
                } catch (RuntimeException e) {
                    MrityuDemo.LOGGER.warn(constant10(), e);
                }
                try {
                    announceDeath(player, record, broadcast);
                } catch (RuntimeException e) {
                    MrityuDemo.LOGGER.warn(constant11(), e);
                }
            }
        }
    }

    /**
     * Writes zero twice: through setHealth under the guard, then straight into the synced data.
     * The synced health reads 0 even if setHealth throws, and readSyncedHealth then treats the
     * player as dead. Each write has its own catch.
     */
    private static void forceZeroHealth(ServerPlayer player) {
        guardDepth++;
        try {
            player.setHealth(0.0f);
        } catch (RuntimeException e) {
            MrityuDemo.LOGGER.warn(constant12(), e);
        } finally {
            guardDepth--;
        }
        try {
            player.getEntityData().set(LivingEntityAccess.mrityu$healthId(), 0.0f);
        } catch (RuntimeException e) {
            MrityuDemo.LOGGER.warn(constant13(), e);
        }
    }

    /**
     * Uses the default type with no boss instance; returns null instead of throwing, so callers
     * must accept a null source.
     */
    private static DamageSource genericDamageSource(ServerPlayer player) {
        try {
            return l11lI.of((ServerLevel) player.level(),
                    l11lI.KEY_TWO, (II1l) null);
        } catch (RuntimeException e) {
            MrityuDemo.LOGGER.warn(constant14(), e);
            return null;
        }
    }

    /**
     * Sets announced before sending, so a failure partway through still counts as announced and is
     * never repeated for this record. The chat message goes out only when broadcast is set and
     * RULE_SHOWDEATHMESSAGES is on.
     */
    private static void announceDeath(ServerPlayer player, DeathRecord record, boolean broadcast) {
        record.announced = true;
        Component deathMessage = player.getCombatTracker().getDeathMessage();
        // The kill packet carries the combat tracker's death message to the dying player's own
        // client.
        player.connection.send(new ClientboundPlayerCombatKillPacket(player.getId(), deathMessage));
        player.level().broadcastEntityEvent(player, (byte) 3);
        if (broadcast
                && player.level().getGameRules().getBoolean(GameRules.RULE_SHOWDEATHMESSAGES)) {
            player.level().getServer().getPlayerList().broadcastSystemMessage(deathMessage, false);
        }
        MrityuDemo.LOGGER.info(constant15(), player.getName().getString());
    }

    /// Marks an intentional respawn so the pending death record is not driven again.
    public static void markRespawn(ServerPlayer player) {
        store.if__4(player);
        DeathRecord record = deathRecords.get(player.getUUID());
        if (record != null && record.player == player) {
            record.done = true;
        }
    }

    /**
     * Runs each tick before the per-player work, in four steps: kill queued revivals, drive deaths
     * for the players the store handed in, prune records the store no longer flags, and retry or
     * force a respawn for players still listed by store.do__7.
     */
    private static void syncPlayers(MinecraftServer server, ServerPlayer[] players) {
        // The copy is taken before clearing, so players queued while this runs wait for the next
        // tick.
        List<ServerPlayer> selfRevived = new ArrayList<>(revived);
        revived.clear();
        for (ServerPlayer player : selfRevived) {
            if (store.do__6(player)) {
                kill(player, null, false);
            }
        }

        // Each player gets a fresh record. One already at zero synced health is zeroed and
        // announced without chat, while a living one is driven through dieRepeatedly with a
        // broadcast.
        for (ServerPlayer player : players) {
            DeathRecord record = new DeathRecord(player);
            record.source = genericDamageSource(player);
            deathRecords.put(player.getUUID(), record);
            if (readSyncedHealth(player) <= 0.0f) {
                forceZeroHealth(player);
                store.if__4(player);
                try {
                    announceDeath(player, record, false);
                } catch (RuntimeException e) {
                    MrityuDemo.LOGGER.warn(constant16(), e);
                }
            } else {
                MrityuDemo.LOGGER.info(constant17(), player.getName().getString());
                dieRepeatedly(player, record, true);
            }
        }

        for (Iterator<DeathRecord> iterator = deathRecords.values().iterator(); iterator.hasNext(); ) {
            DeathRecord record = iterator.next();
            if (!store.do__6(record.player)) {
                iterator.remove();
            }
        }

        // The player list's live players, used to tell an online instance from a stale object.
        List<ServerPlayer> all = server.playerList.getPlayers();
        for (ServerPlayer player : store.do__7()) {
            DeathRecord record = deathRecords.get(player.getUUID());
            // An online player whose death is not confirmed gets a fresh record and a new pass,
            // which also leaves its retry count at 0.
            if (all.contains(player) && !store.if__3(player)) {
                DeathRecord fresh = new DeathRecord(player);
                fresh.source = genericDamageSource(player);
                deathRecords.put(player.getUUID(), fresh);
                dieRepeatedly(player, fresh, true);
            } else if (record != null && record.player == player && !player.isDeadOrDying()) {
                if (++record.respawnAttempts > 3) {
                    forceRespawn(server, player, record);
                } else {
                    MrityuDemo.LOGGER.info(constant18(), player.getName().getString());
                    record.done = false;
                    record.announced = false;
                    dieRepeatedly(player, record, false);
                }
            }
        }
    }

    /// Respawns a player whose death never took, through the player list.
    private static void forceRespawn(MinecraftServer server, ServerPlayer player, DeathRecord record) {
        MrityuDemo.LOGGER.warn(constant19(), player.getName().getString());
        TamperWatch.do__10(constant20(), player);
        record.respawnAttempts = 0;
        ServerGamePacketListenerImpl conn = player.connection;
        if (conn == null || server.playerList.getPlayer(player.getUUID()) != player) {
            return;
        }
        try {
            conn.player = server.playerList.respawn(player, false, Entity.RemovalReason.KILLED);
            conn.resetPosition();
        } catch (RuntimeException e) {
            MrityuDemo.LOGGER.warn(constant21(), e);
        }
    }

    /**
     * True for exactly the BossDamageSource instances, whatever their type.
     */
    static boolean isSelfInflicted(DamageSource source) {
        return source instanceof BossDamageSource;
    }

    /**
     * Reads the BossDamageSource flag; every other source gives false.
     */
    private static boolean hasFlagSet(DamageSource source) {
        return source instanceof BossDamageSource mds && mds.do_();
    }

    /**
     * Only type KEY_ONE is scaled. On peaceful or easy the result is min(amount / 2 + 200,
     * amount): 1000 becomes 700, and 300 stays 300 because 350 is larger. Hard multiplies by 1.5,
     * so 1000 becomes 1500. Normal returns the amount unchanged. A failure to read the difficulty
     * counts as hard.
     */
    static float scaleForDifficulty(ServerLevel level, ResourceKey<DamageType> type, float amount) {
        if (type != l11lI.KEY_ONE) {
            return amount;
        }
        Difficulty difficulty;
        try {
            difficulty = level.getDifficulty();
        } catch (RuntimeException e) {
            difficulty = Difficulty.HARD;
        }
        if (difficulty == Difficulty.PEACEFUL || difficulty == Difficulty.EASY) {
            return Math.min(amount / 2.0f + 200.0f, amount);
        }
        return difficulty == Difficulty.HARD ? amount * 1.5f : amount;
    }

    /// Releases every player linked to `ownerId` and restores their stored health.
    static void disbandOwner(MinecraftServer server, UUID ownerId) {
        BodyHealth.markDisbanded(ownerId);
        for (cyou.rimuru.mrityu.mc1211.tamper.III1.IIII entry : store.do__31(ownerId)) {
            ServerPlayer player = server.playerList.getPlayer(entry.do_());
            if (player != null) {
                // Dead players are left at zero. Living ones get their stored health clamped to
                // [1, max] and their absorption capped at the maximum.
                if (readSyncedHealth(player) > 0.0f) {
                    applyHealth(player, Math.min(player.getMaxHealth(), Math.max(1.0f, entry.do__2())),
                            Math.min(entry.if_(), player.getMaxAbsorption()));
                }
                sendStatus(player, 0, false, null);
            }
        }
    }

    /**
     * The pool now carries the damage, so a living player's vanilla health goes to its maximum
     * with no absorption; dead players are left alone. The status is sent in either case.
     */
    private static void healFully(ServerPlayer player) {
        if (readSyncedHealth(player) > 0.0f) {
            applyHealth(player, player.getMaxHealth(), 0.0f);
        }
        sendStatus(player, 0, false, null);
        MrityuDemo.LOGGER.info(constant22(), player.getName().getString(),
                Math.round(store.do__4(player.getUUID())), Math.round(MAX_POOL));
    }

    /**
     * Restores the health and absorption the store kept for the player, clamped as in
     * disbandOwner; a null entry means nothing is restored.
     */
    private static void restoreHealth(ServerPlayer player) {
        // The store returns the player's kept vanilla values, or null when it holds none.
        cyou.rimuru.mrityu.mc1211.tamper.III1.IIII entry = store.do__16(player);
        if (entry == null) {
            return;
        }
        if (readSyncedHealth(player) > 0.0f) {
            applyHealth(player, Math.min(player.getMaxHealth(), Math.max(1.0f, entry.do__2())),
                    Math.min(entry.if_(), player.getMaxAbsorption()));
        }
        sendStatus(player, 0, false, null);
        MrityuDemo.LOGGER.info(constant23(), player.getName().getString(),
                Math.round(store.do__4(player.getUUID())));
    }

    /**
     * Linear scan of the level's active bosses, comparing candidate.do__17(player) values. On a
     * tie the earlier candidate is kept, and with none the result is null.
     */
    private static UUID findNearestOwner(ServerLevel level, ServerPlayer player) {
        II1l nearest = null;
        for (II1l candidate : LiveBosses.listIn(level)) {
            if (isActive(candidate) && (nearest == null || candidate.do__17(player) < nearest.do__17(player))) {
                nearest = candidate;
            }
        }
        return nearest == null ? null : nearest.do__2();
    }

    /**
     * A boss counts only while try_() is false and const_ is below 240.
     */
    private static boolean isActive(II1l guardian) {
        return !guardian.try_() && guardian.const_ < 240;
    }

    /**
     * Sets up the store for a new server. Fewer than 33 counted hooks throws; the required array
     * only supplies its length to that message.
     */
    private static void init(MinecraftServer server) {
        Class<?>[] required = {LivingEntity.class, Entity.class, ServerPlayer.class, Inventory.class,
                ServerGamePacketListenerImpl.class, ServerLevel.class, PlayerList.class, MinecraftServer.class};
        if (cyou.rimuru.mrityu.mc1211.tamper.HookCount.count() < 33) {
            throw new IllegalStateException(constant27() + cyou.rimuru.mrityu.mc1211.tamper.HookCount.count()
                    + constant26() + 33 + constant25() + required.length + constant24());
        }
        store.do_(server);
        // When the store is not ready, init returns without setting activeServer, so the next tick
        // retries; after more than 600 such ticks it throws.
        if (!store.do__2(server)) {
            if (++initAttempts > 600) {
                throw new IllegalStateException(constant28());
            }
            return;
        }
        initAttempts = 0;
        activeServer = server;
        // firstSeenTick is not cleared here, so grace-period timers carry over.
        states.clear();
        deathRecords.clear();
        revived.clear();
        syncedStamps.clear();
        expiryTicks.clear();
        List<UUID> rejected = new ArrayList<>();
        // Loads every saved byte array into the store. A reply of 2 rejects the entry, which is
        // logged and queued for removal. Accepted entries record the store's current stamp so
        // syncOne skips rewriting unchanged data.
        for (Map.Entry<UUID, byte[]> entry : PoolSavedData.get(server).do__4().entrySet()) {
            if (store.do__33(entry.getKey(), entry.getValue()) == 2) {
                MrityuDemo.LOGGER.warn(constant29(), entry.getKey());
                rejected.add(entry.getKey());
                continue;
            }
            syncedStamps.put(entry.getKey(), store.do__11(entry.getKey()));
        }
        // Removal waits until after the loop so the saved-data map is not changed while it is
        // being iterated.
        for (UUID id : rejected) {
            PoolSavedData.get(server).do__6(id);
        }
    }

    /**
     * Same instance and same level returns at once, without calling store.int__2. A level change
     * resets joinTick. A new instance also loads its attachment snapshot into the store, removes a
     * snapshot the store rejects with 2, resets fall state for a tracked player in mid-air and
     * forces a status send.
     */
    private static PlayerState sampleState(ServerPlayer player, ServerLevel level) {
        PlayerState st = states.computeIfAbsent(player.getUUID(), k -> new PlayerState());
        if (st.player == player && st.level == level) {
            return st;
        }
        boolean newInstance = st.player != player;
        st.player = player;
        st.level = level;
        st.joinTick = level.getServer().getTickCount();
        if (newInstance) {
            Snapshot snapshot = AttachmentAccess.read(player, attachment);
            // An empty snapshot is skipped, so the codec's empty default never reaches the store.
            if (snapshot != null && snapshot.bytes().length > 0
                    && store.do__33(player.getUUID(), snapshot.bytes()) == 2) {
                MrityuDemo.LOGGER.warn(constant30(), player.getName().getString());
                AttachmentAccess.remove(player, attachment);
            }
            if (store.do__3(player.getUUID()) && !player.onGround()) {
                FightParticipants.resetFall(player);
            }
            // Resetting to -1 makes the sendStatus below go out even if the values match the
            // previous instance's.
            st.lastSentHealth = -1;
            sendStatus(player, 0, false, null);
        }
        store.int__2(player);
        return st;
    }

    /// Writes the stored pool to the save and the player's attachment when its revision changed.
    private static void syncOne(MinecraftServer server, UUID id) {
        long stamp = store.do__11(id);
        Long synced = syncedStamps.get(id);
        if (stamp >= 0L && (synced == null || synced != stamp)) {
            byte[] bytes = store.do__32(id);
            if (bytes == null) {
                return;
            }
            // The saved data is always written; the attachment only when the player is online.
            PoolSavedData.get(server).do__5(id, bytes);
            ServerPlayer player = server.playerList.getPlayer(id);
            if (player != null) {
                AttachmentAccess.write(player, attachment, new Snapshot(bytes));
            }
            syncedStamps.put(id, stamp);
        }
    }

    /**
     * Re-initialises only for a new server, then passes the server to store.if_ on every call.
     */
    public static void prepare(MinecraftServer server) {
        if (activeServer != server) {
            init(server);
        }
        store.if_(server);
    }

    /**
     * PoolServer.hold runs only after syncTick completed a pass, and its failures are logged.
     */
    public static void tick(MinecraftServer server) {
        if (!syncTick(server)) {
            return;
        }
        try {
            PoolServer.hold(server);
        } catch (RuntimeException e) {
            MrityuDemo.LOGGER.error(constant31(), e);
        }
    }

    /**
     * Returns false while init is still deferred or when store.do__22 yields no array. Errors
     * inside tickAll are logged and still count as a completed pass.
     */
    public static boolean syncTick(MinecraftServer server) {
        if (activeServer != server) {
            init(server);
            if (activeServer != server) {
                return false;
            }
        }
        ServerPlayer[] players = store.do__22(server);
        if (players == null) {
            return false;
        }
        try {
            tickAll(server, players);
        } catch (RuntimeException e) {
            MrityuDemo.LOGGER.error(constant32(), e);
        }
        return true;
    }

    /**
     * Each stage and each player has its own catch, so one failure does not stop the rest of the
     * tick. The level map and player lists are copied because the stages can add or remove
     * entries.
     */
    private static void tickAll(MinecraftServer server, ServerPlayer[] players) {
        try {
            syncPlayers(server, players);
        } catch (RuntimeException e) {
            MrityuDemo.LOGGER.error(constant33(), e);
        }
        // Every 20th call is periodic: status refreshes, owner checks, persistence and saves.
        boolean periodic = ++tickCounter % 20 == 0;
        for (ServerLevel level : new ArrayList<>(server.levels.values())) {
            List<II1l> guardians;
            try {
                guardians = LiveBosses.listIn(level);
                // Inactive bosses are filtered once per level and shared by that level's players.
                guardians.removeIf(guardian -> !isActive(guardian));
            } catch (RuntimeException e) {
                MrityuDemo.LOGGER.error(constant34(), e);
                guardians = new ArrayList<>();
            }
            for (ServerPlayer player : new ArrayList<>(level.players)) {
                try {
                    tickPlayer(server, level, guardians, player, periodic);
                } catch (RuntimeException e) {
                    MrityuDemo.LOGGER.error(constant35(), e);
                }
                try {
                    // Pending damage is drained only for players store.do__6 does not flag.
                    if (!store.do__6(player)) {
                        drainPending(level, player);
                    }
                } catch (RuntimeException e) {
                    MrityuDemo.LOGGER.error(constant36(), e);
                }
                try {
                    PoolStatus.tick(player);
                } catch (RuntimeException e) {
                    MrityuDemo.LOGGER.error(constant37(), e);
                }
            }
        }
        try {
            tickOwners(server, periodic);
        } catch (RuntimeException e) {
            MrityuDemo.LOGGER.error(constant38(), e);
        }
    }

    /**
     * Samples the player first, even when store.do__6 flags them. It then links them to the
     * nearest eligible boss in range, or restores their health when none is near.
     */
    private static void tickPlayer(MinecraftServer server, ServerLevel level, List<II1l> guardians,
                                   ServerPlayer player, boolean periodic) {
        UUID id = player.getUUID();
        PlayerState st = sampleState(player, level);
        if (store.do__6(player)) {
            return;
        }
        UUID owner = store.do__5(id);
        // On periodic ticks an owner that is no longer live is disbanded, unless store.for_ holds;
        // the owner is then read again because disbanding changes it.
        if (periodic && owner != null && !LiveBosses.isLive(server, owner) && !store.for_(id)) {
            disbandOwner(server, owner);
            owner = store.do__5(id);
        }
        boolean tracked = store.do__3(id);
        UUID nearest = null;
        double nearestDistance = Double.MAX_VALUE;
        // Summoning bosses and those with hasFlag4 are skipped; the nearest one within RANGE_SQR
        // wins, and on equal distance the earlier boss is kept.
        for (II1l guardian : guardians) {
            if (PhaseRules.isSummoning(guardian) || guardian.hasFlag4()) {
                continue;
            }
            double distance = FightParticipants.distanceToSqr(guardian, player);
            if (distance <= FightParticipants.RANGE_SQR && distance < nearestDistance) {
                nearestDistance = distance;
                nearest = guardian.do__2();
            }
        }
        if (nearest != null && !store.do__19(player)) {
            // Already linked to this boss: vanilla health is kept at max with no absorption, since
            // the pool carries the damage.
            if (tracked && nearest.equals(owner)) {
                if (readSyncedHealth(player) != player.getMaxHealth() || player.getAbsorptionAmount() != 0.0F) {
                    applyHealth(player, player.getMaxHealth(), 0.0f);
                }
            } else {
                // A dead player is reported to the store and not linked.
                if (readSyncedHealth(player) <= 0.0f) {
                    store.for__3(player);
                    HudMode.update(player);
                    return;
                }
                // A reply of 1 from store.do__15 means a new link; the player is healed to full.
                // Within 60 ticks of arrival, store.int__2 runs once more.
                if (store.do__15(player, nearest) == 1) {
                    healFully(player);
                    if (server.getTickCount() - st.joinTick <= 60) {
                        store.int__2(player);
                    }
                }
            }
            int state = store.do__21(player);
            PoolStatus.updateState(player, state);
            // The status is sent on periodic ticks or whenever bit 4 of the store state is set.
            if (periodic || (state & 4) != 0) {
                sendStatus(player, 0, false, null);
            }
        } else if (tracked && !hasExpiry(player)) {
            restoreHealth(player);
        }
    }

    /**
     * Tidies BossForce, then forwards each store report: to TamperWatch.do__10 with the player
     * when they are online, otherwise to trespass. Reports with do__4 set also call
     * TamperWatch.do__5.
     */
    private static void tickOwners(MinecraftServer server, boolean periodic) {
        try {
            BossForce.tidy(server);
        } catch (RuntimeException e) {
            MrityuDemo.LOGGER.error(constant39(), e);
        }
        for (cyou.rimuru.mrityu.mc1211.tamper.III1.III1_2 report : store.do__35()) {
            ServerPlayer player = null;
            try {
                player = report.do_() != null && server.playerList != null
                        ? server.playerList.getPlayer(report.do_()) : null;
            } catch (RuntimeException e) {
                MrityuDemo.LOGGER.warn(constant40(), e);
            }
            MrityuDemo.LOGGER.warn(constant41(), report.do_(), report.do__2());
            if (player != null) {
                TamperWatch.do__10(constant42() + report.do__2(), player);
            } else {
                TamperWatch.trespass(constant43() + report.do__2());
            }
            if (report.do__4()) {
                TamperWatch.do__5(server, null, constant44(), report.do__3(), player);
            }
        }
        // Periodic persistence syncs every listed owner and every id with a stamp. A save then
        // needs dirty set and at least 100 ticks since the last one: dirty by counter 140 with the
        // last save at 60 saves on the periodic tick at 160.
        if (periodic) {
            for (UUID id : store.do__12()) {
                syncOneSafe(server, id);
            }
            for (UUID id : new ArrayList<>(syncedStamps.keySet())) {
                syncOneSafe(server, id);
            }
            if (dirty && tickCounter - lastSaveTick >= 100) {
                dirty = false;
                lastSaveTick = tickCounter;
                try {
                    SavedDataType.save(PoolSavedData.getStorage(server));
                } catch (RuntimeException e) {
                    MrityuDemo.LOGGER.error(constant45(), e);
                }
            }
        }
    }

    /**
     * Wraps syncOne so one id's failure is logged and the remaining ids still get written.
     */
    private static void syncOneSafe(MinecraftServer server, UUID id) {
        try {
            syncOne(server, id);
        } catch (RuntimeException e) {
            MrityuDemo.LOGGER.error(constant46(), e);
        }
    }

    /// True for the first 300 ticks after the owner's guardian was first seen flagged.
    private static boolean inGracePeriod(UUID ownerId) {
        // An owner whose boss is missing or not flagged clears its timer, so the next flagging
        // starts a fresh window. First seen at 1000, it is true through 1299 and false from 1300.
        MinecraftServer server = activeServer;
        II1l guardian = ownerId != null && server != null ? LiveBosses.get(ownerId) : null;
        boolean flagged;
        try {
            flagged = guardian != null && guardian.getAi().for__3();
        } catch (RuntimeException e) {
            flagged = false;
        }
        if (!flagged) {
            firstSeenTick.remove(ownerId);
            return false;
        }
        int now = server.tickCount;
        return now - firstSeenTick.computeIfAbsent(ownerId, k -> now) < 300;
    }

    /**
     * Applies the damage the store holds back for the player. During the owner's grace period
     * nothing is taken, so it stays pending.
     */
    private static void drainPending(ServerLevel level, ServerPlayer player) {
        float pending = store.for__2(player.getUUID());
        if (!(pending <= 0.0f) && !store.do__19(player)) {
            UUID owner = store.do__5(player.getUUID());
            if (inGracePeriod(owner)) {
                return;
            }
            // Flags 15 set all four bits. pending is already in pool units and goes straight to
            // applyResult.
            cyou.rimuru.mrityu.mc1211.tamper.III1.IIIl result = store.do__17(player, owner, pending, 15);
            if (result != null) {
                DamageSource source = null;
                try {
                    // With no owner the source is built with no boss; a failure only logs, and
                    // applyResult still runs.
                    source = l11lI.of(level, l11lI.KEY_TWO, owner == null ? null : LiveBosses.get(owner));
                } catch (RuntimeException e) {
                    MrityuDemo.LOGGER.warn(constant47(), e);
                }
                MrityuDemo.LOGGER.info(constant48(), player.getName().getString());
                applyResult(level, player, source, pending, result);
            }
        }
    }

    /**
     * A null boss is never linked.
     */
    static boolean isLinked(ServerPlayer player, II1l guardian) {
        return guardian != null && store.do__20(player, guardian.do__2());
    }

    /**
     * Sets dirty before delegating, so a save follows whatever the store returns.
     */
    static boolean recordLink(Object holder, UUID first, UUID second, float amount, int flags,
                              boolean a, boolean b) {
        dirty = true;
        return store.do__26(holder, first, second, amount, flags, a, b);
    }

    /**
     * Passes straight to store.do__27.
     */
    static void updateLink(UUID first, UUID second, float amount, boolean flag) {
        store.do__27(first, second, amount, flag);
    }

    /**
     * Passes straight to store.do__28.
     */
    static void releaseLink(Object holder, UUID first, UUID second, boolean flag) {
        store.do__28(holder, first, second, flag);
    }

    /**
     * Passes straight to store.do__9.
     */
    static boolean isLinkedTo(UUID first, UUID second) {
        return store.do__9(first, second);
    }

    /**
     * Only read by applyDamage when it builds its flags.
     */
    static void setStrictMode(boolean on) {
        strictMode = on;
    }

    /**
     * Passes straight to store.do__14.
     */
    static int delegateCount(UUID ownerId) {
        return store.do__14(ownerId);
    }

    /**
     * Calls store.do__19 only for its effect on the store; the boolean is ignored.
     */
    public static void refresh(ServerPlayer player) {
        store.do__19(player);
    }

    /// Sends the pool status to the client; unchanged states are throttled.
    private static void sendStatus(ServerPlayer player, int deltaSub, boolean self, Vec3 position) {
        HudMode.update(player);
        if (!RimuNet.canSend(player, PoolHealthPacket.PACKET)) {
            return;
        }

        UUID id = player.getUUID();
        boolean tracked = store.do__3(id);
        int hpSub = Mth.ceil(Math.max(0.0f, store.do__4(id)));

        // Bit 1 is tracked, bit 2 is a BossDamageSource hit, and bit 4 means a position is
        // attached.
        int flags = (tracked ? 1 : 0) | (self ? 2 : 0) | (position != null ? 4 : 0);
        PlayerState st = states.computeIfAbsent(id, k -> new PlayerState());
        long tick = player.level().getServer().getTickCount();
        // Any positive loss always sends. Otherwise an identical health and tracked flag wait
        // until constant49() ticks have passed.
        if (deltaSub <= 0 && st.lastSentHealth == hpSub && st.lastTracked == tracked
                && tick - st.lastSentTick < constant49()) {
            return;
        }
        st.lastSentHealth = hpSub;
        st.lastTracked = tracked;
        st.lastSentTick = tick;

        // The packet also carries MAX_POOL and the clamped loss, and sends zeros when there is no
        // position.
        RimuNet.send(player, new PoolHealthPacket(
                hpSub, Math.round(MAX_POOL), Math.max(0, deltaSub), flags,
                position == null ? 0.0f : (float) position.x,
                position == null ? 0.0f : (float) position.y,
                position == null ? 0.0f : (float) position.z));
    }

    /**
     * Attachment payload. The codec reads one optional byte-buffer field that defaults to an empty
     * buffer and encodes by wrapping the array.
     */
    private record Snapshot(byte[] bytes) {
        static final Codec<Snapshot> CODEC = Codec.BYTE_BUFFER
                .optionalFieldOf(constant50(), ByteBuffer.allocate(0))
                .xmap(Snapshot::fromBuffer, cg -> ByteBuffer.wrap(cg.bytes()))
                .codec();

        /**
         * Reads from a duplicate, so the caller's buffer keeps its position; the bytes are copied
         * into a new array.
         */
        static Snapshot fromBuffer(ByteBuffer buffer) {
            byte[] out = new byte[buffer.remaining()];
            buffer.duplicate().get(out);
            return new Snapshot(out);
        }

        /**
         * Returns the record's own array; callers share it.
         */
        @Override
        public byte[] bytes() {
            return bytes;
        }

        /**
         * Derives a key from the lookup class name hash and the given name, then XORs each
         * character with the high bits of a linear congruential step. For long it packs the first
         * four characters, for int the first two, and otherwise it returns the interned string.
         */
        private static Object Xr(MethodHandles.Lookup l, String o, Class<?> r, String s) {
            int k = l.lookupClass().getName().hashCode() * 31 + o.hashCode() ^ 0xb6b84e01;
            char[] c = s.toCharArray();
            for (int i = 0; i < c.length; i++) {
                k = k * 1103515245 + 12345;
                c[i] ^= k >>> 16;
            }
            if (r == long.class) {
                return (long) c[0] << 48 | (long) c[1] << 32 | (long) c[2] << 16 | c[3];
            }
            if (r == int.class) {
                return (c[0] << 16) | c[1];
            }
            return new String(c).intern();
        }

        /**
         * The codec's field name, resolved once through handle1 and cached in cell 51; a stored
         * error is thrown again on each call.
         */
        private static String constant50() {
            Linkage hg = Linkage.cells.get(51);
            if (hg == null) {
                try {
                    hg = Linkage.keep(51,
                            Linkage.constant(handle1(), MethodHandles.lookup(), "",
                                    String.class, ""), null);
                } catch (LinkageError ex) {
                    hg = Linkage.keep(51, null, ex);
                }
            }
            return (String) hg.get();
        }

        /**
         * Resolves a static method handle on Snapshot with the type built by type1 and caches it
         * in cell 52. Reflective failures become a matching LinkageError.
         */
        private static MethodHandle handle1() {
            Linkage hg = Linkage.cells.get(52);
            if (hg == null) {
                try {
                    hg = Linkage.keep(52, MethodHandles.lookup().findStatic(Snapshot.class, "",
                            type1()), null);
                } catch (ReflectiveOperationException ex) {
                    hg = Linkage.keep(52, null, Linkage.failure(ex));
                } catch (LinkageError ex) {
                    hg = Linkage.keep(52, null, ex);
                }
            }
            return (MethodHandle) hg.get();
        }

        /**
         * The bootstrap type (Lookup, String, Class, String) returning Object, the same shape Xr
         * has.
         */
        private static MethodType type1() {
            Class<?>[] sg = {MethodHandles.Lookup.class, String.class, Class.class, String.class};
            return MethodType.methodType(Object.class, sg);
        }
    }

    /**
     * Same transformation as Xr, with its own mixing constant and its key tied to this class's
     * lookup.
     */
    private static Object u(MethodHandles.Lookup l, String o, Class<?> r, String s) {
        int k = l.lookupClass().getName().hashCode() * 31 + o.hashCode() ^ 0x582667b7;
        char[] c = s.toCharArray();
        for (int i = 0; i < c.length; i++) {
            k = k * 1103515245 + 12345;
            c[i] ^= k >>> 16;
        }
        if (r == long.class) {
            return (long) c[0] << 48 | (long) c[1] << 32 | (long) c[2] << 16 | c[3];
        }
        if (r == int.class) {
            return (c[0] << 16) | c[1];
        }
        return new String(c).intern();
    }

    /**
     * Resolves an int through handle0 into cell 0; compareAndSet keeps the first stored result if
     * several threads race.
     */
    private static int constant0() {
        Linkage hg = Linkage.cells.get(0);
        if (hg == null) {
            try {
                hg = Linkage.keep(0, Linkage.constant(handle0(), MethodHandles.lookup(), "",
                        int.class, ""), null);
            } catch (LinkageError ex) {
                hg = Linkage.keep(0, null, ex);
            }
        }
        return (int) hg.get();
    }

    /**
     * Resolves a static handle on BossHealth of type0's shape into cell 1; every constantN method
     * here uses it as its bootstrap.
     */
    private static MethodHandle handle0() {
        Linkage hg = Linkage.cells.get(1);
        if (hg == null) {
            try {
                hg = Linkage.keep(1, MethodHandles.lookup().findStatic(BossHealth.class, "",
                        type0()), null);
            } catch (ReflectiveOperationException ex) {
                hg = Linkage.keep(1, null, Linkage.failure(ex));
            } catch (LinkageError ex) {
                hg = Linkage.keep(1, null, ex);
            }
        }
        return (MethodHandle) hg.get();
    }

    /**
     * Builds the same bootstrap shape as type1.
     */
    private static MethodType type0() {
        Class<?>[] sg = {MethodHandles.Lookup.class, String.class, Class.class, String.class};
        return MethodType.methodType(Object.class, sg);
    }

    /**
     * Resolves an int into cell 2 for COUNT.
     */
    private static int constant1() {
        Linkage hg = Linkage.cells.get(2);
        if (hg == null) {
            try {
                hg = Linkage.keep(2, Linkage.constant(handle0(), MethodHandles.lookup(), "",
                        int.class, ""), null);
            } catch (LinkageError ex) {
                hg = Linkage.keep(2, null, ex);
            }
        }
        return (int) hg.get();
    }

    /**
     * Resolves the attachment namespace string into cell 3.
     */
    private static String constant2() {
        Linkage hg = Linkage.cells.get(3);
        if (hg == null) {
            try {
                hg = Linkage.keep(3, Linkage.constant(handle0(), MethodHandles.lookup(), "",
                        String.class, ""), null);
            } catch (LinkageError ex) {
                hg = Linkage.keep(3, null, ex);
            }
        }
        return (String) hg.get();
    }

    /**
     * Resolves the attachment path string into cell 4.
     */
    private static String constant3() {
        Linkage hg = Linkage.cells.get(4);
        if (hg == null) {
            try {
                hg = Linkage.keep(4, Linkage.constant(handle0(), MethodHandles.lookup(), "",
                        String.class, ""), null);
            } catch (LinkageError ex) {
                hg = Linkage.keep(4, null, ex);
            }
        }
        return (String) hg.get();
    }

    /**
     * Log message for a failed default-source build in applyDamage, cell 5.
     */
    private static String constant4() {
        Linkage hg = Linkage.cells.get(5);
        if (hg == null) {
            try {
                hg = Linkage.keep(5, Linkage.constant(handle0(), MethodHandles.lookup(), "",
                        String.class, ""), null);
            } catch (LinkageError ex) {
                hg = Linkage.keep(5, null, ex);
            }
        }
        return (String) hg.get();
    }

    /**
     * Log message for a notify failure in applyResult, cell 6.
     */
    private static String constant5() {
        Linkage hg = Linkage.cells.get(6);
        if (hg == null) {
            try {
                hg = Linkage.keep(6, Linkage.constant(handle0(), MethodHandles.lookup(), "",
                        String.class, ""), null);
            } catch (LinkageError ex) {
                hg = Linkage.keep(6, null, ex);
            }
        }
        return (String) hg.get();
    }

    /**
     * Log message for a finish failure in applyResult, cell 7.
     */
    private static String constant6() {
        Linkage hg = Linkage.cells.get(7);
        if (hg == null) {
            try {
                hg = Linkage.keep(7, Linkage.constant(handle0(), MethodHandles.lookup(), "",
                        String.class, ""), null);
            } catch (LinkageError ex) {
                hg = Linkage.keep(7, null, ex);
            }
        }
        return (String) hg.get();
    }

    /**
     * Log message for an after-damage listener failure, cell 8.
     */
    private static String constant7() {
        Linkage hg = Linkage.cells.get(8);
        if (hg == null) {
            try {
                hg = Linkage.keep(8, Linkage.constant(handle0(), MethodHandles.lookup(), "",
                        String.class, ""), null);
            } catch (LinkageError ex) {
                hg = Linkage.keep(8, null, ex);
            }
        }
        return (String) hg.get();
    }

    /**
     * Log message for a death-sound failure in kill, cell 9.
     */
    private static String constant8() {
        Linkage hg = Linkage.cells.get(9);
        if (hg == null) {
            try {
                hg = Linkage.keep(9, Linkage.constant(handle0(), MethodHandles.lookup(), "",
                        String.class, ""), null);
            } catch (LinkageError ex) {
                hg = Linkage.keep(9, null, ex);
            }
        }
        return (String) hg.get();
    }

    /**
     * Log message for a die failure inside dieRepeatedly, cell 10.
     */
    private static String constant9() {
        Linkage hg = Linkage.cells.get(10);
        if (hg == null) {
            try {
                hg = Linkage.keep(10, Linkage.constant(handle0(), MethodHandles.lookup(), "",
                        String.class, ""), null);
            } catch (LinkageError ex) {
                hg = Linkage.keep(10, null, ex);
            }
        }
        return (String) hg.get();
    }

    /**
     * Log message for an inventory-drop failure, cell 11.
     */
    private static String constant10() {
        Linkage hg = Linkage.cells.get(11);
        if (hg == null) {
            try {
                hg = Linkage.keep(11, Linkage.constant(handle0(), MethodHandles.lookup(), "",
                        String.class, ""), null);
            } catch (LinkageError ex) {
                hg = Linkage.keep(11, null, ex);
            }
        }
        return (String) hg.get();
    }

    /**
     * Log message for an announce failure in dieRepeatedly, cell 12.
     */
    private static String constant11() {
        Linkage hg = Linkage.cells.get(12);
        if (hg == null) {
            try {
                hg = Linkage.keep(12, Linkage.constant(handle0(), MethodHandles.lookup(), "",
                        String.class, ""), null);
            } catch (LinkageError ex) {
                hg = Linkage.keep(12, null, ex);
            }
        }
        return (String) hg.get();
    }

    /**
     * Log message for a setHealth failure in forceZeroHealth, cell 13.
     */
    private static String constant12() {
        Linkage hg = Linkage.cells.get(13);
        if (hg == null) {
            try {
                hg = Linkage.keep(13, Linkage.constant(handle0(), MethodHandles.lookup(), "",
                        String.class, ""), null);
            } catch (LinkageError ex) {
                hg = Linkage.keep(13, null, ex);
            }
        }
        return (String) hg.get();
    }

    /**
     * Log message for a synced-data write failure in forceZeroHealth, cell 14.
     */
    private static String constant13() {
        Linkage hg = Linkage.cells.get(14);
        if (hg == null) {
            try {
                hg = Linkage.keep(14, Linkage.constant(handle0(), MethodHandles.lookup(), "",
                        String.class, ""), null);
            } catch (LinkageError ex) {
                hg = Linkage.keep(14, null, ex);
            }
        }
        return (String) hg.get();
    }

    /**
     * Log message for a failed generic source build, cell 15.
     */
    private static String constant14() {
        Linkage hg = Linkage.cells.get(15);
        if (hg == null) {
            try {
                hg = Linkage.keep(15, Linkage.constant(handle0(), MethodHandles.lookup(), "",
                        String.class, ""), null);
            } catch (LinkageError ex) {
                hg = Linkage.keep(15, null, ex);
            }
        }
        return (String) hg.get();
    }

    /**
     * Info message naming an announced player, cell 16.
     */
    private static String constant15() {
        Linkage hg = Linkage.cells.get(16);
        if (hg == null) {
            try {
                hg = Linkage.keep(16, Linkage.constant(handle0(), MethodHandles.lookup(), "",
                        String.class, ""), null);
            } catch (LinkageError ex) {
                hg = Linkage.keep(16, null, ex);
            }
        }
        return (String) hg.get();
    }

    /**
     * Log message for an announce failure in syncPlayers, cell 17.
     */
    private static String constant16() {
        Linkage hg = Linkage.cells.get(17);
        if (hg == null) {
            try {
                hg = Linkage.keep(17, Linkage.constant(handle0(), MethodHandles.lookup(), "",
                        String.class, ""), null);
            } catch (LinkageError ex) {
                hg = Linkage.keep(17, null, ex);
            }
        }
        return (String) hg.get();
    }

    /**
     * Info message before a store-driven death in syncPlayers, cell 18.
     */
    private static String constant17() {
        Linkage hg = Linkage.cells.get(18);
        if (hg == null) {
            try {
                hg = Linkage.keep(18, Linkage.constant(handle0(), MethodHandles.lookup(), "",
                        String.class, ""), null);
            } catch (LinkageError ex) {
                hg = Linkage.keep(18, null, ex);
            }
        }
        return (String) hg.get();
    }

    /**
     * Info message before a death retry, cell 19.
     */
    private static String constant18() {
        Linkage hg = Linkage.cells.get(19);
        if (hg == null) {
            try {
                hg = Linkage.keep(19, Linkage.constant(handle0(), MethodHandles.lookup(), "",
                        String.class, ""), null);
            } catch (LinkageError ex) {
                hg = Linkage.keep(19, null, ex);
            }
        }
        return (String) hg.get();
    }

    /**
     * Warning naming a player before a forced respawn, cell 20.
     */
    private static String constant19() {
        Linkage hg = Linkage.cells.get(20);
        if (hg == null) {
            try {
                hg = Linkage.keep(20, Linkage.constant(handle0(), MethodHandles.lookup(), "",
                        String.class, ""), null);
            } catch (LinkageError ex) {
                hg = Linkage.keep(20, null, ex);
            }
        }
        return (String) hg.get();
    }

    /**
     * Text passed to TamperWatch.do__10 on a forced respawn, cell 21.
     */
    private static String constant20() {
        Linkage hg = Linkage.cells.get(21);
        if (hg == null) {
            try {
                hg = Linkage.keep(21, Linkage.constant(handle0(), MethodHandles.lookup(), "",
                        String.class, ""), null);
            } catch (LinkageError ex) {
                hg = Linkage.keep(21, null, ex);
            }
        }
        return (String) hg.get();
    }

    /**
     * Log message for a failed respawn, cell 22.
     */
    private static String constant21() {
        Linkage hg = Linkage.cells.get(22);
        if (hg == null) {
            try {
                hg = Linkage.keep(22, Linkage.constant(handle0(), MethodHandles.lookup(), "",
                        String.class, ""), null);
            } catch (LinkageError ex) {
                hg = Linkage.keep(22, null, ex);
            }
        }
        return (String) hg.get();
    }

    /**
     * Info message for healFully with the pool and maximum, cell 23.
     */
    private static String constant22() {
        Linkage hg = Linkage.cells.get(23);
        if (hg == null) {
            try {
                hg = Linkage.keep(23, Linkage.constant(handle0(), MethodHandles.lookup(), "",
                        String.class, ""), null);
            } catch (LinkageError ex) {
                hg = Linkage.keep(23, null, ex);
            }
        }
        return (String) hg.get();
    }

    /**
     * Info message for restoreHealth with the pool, cell 24.
     */
    private static String constant23() {
        Linkage hg = Linkage.cells.get(24);
        if (hg == null) {
            try {
                hg = Linkage.keep(24, Linkage.constant(handle0(), MethodHandles.lookup(), "",
                        String.class, ""), null);
            } catch (LinkageError ex) {
                hg = Linkage.keep(24, null, ex);
            }
        }
        return (String) hg.get();
    }

    /**
     * Last piece of init's hook-count error message, cell 25.
     */
    private static String constant24() {
        Linkage hg = Linkage.cells.get(25);
        if (hg == null) {
            try {
                hg = Linkage.keep(25, Linkage.constant(handle0(), MethodHandles.lookup(), "",
                        String.class, ""), null);
            } catch (LinkageError ex) {
                hg = Linkage.keep(25, null, ex);
            }
        }
        return (String) hg.get();
    }

    /**
     * Third piece of that message, cell 26.
     */
    private static String constant25() {
        Linkage hg = Linkage.cells.get(26);
        if (hg == null) {
            try {
                hg = Linkage.keep(26, Linkage.constant(handle0(), MethodHandles.lookup(), "",
                        String.class, ""), null);
            } catch (LinkageError ex) {
                hg = Linkage.keep(26, null, ex);
            }
        }
        return (String) hg.get();
    }

    /**
     * Second piece of that message, cell 27.
     */
    private static String constant26() {
        Linkage hg = Linkage.cells.get(27);
        if (hg == null) {
            try {
                hg = Linkage.keep(27, Linkage.constant(handle0(), MethodHandles.lookup(), "",
                        String.class, ""), null);
            } catch (LinkageError ex) {
                hg = Linkage.keep(27, null, ex);
            }
        }
        return (String) hg.get();
    }

    /**
     * First piece of that message, cell 28.
     */
    private static String constant27() {
        Linkage hg = Linkage.cells.get(28);
        if (hg == null) {
            try {
                hg = Linkage.keep(28, Linkage.constant(handle0(), MethodHandles.lookup(), "",
                        String.class, ""), null);
            } catch (LinkageError ex) {
                hg = Linkage.keep(28, null, ex);
            }
        }
        return (String) hg.get();
    }

    /**
     * Message thrown after more than 600 deferred inits, cell 29.
     */
    private static String constant28() {
        Linkage hg = Linkage.cells.get(29);
        if (hg == null) {
            try {
                hg = Linkage.keep(29, Linkage.constant(handle0(), MethodHandles.lookup(), "",
                        String.class, ""), null);
            } catch (LinkageError ex) {
                hg = Linkage.keep(29, null, ex);
            }
        }
        return (String) hg.get();
    }

    /**
     * Warning for a saved entry the store rejected, cell 30.
     */
    private static String constant29() {
        Linkage hg = Linkage.cells.get(30);
        if (hg == null) {
            try {
                hg = Linkage.keep(30, Linkage.constant(handle0(), MethodHandles.lookup(), "",
                        String.class, ""), null);
            } catch (LinkageError ex) {
                hg = Linkage.keep(30, null, ex);
            }
        }
        return (String) hg.get();
    }

    /**
     * Warning for an attachment snapshot the store rejected, cell 31.
     */
    private static String constant30() {
        Linkage hg = Linkage.cells.get(31);
        if (hg == null) {
            try {
                hg = Linkage.keep(31, Linkage.constant(handle0(), MethodHandles.lookup(), "",
                        String.class, ""), null);
            } catch (LinkageError ex) {
                hg = Linkage.keep(31, null, ex);
            }
        }
        return (String) hg.get();
    }

    /**
     * Error message for a PoolServer.hold failure, cell 32.
     */
    private static String constant31() {
        Linkage hg = Linkage.cells.get(32);
        if (hg == null) {
            try {
                hg = Linkage.keep(32, Linkage.constant(handle0(), MethodHandles.lookup(), "",
                        String.class, ""), null);
            } catch (LinkageError ex) {
                hg = Linkage.keep(32, null, ex);
            }
        }
        return (String) hg.get();
    }

    /**
     * Error message for a tickAll failure, cell 33.
     */
    private static String constant32() {
        Linkage hg = Linkage.cells.get(33);
        if (hg == null) {
            try {
                hg = Linkage.keep(33, Linkage.constant(handle0(), MethodHandles.lookup(), "",
                        String.class, ""), null);
            } catch (LinkageError ex) {
                hg = Linkage.keep(33, null, ex);
            }
        }
        return (String) hg.get();
    }

    /**
     * Error message for a syncPlayers failure, cell 34.
     */
    private static String constant33() {
        Linkage hg = Linkage.cells.get(34);
        if (hg == null) {
            try {
                hg = Linkage.keep(34, Linkage.constant(handle0(), MethodHandles.lookup(), "",
                        String.class, ""), null);
            } catch (LinkageError ex) {
                hg = Linkage.keep(34, null, ex);
            }
        }
        return (String) hg.get();
    }

    /**
     * Error message for a failed boss listing, cell 35.
     */
    private static String constant34() {
        Linkage hg = Linkage.cells.get(35);
        if (hg == null) {
            try {
                hg = Linkage.keep(35, Linkage.constant(handle0(), MethodHandles.lookup(), "",
                        String.class, ""), null);
            } catch (LinkageError ex) {
                hg = Linkage.keep(35, null, ex);
            }
        }
        return (String) hg.get();
    }

    /**
     * Error message for a tickPlayer failure, cell 36.
     */
    private static String constant35() {
        Linkage hg = Linkage.cells.get(36);
        if (hg == null) {
            try {
                hg = Linkage.keep(36, Linkage.constant(handle0(), MethodHandles.lookup(), "",
                        String.class, ""), null);
            } catch (LinkageError ex) {
                hg = Linkage.keep(36, null, ex);
            }
        }
        return (String) hg.get();
    }

    /**
     * Error message for a drainPending failure, cell 37.
     */
    private static String constant36() {
        Linkage hg = Linkage.cells.get(37);
        if (hg == null) {
            try {
                hg = Linkage.keep(37, Linkage.constant(handle0(), MethodHandles.lookup(), "",
                        String.class, ""), null);
            } catch (LinkageError ex) {
                hg = Linkage.keep(37, null, ex);
            }
        }
        return (String) hg.get();
    }

    /**
     * Error message for a PoolStatus.tick failure, cell 38.
     */
    private static String constant37() {
        Linkage hg = Linkage.cells.get(38);
        if (hg == null) {
            try {
                hg = Linkage.keep(38, Linkage.constant(handle0(), MethodHandles.lookup(), "",
                        String.class, ""), null);
            } catch (LinkageError ex) {
                hg = Linkage.keep(38, null, ex);
            }
        }
        return (String) hg.get();
    }

    /**
     * Error message for a tickOwners failure, cell 39.
     */
    private static String constant38() {
        Linkage hg = Linkage.cells.get(39);
        if (hg == null) {
            try {
                hg = Linkage.keep(39, Linkage.constant(handle0(), MethodHandles.lookup(), "",
                        String.class, ""), null);
            } catch (LinkageError ex) {
                hg = Linkage.keep(39, null, ex);
            }
        }
        return (String) hg.get();
    }

    /**
     * Error message for a BossForce.tidy failure, cell 40.
     */
    private static String constant39() {
        Linkage hg = Linkage.cells.get(40);
        if (hg == null) {
            try {
                hg = Linkage.keep(40, Linkage.constant(handle0(), MethodHandles.lookup(), "",
                        String.class, ""), null);
            } catch (LinkageError ex) {
                hg = Linkage.keep(40, null, ex);
            }
        }
        return (String) hg.get();
    }

    /**
     * Warning when looking up a report's player fails, cell 41.
     */
    private static String constant40() {
        Linkage hg = Linkage.cells.get(41);
        if (hg == null) {
            try {
                hg = Linkage.keep(41, Linkage.constant(handle0(), MethodHandles.lookup(), "",
                        String.class, ""), null);
            } catch (LinkageError ex) {
                hg = Linkage.keep(41, null, ex);
            }
        }
        return (String) hg.get();
    }

    /**
     * Warning logged for each store report, cell 42.
     */
    private static String constant41() {
        Linkage hg = Linkage.cells.get(42);
        if (hg == null) {
            try {
                hg = Linkage.keep(42, Linkage.constant(handle0(), MethodHandles.lookup(), "",
                        String.class, ""), null);
            } catch (LinkageError ex) {
                hg = Linkage.keep(42, null, ex);
            }
        }
        return (String) hg.get();
    }

    /**
     * Prefix for the report text sent with a player, cell 43.
     */
    private static String constant42() {
        Linkage hg = Linkage.cells.get(43);
        if (hg == null) {
            try {
                hg = Linkage.keep(43, Linkage.constant(handle0(), MethodHandles.lookup(), "",
                        String.class, ""), null);
            } catch (LinkageError ex) {
                hg = Linkage.keep(43, null, ex);
            }
        }
        return (String) hg.get();
    }

    /**
     * Prefix for the report text sent without a player, cell 44.
     */
    private static String constant43() {
        Linkage hg = Linkage.cells.get(44);
        if (hg == null) {
            try {
                hg = Linkage.keep(44, Linkage.constant(handle0(), MethodHandles.lookup(), "",
                        String.class, ""), null);
            } catch (LinkageError ex) {
                hg = Linkage.keep(44, null, ex);
            }
        }
        return (String) hg.get();
    }

    /**
     * Text passed to TamperWatch.do__5 for reports with do__4 set, cell 45.
     */
    private static String constant44() {
        Linkage hg = Linkage.cells.get(45);
        if (hg == null) {
            try {
                hg = Linkage.keep(45, Linkage.constant(handle0(), MethodHandles.lookup(), "",
                        String.class, ""), null);
            } catch (LinkageError ex) {
                hg = Linkage.keep(45, null, ex);
            }
        }
        return (String) hg.get();
    }

    /**
     * Error message for a failed save, cell 46.
     */
    private static String constant45() {
        Linkage hg = Linkage.cells.get(46);
        if (hg == null) {
            try {
                hg = Linkage.keep(46, Linkage.constant(handle0(), MethodHandles.lookup(), "",
                        String.class, ""), null);
            } catch (LinkageError ex) {
                hg = Linkage.keep(46, null, ex);
            }
        }
        return (String) hg.get();
    }

    /**
     * Error message for a failed single-id sync, cell 47.
     */
    private static String constant46() {
        Linkage hg = Linkage.cells.get(47);
        if (hg == null) {
            try {
                hg = Linkage.keep(47, Linkage.constant(handle0(), MethodHandles.lookup(), "",
                        String.class, ""), null);
            } catch (LinkageError ex) {
                hg = Linkage.keep(47, null, ex);
            }
        }
        return (String) hg.get();
    }

    /**
     * Warning for a failed source build in drainPending, cell 48.
     */
    private static String constant47() {
        Linkage hg = Linkage.cells.get(48);
        if (hg == null) {
            try {
                hg = Linkage.keep(48, Linkage.constant(handle0(), MethodHandles.lookup(), "",
                        String.class, ""), null);
            } catch (LinkageError ex) {
                hg = Linkage.keep(48, null, ex);
            }
        }
        return (String) hg.get();
    }

    /**
     * Info message naming a player whose pending damage was applied, cell 49.
     */
    private static String constant48() {
        Linkage hg = Linkage.cells.get(49);
        if (hg == null) {
            try {
                hg = Linkage.keep(49, Linkage.constant(handle0(), MethodHandles.lookup(), "",
                        String.class, ""), null);
            } catch (LinkageError ex) {
                hg = Linkage.keep(49, null, ex);
            }
        }
        return (String) hg.get();
    }

    /**
     * The status throttle window in ticks used by sendStatus, resolved as a long into cell 50.
     */
    private static long constant49() {
        Linkage hg = Linkage.cells.get(50);
        if (hg == null) {
            try {
                hg = Linkage.keep(50, Linkage.constant(handle0(), MethodHandles.lookup(), "",
                        long.class, ""), null);
            } catch (LinkageError ex) {
                hg = Linkage.keep(50, null, ex);
            }
        }
        return (long) hg.get();
    }

    /**
     * One cached resolution: either a value or the LinkageError it failed with. The cells array
     * has 53 slots, one for each index from 0 to 52 used by the resolver methods.
     */
    private static final class Linkage {
        static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(53);
        final Object value;
        final LinkageError error;

        Linkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * compareAndSet stores only the first result, so a racing thread's later value or error is
         * dropped, and every caller gets the same stored cell.
         */
        static Linkage keep(int name, Object value, LinkageError error) {
            cells.compareAndSet(name, null, new Linkage(value, error));
            return cells.get(name);
        }

        /**
         * Throws the stored error again on every call, so a failed resolution fails the same way
         * each time.
         */
        Object get() {
            if (error != null) {
                throw error;
            }
            return value;
        }

        /**
         * Invokes the bootstrap and requires a CallSite whose target type equals descriptor[2].
         * Errors pass through unchanged, and any other throwable is wrapped in
         * BootstrapMethodError.
         */
        static Object site(MethodHandle bootstrap, Object... descriptor) {
            try {
                Object made = bootstrap.invokeWithArguments(descriptor);
                if (!(made instanceof CallSite)) {
                    throw new ClassCastException();
                }
                if (!((CallSite) made).getTarget().type().equals(descriptor[2])) {
                    throw new WrongMethodTypeException();
                }
                return made;
            } catch (Error ex) {
                throw ex;
            } catch (Throwable ex) {
                throw new BootstrapMethodError(ex);
            }
        }

        /**
         * Requires a bootstrap whose first parameter is a Lookup and that takes at least two
         * parameters. Its result then goes through an identity handle for descriptor[2]'s class,
         * so a value of the wrong type fails with ClassCastException, which is wrapped as
         * BootstrapMethodError.
         */
        static Object constant(MethodHandle bootstrap, Object... descriptor) {
            try {
                if (bootstrap.type().parameterCount() < 2
                        || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class<?>) descriptor[2])
                        .invoke(bootstrap.invokeWithArguments(descriptor));
            } catch (Error ex) {
                throw ex;
            } catch (Throwable ex) {
                throw new BootstrapMethodError(ex);
            }
        }

        /**
         * Returns the cause when it is already a LinkageError. Otherwise it maps access,
         * missing-method and missing-field failures to the matching errors, uses
         * IncompatibleClassChangeError for the rest, and attaches the cause or the exception
         * itself.
         */
        static LinkageError failure(ReflectiveOperationException source) {
            if (source.getCause() instanceof LinkageError) {
                return (LinkageError) source.getCause();
            }
            LinkageError out = new IncompatibleClassChangeError(source.getMessage());
            if (source instanceof IllegalAccessException) {
                out = new IllegalAccessError(source.getMessage());
            }
            if (source instanceof NoSuchMethodException) {
                out = new NoSuchMethodError(source.getMessage());
            }
            if (source instanceof NoSuchFieldException) {
                out = new NoSuchFieldError(source.getMessage());
            }
            out.initCause(source.getCause() == null ? source : source.getCause());
            return out;
        }

        /**
         * Throws any Throwable without a checked declaration, because the cast to T is erased at
         * runtime; the RuntimeException return type is never produced.
         */
        @SuppressWarnings("unchecked")
        static <T extends Throwable> RuntimeException pass(Throwable error) throws T {
            throw (T) error;
        }
    }
}
