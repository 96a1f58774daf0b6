/*
 * A server-side boss entity that keeps its health, phase, shield and authoritative position in a
 * sealed record held by BossStateStore. When that record is present, most getters read it;
 * otherwise they fall back to the local fields. create rebuilds an instance from persisted locator
 * data after the store validates it, and the per-tick method case__2 refreshes the record, drives
 * BossMind, settles pending attacks and runs the death sequence. Incoming damage flows from
 * do__5/do__6 into applyDamage, which filters, reduces and caps the amount, asks the store to
 * apply it, reloads the record and broadcasts a BossHitPacket to fight participants. do__7 and
 * if__4 write and read the same field sequence, so they must change together.
 */
package cyou.rimuru.mrityu.mc1211.boss;

import cyou.rimuru.mrityu.mc1211.Il1lI.BossHitPacket;
import cyou.rimuru.mrityu.mc1211.Il1lI.l111I;
import cyou.rimuru.mrityu.mc1211.MrityuDemo;
import cyou.rimuru.mrityu.mc1211.tamper.BossStateStore;
import cyou.rimuru.rimulib.mc1211.net.RimuNet;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicReferenceArray;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.game.ClientboundSetEntityMotionPacket;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.CollisionContext;

public final class II1l extends VirtualBoss {

    /**
     * Footprint width returned by do__4; the height and detection range below are likewise
     * returned by for__2 and if__2.
     */
    public static final float         BOSS_WIDTH         = 9F;
    public static final float         BOSS_DETECT_RANGE  = 24.0F;
    public static final float         BOSS_HEIGHT        = 18.11051F;

    /**
     * Unscaled maximum health; computeMaxHealth multiplies it by the nearby-player factor and it
     * seeds the local health fields.
     */
    public static final double        BASE_HEALTH        = 2000.0D;
    /**
     * Equal to 1/60; applyDamage caps each hit at base max health times this, so at 2000 health no
     * single hit removes more than about 33.33.
     */
    public static final float         TICK_FRACTION      = 0.016666668F;
    /**
     * getPhaseFactor uses this and QUARTER_FACTOR as phase boundaries: with 2000 max health, phase
     * 1 ends at 1000 and phase 2 at 500.
     */
    public static final float         HALF_FACTOR        = 0.5F;
    public static final float         QUARTER_FACTOR     = 0.25F;
    /**
     * Each of these constants is resolved once, during class initialisation, through a Linkage
     * cell; if resolution fails, the cached LinkageError is thrown and the class fails to
     * initialise.
     */
    public static final int           CONST_INT_0        = intConstant0();
    public static final double        CONST_DOUBLE_0     = 2.0D;
    public static final long          CONST_LONG_1       = longConstant1();
    public static final int           CONST_INT_2        = intConstant2();

    /**
     * Starting armor value in reduceDamage, lowered by a quarter of the incoming amount before
     * clamping.
     */
    private static final float        ARMOR_BASE         = 12.0F;
    /**
     * Depth below the minimum build height at which case__2 calls resetToGround; resetToGround
     * also uses it as the lowest height it will place the boss at.
     */
    private static final float        GROUND_OFFSET      = 8.0F;
    public static final int           CONST_INT_3        = intConstant3();

    /**
     * Local offsets turned into world positions by localToWorld; SPAWN_A is where dropItem spawns
     * items and where tickDeath awards experience.
     */
    public static final Vec3          SPAWN_A            = toVec(cyou.rimuru.mrityu.mc1211.boss.rig.RigOffsets.DROP_OFFSET);
    public static final Vec3          SPAWN_B            = toVec(cyou.rimuru.mrityu.mc1211.boss.rig.RigOffsets.if__2);

    public static final int           CONST_INT_4        = intConstant4();
    public static final int           CONST_INT_5        = intConstant5();
    public static final int           CONST_INT_6        = intConstant6();
    public static final int           CONST_INT_7        = intConstant7();
    public static final int           CONST_INT_8        = intConstant8();
    public static final int           CONST_INT_9        = intConstant9();
    public static final int           CONST_INT_10       = intConstant10();
    static final int                  CONST_INT_11       = intConstant11();
    static final int                  CONST_INT_12       = intConstant12();
    static final int                  CONST_INT_13       = intConstant13();
    public static final int           CONST_INT_14       = intConstant14();
    public static final float         FULL_FACTOR        = 1.0F;
    public static final int           CONST_INT_15       = intConstant15();
    public static final int           CONST_INT_16       = intConstant16();

    /**
     * Local fallbacks for health and phase, used when there is no sealed record; applyTamperData
     * overwrites them from the record so do__7 sends the record's values.
     */
    private float                     maximumHealth      = (float) BASE_HEALTH;
    private float                     currentHealth      = (float) BASE_HEALTH;
    private int                       currentPhase       = 1;

    /**
     * Ordinal of the current BossStateKind, or -1 for no state; do__7 sends it plus one.
     */
    private int                       stateIndex         = -1;
    /**
     * Game time (truncated to int) at which setState last ran; create shifts it back to match a
     * restored death timer.
     */
    private int                       stateStart;
    private int                       stateData          = -1;
    private int                       attackVariant;
    private int                       attackTick;
    /**
     * Game time of the last stun, or -1 for none; isStunned and getStunProgress measure elapsed
     * ticks from it.
     */
    private int                       stunTick           = -1;
    private int                       summonerId         = -1;
    /**
     * Game time recorded by markStaticTick; the stun methods reset it to -1.
     */
    private int                       staticTick         = -1;
    /**
     * Bit set read by the flag getters: 2 feeds isIncapacitated, 8 is read by isEnraged, and 16
     * and 64 are the shield and preparing-attack fallbacks used when there is no record; 4 and 32
     * block break_.
     */
    private int                       flagBits;
    /**
     * Fight stage, kept at 0, 1 or 2 by create, advanceStage and escalateStage; isPreparingAttack
     * needs stage 1.
     */
    private int                       stage;
    private int                       tamperRank;
    /**
     * Game tick before which handleSpecialDamage treats hits as invalid and updateEnrage may hold
     * flag 8 set.
     */
    private int                       enrageUntil;
    /**
     * Absolute game tick before which a counted phase-4 hit does not open a new enrage window;
     * resetEnrage restores the initial value.
     */
    private long                      specialCooldownTick = longConstant17();
    private long                      lastHitTick        = longConstant18();

    /**
     * Four opaque longs carried through do__7 and if__4; getDataSlot reads them by index 0 to 3.
     */
    private final long[]              dataSlots          = new long[4];
    private final BossMind ai                 = new BossMind(this);
    private DamageSource              deathSource;
    /**
     * Tick of the last accepted or deflected hit; applyDamage rejects hits that arrive within a
     * fixed number of ticks of it.
     */
    private long                      lastDamageTick     = longConstant19();
    /**
     * Per-tick displacement applied by applyKnockback, decaying by a factor of 0.8 each tick.
     */
    private Vec3                      knockback          = Vec3.ZERO;
    private LivingEntity              target;
    /**
     * Value of the catch_ counter when target was last set; getTarget drops a target more than 100
     * counts old.
     */
    private int                       targetTick         = intConstant20();
    @Nullable
    private List<ItemEntity>          droppedItems;
    private cyou.rimuru.mrityu.mc1211.tamper.SealedRecords.IIII tamperData;
    /**
     * Set together with pendingAttacker by setPendingAttacker; case__2 either performs the attack
     * or cancels it, then clears both.
     */
    private boolean                   awaitingAttacker;
    boolean                           needsSync;
    boolean                           stateDirty;
    boolean                           soundPending;
    private boolean                   lootPending;
    @Nullable
    private ServerPlayer              pendingAttacker;
    ResourceKey<Level>                dimension;
    long                              spawnTime;

    /**
     * Reads only the first three elements, so coords must hold at least three.
     */
    private static Vec3 toVec(double[] coords) {
        return new Vec3(coords[0], coords[1], coords[2]);
    }

    public II1l(Level world, UUID id, int networkId) {
        super(world, id, networkId);
    }

    @Nullable
    static II1l create(MinecraftServer server, PlayerLocator persisted,
            int entityId) {
        return create(server, persisted, entityId, null, null);
    }

    /**
     * Returns null when the store has no sealed record for the UUID. A validation of 0 means
     * recreate; otherwise TamperWatch is told, with a flag set when validation is 2, and the
     * position is reset to spawn unless BossRecords reports a restore. On a recreate with a
     * fallback world, that world's dimension and fallbackPos replace the persisted location. The
     * stored phase is then seeded: 1 if the data was locked and the record is not dead, or the
     * persisted stage if it lies between 1 and the record's phase.
     */
    @Nullable
    static II1l create(MinecraftServer server, PlayerLocator persisted,
            int entityId, @Nullable ServerLevel fallbackWorld, @Nullable Vec3 fallbackPos) {
        byte[] sig = persisted.serialize();
        int validation = BossStateStore.INSTANCE.do__18(persisted.uuid, persisted.payload, sig,
                persisted.high);
        cyou.rimuru.mrityu.mc1211.tamper.SealedRecords.IIII tamperData = BossStateStore.INSTANCE.do__19(persisted.uuid);
        if (tamperData == null) {
            return null;
        }
        boolean recreate = validation == 0;
        if (recreate && fallbackWorld == null) {
            BossRecords.keep(persisted);
        }
        if (!recreate) {
            TamperWatch.do__15(persisted.uuid,
                    validation == 2);
            if (!BossRecords.isRestored()) {
                persisted.resetToSpawn(server);
            }
        }
        if (fallbackWorld != null) {
            if (recreate) {
                persisted.dimension = fallbackWorld.dimension();
                persisted.position = fallbackPos;
            }
        }
        // Relocation must come before resolveLevel so the boss is built in the level it was moved
        // to.
        persisted.relocate(server);
        II1l boss = new II1l(persisted.resolveLevel(server),
                persisted.uuid, entityId);
        boss.new_(persisted.position);
        // The same persisted yaw is written to three fields so the boss starts without a turning
        // interpolation.
        boss.if__3(persisted.yaw);
        boss.char__2 = persisted.yaw;
        boss.enum_ = persisted.yaw;
        boss.tamperData = tamperData;
        boss.syncTamperLevel();
        if (recreate) {
            if (persisted.locked && !tamperData.for_()) {
                BossStateStore.INSTANCE.do__26(persisted.uuid, 1);
            } else if (persisted.stage > 0 && persisted.stage <= boss.tamperData.do__2()) {
                BossStateStore.INSTANCE.do__26(persisted.uuid, persisted.stage);
            }
        }
        // Loads the record into the local fields before isDead and getPhase are consulted below.
        boss.applyTamperData();
        if (boss.isDead()) {
            // Restores the death timer, clamped to 0..240, and backdates stateStart by it:
            // persisted ticks of 300 give const_ 240 and a stateStart 240 ticks before now.
            boss.const_ = Mth.clamp(persisted.ticks, 0, 240);
            boss.setState(BossStateKind.if_);
            boss.stateStart -= boss.const_;
        }

        // A boss restored in phase 2 or later counts as stunned since tick 0, so getStunProgress
        // is already 1 and getTopY lifts it by the full 6 blocks.
        if (boss.getPhase() >= 2) {
            boss.stunTick = 0;
        }

        // The AI anchor is activated only on a recreate whose persisted data was active.
        boss.ai.do__49(persisted.anchor,
                recreate && persisted.active);
        // Stage is restored only for the values 1 and 2; anything else becomes 0.
        boss.stage = persisted.extraCount == 1 || persisted.extraCount == 2
                ? persisted.extraCount : 0;
        boss.needsSync = true;
        return boss;
    }

    /**
     * Copies the record into the local fields. The phase goes through PhaseRules.clampPhase, and
     * flag 64 is recomputed from isPreparingAttack, which reads the record. Both setFlag calls can
     * be skipped when BossGuard.reportCaller reports the caller.
     */
    private void applyTamperData() {
        cyou.rimuru.mrityu.mc1211.tamper.SealedRecords.IIII tamperData = this.tamperData;
        if (tamperData == null) {
            return;
        }
        maximumHealth = tamperData.if_();
        currentHealth = tamperData.do_();
        currentPhase = PhaseRules.clampPhase(this,
                tamperData.do__2());
        tamperRank = tamperData.if__2();
        setFlag(16, tamperData.do__3());
        setFlag(64, isPreparingAttack());
    }

    /**
     * If the store now returns a different record instance, that instance is adopted and the
     * change reported; either way the record is reapplied.
     */
    private void refreshTamper() {
        cyou.rimuru.mrityu.mc1211.tamper.SealedRecords.IIII current = BossStateStore.INSTANCE.do__19(do__2());
        if (current != tamperData) {
            tamperData = current;
            TamperWatch.trespass(stringConstant21());
        }
        applyTamperData();
    }

    /**
     * Pushes the current level and coordinates into the store; does nothing without a record or
     * off the server.
     */
    private void syncTamperLevel() {
        if (tamperData == null) {
            return;
        }
        if (!(do__8() instanceof ServerLevel sl)) {
            return;
        }
        BossStateStore.INSTANCE.do__21(do__2(), sl, do__10(),
                if_(), for_());
    }

    /**
     * While the record's new_() is false, the store just follows the entity's position. Otherwise
     * the record wins: a different dimension moves do__3 to that level if the server has it, and
     * differing coordinates are forced back through the superclass move, with the cached
     * coordinate fields overwritten and false_ incremented. Each correction is reported.
     */
    void tickTamper() {
        if (tamperData == null) {
            return;
        }
        if (!(do__8() instanceof ServerLevel sl)) {
            return;
        }
        if (!tamperData.new_()) {
            syncTamperLevel();
            return;
        }
        if (tamperData.do__4() != null
                && tamperData.do__4() != sl.dimension()) {
            ServerLevel target =
                    sl.getServer().getLevel(tamperData.do__4());
            if (target != null) {
                do__3 = target;
                TamperWatch.trespass(stringConstant22());
            }
        }
        if (tamperData.do__5() != do__10()
                || tamperData.if__4() != if_()
                || tamperData.for__2() != for_()) {
            super.do__14(tamperData.do__5(),
                    tamperData.if__4(), tamperData.for__2());
            for_ = tamperData.do__5();
            int_ = tamperData.if__4();
            new_ = tamperData.for__2();
            false_++;
            TamperWatch.trespass(stringConstant23());
        }
    }

    /**
     * Moves first, then reports the new position; when the record's new_() holds and its
     * coordinates still differ, the move is replaced by the record's coordinates.
     */
    @Override
    public void do__14(double x, double y, double z) {
        super.do__14(x, y, z);
        if (tamperData == null) {
            return;
        }
        syncTamperLevel();
        if (tamperData.new_()
                && (tamperData.do__5() != do__10()
                        || tamperData.if__4() != if_()
                        || tamperData.for__2() != for_())) {
            super.do__14(tamperData.do__5(),
                    tamperData.if__4(), tamperData.for__2());
        }
    }

    /**
     * Compares the dimension key by reference against the record's dimension; false without a
     * record.
     */
    boolean isInDimension(ResourceKey<Level> dimension) {
        return tamperData != null && tamperData.do__4() == dimension;
    }

    public boolean isTamperFlagged() {
        return tamperData != null && tamperData.if__3();
    }

    /**
     * Same store query that applyDamage uses to detect a phase transition on a hit.
     */
    boolean isTamperActive() {
        return BossStateStore.INSTANCE.new_(do__2());
    }

    /**
     * True only while the held record is the very instance the store currently returns.
     */
    boolean isTamperCurrent() {
        return tamperData != null && tamperData == BossStateStore.INSTANCE
                .do__19(do__2());
    }

    @Override
    public int do__3() {
        return 0;
    }

    @Override
    public float do__4() {
        return BOSS_WIDTH;
    }

    @Override
    public float if__2() {
        return BOSS_DETECT_RANGE;
    }

    @Override
    public float for__2() {
        return BOSS_HEIGHT;
    }

    @Override
    public boolean int__2() {
        return true;
    }

    /**
     * Alive and not in the try_ state.
     */
    @Override
    public boolean new__2() {
        return !try_() && !isDead();
    }

    /**
     * The superclass condition is suppressed while the store holds this boss locked.
     */
    @Override
    public boolean try_() {
        return super.try_() && !isTamperLocked();
    }

    /**
     * While locked, the call is reported with no entity and does nothing.
     */
    @Override
    public void if__9() {
        if (isTamperLocked()) {
            TamperWatch.do__3(this, stringConstant24(),
                    null);
            return;
        }
        super.if__9();
    }

    private boolean isTamperLocked() {
        return tamperData != null && BossStateStore.INSTANCE
                .int_(do__2());
    }

    /**
     * With a record present, only the record's for_() decides; health is not consulted.
     */
    public boolean isDead() {
        return tamperData != null ? tamperData.for_()
                : currentHealth <= 0.0F;
    }

    /**
     * Health span of a phase, at least 1. At 2000 max health, phases 1 to 4 give 1000, 500, 499
     * and 1.
     */
    public float getPhaseDamage(int phaseIndex) {
        return Math.max(1.0F,
                getPhaseStartHealth(phaseIndex) - getPhaseFactor(phaseIndex));
    }

    /**
     * Rounds log2(damage × 1000) and returns 2 to that power: a damage of 1000 gives
     * log2(1,000,000) ≈ 19.93, rounded to 20, giving 1,048,576; a damage of 1 gives 2^10 = 1024.
     */
    public long getPhaseCooldown(int phaseIndex) {
        double damage = getPhaseDamage(phaseIndex);
        int cooldown =
                (int) Math.max(1L, Math.round(Math.log(damage * 1000.0D) / Math.log(2.0D)));
        return 1L << cooldown;
    }

    /**
     * Phase 1 at 2000 max health gives 1,048,576 / 1000 = 1048.576.
     */
    public double getPhaseRatio(int phaseIndex) {
        return (double) getPhaseCooldown(phaseIndex) / getPhaseDamage(phaseIndex);
    }

    public float getMaxHealth() {
        return tamperData != null ? tamperData.if_() : maximumHealth;
    }

    public float getBaseMaxHealth() {
        return getMaxHealth();
    }

    public float getHealth() {
        return tamperData != null ? tamperData.do_() : currentHealth;
    }

    /**
     * The clamped phase is what gameplay checks use; getRawPhase skips PhaseRules.
     */
    public int getPhase() {
        return tamperData != null
                ? PhaseRules.clampPhase(this,
                        tamperData.do__2())
                : currentPhase;
    }

    public int getRawPhase() {
        return tamperData != null ? tamperData.do__2() : currentPhase;
    }

    public int getStaticTick() {
        return staticTick;
    }

    public boolean hasFlag32() {
        return (flagBits & 32) != 0;
    }

    /**
     * Without a record, the cached flag 64 answers. With one, it is true only in stage 1, raw
     * phase 1, at full health within 0.001, and while not summoning.
     */
    public boolean isPreparingAttack() {
        if (tamperData == null) {
            return (flagBits & 64) != 0;
        }
        return stage == 1
                && tamperData.do__2() == 1
                && tamperData.do_() >= tamperData.if_()
                        - 0.001F
                && !PhaseRules.isSummoning(this);
    }

    int getStage() {
        return stage;
    }

    /**
     * Moves stage 0 to 1 only, and not when BossGuard reports the caller; needsSync is raised so
     * the change is sent.
     */
    void advanceStage() {
        if (BossGuard.reportCaller(stringConstant25())) {
            return;
        }
        if (stage != 0) {
            return;
        }
        stage = 1;
        needsSync = true;
    }

    /**
     * Moves stage 1 to 2. applyDamage calls this before its rejection checks, so the first damage
     * attempt after advanceStage escalates even if the hit is then refused.
     */
    void escalateStage() {
        if (stage != 1) {
            return;
        }
        stage = 2;
        needsSync = true;
        TamperWatch.do_.info(stringConstant26());
    }

    public boolean hasFlag4() {
        return (flagBits & 4) != 0;
    }

    /**
     * Flag 2, an active stun or death each make the boss ignore damage in applyDamage.
     */
    public boolean isIncapacitated() {
        return (flagBits & 2) != 0 || isStunned() || isDead();
    }

    /**
     * Throws ArrayIndexOutOfBoundsException outside 0..3.
     */
    public long getDataSlot(int index) {
        return dataSlots[index];
    }

    /**
     * Health at which a phase ends: half of max for phase 1, a quarter for phase 2, 1 for phase 3
     * and 0 for anything else.
     */
    public float getPhaseFactor(int phaseIndex) {
        return switch (phaseIndex) {
            case 1 -> getBaseMaxHealth() * HALF_FACTOR;
            case 2 -> getBaseMaxHealth() * QUARTER_FACTOR;
            case 3 -> 1.0F;
            default -> 0.0F;
        };
    }

    /**
     * Phase indices of 1 or below start at full health; later phases start where the previous one
     * ended.
     */
    public float getPhaseStartHealth(int phaseIndex) {
        return phaseIndex <= 1
                ? getBaseMaxHealth()
                : getPhaseFactor(phaseIndex - 1);
    }

    @Nullable
    public BossStateKind getState() {
        return BossStateKind.byIndex(stateIndex);
    }

    public int getStateStart() {
        return stateStart;
    }

    public int getStateData() {
        return stateData;
    }

    public int getAttackVariant() {
        return attackVariant;
    }

    public int getAttackTick() {
        return attackTick;
    }

    public int getStunTick() {
        return stunTick;
    }

    public int getSummonerId() {
        return summonerId;
    }

    /**
     * Resets stateData to -1, which is why setStateWithData assigns its data after this call.
     */
    void setState(@Nullable BossStateKind state) {
        stateIndex = state == null ? -1 : state.ordinal();
        stateStart = (int) do__8().getGameTime();
        stateData = -1;
    }

    void setStateWithData(int data) {
        setState(BossStateKind.goto_);
        stateData = data;
    }

    /**
     * Also stamps the variant change with the current game time.
     */
    void setAttackVariant(int variant) {
        attackVariant = variant;
        attackTick = (int) do__8().getGameTime();
    }

    void setSummoner(@Nullable Entity summoner) {
        summonerId = summoner == null ? -1 : summoner.getId();
    }

    /**
     * The store decides whether a stun is allowed. On success the record is reloaded, the stun is
     * stamped now, the static tick is cleared and the boss is marked dirty.
     */
    boolean tryStun() {
        if (!BossStateStore.INSTANCE.try_(do__2())) {
            return false;
        }
        applyTamperData();
        stunTick = (int) do__8().getGameTime();
        staticTick = -1;
        LiveBosses.markDirty(this);
        return true;
    }

    /**
     * Forces the stored phase to a value clamped to 1..4, then stuns as tryStun does. The attack
     * variant is reset to 0, which also restamps attackTick.
     */
    void stunAtPhase(int phase) {
        BossStateStore.INSTANCE.do__26(do__2(),
                Mth.clamp(phase, 1, 4));
        applyTamperData();
        stunTick = (int) do__8().getGameTime();
        staticTick = -1;
        setAttackVariant(0);
        LiveBosses.markChanged(this);
    }

    void markStaticTick() {
        if (BossGuard.reportCaller(stringConstant27())) {
            return;
        }
        staticTick = (int) do__8().getGameTime();
    }

    /**
     * The update is skipped entirely when BossGuard reports the caller, so a flag can stay at its
     * old value.
     */
    void setFlag(int mask, boolean enabled) {
        if (BossGuard.reportCaller(stringConstant28())) {
            return;
        }
        flagBits = enabled ? (flagBits | mask) : (flagBits & ~mask);
    }

    public int getTamperRank() {
        return tamperData != null ? tamperData.if__2() : tamperRank;
    }

    public int getEnrageUntil() {
        return enrageUntil;
    }

    public boolean isEnraged() {
        return (flagBits & 8) != 0;
    }

    public boolean isShielded() {
        return tamperData != null ? tamperData.do__3()
                : (flagBits & 16) != 0;
    }

    /**
     * Maps the rank to a tier, then lets PhaseRules clamp it.
     */
    public int getDamageTier() {
        return PhaseRules.clampTier(this,
                tierForLevel(getTamperRank()));
    }

    /**
     * Rank thresholds: below 16 gives 1, 16–31 gives 2, 32–47 gives 3, 48–59 gives 4, 60–63 gives
     * 5 and 64 or more gives 6; for example, 50 gives tier 4 and negatives give 1.
     */
    public static int tierForLevel(int level) {
        if (level >= 64) return 6;
        if (level < 16) return 1;
        if (level < 32) return 2;
        if (level < 48) return 3;
        if (level < 60) return 4;
        return 5;
    }

    /**
     * Stores an absolute tick (now plus ticks), skipped when BossGuard.checkTrespass fires.
     */
    void setSpecialCooldown(int ticks) {
        if (BossGuard.checkTrespass(stringConstant29())) {
            return;
        }
        specialCooldownTick =
                do__8().getGameTime() + ticks;
    }

    /**
     * lastHitTick is set only when a hit is deflected or ignored, so this reports those outcomes
     * for the current tick.
     */
    public boolean wasHitThisTick() {
        return lastHitTick == do__8().getGameTime();
    }

    /**
     * Tells the store to clear its state, reloads, and re-shows the shield HUD if the record is
     * shielded. Clears the enrage window and flag 8, and restores the special cooldown to its
     * initial value.
     */
    void resetEnrage() {
        if (BossGuard.checkTrespass(stringConstant30())) {
            return;
        }
        BossStateStore.INSTANCE.if__5(do__2());
        applyTamperData();
        if (isShielded()) HudMode.shield(do__2(), true);
        enrageUntil = 0;
        specialCooldownTick = longConstant31();
        setFlag(8, false);
    }

    /**
     * Damage path for phase 4 and above. While shielded, only outcome 3 breaks the shield; it is
     * broadcast as code 3 with amount 1. Unshielded hits are invalid, and so forced to outcome 0,
     * inside the enrage window, when ai.do__11 says so, or for ignored sources. Outcome 4 returns
     * quietly, and 0 deflects and knocks back the attacker. Any other outcome counts as a hit; it
     * may open an enrage window of 80 to 160 ticks, during which later hits are deflected.
     */
    private boolean handleSpecialDamage(ServerLevel world, DamageSource source,
            @Nullable ServerPlayer attacker, @Nullable Vec3 impactPos,
            long now, boolean trustedAttack, boolean forceFull) {
        if (VoidDimension.isInVoid(this)) {
            return false;
        }
        long gameTime = now;
        Entity meleeEntity = source.getEntity();

        if (isShielded()) {
            if (ai.if__9(gameTime)) {
                return false;
            }

            int didIgnisInflict =
                    resolveTamperOutcome(attacker, trustedAttack, forceFull);
            if (didIgnisInflict != 3) {
                return false;
            }
            HudMode.shield(do__2(), false);

            lastDamageTick = gameTime;
            broadcastHurtEvent(world, source, 1.0F,
                    3, impactPos);
            ai.do__13(attacker);
            return true;
        }

        boolean ignisInvalidHitEvent = gameTime < enrageUntil
                || ai.do__11(gameTime)
                || IgnoredDamage.isIgnored(this, source);

        // Invalid hits are treated as deflected (outcome 0)
        int result =
                ignisInvalidHitEvent ? 0
                : resolveTamperOutcome(attacker, trustedAttack, forceFull);
        // The store may have changed the record while resolving the outcome, so it is reapplied
        // before the result is acted on.
        applyTamperData();

        if (result == 4) {
            return false;
        }

        if (result == 0) {
            lastDamageTick = gameTime;
            lastHitTick = gameTime;
            broadcastHurtEvent(world, source, 0.0F,
                    4, impactPos);
            knockbackAttacker(source);
            ai.do__2()
                    .do__5(meleeEntity, gameTime);
            return false;
        }

        lastDamageTick = gameTime;
        class_ = 10;
        if (meleeEntity instanceof LivingEntity livingEntity) {
            target = livingEntity;
            targetTick = catch_;
        }

        // 80 + nextInt(81) yields a window of 80 to 160 ticks from now.
        if (gameTime >= specialCooldownTick) {
            enrageUntil = (int) gameTime + 80 + do__9().nextInt(81);
            setFlag(8, true);
        }

        broadcastHurtEvent(world, source, 0.0F,
                7, impactPos);
        ai.do__48(meleeEntity);
        ScreenShakes.shakeOnHit(this, meleeEntity, source, false);

        // Runs after the new enrage window is opened, so outcome 2 immediately cancels it.
        if (result == 2) {
            resetEnrage();
            ai.do__12();
        }

        LiveBosses.markChanged(this);
        return true;
    }

    // Outcome codes: 0 deflects the hit, 2 also clears enrage, 3 breaks the shield, 4 ignores the hit
    private int resolveTamperOutcome(@Nullable ServerPlayer attacker, boolean trustedAttack,
            boolean forceFull) {
        // With forceFull set, the store is not asked and the outcome is 4.
        if (!forceFull) {
            return BossStateStore.INSTANCE.do__24(do__2(), attacker, trustedAttack);
        }

        getTamperRank();
        isShielded();
        do__2();
        return 4;
    }

    /**
     * Recomputed every tick, so flag 8 clears by itself once the window passes or a shield
     * returns.
     */
    private void updateEnrage(long now) {
        boolean specialStage =
                getPhase() >= 4;
        setFlag(8,
                specialStage && !isShielded() && now < enrageUntil);
    }

    /**
     * Only a player hitting directly (direct entity equals source entity), not spectating and
     * within 34 horizontal blocks, is pushed.
     */
    private void knockbackAttacker(DamageSource damageSource) {
        if (!(damageSource.getDirectEntity() instanceof Player player)) {
            return;
        }
        if (damageSource.getEntity() != player
                || player.isSpectator()) {
            return;
        }

        Vec3 horizontalDirection = player.position().subtract(do__11());
        if (horizontalDirection.horizontalDistance() > 34.0D) {
            return;
        }
        // Horizontal push from the boss toward the player; a distance under 0.01 blocks falls back
        // to +X to avoid normalising a zero vector.
        Vec3 direction = new Vec3(horizontalDirection.x,
                0.0D, horizontalDirection.z);
        if (direction.lengthSqr() < 0.0001D) {
            direction = new Vec3(1.0D, 0.0D, 0.0D);
        } else {
            direction = direction.normalize();
        }
        // Sets 3.2 horizontally and 1.0 upward. hurtMarked and the explicit motion packet make the
        // client apply the velocity now.
        player.setDeltaMovement(direction.x * 3.2D,
                1.0D, direction.z * 3.2D);
        player.hurtMarked = true;
        if (player instanceof ServerPlayer serverPlayer) {
            serverPlayer.connection.send(
                    new ClientboundSetEntityMotionPacket(
                            serverPlayer));
        }
        // Clears fall distance and grants 3 seconds of Slow Falling (not ambient, no particles,
        // icon shown) so the launch does not cause fall damage.
        player.fallDistance = 0.0F;
        player.addEffect(new MobEffectInstance(MobEffects.SLOW_FALLING, 60, 0,
                false, false, true));
    }

    /**
     * The stun lasts a fixed number of ticks after stunTick; -1 means not stunned.
     */
    public boolean isStunned() {
        int stun = getStunTick();
        return stun >= 0 && do__8().getGameTime()
                - (long) stun < longConstant32();
    }

    public BossMind getAi() {
        return ai;
    }

    /**
     * Asks the store for a record sized to the current player-scaled max health, then pushes
     * position and reloads.
     */
    void reloadTamperState() {
        tamperData =
                BossStateStore.INSTANCE.do__17(do__2(),
                        computeMaxHealth());
        syncTamperLevel();
        applyTamperData();
    }

    /**
     * Server tick: notifies the store, refreshes the record and stops without one. A pending
     * attack is cancelled and reported if the record's if__3() is false, performed once the
     * store's byte_ allows it, and otherwise left for the next tick. A dead boss only runs
     * tickDeath. Otherwise the AI is ticked, enrage is updated, knockback is applied and the boss
     * is reset if it fell below the world.
     */
    @Override
    public void case__2() {
        super.case__2();
        if (!(do__8() instanceof ServerLevel level)) {
            return;
        }
        BossStateStore.INSTANCE.do__22(do__2());
        refreshTamper();
        if (tamperData == null) {
            return;
        }

        if (awaitingAttacker) {
            if (!tamperData.if__3()) {
                ServerPlayer pending = pendingAttacker;
                awaitingAttacker = false;
                pendingAttacker = null;
                TamperWatch.trespass(stringConstant33());
                TamperWatch.do__5(level.getServer(), this,
                        stringConstant34(),
                        null, pending);
            } else if (BossStateStore.INSTANCE.byte_(do__2())) {
                performPlayerAttack(level, pendingAttacker);
            }
        }
        if (isDead()) {
            tickDeath(level);
            return;
        }
        if (ai.if__6() && !tamperData.if__3()) {
            ai.if__5();
            TamperWatch.trespass(stringConstant35());
        }
        // Every 20 counts of catch_, the store gets a fresh player-scaled max health.
        if (catch_ % 20 == 0) {
            BossStateStore.INSTANCE.if__6(do__2(),
                    computeMaxHealth());
        }
        ai.do__3(level);
        updateEnrage(level.getGameTime());
        applyKnockback();
        if (if_() < do__8().getMinBuildHeight()
                - GROUND_OFFSET) {
            resetToGround();
        }
    }

    /**
     * While dead, this also advances the death timer const_.
     */
    @Override
    public void char__2() {
        super.char__2();
        if (isDead()) {
            const_++;
        }
    }

    /**
     * Samples the heightmap on a 3×3 grid at offsets -5, 0 and +5 (ceil of 4.5) around the floored
     * position and takes the highest. It adds 2, plus up to 6 more in phase 2 and above as the
     * stun progresses. All samples at 64 in phase 1 give 66.
     */
    public double getTopY(double x, double z) {
        int blockTop = do__8().getMinBuildHeight();
        int footprintRadius = Mth.ceil(4.5D);

        for (int dx = -footprintRadius; dx <= footprintRadius; dx += footprintRadius) {
            for (int dz = -footprintRadius; dz <= footprintRadius; dz += footprintRadius) {
                blockTop = Math.max(blockTop,
                        do__8().getHeight(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                                Mth.floor(x) + dx, Mth.floor(z) + dz));
            }
        }

        double heightOffset = getPhase() >= 2 ? 6.0D * getStunProgress() : 0.0D;
        return blockTop + 2.0D + heightOffset;
    }

    /**
     * 0 until a fixed delay after the stun, then rises linearly over 20 ticks to 1; a negative age
     * clamps to 0.
     */
    private double getStunProgress() {
        int stun = getStunTick();
        if (stun < 0) {
            return 0.0D;
        }
        long age = do__8().getGameTime()
                - (long) stun;
        return Mth.clamp((age - longConstant36()) / 20.0D, 0.0D, 1.0D);
    }

    /**
     * Moves through do__14, so tamper position checks still apply. The push then decays: 1.0
     * becomes 0.8, then 0.64.
     */
    private void applyKnockback() {
        Vec3 currentKnockback = knockback;
        if (currentKnockback.lengthSqr() > 0.0D) {
            do__14(do__10()
                    + currentKnockback.x,
                    if_() + currentKnockback.y,
                    for_() + currentKnockback.z);
        }
        knockback = currentKnockback.scale(0.8D);
    }

    void setKnockback(Vec3 nextKnockback) {
        if (BossGuard.reportCaller(stringConstant37())) {
            return;
        }
        knockback = nextKnockback;
    }

    /**
     * Both placement methods clear knockback so a previous push does not carry the boss away from
     * the new position.
     */
    void snapTo(Vec3 pos) {
        new_(pos);
        setKnockback(Vec3.ZERO);
    }

    public void placeAt(Vec3 pos) {
        int_(pos);
        setKnockback(Vec3.ZERO);
    }

    /**
     * Requires every condition; non-server levels pass passesLevelCheck.
     */
    @Override
    public boolean break_() {
        return new__2()
                && !hasFlag4()
                && !hasFlag32()
                && passesLevelCheck()
                && canSpawnHere()
                && !BossRecords.isUnsaved();
    }

    private boolean canSpawnHere() {
        return LiveBosses.canTakeHits(do__8());
    }

    private boolean passesLevelCheck() {
        return !(do__8() instanceof ServerLevel level)
                || LiveBosses.isLoaded(level,
                        do__13());
    }

    @Override
    public boolean do__5(ServerLevel level,
            DamageSource source, float amount, @Nullable Vec3 impactPos) {
        return do__6(level, source, amount, impactPos, false);
    }

    /**
     * Rejects damage while BossGuard reports the caller or a summon is in progress.
     */
    @Override
    public boolean do__6(ServerLevel level,
            DamageSource source, float amount, @Nullable Vec3 impactPos,
            boolean trustedAttack) {
        if (BossGuard.reportCaller(stringConstant38())) {
            return false;
        }
        if (PhaseRules.isSummoning(this)) {
            return false;
        }
        return applyDamage(level, source, amount, impactPos, trustedAttack, false);
    }

    /**
     * Checks run in order: /kill-type damage is reported and refused, NaN or non-positive amounts
     * are refused, and falling out of the world resets to ground. The stage is escalated before
     * the incapacitation, AI and hit-cooldown gates. Phase 4 and above go to handleSpecialDamage.
     * Otherwise the amount is reduced by armor and capped at 1/60 of max health, and the store
     * applies it.
     */
    private boolean applyDamage(ServerLevel level,
            DamageSource source, float amount, @Nullable Vec3 impactPos,
            boolean trustedAttack, boolean forceFull) {
        if (source.is(DamageTypes.GENERIC_KILL)) {
            TamperWatch.do__3(this,
                    stringConstant39(), source.getEntity());
            return false;
        }
        if (Float.isNaN(amount) || amount <= 0.0F) {
            return false;
        }

        if (source.is(DamageTypes.FELL_OUT_OF_WORLD)) {
            resetToGround();
            return false;
        }

        escalateStage();
        if (isIncapacitated() || try_()) {
            return false;
        }

        if (getAi().int__3()) {
            return false;
        }

        // Hits within a fixed number of ticks of the last accepted or deflected one are dropped.
        long gameTime = level.getGameTime();
        if (gameTime - lastDamageTick < longConstant40()) {
            return false;
        }

        int phase = getPhase();
        ServerPlayer attacker = source.getEntity() instanceof ServerPlayer serverPlayer
                ? serverPlayer
                : null;
        if (phase >= 4) {
            return handleSpecialDamage(level, source, attacker, impactPos, gameTime,
                    trustedAttack, forceFull);
        }

        if (forceFull && source.is(DamageTypeTags.IS_FIRE)) {
            return false;
        }
        if (IgnoredDamage.isIgnored(this, source)) {
            lastDamageTick = gameTime;
            lastHitTick = gameTime;
            broadcastHurtEvent(level, source, 0.0F, 4, impactPos);
            return false;
        }

        float maxQuantum =
                getBaseMaxHealth() * TICK_FRACTION;
        // Amount 20 in phase 1: armor is 12 − 5 = 7, giving 20 × 0.72 = 14.4, under the 33.33 cap
        // at 2000 health. Amount 100: armor clamps to 2.4, giving 90.4, which the cap cuts to
        // 33.33.
        float damage = Math.min(reduceDamage(source, amount, phase), maxQuantum);
        float before = getHealth();
        if (forceFull) {
            do__2();
        } else {
            BossStateStore.INSTANCE.do__23(do__2(), attacker, damage,
                    trustedAttack);
        }
        applyTamperData();
        // The real damage is the record's health drop, which the store may make smaller than
        // requested; the negated comparison also rejects NaN.
        float dealt = before - getHealth();
        if (!(dealt > 0.0F)) {
            return false;
        }

        boolean ignisTriggeredSpecialStageAtQuadrant =
                BossStateStore.INSTANCE.new_(do__2());
        playHurtSound(level, source);
        lastDamageTick = gameTime;
        // Marks hits that reached the cap (within 0.001); the broadcast uses code 3 for a phase
        // transition, 1 for a capped hit and 0 otherwise.
        boolean tickGuard = dealt >= getBaseMaxHealth() * TICK_FRACTION - 0.001F;
        broadcastHurtEvent(level, source, dealt,
                ignisTriggeredSpecialStageAtQuadrant ? 3 : (tickGuard ? 1 : 0),
                impactPos);
        ai.do__48(source.getEntity());
        ScreenShakes.shakeOnHit(this, source.getEntity(),
                source, tickGuard);
        if (ignisTriggeredSpecialStageAtQuadrant) {
            ai.if__3(level);
            HudMode.title(do__2());
            if (isShielded()) HudMode.shield(do__2(), true);
        }
        return true;
    }

    /**
     * Non-positive amounts are sent only for codes 4 and 7. Positive amounts are credited to the
     * attacker in the AI's tracker before the packet goes to players who take part in the fight.
     */
    private void broadcastHurtEvent(ServerLevel level,
            DamageSource source, float amount, int resultCode,
            @Nullable Vec3 impactPos) {
        if (amount <= 0.0F && resultCode != 4 && resultCode != 7) {
            return;
        }
        if (amount > 0.0F) {
            ai.do__2()
                    .do__4(source.getEntity(), amount);
        }

        AABB box = if__5();
        Vec3 center = box.getCenter();
        // Source point: a projectile's box center when the direct entity differs from the
        // attacker, else the attacker's eyes, else the damage source position.
        Vec3 sourcePos = source.getSourcePosition();
        if (source.getDirectEntity() != null && source.getDirectEntity() != source.getEntity()) {
            sourcePos = source.getDirectEntity().getBoundingBox().getCenter();
        } else if (source.getEntity() != null) {
            sourcePos = source.getEntity().getEyePosition();
        }
        Vec3 target = center.add(0.0D, box.getYsize() * 0.15D, 0.0D);
        // An explicit impact point moves 10% toward a target 15% above the box center. Otherwise
        // the source point is clamped into the box (y between minY + 2 and maxY − 1) and moved 35%
        // toward that target; with neither, the target itself is used.
        Vec3 impact = impactPos != null ? impactPos.lerp(target, 0.1D)
                : sourcePos != null ? new Vec3(Mth.clamp(sourcePos.x, box.minX, box.maxX),
                        Mth.clamp(sourcePos.y, box.minY + 2.0D, box.maxY - 1.0D),
                        Mth.clamp(sourcePos.z, box.minZ, box.maxZ)).lerp(target, 0.35D)
                : target;
        int i = source.getEntity() != null ? source.getEntity().getId() : -1;
        BossHitPacket punch = new BossHitPacket(
                true_(), i, amount,
                (float) impact.x, (float) impact.y, (float) impact.z, resultCode);
        for (ServerPlayer player : level.players()) {
            if (FightParticipants.takesPart(this, player)) {
                RimuNet.send(player, punch);
            }
        }
    }

    /**
     * Phase 4 and above, and armor-bypassing damage, pass through unchanged. For positive amounts
     * the armor is at most 12, so the reduction ranges from 48% for tiny hits down to 9.6% once
     * the amount reaches 38.4 or more.
     */
    public static float reduceDamage(DamageSource source, float amount, int phase) {
        if (phase >= 4 || source.is(DamageTypeTags.BYPASSES_ARMOR)) {
            return amount;
        }
        float armor = Mth.clamp(ARMOR_BASE - amount / 4.0F, 2.4F, 20.0F);
        return amount * (1.0F - armor / 25.0F);
    }

    /**
     * Besides the sound, sets class_ to 10, records the attacker as target and marks the boss
     * changed. Plays at volume 10 with pitch between 0.8 and 1.2.
     */
    private void playHurtSound(ServerLevel level,
            DamageSource source) {
        class_ = 10;
        if (source.getEntity() instanceof LivingEntity attacker) {
            target = attacker;
            targetTick = catch_;
        }
        LiveBosses.markChanged(this);

        SoundEvent sound = BossHurtSound.get();
        if (sound != null) {
            level.playSound(null, do__10(), if_(),
                    for_(), sound, SoundSource.HOSTILE, 10.0F,
                    (do__9().nextFloat()
                            - do__9().nextFloat())
                            * 0.2F + 1.0F);
        }
    }

    /**
     * A dead target, or one set more than 100 catch_ counts ago, is cleared before returning.
     */
    @Nullable
    public LivingEntity getTarget() {
        if (target != null
                && (!target.isAlive() || catch_ - targetTick > 100)) {
            target = null;
        }
        return target;
    }

    /**
     * Different level or more than 128 blocks away means no sight. Servers use SightLine;
     * elsewhere a block-collider ray that ignores fluids must miss.
     */
    public boolean hasLineOfSight(Entity entity) {
        if (entity.level() != do__8()) {
            return false;
        }
        Vec3 eyePos = if__6();
        Vec3 targetPos = entity.getEyePosition();
        if (eyePos.distanceTo(targetPos) > 128.0D) {
            return false;
        }
        if (do__8() instanceof ServerLevel serverLevel) {
            return SightLine.isClear(serverLevel, eyePos,
                    targetPos);
        }
        return do__8().clip(new ClipContext(eyePos, targetPos,
                ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, CollisionContext.empty()))
                .getType() == HitResult.Type.MISS;
    }

    /**
     * Keeps x and z, and raises the boss to the higher of getTopY and 8 above the minimum build
     * height.
     */
    private void resetToGround() {
        Vec3 position = new Vec3(do__10(), Math
                .max(getTopY(do__10(), for_()),
                        do__8().getMinBuildHeight()
                                + GROUND_OFFSET),
                for_());
        new_(position);
        setKnockback(Vec3.ZERO);
    }

    /**
     * Ignored unless the boss is alive and not in try_, or when BossGuard reports the caller. The
     * attacker is stored in any case, but case__2 acts on it only when the record's if__3() was
     * true here.
     */
    void setPendingAttacker(ServerPlayer player) {
        if (!new__2() || BossGuard.reportCaller(stringConstant41())) {
            return;
        }
        awaitingAttacker =
                tamperData != null && tamperData.if__3();
        pendingAttacker = player;
    }

    /**
     * Settles a pending attack: clears the pending state, reloads the record, clears flag 2 and
     * resets the hit timer. Builds a player-attack source, or magic without a player. The death
     * source is kept only if the record is now dead, and the result is broadcast as code 3.
     */
    private void performPlayerAttack(ServerLevel level,
            @Nullable ServerPlayer attacker) {
        awaitingAttacker = false;
        pendingAttacker = null;
        applyTamperData();
        setFlag(2, false);
        lastDamageTick = longConstant42();
        DamageSource source = attacker != null
                ? level.damageSources().playerAttack(attacker)
                : level.damageSources().magic();
        class_ = 10;
        LiveBosses.markChanged(this);
        setDeathSource(source);
        broadcastHurtEvent(level, source, 1.0F,
                3, null);
        MrityuDemo.LOGGER.info(stringConstant43(), new Object[0]);
    }

    public void configure(int phase, float health, float maxHealth, int flags) {
        configureFull(phase, health, maxHealth, flags, -1);
    }

    /**
     * Does nothing unless class_() holds. Max health is at least 1, phase is clamped to 1..4 and
     * health is at least 0; these only affect the local fallbacks, since getters prefer the
     * record.
     */
    public void configureFull(int phase, float health, float maxHealth, int flags,
            int stunTick) {
        if (!class_()) {
            return;
        }

        maximumHealth = Math.max(1.0F, maxHealth);
        currentPhase = Mth.clamp(phase, 1, 4);
        flagBits = flags;
        this.stunTick = stunTick;
        currentHealth = Math.max(0.0F, health);
    }

    /**
     * Counts non-spectator players within 64 blocks (4096 is 64 squared). Each player beyond the
     * first adds 50%, capped at ×3: zero or one player gives 2000, three give 4000, and five or
     * more give 6000.
     */
    private float computeMaxHealth() {
        int nearbyPlayers = 0;
        for (Player player : do__8().players()) {
            if (!player.isSpectator()
                    && player.distanceToSqr(
                            do__10(),
                            if_(),
                            for_()) <= 4096.0D) {
                nearbyPlayers++;
            }
        }

        double multiplier =
                Math.min(3.0, 1.0 + 0.5 * Math.max(0, nearbyPlayers - 1));
        return (float) (BASE_HEALTH * multiplier);
    }

    void addTamperDamage(float amount) {
        BossStateStore.INSTANCE.do__25(do__2(), amount);
        applyTamperData();
        LiveBosses.markChanged(this);
    }

    /**
     * Ignored unless the boss is dead. It restarts the death timer and notifies the AI.
     */
    private void setDeathSource(DamageSource source) {
        if (!isDead()) {
            return;
        }
        deathSource = source;
        const_ = 0;
        ai.new__5();
    }

    /**
     * The death timer counts to 240 but freezes while loot is pending. From tick 236, if the
     * record cannot yet finish and the store's case_ agrees, loot becomes pending. Loot is dropped
     * only once BossRecords has no unsaved state, and the boss is saved right after. Finishing
     * needs tick 240, a finishable record, no pending loot and no try_ state.
     */
    private void tickDeath(ServerLevel level) {
        const_ = lootPending ? const_
                : Math.min(const_ + 1, 240);
        if (const_ >= 236
                && !canFinishDeath()
                && BossStateStore.INSTANCE
                        .case_(do__2())) {
            lootPending = true;
        }
        if (lootPending) {
            LiveBosses.markDirty(this);
        }
        if (lootPending && !BossRecords.isUnsaved()) {
            lootPending = false;
            // Collecting into this list lets FloatingDrops see exactly the items spawned here; it
            // is cleared afterwards so later dropItem calls do not add to it.
            droppedItems = new ArrayList<>();
            dropItem(level, new ItemStack(l111I.secondItem));
            BossDrop.drop(level, this);
            FloatingDrops.spawnFloating(level, this,
                    droppedItems);
            // Awards 500 experience at the rotated SPAWN_A point.
            ExperienceOrb.award(
                    level,
                    localToWorld(SPAWN_A),
                    500);
            droppedItems = null;
            LiveBosses.saveNow(this);
            LiveBosses.markChanged(this);
        }
        if (const_ >= 240
                && canFinishDeath()
                && !lootPending
                && !try_()) {
            finishDeath(level);
        }
    }

    boolean canFinishDeath() {
        return tamperData != null && tamperData.int_();
    }

    /**
     * Spawns at the rotated SPAWN_A point with the default pickup delay, and records the entity
     * only while tickDeath's list is active.
     */
    public ItemEntity dropItem(ServerLevel level, ItemStack stack) {
        Vec3 pos = localToWorld(SPAWN_A);
        ItemEntity itemEntity =
                new ItemEntity(level, pos.x, pos.y, pos.z,
                        stack);
        itemEntity.setDefaultPickUpDelay();
        level.addFreshEntity(itemEntity);
        if (droppedItems != null) {
            droppedItems.add(itemEntity);
        }
        return itemEntity;
    }

    /**
     * Needs the store's char_ confirmation. Then the AI is told, the defeat is recorded, the
     * owner's health group is disbanded, and the boss is removed from the live list and discarded
     * through if__9.
     */
    private void finishDeath(ServerLevel level) {
        if (BossGuard.reportCaller(stringConstant44())) {
            return;
        }
        if (!(BossStateStore.INSTANCE.char_(do__2()))) {
            return;
        }
        ai.try__3();
        DefeatMemory.recordDefeat(this);
        BossHealth.disbandOwner(level.getServer(), do__2());
        LiveBosses.remove(this);
        if__9();
    }

    @Nullable
    public DamageSource getDeathSource() {
        return deathSource;
    }

    /**
     * Reapplies the record first so the local fields sent match it. Fields that may be -1 are sent
     * plus one so they stay non-negative. Byte fields keep only 8 bits, and if__4 reads them back
     * signed, so only -128..127 round-trips.
     */
    @Override
    public void do__7(FriendlyByteBuf buf) {
        applyTamperData();
        buf.writeFloat(maximumHealth);
        buf.writeFloat(currentHealth);
        buf.writeByte(currentPhase);
        buf.writeVarInt(stateIndex + 1);
        buf.writeVarInt(stateStart);
        buf.writeVarInt(stateData + 1);
        buf.writeByte(attackVariant);
        buf.writeVarInt(attackTick);
        buf.writeVarInt(stunTick + 1);
        buf.writeVarInt(summonerId + 1);
        buf.writeVarInt(staticTick + 1);
        buf.writeByte(flagBits);
        buf.writeByte(tamperRank);
        buf.writeVarInt(enrageUntil);
        for (long slot : dataSlots) {
            buf.writeLong(slot);
        }
    }

    /**
     * Must read in exactly the order do__7 writes, undoing the plus-one offsets.
     */
    @Override
    protected void if__4(FriendlyByteBuf buf) {
        maximumHealth = buf.readFloat();
        currentHealth = buf.readFloat();
        currentPhase = buf.readByte();
        stateIndex = buf.readVarInt() - 1;
        stateStart = buf.readVarInt();
        stateData = buf.readVarInt() - 1;
        attackVariant = buf.readByte();
        attackTick = buf.readVarInt();
        stunTick = buf.readVarInt() - 1;
        summonerId = buf.readVarInt() - 1;
        staticTick = buf.readVarInt() - 1;
        flagBits = buf.readByte();
        tamperRank = buf.readByte();
        enrageUntil = buf.readVarInt();
        for (int i = 0; i < dataSlots.length; i++) {
            dataSlots[i] = buf.readLong();
        }
    }

    /**
     * Turns a boss-local offset into a world position using the current yaw field else_.
     */
    public Vec3 localToWorld(Vec3 localOffset) {
        return rotateVec(do__11(), else_, localOffset);
    }

    /**
     * Rotates the offset about the Y axis. At yaw 90, cos is 0 and sin is 1, so a local (1, 0, 0)
     * lands 1 block toward +Z and a local (0, 0, 1) lands 1 block toward −X; y is added unrotated.
     */
    public static Vec3 rotateVec(Vec3 pos, float yawDegrees, Vec3 localOffset) {
        double radians = Math.toRadians(yawDegrees);
        double cos = Math.cos(radians);
        double sin = Math.sin(radians);
        return new Vec3(
                pos.x + localOffset.x * cos - localOffset.z * sin,
                pos.y + localOffset.y,
                pos.z + localOffset.x * sin + localOffset.z * cos);
    }

    /**
     * Uses the motion-blocking, leaves-ignoring heightmap at the floored column for y.
     */
    public BlockPos getSurfacePos(double x, double z) {
        return BlockPos.containing(x,
                do__8().getHeight(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                        Mth.floor(x), Mth.floor(z)),
                z);
    }

    // Decodes an encoded constant, keyed by the calling class name and member name
    private static Object tV(MethodHandles.Lookup lookup, String memberName, Class<?> type,
            String encoded) {
        int key = 0xBAAA50F5 ^ (lookup.lookupClass().getName().hashCode() * 31 + memberName.hashCode());
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            key = key * 1103515245 + 12345;
            chars[i] ^= key >>> 16;
        }
        if (type == long.class) {
            return (long) chars[0] << 48 | (long) chars[1] << 32 | (long) chars[2] << 16 | chars[3];
        }
        if (type == int.class) {
            return chars[0] << 16 | chars[1];
        }
        return new String(chars).intern();
    }

    /**
     * Reads cell 0 and on a miss resolves the value through the bootstrap handle. A LinkageError
     * is cached in the same cell so every later call rethrows it. The result is unboxed, so a
     * cached null value would throw NullPointerException.
     */
    private static int intConstant0() {
        Linkage resolved = Linkage.cells.get(0);
        if (resolved == null) {
            try {
                resolved = Linkage.keep(0,
                        Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "", int.class, ""),
                        null);
            } catch (LinkageError failure) {
                resolved = Linkage.keep(0, null, failure);
            }
        }
        return (Integer) resolved.get();
    }

    /**
     * Cell 1 holds the bootstrap handle shared by every constant accessor. Reflective failures are
     * converted to the matching LinkageError before caching.
     */
    private static MethodHandle bootstrapHandle() {
        Linkage resolved = Linkage.cells.get(1);
        if (resolved == null) {
            try {
                MethodHandle target = MethodHandles.lookup().findStatic(II1l.class, "", bootstrapType());
                resolved = Linkage.keep(1,
                        target,
                        null);
            } catch (ReflectiveOperationException failure) {
                resolved = Linkage.keep(1, null, Linkage.failure(failure));
            } catch (LinkageError failure) {
                resolved = Linkage.keep(1, null, failure);
            }
        }
        return (MethodHandle) resolved.get();
    }

    private static MethodType bootstrapType() {
        return MethodType.methodType(Object.class,
                new Class<?>[] { MethodHandles.Lookup.class, String.class, Class.class, String.class });
    }

    /**
     * Same resolve-and-cache pattern as intConstant0, using cell 2 and yielding a long.
     */
    private static long longConstant1() {
        Linkage resolved = Linkage.cells.get(2);
        if (resolved == null) {
            try {
                resolved = Linkage.keep(2,
                        Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "", long.class, ""),
                        null);
            } catch (LinkageError failure) {
                resolved = Linkage.keep(2, null, failure);
            }
        }
        return (Long) resolved.get();
    }

    /**
     * Same pattern, using cell 3.
     */
    private static int intConstant2() {
        Linkage resolved = Linkage.cells.get(3);
        if (resolved == null) {
            try {
                resolved = Linkage.keep(3,
                        Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "", int.class, ""),
                        null);
            } catch (LinkageError failure) {
                resolved = Linkage.keep(3, null, failure);
            }
        }
        return (Integer) resolved.get();
    }

    /**
     * Same pattern, using cell 4.
     */
    private static int intConstant3() {
        Linkage resolved = Linkage.cells.get(4);
        if (resolved == null) {
            try {
                resolved = Linkage.keep(4,
                        Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "", int.class, ""),
                        null);
            } catch (LinkageError failure) {
                resolved = Linkage.keep(4, null, failure);
            }
        }
        return (Integer) resolved.get();
    }

    /**
     * From here each accessor uses the next cell in sequence, up to cell 45 for stringConstant44.
     */
    private static int intConstant4() {
        Linkage resolved = Linkage.cells.get(5);
        if (resolved == null) {
            try {
                resolved = Linkage.keep(5,
                        Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "", int.class, ""),
                        null);
            } catch (LinkageError failure) {
                resolved = Linkage.keep(5, null, failure);
            }
        }
        return (Integer) resolved.get();
    }

    private static int intConstant5() {
        Linkage resolved = Linkage.cells.get(6);
        if (resolved == null) {
            try {
                resolved = Linkage.keep(6,
                        Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "", int.class, ""),
                        null);
            } catch (LinkageError failure) {
                resolved = Linkage.keep(6, null, failure);
            }
        }
        return (Integer) resolved.get();
    }

    private static int intConstant6() {
        Linkage resolved = Linkage.cells.get(7);
        if (resolved == null) {
            try {
                resolved = Linkage.keep(7,
                        Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "", int.class, ""),
                        null);
            } catch (LinkageError failure) {
                resolved = Linkage.keep(7, null, failure);
            }
        }
        return (Integer) resolved.get();
    }

    private static int intConstant7() {
        Linkage resolved = Linkage.cells.get(8);
        if (resolved == null) {
            try {
                resolved = Linkage.keep(8,
                        Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "", int.class, ""),
                        null);
            } catch (LinkageError failure) {
                resolved = Linkage.keep(8, null, failure);
            }
        }
        return (Integer) resolved.get();
    }

    private static int intConstant8() {
        Linkage resolved = Linkage.cells.get(9);
        if (resolved == null) {
            try {
                resolved = Linkage.keep(9,
                        Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "", int.class, ""),
                        null);
            } catch (LinkageError failure) {
                resolved = Linkage.keep(9, null, failure);
            }
        }
        return (Integer) resolved.get();
    }

    private static int intConstant9() {
        Linkage resolved = Linkage.cells.get(10);
        if (resolved == null) {
            try {
                resolved = Linkage.keep(10,
                        Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "", int.class, ""),
                        null);
            } catch (LinkageError failure) {
                resolved = Linkage.keep(10, null, failure);
            }
        }
        return (Integer) resolved.get();
    }

    private static int intConstant10() {
        Linkage resolved = Linkage.cells.get(11);
        if (resolved == null) {
            try {
                resolved = Linkage.keep(11,
                        Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "", int.class, ""),
                        null);
            } catch (LinkageError failure) {
                resolved = Linkage.keep(11, null, failure);
            }
        }
        return (Integer) resolved.get();
    }

    private static int intConstant11() {
        Linkage resolved = Linkage.cells.get(12);
        if (resolved == null) {
            try {
                resolved = Linkage.keep(12,
                        Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "", int.class, ""),
                        null);
            } catch (LinkageError failure) {
                resolved = Linkage.keep(12, null, failure);
            }
        }
        return (Integer) resolved.get();
    }

    private static int intConstant12() {
        Linkage resolved = Linkage.cells.get(13);
        if (resolved == null) {
            try {
                resolved = Linkage.keep(13,
                        Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "", int.class, ""),
                        null);
            } catch (LinkageError failure) {
                resolved = Linkage.keep(13, null, failure);
            }
        }
        return (Integer) resolved.get();
    }

    private static int intConstant13() {
        Linkage resolved = Linkage.cells.get(14);
        if (resolved == null) {
            try {
                resolved = Linkage.keep(14,
                        Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "", int.class, ""),
                        null);
            } catch (LinkageError failure) {
                resolved = Linkage.keep(14, null, failure);
            }
        }
        return (Integer) resolved.get();
    }

    private static int intConstant14() {
        Linkage resolved = Linkage.cells.get(15);
        if (resolved == null) {
            try {
                resolved = Linkage.keep(15,
                        Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "", int.class, ""),
                        null);
            } catch (LinkageError failure) {
                resolved = Linkage.keep(15, null, failure);
            }
        }
        return (Integer) resolved.get();
    }

    private static int intConstant15() {
        Linkage resolved = Linkage.cells.get(16);
        if (resolved == null) {
            try {
                resolved = Linkage.keep(16,
                        Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "", int.class, ""),
                        null);
            } catch (LinkageError failure) {
                resolved = Linkage.keep(16, null, failure);
            }
        }
        return (Integer) resolved.get();
    }

    private static int intConstant16() {
        Linkage resolved = Linkage.cells.get(17);
        if (resolved == null) {
            try {
                resolved = Linkage.keep(17,
                        Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "", int.class, ""),
                        null);
            } catch (LinkageError failure) {
                resolved = Linkage.keep(17, null, failure);
            }
        }
        return (Integer) resolved.get();
    }

    /**
     * Cell 18 gives the initial special cooldown tick.
     */
    private static long longConstant17() {
        Linkage resolved = Linkage.cells.get(18);
        if (resolved == null) {
            try {
                resolved = Linkage.keep(18,
                        Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "", long.class, ""),
                        null);
            } catch (LinkageError failure) {
                resolved = Linkage.keep(18, null, failure);
            }
        }
        return (Long) resolved.get();
    }

    private static long longConstant18() {
        Linkage resolved = Linkage.cells.get(19);
        if (resolved == null) {
            try {
                resolved = Linkage.keep(19,
                        Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "", long.class, ""),
                        null);
            } catch (LinkageError failure) {
                resolved = Linkage.keep(19, null, failure);
            }
        }
        return (Long) resolved.get();
    }

    private static long longConstant19() {
        Linkage resolved = Linkage.cells.get(20);
        if (resolved == null) {
            try {
                resolved = Linkage.keep(20,
                        Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "", long.class, ""),
                        null);
            } catch (LinkageError failure) {
                resolved = Linkage.keep(20, null, failure);
            }
        }
        return (Long) resolved.get();
    }

    private static int intConstant20() {
        Linkage resolved = Linkage.cells.get(21);
        if (resolved == null) {
            try {
                resolved = Linkage.keep(21,
                        Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "", int.class, ""),
                        null);
            } catch (LinkageError failure) {
                resolved = Linkage.keep(21, null, failure);
            }
        }
        return (Integer) resolved.get();
    }

    /**
     * String constants use the same caching, typed as String; they are passed to TamperWatch,
     * BossGuard and the logger.
     */
    private static String stringConstant21() {
        Linkage resolved = Linkage.cells.get(22);
        if (resolved == null) {
            try {
                resolved = Linkage.keep(22,
                        Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "", String.class, ""),
                        null);
            } catch (LinkageError failure) {
                resolved = Linkage.keep(22, null, failure);
            }
        }
        return (String) resolved.get();
    }

    private static String stringConstant22() {
        Linkage resolved = Linkage.cells.get(23);
        if (resolved == null) {
            try {
                resolved = Linkage.keep(23,
                        Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "", String.class, ""),
                        null);
            } catch (LinkageError failure) {
                resolved = Linkage.keep(23, null, failure);
            }
        }
        return (String) resolved.get();
    }

    private static String stringConstant23() {
        Linkage resolved = Linkage.cells.get(24);
        if (resolved == null) {
            try {
                resolved = Linkage.keep(24,
                        Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "", String.class, ""),
                        null);
            } catch (LinkageError failure) {
                resolved = Linkage.keep(24, null, failure);
            }
        }
        return (String) resolved.get();
    }

    private static String stringConstant24() {
        Linkage resolved = Linkage.cells.get(25);
        if (resolved == null) {
            try {
                resolved = Linkage.keep(25,
                        Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "", String.class, ""),
                        null);
            } catch (LinkageError failure) {
                resolved = Linkage.keep(25, null, failure);
            }
        }
        return (String) resolved.get();
    }

    private static String stringConstant25() {
        Linkage resolved = Linkage.cells.get(26);
        if (resolved == null) {
            try {
                resolved = Linkage.keep(26,
                        Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "", String.class, ""),
                        null);
            } catch (LinkageError failure) {
                resolved = Linkage.keep(26, null, failure);
            }
        }
        return (String) resolved.get();
    }

    private static String stringConstant26() {
        Linkage resolved = Linkage.cells.get(27);
        if (resolved == null) {
            try {
                resolved = Linkage.keep(27,
                        Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "", String.class, ""),
                        null);
            } catch (LinkageError failure) {
                resolved = Linkage.keep(27, null, failure);
            }
        }
        return (String) resolved.get();
    }

    private static String stringConstant27() {
        Linkage resolved = Linkage.cells.get(28);
        if (resolved == null) {
            try {
                resolved = Linkage.keep(28,
                        Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "", String.class, ""),
                        null);
            } catch (LinkageError failure) {
                resolved = Linkage.keep(28, null, failure);
            }
        }
        return (String) resolved.get();
    }

    private static String stringConstant28() {
        Linkage resolved = Linkage.cells.get(29);
        if (resolved == null) {
            try {
                resolved = Linkage.keep(29,
                        Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "", String.class, ""),
                        null);
            } catch (LinkageError failure) {
                resolved = Linkage.keep(29, null, failure);
            }
        }
        return (String) resolved.get();
    }

    private static String stringConstant29() {
        Linkage resolved = Linkage.cells.get(30);
        if (resolved == null) {
            try {
                resolved = Linkage.keep(30,
                        Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "", String.class, ""),
                        null);
            } catch (LinkageError failure) {
                resolved = Linkage.keep(30, null, failure);
            }
        }
        return (String) resolved.get();
    }

    private static String stringConstant30() {
        Linkage resolved = Linkage.cells.get(31);
        if (resolved == null) {
            try {
                resolved = Linkage.keep(31,
                        Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "", String.class, ""),
                        null);
            } catch (LinkageError failure) {
                resolved = Linkage.keep(31, null, failure);
            }
        }
        return (String) resolved.get();
    }

    /**
     * Cell 32 gives the special cooldown restored by resetEnrage.
     */
    private static long longConstant31() {
        Linkage resolved = Linkage.cells.get(32);
        if (resolved == null) {
            try {
                resolved = Linkage.keep(32,
                        Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "", long.class, ""),
                        null);
            } catch (LinkageError failure) {
                resolved = Linkage.keep(32, null, failure);
            }
        }
        return (Long) resolved.get();
    }

    /**
     * Cell 33 gives the stun duration used by isStunned.
     */
    private static long longConstant32() {
        Linkage resolved = Linkage.cells.get(33);
        if (resolved == null) {
            try {
                resolved = Linkage.keep(33,
                        Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "", long.class, ""),
                        null);
            } catch (LinkageError failure) {
                resolved = Linkage.keep(33, null, failure);
            }
        }
        return (Long) resolved.get();
    }

    private static String stringConstant33() {
        Linkage resolved = Linkage.cells.get(34);
        if (resolved == null) {
            try {
                resolved = Linkage.keep(34,
                        Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "", String.class, ""),
                        null);
            } catch (LinkageError failure) {
                resolved = Linkage.keep(34, null, failure);
            }
        }
        return (String) resolved.get();
    }

    private static String stringConstant34() {
        Linkage resolved = Linkage.cells.get(35);
        if (resolved == null) {
            try {
                resolved = Linkage.keep(35,
                        Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "", String.class, ""),
                        null);
            } catch (LinkageError failure) {
                resolved = Linkage.keep(35, null, failure);
            }
        }
        return (String) resolved.get();
    }

    private static String stringConstant35() {
        Linkage resolved = Linkage.cells.get(36);
        if (resolved == null) {
            try {
                resolved = Linkage.keep(36,
                        Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "", String.class, ""),
                        null);
            } catch (LinkageError failure) {
                resolved = Linkage.keep(36, null, failure);
            }
        }
        return (String) resolved.get();
    }

    /**
     * Cell 37 gives the delay before getStunProgress starts rising.
     */
    private static long longConstant36() {
        Linkage resolved = Linkage.cells.get(37);
        if (resolved == null) {
            try {
                resolved = Linkage.keep(37,
                        Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "", long.class, ""),
                        null);
            } catch (LinkageError failure) {
                resolved = Linkage.keep(37, null, failure);
            }
        }
        return (Long) resolved.get();
    }

    private static String stringConstant37() {
        Linkage resolved = Linkage.cells.get(38);
        if (resolved == null) {
            try {
                resolved = Linkage.keep(38,
                        Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "", String.class, ""),
                        null);
            } catch (LinkageError failure) {
                resolved = Linkage.keep(38, null, failure);
            }
        }
        return (String) resolved.get();
    }

    private static String stringConstant38() {
        Linkage resolved = Linkage.cells.get(39);
        if (resolved == null) {
            try {
                resolved = Linkage.keep(39,
                        Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "", String.class, ""),
                        null);
            } catch (LinkageError failure) {
                resolved = Linkage.keep(39, null, failure);
            }
        }
        return (String) resolved.get();
    }

    private static String stringConstant39() {
        Linkage resolved = Linkage.cells.get(40);
        if (resolved == null) {
            try {
                resolved = Linkage.keep(40,
                        Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "", String.class, ""),
                        null);
            } catch (LinkageError failure) {
                resolved = Linkage.keep(40, null, failure);
            }
        }
        return (String) resolved.get();
    }

    /**
     * Cell 41 gives the minimum tick gap between hits in applyDamage.
     */
    private static long longConstant40() {
        Linkage resolved = Linkage.cells.get(41);
        if (resolved == null) {
            try {
                resolved = Linkage.keep(41,
                        Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "", long.class, ""),
                        null);
            } catch (LinkageError failure) {
                resolved = Linkage.keep(41, null, failure);
            }
        }
        return (Long) resolved.get();
    }

    private static String stringConstant41() {
        Linkage resolved = Linkage.cells.get(42);
        if (resolved == null) {
            try {
                resolved = Linkage.keep(42,
                        Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "", String.class, ""),
                        null);
            } catch (LinkageError failure) {
                resolved = Linkage.keep(42, null, failure);
            }
        }
        return (String) resolved.get();
    }

    /**
     * Cell 43 gives the hit timer value set by performPlayerAttack.
     */
    private static long longConstant42() {
        Linkage resolved = Linkage.cells.get(43);
        if (resolved == null) {
            try {
                resolved = Linkage.keep(43,
                        Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "", long.class, ""),
                        null);
            } catch (LinkageError failure) {
                resolved = Linkage.keep(43, null, failure);
            }
        }
        return (Long) resolved.get();
    }

    private static String stringConstant43() {
        Linkage resolved = Linkage.cells.get(44);
        if (resolved == null) {
            try {
                resolved = Linkage.keep(44,
                        Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "", String.class, ""),
                        null);
            } catch (LinkageError failure) {
                resolved = Linkage.keep(44, null, failure);
            }
        }
        return (String) resolved.get();
    }

    /**
     * Cell 45 is the last of the 46 cells.
     */
    private static String stringConstant44() {
        Linkage resolved = Linkage.cells.get(45);
        if (resolved == null) {
            try {
                resolved = Linkage.keep(45,
                        Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "", String.class, ""),
                        null);
            } catch (LinkageError failure) {
                resolved = Linkage.keep(45, null, failure);
            }
        }
        return (String) resolved.get();
    }

    // Caches each lazily resolved constant or bootstrap handle, or the error from resolving it
    @SuppressWarnings("all")
    private static final class Linkage {
        /**
         * One slot per accessor cell, indices 0 to 45.
         */
        static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray(46);
        final Object value;
        final LinkageError error;

        Linkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * compareAndSet keeps the first stored result and the read-back returns it, so threads
         * that race on a cell all see one value or error.
         */
        static Linkage keep(int cell, Object value, LinkageError error) {
            cells.compareAndSet(cell, null, new Linkage(value, error));
            return (Linkage) cells.get(cell);
        }

        /**
         * A cached error is thrown again on every access rather than retried.
         */
        Object get() {
            if (error != null) {
                throw error;
            }
            return value;
        }

        /**
         * Requires the bootstrap to return a CallSite whose target type equals the MethodType in
         * args[2]. Errors pass through; other throwables are wrapped in BootstrapMethodError.
         */
        static Object site(MethodHandle bootstrap, Object... args) {
            try {
                Object callSite = bootstrap.invokeWithArguments(args);
                if (!(callSite instanceof CallSite)) {
                    throw new ClassCastException();
                }
                if (!((CallSite) callSite).getTarget().type().equals(args[2])) {
                    throw new WrongMethodTypeException();
                }
                return callSite;
            } catch (Error e) {
                throw e;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        /**
         * Checks that the bootstrap takes at least two parameters with a Lookup first, then
         * invokes it. The result passes through an identity handle of the requested type in
         * args[2], so a mismatched type fails and is wrapped in BootstrapMethodError.
         */
        static Object constant(MethodHandle bootstrap, Object... args) {
            try {
                if (bootstrap.type().parameterCount() < 2) {
                    throw new BootstrapMethodError();
                }
                if (bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                Object value = bootstrap.invokeWithArguments(args);
                MethodHandle constant = MethodHandles.identity((Class<?>) args[2]);
                return constant.invoke(value);
            } catch (Error e) {
                throw e;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        /**
         * Reuses a LinkageError cause as is; otherwise maps IllegalAccess, NoSuchMethod and
         * NoSuchField to their error forms, defaulting to IncompatibleClassChangeError, with the
         * cause chained.
         */
        static LinkageError failure(ReflectiveOperationException failure) {
            if (failure.getCause() instanceof LinkageError) {
                return (LinkageError) failure.getCause();
            }
            LinkageError error = new IncompatibleClassChangeError(failure.getMessage());
            if (failure instanceof IllegalAccessException) {
                error = new IllegalAccessError(failure.getMessage());
            }
            if (failure instanceof NoSuchMethodException) {
                error = new NoSuchMethodError(failure.getMessage());
            }
            if (failure instanceof NoSuchFieldException) {
                error = new NoSuchFieldError(failure.getMessage());
            }
            error.initCause(failure.getCause() == null ? failure : failure.getCause());
            return error;
        }

        /**
         * Throws any throwable without a checked declaration by casting to the inferred type
         * parameter.
         */
        static <T extends Throwable> RuntimeException pass(Throwable failure) throws T {
            throw (T) failure;
        }
    }
}
