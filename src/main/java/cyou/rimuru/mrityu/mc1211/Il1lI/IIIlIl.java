/*
 * Runs an overworld altar where players channel a charge item to fill a shared charge counter,
 * which drains in timed bursts once nobody is channeling. A full charge consumes the item and
 * starts a timed sequence that spawns a boss and steers its arrival. do_ hooks server start and
 * stop to reset, an end-of-tick handler, and a damage filter; all state is static and shared, and
 * reset puts it back to idle. Each tick, tick runs a one-time startup step after a delay, advances
 * charge decay and the sequence, turns the result into a lamp bitmask, relights the altar lamps,
 * and sends a status packet to players within RANGE. Tunable constants are resolved lazily through
 * method handles and cached in Linkage slots.
 */
package cyou.rimuru.mrityu.mc1211.Il1lI;

import cyou.rimuru.mrityu.mc1211.MrityuDemo;
import cyou.rimuru.rimulib.mc1211.net.RimuNet;
import cyou.rimuru.rimulib.mc1211.skill.SkillSet;

import it.unimi.dsi.fastutil.longs.LongOpenHashSet;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicReferenceArray;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundBlockUpdatePacket;
import net.minecraft.network.protocol.game.ClientboundSoundPacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.Vec3;

public final class IIIlIl {
    /**
     * Radius passed to AltarGeometry.isNearAltar; it decides which players get the site-start
     * packet and the status packet.
     */
    static final double RANGE = (512.0D);
    /**
     * Smaller radius: used at startup to pick live bosses whose positions get seeded, and to
     * decide which players are shielded from damage during the sequence.
     */
    private static final double NEAR_RANGE = (64.0D);
    /**
     * Server ticks to wait after a reset before the one-time startup step in tick runs.
     */
    private static final int START_DELAY = (20);
    /**
     * Players closer than this many blocks to the source are left out by playSoundNearby.
     */
    private static final double MIN_SOUND_RANGE = (6.0D);
    private static final int BURST_INTERVAL = (40);
    private static final int FOLLOW_DELAY = (100);
    private static final int WARN_INTERVAL = (20);
    private static final int PULSE_TICKS = (10);
    private static final int SWEEP_TICKS = (20);
    private static final int STATE_DELAY = (200);
    private static final double SCALE = (2.0D);
    /**
     * Stage sounds of SOUND_80 are played only for stages below this value.
     */
    private static final int MAX_STAGE_SOUND = (12);
    /**
     * Bit offset of the eight inner-column bits in the lamp mask; the ring bits sit in bits 0 to
     * 11.
     */
    private static final int SHIFT_MASK = (16);
    private static final int LOW_MASK = (4095);
    private static final int BYTE_MASK = (255);
    /**
     * Equals (255 << 16) | 4095, so it sets all twelve ring bits and all eight inner-column bits;
     * used while a boss is alive.
     */
    private static final int FULL_MASK = (16715775);

    /**
     * Server this state belongs to; tick compares it with the running server and resets when they
     * differ.
     */
    private static MinecraftServer server;
    /**
     * Server tick count at which the one-time startup step may run; 0 after a reset with no
     * server.
     */
    private static int initTick;
    private static boolean initialized;
    /**
     * Shared charge level, kept between 0 and AltarGeometry.MAX_CHARGE by onUseTick and
     * tickCharge.
     */
    private static int charge;
    /**
     * Game time of the latest use tick from any player; decay waits constant11 ticks past it.
     */
    private static long lastUseTime;
    /**
     * Set once decay has begun so that the start sound plays once; any use tick or an empty charge
     * clears it.
     */
    private static boolean fuseLit;
    /**
     * Game time at which tickCharge may next remove one charge step.
     */
    private static long nextBurstTime;
    /**
     * Per-player game time of the last use tick; tickCharge drops entries older than the current
     * time, and finishCharge uses the keys to stop other channelers.
     */
    private static final Map<UUID, Long> lastUseTimes = new HashMap<>();
    /**
     * Per-player game time of the last refusal message, used to throttle warnPlayer.
     */
    private static final Map<UUID, Long> lastMessageTimes = new HashMap<>();

    /**
     * Game time at which the sequence started; any negative value means no sequence is running,
     * since every check uses >= 0.
     */
    private static long activeStart = (constant0());
    /**
     * Set once the sequence has spawned its boss, so the spawn happens a single time per sequence.
     */
    private static boolean secondPhase;
    /**
     * Players who have already received the site-start packet in the current sequence.
     */
    private static final Set<UUID> nearbyPlayers = new HashSet<>();
    /**
     * Boss spawned by the running sequence; do__12 compares against it by identity.
     */
    private static cyou.rimuru.mrityu.mc1211.boss.II1l bossEntity;

    /**
     * One-shot arrival positions keyed by the boss's do__2 id; do__13 removes the entry when it
     * reads it.
     */
    private static final Map<UUID, Vec3> spawnPositions = new HashMap<>();

    /**
     * While the game time is below this value, tick keeps the altar area loaded.
     */
    private static long endTime = (constant1());

    /**
     * Last values sent or applied. The starting values of -1 and MIN_VALUE cannot match real data,
     * so the first tick after a reset always counts as changed.
     */
    private static int lastBlockMask = -1;
    private static int lastIndex = Integer.MIN_VALUE;
    private static int lastPhase = -1;
    private static int lastCharge = -1;
    private static int lastTrack = -1;
    /**
     * Players who were in range on the previous sendStatus; a player missing from it gets a packet
     * at once.
     */
    private static final Set<UUID> notifiedPlayers = new HashSet<>();

    /**
     * Holds only static state and hooks, so it is never instantiated.
     */
    private IIIlIl() {
    }

    /**
     * Must be called once to register. Start resets with the new server, stop resets with null,
     * every server tick ends in tick, and damage is refused whenever isProtected is true.
     */
    public static void do_() {
        ServerLifecycleHub.STARTED.do_(IIIlIl::reset);

        ServerLifecycleHub.STOPPED.do_(server -> reset(null));

        ServerTickHub.END_TICK.do_(IIIlIl::tick);

        LivingDamageHub.ALLOW_DAMAGE.do_((entity, source, amount) -> !isProtected(entity));
    }

    /**
     * Clears every field and the helper state in BossArrival and AltarSite. With a null server,
     * initTick becomes 0; otherwise the startup step waits START_DELAY ticks. Example: tick count
     * 500 gives initTick 520.
     */
    private static void reset(MinecraftServer server) {
        IIIlIl.server = server;
        initTick = server == null ? 0 : server.getTickCount() + START_DELAY;
        initialized = false;

        charge = 0;
        lastUseTime = 0L;
        fuseLit = false;
        nextBurstTime = 0L;
        lastUseTimes.clear();
        lastMessageTimes.clear();

        activeStart = (constant2());
        secondPhase = false;
        nearbyPlayers.clear();
        bossEntity = null;
        spawnPositions.clear();
        BossArrival.reset();

        endTime = (constant3());
        lastBlockMask = -1;
        lastIndex = Integer.MIN_VALUE;
        lastPhase = -1;
        lastCharge = -1;
        lastTrack = -1;
        notifiedPlayers.clear();

        AltarSite.reset();
    }


    /**
     * Returns true only in the overworld, with a finished site that is not blocked, when pos is
     * the altar block for the stored slot and canActivate is false. When canActivate is true the
     * player gets a throttled warning and false is returned.
     */
    static boolean onUse(ServerPlayer player, BlockPos pos) {
        ServerLevel level = (ServerLevel) player.level();
        IIIllI state = IIIllI.get(level.getServer());
        if (level.dimension() != Level.OVERWORLD
                || !state.isFinished()
                || AltarSite.isBlocked()
                || !pos.equals(AltarGeometry.altarPos(state.getSlot()))) {
            return false;
        }
        if (canActivate(level, state)) {
            warnPlayer(player, level, pos, level.getGameTime());
            return false;
        }
        return true;
    }

    /**
     * Called every tick while an item is channeled. It cancels the use when the site is missing or
     * blocked, the player is outside the overworld, or the player is more than 6 blocks from the
     * altar centre (36 is 6 squared).
     */
    static void onUseTick(ServerPlayer player, ItemStack stack, int remaining) {
        ServerLevel level = (ServerLevel) player.level();
        IIIllI state = IIIllI.get(level.getServer());
        long time = level.getGameTime();
        BlockPos pos = state.isFinished() ? AltarGeometry.altarPos(state.getSlot()) : null;
        if (pos == null || AltarSite.isBlocked() || level.dimension() != Level.OVERWORLD
                || player.distanceToSqr(Vec3.atCenterOf(pos)) > 36.0D) {
            player.stopUsingItem();
            return;
        }
        if (canActivate(level, state)) {
            warnPlayer(player, level, pos, time);
            player.stopUsingItem();
            return;
        }
        // Stamping here on every tick, even ticks that add no charge, keeps tickCharge from
        // starting decay during a channel.
        lastUseTimes.put(player.getUUID(), time);
        lastUseTime = time;
        fuseLit = false;
        // Charge grows only when remaining is a multiple of 4. Example: remaining 20, 19, 18, 17,
        // 16 adds charge at 20 and at 16.
        if (remaining % 4 != 0) {
            return;
        }
        charge = Math.min(AltarGeometry.MAX_CHARGE, charge + 1);
        cycleBlock(level, pos);
        playSoundNearby(level, pos, ModSounds.SOUND_79, 1.0F);
        int stage = AltarGeometry.stageOf(charge);
        // True on the step where the charge lands exactly on the threshold that
        // AltarGeometry.nextStageCharge gives for the previous stage; that plays the sound for the
        // new stage.
        boolean throb = stage > 0 && charge == AltarGeometry.nextStageCharge(stage - 1);
        if (throb) {
            playSoundNearby(level, pos, ModSounds.NUMBERED_SOUNDS[stage - 1], 1.5F);
        }
        // The chime plays on the very first charge and on each stage threshold below
        // MAX_STAGE_SOUND.
        if (charge == 1 || (throb && stage < MAX_STAGE_SOUND)) {
            playSoundNearby(level, pos, ModSounds.SOUND_80, 1.0F);
        }
        if (charge >= AltarGeometry.MAX_CHARGE) {
            finishCharge(player, stack, level, state, time);
        }
    }
    /**
     * True when anything rules out a new sequence: one is running, a spawn timestamp is still
     * stored, live bosses exist, BossArrival is busy, or DefeatMemory reports quiet. Callers treat
     * true as a refusal.
     */
    private static boolean canActivate(ServerLevel level, IIIllI state) {
        return activeStart >= 0L
                || state.getTimestamp() >= 0L
                || !cyou.rimuru.mrityu.mc1211.boss.LiveBosses.all().isEmpty()
                || BossArrival.isBusy()
                || cyou.rimuru.mrityu.mc1211.boss.DefeatMemory.isQuiet(level);
    }

    /**
     * Shows the refusal as an action-bar message with a sound, at most once per constant4 ticks
     * for each player.
     */
    private static void warnPlayer(ServerPlayer player, ServerLevel level, BlockPos pos, long time) {
        Long last = lastMessageTimes.get(player.getUUID());
        if (last != null && time - last < constant4()) {
            return;
        }
        lastMessageTimes.put(player.getUUID(), time);
        playSound(level, pos, ModSounds.SOUND_84, 1.0F);
        player.displayClientMessage(Component.translatable(constant5()), true);
    }

    /**
     * Consumes one item unless the player has instant-build abilities. It stops every other player
     * still channeling an AltarChargeItem, empties the charge, and starts the sequence at time. It
     * then saves the time and player in state and sends the start packet.
     */
    private static void finishCharge(ServerPlayer player, ItemStack stack, ServerLevel level, IIIllI state, long time) {
        if (!player.getAbilities().instabuild) {
            stack.shrink(1);
        }
        // Walks the channelers before lastUseTimes is cleared below, because clearing the map
        // first would leave nobody to stop.
        for (UUID uuid : lastUseTimes.keySet()) {
            ServerPlayer other = level.getServer().getPlayerList().getPlayer(uuid);
            if (other != null && other != player && other.isUsingItem()
                    && other.getUseItem().getItem() instanceof AltarChargeItem) {
                other.stopUsingItem();
            }
        }
        player.stopUsingItem();
        lastUseTimes.clear();
        charge = 0;
        fuseLit = false;

        activeStart = time;
        secondPhase = false;
        bossEntity = null;
        // Keep-loaded window: start time plus constant6 plus constant7.
        endTime = time + constant6() + constant7();
        nearbyPlayers.clear();
        state.set(time, player.getUUID());
        sendInfo(level, state);
        MrityuDemo.LOGGER.info(constant8(),
                player.getName().getString(), time);
    }

    /**
     * Order matters. A server change resets first, then the one-time startup step runs.
     * AltarSite.update receives a mask built before this tick's charge and sequence changes, and
     * the lamps and status use a mask rebuilt afterwards.
     */
    private static void tick(MinecraftServer activeServer) {
        if (activeServer != server) {
            reset(activeServer);
        }
        ServerLevel level = activeServer.overworld();
        IIIllI state = IIIllI.get(activeServer);
        long time = level.getGameTime();

        // Runs once per reset. It seeds surface-adjusted positions for live bosses already near a
        // placed altar, and spawns directly when a stored timestamp survived with no running
        // sequence.
        if (!initialized && activeServer.getTickCount() >= initTick) {
            initialized = true;
            if (BossArrival.isAltarPlaced(level)) {
                for (cyou.rimuru.mrityu.mc1211.boss.II1l boss : cyou.rimuru.mrityu.mc1211.boss.LiveBosses.all()) {
                    if (boss.do__8() == level && AltarGeometry.isNearAltar(
                            boss.do__11(), (NEAR_RANGE))) {
                        spawnPositions.put(boss.do__2(), surfacePos(level, boss.do__11()));
                    }
                }
            }
            if (state.getTimestamp() >= 0L && activeStart < 0L) {
                spawnBoss(level, state);
            }
        }

        boolean bossAlive = hasActiveBoss();
        AltarSite.update(level, state, time, bossAlive, activeStart >= 0L, computeMask(time, bossAlive));

        if (state.isFinished()) {
            // Every constant9 ticks the area is kept loaded while charge remains or the keep
            // window is still open.
            if (time % constant9() == 0L && (charge > 0 || time < endTime)) {
                AltarSite.keepLoaded(level);
            }
            tickCharge(level, state, time);
            tickSequence(level, state, time);
            // Checked again because tickSequence may have spawned a boss during this tick.
            bossAlive = hasActiveBoss();
        }

        int mask = computeMask(time, bossAlive);
        if (state.isFinished()) {
            // Every constant10 ticks the lamps are forced to refresh even if the mask has not
            // changed.
            updateBlocks(level, state.getSlot(), mask, time % constant10() == 0L);
        }
        sendStatus(level, state, time, mask, computePhase(bossAlive));
    }

    /**
     * Spawns only when no live boss exists. The stored state is cleared either way, so a leftover
     * timestamp cannot trigger this again.
     */
    private static void spawnBoss(ServerLevel level, IIIllI state) {
        if (cyou.rimuru.mrityu.mc1211.boss.LiveBosses.all().isEmpty()) {
            cyou.rimuru.mrityu.mc1211.boss.II1l boss = spawnBossAt(level,
                    state.isFinished() ? state.getSlot()
                            : AltarGeometry.defaultBaseY(level.getMinBuildHeight()), state);
            if (boss != null) {
                spawnPositions.put(boss.do__2(), surfacePos(level, boss.do__11()));
            }
        }
        state.reset();
    }

    /**
     * Lifts y to at least 2 above the highest motion-blocking, non-leaf block. Example: y 60 over
     * a surface at 70 gives 72, and y 80 stays 80.
     */
    private static Vec3 surfacePos(ServerLevel level, Vec3 pos) {
        int surface = level.getHeight(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                Mth.floor(pos.x), Mth.floor(pos.z));
        return new Vec3(pos.x, Math.max(pos.y, surface + 2.0D), pos.z);
    }

    /**
     * True if any live boss reports new__2 as true.
     */
    private static boolean hasActiveBoss() {
        for (cyou.rimuru.mrityu.mc1211.boss.II1l boss : cyou.rimuru.mrityu.mc1211.boss.LiveBosses.all()) {
            if (boss.new__2()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Drains charge once nobody is channeling, no sequence runs and constant11 ticks have passed
     * since the last use. The first burst happens on the tick the fuse lights, then one step every
     * constant12 ticks. Example: charge 5 drops to 4 at once.
     */
    private static void tickCharge(ServerLevel level, IIIllI state, long time) {
        lastUseTimes.values().removeIf(last -> last < time);
        if (charge <= 0 || activeStart >= 0L || !lastUseTimes.isEmpty()
                || time - lastUseTime < constant11()) {
            return;
        }
        BlockPos pos = AltarGeometry.altarPos(state.getSlot());
        if (!fuseLit) {
            fuseLit = true;
            nextBurstTime = time;
            playSoundNearby(level, pos, ModSounds.SOUND_82, 1.2F);
        }
        if (time < nextBurstTime) {
            return;
        }
        nextBurstTime = time + constant12();
        int prevStage = AltarGeometry.stageOf(charge);
        charge--;
        cycleBlock(level, pos);
        // A lower stage after the step means a threshold was crossed downward, so the step-down
        // sound plays.
        if (AltarGeometry.stageOf(charge) < prevStage) {
            playSoundNearby(level, pos, ModSounds.SOUND_81, 1.0F);
        }
        if (charge <= 0) {
            charge = 0;
            fuseLit = false;
        }
    }

    /**
     * Runs the sequence from elapsed ticks. At constant13 the sequence ends and activeStart is set
     * back to constant14. Until then, new arrivals in range get the start packet every tick.
     */
    private static void tickSequence(ServerLevel level, IIIllI state, long time) {
        if (activeStart < 0L) {
            return;
        }
        long elapsed = time - activeStart;
        if (elapsed >= constant13()) {
            activeStart = (constant14());
            bossEntity = null;
            nearbyPlayers.clear();
            return;
        }
        sendInfo(level, state);
        // At constant15 the boss spawns once at the site and the stored state is cleared.
        if (!secondPhase && elapsed >= constant15()) {
            secondPhase = true;
            bossEntity = spawnBossAt(level, state.getSlot(), state);
            state.reset();
        }
        // BossArrival steers the boss only up to constant16 ticks; bossEntity is dropped at
        // constant17, so do__12 stops matching.
        if (secondPhase && elapsed <= constant16()) {
            BossArrival.update(level, state.getSlot(), elapsed, bossEntity);
        }
        if (elapsed >= constant17()) {
            bossEntity = null;
        }
    }

    /**
     * Identity match against the sequence's boss; false while no sequence boss is held.
     */
    public static boolean do__12(cyou.rimuru.mrityu.mc1211.boss.II1l boss) {
        return bossEntity != null && bossEntity == boss;
    }

    /**
     * A seeded position wins and is removed on read, so it is used once. Otherwise only the
     * sequence boss gets BossArrival.positionAt for the ticks since the start, and any other case
     * returns null.
     */
    public static Vec3 do__13(cyou.rimuru.mrityu.mc1211.boss.II1l boss) {
        Vec3 seeded = spawnPositions.remove(boss.do__2());
        if (seeded != null) {
            return seeded;
        }
        if (!do__12(boss) || activeStart < 0L) {
            return null;
        }
        return BossArrival.positionAt(boss.do__8().getGameTime() - activeStart);
    }

    /**
     * Loads the 3 by 3 chunks around the site centre before spawning; shifting right by 4 turns
     * block coordinates into chunk coordinates. The summoner is passed only while online. The log
     * line reports whether the spawn returned a boss.
     */
    private static cyou.rimuru.mrityu.mc1211.boss.II1l spawnBossAt(ServerLevel level, int index, IIIllI state) {
        Vec3 pos = AltarGeometry.siteCenter(index);
        int cx = Mth.floor(pos.x) >> 4;
        int cz = Mth.floor(pos.z) >> 4;
        for (int dx = -1; dx <= 1; dx++) {
            for (int dz = -1; dz <= 1; dz++) {
                level.getChunk(cx + dx, cz + dz);
            }
        }
        UUID summoner = state.getUuid();
        cyou.rimuru.mrityu.mc1211.boss.II1l boss = cyou.rimuru.mrityu.mc1211.boss.LiveBosses.spawn(
                level, pos, AltarGeometry.arrivalYaw(), summoner == null ? null : level.getServer().getPlayerList().getPlayer(summoner));
        MrityuDemo.LOGGER.info(constant18(),
                boss == null ? constant19() : constant20());
        return boss;
    }

    /**
     * Builds the packet lazily at most once per call and sends it only to players in range whose
     * id is new to nearbyPlayers, because Set.add returns false for a duplicate.
     */
    private static void sendInfo(ServerLevel level, IIIllI state) {
        SiteStartPacket packet = null;
        for (ServerPlayer player : level.players()) {
            if (AltarGeometry.isNearAltar(player.position(),
                    (RANGE)) && nearbyPlayers.add(player.getUUID())) {
                if (packet == null) {
                    packet = buildInfoPacket(level, state);
                }
                RimuNet.send(player, packet);
            }
        }
    }

    /**
     * The summoner's entity id is -1 when no id is stored or that player is offline.
     */
    private static SiteStartPacket buildInfoPacket(ServerLevel level, IIIllI state) {
        int index = state.getSlot();
        UUID uuid = state.getUuid();
        ServerPlayer woven = uuid == null ? null : level.getServer().getPlayerList().getPlayer(uuid);
        Vec3 pos = AltarGeometry.siteCenter(index);
        Vec3 look = AltarGeometry.altarTop(index);
        return new SiteStartPacket(
                SkillSet.indexOf(cyou.rimuru.mrityu.mc1211.boss.BossStateKind.catch_),
                woven == null ? -1 : woven.getId(),
                pos.x, pos.y, pos.z,
                look.x, look.y, look.z,
                AltarGeometry.arrivalYaw(),
                activeStart,
                new int[]{index},
                0, 1.0F, 1.0F);
    }

    /**
     * Bits 0 to 11 drive the ring pairs and bits 16 to 23 drive the inner columns. During a
     * sequence each group fills one bit per tick after its own offset. A live boss lights every
     * bit. Otherwise stageOf(charge) low bits are set; stage 3 gives 7.
     */
    private static int computeMask(long time, boolean bossAlive) {
        if (activeStart >= 0L) {
            int sweep = bitsFor(time - activeStart - constant21(), 12);
            int detonate = bitsFor(time - activeStart - constant22(), 8);
            return sweep | (detonate << SHIFT_MASK);
        }
        if (bossAlive) {
            return FULL_MASK;
        }
        return (1 << AltarGeometry.stageOf(charge)) - 1;
    }

    /**
     * Gives a mask of elapsed + 1 low bits, capped at bitCount. Example with 12 bits: elapsed -1
     * gives 0, 0 gives 1, 4 gives 31, and 11 or more gives 4095.
     */
    private static int bitsFor(long elapsed, int bitCount) {
        long shown = elapsed + 1L;
        if (shown <= 0L) {
            return 0;
        }
        if (shown >= bitCount) {
            return (1 << bitCount) - 1;
        }
        return (1 << (int) shown) - 1;
    }

    /**
     * 2 for a running sequence, which takes precedence over 3 for a live boss; otherwise 1 while
     * charged and 0 when idle.
     */
    private static int computePhase(boolean bossAlive) {
        if (activeStart >= 0L) {
            return 2;
        }
        if (bossAlive) {
            return 3;
        }
        return charge > 0 ? 1 : 0;
    }

    /**
     * Skips when the mask has not changed unless forced. Ring pair p reads bit p >> 1, so the 12
     * ring bits cover 24 pairs; each pair has two side columns 45 blocks tall. Chunks that are not
     * loaded are skipped, and edits run inside WorldJournal.runPaused.
     */
    private static void updateBlocks(ServerLevel level, int index, int mask, boolean force) {
        if (mask == lastBlockMask && !force) {
            return;
        }
        lastBlockMask = mask;
        LongOpenHashSet touched = new LongOpenHashSet();
        cyou.rimuru.mrityu.mc1211.boss.WorldJournal.runPaused(() -> {
            BlockPos.MutableBlockPos mutable = new BlockPos.MutableBlockPos();
            for (int pair = 0; pair < 24; pair++) {
                boolean lit = ((mask >> (pair >> 1)) & 1) != 0;
                for (int side = 0; side < 2; side++) {
                    BlockPos column = AltarGeometry.ringColumn(pair, side, 0, index);
                    ChunkPos chunk = new ChunkPos(column);
                    if (level.getChunkSource().getChunkNow(chunk.x, chunk.z) == null) {
                        continue;
                    }
                    // Chunks that don't tick blocks need the change pushed to their watchers by hand
                    List<ServerPlayer> watchers =
                            level.shouldTickBlocksAt(chunk.toLong())
                                    ? List.of()
                                    : level.getChunkSource().chunkMap.getPlayers(chunk, false);
                    for (int y = 0; y < 45; y++) {
                        mutable.set(column.getX(), column.getY() + y, column.getZ());
                        if (setLit(level, mutable, IIII1I.BRIGHT_LIT_LAMP, lit) && !watchers.isEmpty()) {
                            ClientboundBlockUpdatePacket packet =
                                    new ClientboundBlockUpdatePacket(mutable.immutable(), level.getBlockState(mutable));
                            for (ServerPlayer watcher : watchers) {
                                watcher.connection.send(packet);
                            }
                            // Chunks whose updates were pushed by hand are gathered and passed to
                            // AltarSite.addKeptChunks after the loop.
                            touched.add(chunk.toLong());
                        }
                    }
                }
            }
            for (int column = 0; column < 8; column++) {
                // Each of the 8 inner columns reads its own bit above SHIFT_MASK.
                boolean lit = ((mask >> (SHIFT_MASK + column)) & 1) != 0;
                for (BlockPos base : AltarGeometry.innerColumn(column, index)) {
                    if (level.getChunkSource().getChunkNow(base.getX() >> 4, base.getZ() >> 4) == null) {
                        continue;
                    }
                    setLit(level, base, IIII1I.LIT_LAMP, lit);
                }
            }
        });
        if (!touched.isEmpty()) {
            AltarSite.addKeptChunks(level, touched.toLongArray());
        }
    }

    /**
     * Changes only blocks of the given lamp type whose LIT differs, and returns true only then.
     * Flag 2 sends the change to clients.
     */
    private static boolean setLit(ServerLevel level, BlockPos pos, Block block, boolean lit) {
        BlockState state = level.getBlockState(pos);
        if (!state.is(block) || state.getValue(LampBlock.LIT) == lit) {
            return false;
        }
        level.setBlock(pos, state.setValue(LampBlock.LIT, lit), 2);
        return true;
    }

    /**
     * Sends a packet to a player in range when the index, phase, charge or mask changed, every
     * constant23 ticks, or when the player was not in range last time. The in-range set replaces
     * notifiedPlayers, so leaving and coming back triggers a new packet.
     */
    private static void sendStatus(ServerLevel level, IIIllI state, long time, int track, int phase) {
        int index = state.isFinished() ? state.getSlot() : -1;
        boolean changed = index != lastIndex || phase != lastPhase
                || charge != lastCharge || track != lastTrack;
        boolean noticeAt = time % constant23() == 0L;
        IntsPacket packet = null;
        Set<UUID> seen = new HashSet<>();
        for (ServerPlayer player : level.players()) {
            if (!AltarGeometry.isNearAltar(player.position(),
                    (RANGE))) {
                continue;
            }
            seen.add(player.getUUID());
            if (changed || noticeAt || !notifiedPlayers.contains(player.getUUID())) {
                if (packet == null) {
                    packet = new IntsPacket(index, track, charge, phase);
                }
                RimuNet.send(player, packet);
            }
        }
        notifiedPlayers.clear();
        notifiedPlayers.addAll(seen);
        lastIndex = index;
        lastPhase = phase;
        lastCharge = charge;
        lastTrack = track;
    }

    /**
     * Blocks damage only to overworld players during the first constant24 ticks of a sequence, and
     * only while they are near the altar or inside the arena.
     */
    private static boolean isProtected(LivingEntity entity) {
        if (activeStart < 0L || !(entity instanceof ServerPlayer player)
                || player.level().dimension() != Level.OVERWORLD) {
            return false;
        }
        long elapsed = player.level().getGameTime() - activeStart;
        if (elapsed < 0L || elapsed >= constant24()) {
            return false;
        }
        return AltarGeometry.isNearAltar(player.position(),
                (NEAR_RANGE))
                || AltarSite.isInArena(player.getX(), player.getZ());
    }

    /**
     * Advances the STEP property of a gold grate at pos and leaves any other block untouched.
     */
    private static void cycleBlock(ServerLevel level, BlockPos pos) {
        BlockState state = level.getBlockState(pos);
        if (state.is(IIII1I.GOLD_GRATE)) {
            cyou.rimuru.mrityu.mc1211.boss.WorldJournal.runPaused(() -> level.setBlock(pos,
                    state.cycle(AltarGrateBlock.STEP), Block.UPDATE_CLIENTS));
        }
    }

    /**
     * Plays at the block centre with no excluded player, so everyone in normal hearing range hears
     * it.
     */
    private static void playSound(ServerLevel level, BlockPos pos, SoundEvent sound, float pitch) {
        level.playSound(null, pos.getX() + 0.5D, pos.getY() + 0.5D, pos.getZ() + 0.5D,
                sound, SoundSource.BLOCKS, 1.0F, pitch);
    }

    // Sends the sound only to players beyond the near radius but still within hearing range
    private static void playSoundNearby(ServerLevel level, BlockPos pos, SoundEvent sound, float pitch) {
        double x = pos.getX() + 0.5D;
        double y = pos.getY() + 0.5D;
        double z = pos.getZ() + 0.5D;
        // Hearing range comes from the sound event at volume 1.
        double range = sound.getRange(1.0F);
        double minRange = MIN_SOUND_RANGE;
        ClientboundSoundPacket packet = new ClientboundSoundPacket(
                BuiltInRegistries.SOUND_EVENT.wrapAsHolder(sound),
                SoundSource.BLOCKS, x, y, z, 1.0F, pitch, level.getRandom().nextLong());
        for (ServerPlayer player : level.players()) {
            double distance = player.distanceToSqr(x, y, z);
            // Squared distances are compared so no square root is needed. Example: a range of 16
            // gives 256, and MIN_SOUND_RANGE gives 36.
            if (distance <= range * range && distance > minRange * minRange) {
                player.connection.send(packet);
            }
        }
    }

    /**
     * Resolves into slot 0 on first use by running the handle0 bootstrap. A LinkageError is cached
     * just like a value, so later calls throw it again without retrying.
     */
    private static long constant0() {
        Linkage slot = Linkage.cells.get(0);
        if (slot == null) {
            try {
                slot = Linkage.keep(0,
                        Linkage.constant(handle0(), MethodHandles.lookup(), "", long.class,
                        ""), null);
            } catch (LinkageError failure) {
                slot = Linkage.keep(0, null, failure);
            }
        }
        return (long) slot.get();
    }

    // Decodes a scrambled constant keyed by the calling class and constant name
    private static Object R(MethodHandles.Lookup lookup, String name, Class type, String arg) {
        // Seed mixes the caller class name hash with the constant name hash, then XORs a fixed
        // word.
        int mix = lookup.lookupClass().getName().hashCode() * 31 + name.hashCode();
        mix ^= 0xC0E25800;
        char[] letters = arg.toCharArray();
        // One linear-congruential step per char; the top 16 bits of the state are XORed into that
        // char.
        for (int i = 0; i < letters.length; i++) {
            mix = mix * 1103515245 + 12345;
            letters[i] ^= mix >>> 16;
        }
        // A long packs the first four chars from high to low, an int packs two, and any other type
        // yields the interned string.
        if (type == long.class) {
            return ((long) letters[0] << 48) | ((long) letters[1] << 32) | ((long) letters[2] << 16) | letters[3];
        }
        if (type == int.class) {
            return letters[0] << 16 | letters[1];
        }
        return new String(letters).intern();
    }

    // Caches each resolved constant, or the error that resolving it raised
    private static final class Linkage {
        /**
         * 26 slots: slot 1 holds handle0, and slots 0 and 2 to 25 hold constant0 to constant24 in
         * order.
         */
        static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(26);

        final Object value;
        final LinkageError error;

        Linkage(Object linked, LinkageError failure) {
            value = linked;
            error = failure;
        }

        /**
         * compareAndSet installs the entry only if the slot is empty, so when callers race, the
         * first entry stored is returned to all of them.
         */
        static Linkage keep(int slot, Object linked, LinkageError failure) {
            cells.compareAndSet(slot, null, new Linkage(linked, failure));
            return cells.get(slot);
        }

        /**
         * Rethrows the cached failure on every call, otherwise returns the value.
         */
        Object get() {
            if (error != null) {
                throw error;
            }
            return value;
        }

        /**
         * Invokes a bootstrap that must yield a CallSite whose target type equals parts[2]. Errors
         * pass through unchanged and any other throwable is wrapped in BootstrapMethodError.
         */
        static Object site(MethodHandle lookupPoint, Object... parts) {
            try {
                Object made = lookupPoint.invokeWithArguments(parts);
                if (!(made instanceof CallSite callSite)) {
                    throw new ClassCastException();
                }
                if (!callSite.getTarget().type().equals(parts[2])) {
                    throw new WrongMethodTypeException();
                }
                return made;
            } catch (Error failure) {
                throw failure;
            } catch (Throwable failure) {
                throw new BootstrapMethodError(failure);
            }
        }

        /**
         * The bootstrap must take a Lookup first and at least two parameters. Its result goes
         * through an identity handle for the requested class, so a mismatched type fails as a
         * wrapped BootstrapMethodError.
         */
        static Object constant(MethodHandle lookupPoint, Object... parts) {
            try {
                if (lookupPoint.type().parameterCount() < 2 || lookupPoint.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class<?>) parts[2]).invoke(lookupPoint.invokeWithArguments(parts));
            } catch (Error failure) {
                throw failure;
            } catch (Throwable failure) {
                throw new BootstrapMethodError(failure);
            }
        }

        /**
         * A LinkageError cause is returned as is. Otherwise the reflective exception maps to the
         * matching error type, with IncompatibleClassChangeError as the default, and keeps the
         * underlying cause.
         */
        static LinkageError failure(ReflectiveOperationException failure) {
            if (failure.getCause() instanceof LinkageError linkage) {
                return linkage;
            }
            LinkageError result = new IncompatibleClassChangeError(failure.getMessage());
            if (failure instanceof IllegalAccessException) {
                result = new IllegalAccessError(failure.getMessage());
            }
            if (failure instanceof NoSuchMethodException) {
                result = new NoSuchMethodError(failure.getMessage());
            }
            if (failure instanceof NoSuchFieldException) {
                result = new NoSuchFieldError(failure.getMessage());
            }
            result.initCause(failure.getCause() == null ? failure : failure.getCause());
            return result;
        }

        @SuppressWarnings("unchecked")
        static <T extends Throwable> RuntimeException pass(Throwable failure) throws T {
            throw (T) failure;
        }
    }

    /**
     * Looks up a static handle on this class with the type0 signature, caching it in slot 1. A
     * reflective failure is cached as its matching LinkageError.
     */
    private static MethodHandle handle0() {
        Linkage slot = Linkage.cells.get(1);
        if (slot == null) {
            try {
                slot = Linkage.keep(1, MethodHandles.lookup().findStatic(IIIlIl.class, "", type0()), null);
            } catch (ReflectiveOperationException failure) {
                slot = Linkage.keep(1, null, Linkage.failure(failure));
            } catch (LinkageError failure) {
                slot = Linkage.keep(1, null, failure);
            }
        }
        return (MethodHandle) slot.get();
    }

    /**
     * (Lookup, String, Class, String) returning Object, the same shape as R.
     */
    private static MethodType type0() {
        Class<?>[] parts = new Class<?>[]{MethodHandles.Lookup.class, String.class, Class.class, String.class};
        return MethodType.methodType(Object.class, parts);
    }

    /**
     * Same lazy pattern as constant0, using slot 2; read by the endTime field initializer.
     */
    private static long constant1() {
        Linkage slot = Linkage.cells.get(2);
        if (slot == null) {
            try {
                slot = Linkage.keep(2,
                        Linkage.constant(handle0(), MethodHandles.lookup(), "", long.class,
                        ""), null);
            } catch (LinkageError failure) {
                slot = Linkage.keep(2, null, failure);
            }
        }
        return (long) slot.get();
    }

    private static long constant2() {
        Linkage slot = Linkage.cells.get(3);
        if (slot == null) {
            try {
                slot = Linkage.keep(3,
                        Linkage.constant(handle0(), MethodHandles.lookup(), "", long.class,
                        ""), null);
            } catch (LinkageError failure) {
                slot = Linkage.keep(3, null, failure);
            }
        }
        return (long) slot.get();
    }

    /**
     * Slot 4; the idle endTime that reset restores.
     */
    private static long constant3() {
        Linkage slot = Linkage.cells.get(4);
        if (slot == null) {
            try {
                slot = Linkage.keep(4,
                        Linkage.constant(handle0(), MethodHandles.lookup(), "", long.class,
                        ""), null);
            } catch (LinkageError failure) {
                slot = Linkage.keep(4, null, failure);
            }
        }
        return (long) slot.get();
    }

    /**
     * Slot 5; the per-player throttle in ticks between warnings.
     */
    private static long constant4() {
        Linkage slot = Linkage.cells.get(5);
        if (slot == null) {
            try {
                slot = Linkage.keep(5,
                        Linkage.constant(handle0(), MethodHandles.lookup(), "", long.class,
                        ""), null);
            } catch (LinkageError failure) {
                slot = Linkage.keep(5, null, failure);
            }
        }
        return (long) slot.get();
    }

    /**
     * Slot 6; the translation key of the refusal message, resolved as a String.
     */
    private static String constant5() {
        Linkage slot = Linkage.cells.get(6);
        if (slot == null) {
            try {
                slot = Linkage.keep(6,
                        Linkage.constant(handle0(), MethodHandles.lookup(), "", String.class,
                        ""), null);
            } catch (LinkageError failure) {
                slot = Linkage.keep(6, null, failure);
            }
        }
        return (String) slot.get();
    }

    /**
     * constant6 and constant7 (slots 7 and 8) add up to the keep-loaded window after a start.
     */
    private static long constant6() {
        Linkage slot = Linkage.cells.get(7);
        if (slot == null) {
            try {
                slot = Linkage.keep(7,
                        Linkage.constant(handle0(), MethodHandles.lookup(), "", long.class,
                        ""), null);
            } catch (LinkageError failure) {
                slot = Linkage.keep(7, null, failure);
            }
        }
        return (long) slot.get();
    }

    private static long constant7() {
        Linkage slot = Linkage.cells.get(8);
        if (slot == null) {
            try {
                slot = Linkage.keep(8,
                        Linkage.constant(handle0(), MethodHandles.lookup(), "", long.class,
                        ""), null);
            } catch (LinkageError failure) {
                slot = Linkage.keep(8, null, failure);
            }
        }
        return (long) slot.get();
    }

    /**
     * Slot 9; the log pattern for a completed charge.
     */
    private static String constant8() {
        Linkage slot = Linkage.cells.get(9);
        if (slot == null) {
            try {
                slot = Linkage.keep(9,
                        Linkage.constant(handle0(), MethodHandles.lookup(), "", String.class,
                        ""), null);
            } catch (LinkageError failure) {
                slot = Linkage.keep(9, null, failure);
            }
        }
        return (String) slot.get();
    }

    private static long constant9() {
        Linkage slot = Linkage.cells.get(10);
        if (slot == null) {
            try {
                slot = Linkage.keep(10,
                        Linkage.constant(handle0(), MethodHandles.lookup(), "", long.class,
                        ""), null);
            } catch (LinkageError failure) {
                slot = Linkage.keep(10, null, failure);
            }
        }
        return (long) slot.get();
    }

    private static long constant10() {
        Linkage slot = Linkage.cells.get(11);
        if (slot == null) {
            try {
                slot = Linkage.keep(11,
                        Linkage.constant(handle0(), MethodHandles.lookup(), "", long.class,
                        ""), null);
            } catch (LinkageError failure) {
                slot = Linkage.keep(11, null, failure);
            }
        }
        return (long) slot.get();
    }

    /**
     * Slot 12; idle ticks after the last use before decay may begin.
     */
    private static long constant11() {
        Linkage slot = Linkage.cells.get(12);
        if (slot == null) {
            try {
                slot = Linkage.keep(12,
                        Linkage.constant(handle0(), MethodHandles.lookup(), "", long.class,
                        ""), null);
            } catch (LinkageError failure) {
                slot = Linkage.keep(12, null, failure);
            }
        }
        return (long) slot.get();
    }

    private static long constant12() {
        Linkage slot = Linkage.cells.get(13);
        if (slot == null) {
            try {
                slot = Linkage.keep(13,
                        Linkage.constant(handle0(), MethodHandles.lookup(), "", long.class,
                        ""), null);
            } catch (LinkageError failure) {
                slot = Linkage.keep(13, null, failure);
            }
        }
        return (long) slot.get();
    }

    /**
     * Slot 14; sequence length after which activeStart returns to idle.
     */
    private static long constant13() {
        Linkage slot = Linkage.cells.get(14);
        if (slot == null) {
            try {
                slot = Linkage.keep(14,
                        Linkage.constant(handle0(), MethodHandles.lookup(), "", long.class,
                        ""), null);
            } catch (LinkageError failure) {
                slot = Linkage.keep(14, null, failure);
            }
        }
        return (long) slot.get();
    }

    private static long constant14() {
        Linkage slot = Linkage.cells.get(15);
        if (slot == null) {
            try {
                slot = Linkage.keep(15,
                        Linkage.constant(handle0(), MethodHandles.lookup(), "", long.class,
                        ""), null);
            } catch (LinkageError failure) {
                slot = Linkage.keep(15, null, failure);
            }
        }
        return (long) slot.get();
    }

    /**
     * Slot 16; elapsed ticks at which the sequence spawns its boss.
     */
    private static long constant15() {
        Linkage slot = Linkage.cells.get(16);
        if (slot == null) {
            try {
                slot = Linkage.keep(16,
                        Linkage.constant(handle0(), MethodHandles.lookup(), "", long.class,
                        ""), null);
            } catch (LinkageError failure) {
                slot = Linkage.keep(16, null, failure);
            }
        }
        return (long) slot.get();
    }

    private static long constant16() {
        Linkage slot = Linkage.cells.get(17);
        if (slot == null) {
            try {
                slot = Linkage.keep(17,
                        Linkage.constant(handle0(), MethodHandles.lookup(), "", long.class,
                        ""), null);
            } catch (LinkageError failure) {
                slot = Linkage.keep(17, null, failure);
            }
        }
        return (long) slot.get();
    }

    private static long constant17() {
        Linkage slot = Linkage.cells.get(18);
        if (slot == null) {
            try {
                slot = Linkage.keep(18,
                        Linkage.constant(handle0(), MethodHandles.lookup(), "", long.class,
                        ""), null);
            } catch (LinkageError failure) {
                slot = Linkage.keep(18, null, failure);
            }
        }
        return (long) slot.get();
    }

    /**
     * Slots 19 to 21 hold the spawn log pattern and its two outcome words.
     */
    private static String constant18() {
        Linkage slot = Linkage.cells.get(19);
        if (slot == null) {
            try {
                slot = Linkage.keep(19,
                        Linkage.constant(handle0(), MethodHandles.lookup(), "", String.class,
                        ""), null);
            } catch (LinkageError failure) {
                slot = Linkage.keep(19, null, failure);
            }
        }
        return (String) slot.get();
    }

    private static String constant19() {
        Linkage slot = Linkage.cells.get(20);
        if (slot == null) {
            try {
                slot = Linkage.keep(20,
                        Linkage.constant(handle0(), MethodHandles.lookup(), "", String.class,
                        ""), null);
            } catch (LinkageError failure) {
                slot = Linkage.keep(20, null, failure);
            }
        }
        return (String) slot.get();
    }

    private static String constant20() {
        Linkage slot = Linkage.cells.get(21);
        if (slot == null) {
            try {
                slot = Linkage.keep(21,
                        Linkage.constant(handle0(), MethodHandles.lookup(), "", String.class,
                        ""), null);
            } catch (LinkageError failure) {
                slot = Linkage.keep(21, null, failure);
            }
        }
        return (String) slot.get();
    }

    /**
     * Slot 22; tick offset after the start when the ring sweep begins.
     */
    private static long constant21() {
        Linkage slot = Linkage.cells.get(22);
        if (slot == null) {
            try {
                slot = Linkage.keep(22,
                        Linkage.constant(handle0(), MethodHandles.lookup(), "", long.class,
                        ""), null);
            } catch (LinkageError failure) {
                slot = Linkage.keep(22, null, failure);
            }
        }
        return (long) slot.get();
    }

    private static long constant22() {
        Linkage slot = Linkage.cells.get(23);
        if (slot == null) {
            try {
                slot = Linkage.keep(23,
                        Linkage.constant(handle0(), MethodHandles.lookup(), "", long.class,
                        ""), null);
            } catch (LinkageError failure) {
                slot = Linkage.keep(23, null, failure);
            }
        }
        return (long) slot.get();
    }

    /**
     * Slot 24; period in ticks of the forced status resend.
     */
    private static long constant23() {
        Linkage slot = Linkage.cells.get(24);
        if (slot == null) {
            try {
                slot = Linkage.keep(24,
                        Linkage.constant(handle0(), MethodHandles.lookup(), "", long.class,
                        ""), null);
            } catch (LinkageError failure) {
                slot = Linkage.keep(24, null, failure);
            }
        }
        return (long) slot.get();
    }

    /**
     * Slot 25; length of the damage-protection window after a start.
     */
    private static long constant24() {
        Linkage slot = Linkage.cells.get(25);
        if (slot == null) {
            try {
                slot = Linkage.keep(25,
                        Linkage.constant(handle0(), MethodHandles.lookup(), "", long.class,
                        ""), null);
            } catch (LinkageError failure) {
                slot = Linkage.keep(25, null, failure);
            }
        }
        return (long) slot.get();
    }
}
