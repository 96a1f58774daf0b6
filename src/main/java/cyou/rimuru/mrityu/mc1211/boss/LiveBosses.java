package cyou.rimuru.mrityu.mc1211.boss;

import cyou.rimuru.mrityu.mc1211.Il1lI.BossStatePacket;
import cyou.rimuru.mrityu.mc1211.Il1lI.BossEntityPacket;
import cyou.rimuru.mrityu.mc1211.Il1lI.l11l1;
import cyou.rimuru.mrityu.mc1211.Il1lI.ServerTickHub;
import cyou.rimuru.mrityu.mc1211.Il1lI.ServerLifecycleHub;
import cyou.rimuru.mrityu.mc1211.tamper.BossStateStore;
import cyou.rimuru.rimulib.mc1211.net.RimuNet;

import io.netty.buffer.Unpooled;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

// server-side registry of the live bosses: brings back the saved ones when the server starts, spawns new ones,
// ticks them at the end of every server tick and writes their records (BossRecords) when they change, sends the players
// of a boss's level its state when it is made, changes or moves, and when it is removed, and a player who comes
// into a level the state of the bosses there, keeps a vanilla body (BossBody) under each one and tells the players of
// its level which body belongs to which boss, hands them out per level and forgets them when they are removed or
// the server stops.
public final class LiveBosses {

    // ticks between two announcements of a body to the players of its level
    private static final int ANNOUNCE_TICKS = 100;

    private static final Map<UUID, II1l> bosses = new LinkedHashMap<>();
    private static final Map<UUID, BossBody> bodies = new LinkedHashMap<>();
    private static final Map<UUID, PlayerLocator> records = new LinkedHashMap<>();
    private static int nextNetworkId = 1;

    private LiveBosses() {
    }

    public static void register() {
        ServerLifecycleHub.STARTED.do_(LiveBosses::load);
        ServerTickHub.END_TICK.do_(LiveBosses::tick);
        ServerLifecycleHub.STOPPED.do_(server -> {
            bosses.clear();
            bodies.clear();
            records.clear();
        });
        NeoForge.EVENT_BUS.addListener(PlayerEvent.PlayerLoggedInEvent.class, event -> greet(event.getEntity()));
        NeoForge.EVENT_BUS.addListener(PlayerEvent.PlayerChangedDimensionEvent.class, event -> greet(event.getEntity()));
    }

    public static Collection<II1l> all() {
        return Collections.unmodifiableCollection(bosses.values());
    }

    // spawns a new boss at pos facing yaw, summoned by summoner if known; null when the boss could not be made
    @Nullable
    public static II1l spawn(ServerLevel level, Vec3 pos, float yaw, @Nullable Entity summoner) {
        PlayerLocator record = new PlayerLocator(UUID.randomUUID());
        record.dimension = level.dimension();
        record.position = pos;
        record.yaw = yaw;
        record.anchor = BlockPos.containing(pos.x, pos.y, pos.z);
        II1l boss = II1l.create(level.getServer(), record, nextNetworkId++, level, pos);
        if (boss == null) {
            return null;
        }
        boss.spawnTime = level.getGameTime();
        boss.setSummoner(summoner);
        add(boss, record);
        save(boss);
        return boss;
    }

    // brings back the bosses saved for this server
    private static void load(MinecraftServer server) {
        for (PlayerLocator record : new ArrayList<>(BossRecords.records(server))) {
            II1l boss = II1l.create(server, record, nextNetworkId++);
            if (boss != null) {
                add(boss, record);
            }
        }
    }

    private static void add(II1l boss, PlayerLocator record) {
        boss.dimension = boss.do__8().dimension();
        bosses.put(boss.do__2(), boss);
        records.put(boss.do__2(), record);
    }

    // writes the boss's state into its record and keeps the record for saving
    private static void save(II1l boss) {
        PlayerLocator record = records.get(boss.do__2());
        if (record == null) {
            return;
        }
        record.dimension = boss.do__8().dimension();
        record.position = boss.do__11();
        record.yaw = boss.else_;
        record.low = boss.getHealth();
        record.high = boss.getMaxHealth();
        record.stage = boss.getRawPhase();
        record.active = record.stage > 1 || record.low < record.high;
        record.ticks = boss.const_;
        record.extraCount = boss.getStage();
        record.payload = BossStateStore.INSTANCE.payload(boss.do__2(), record.serialize());
        BossRecords.keep(record);
    }

    public static Iterable<II1l> for_(ServerLevel level) {
        return listIn(level);
    }

    public static Iterable<II1l> if__4(ServerLevel level) {
        return listIn(level);
    }

    // a fresh list of the bosses in level
    public static List<II1l> listIn(ServerLevel level) {
        List<II1l> list = new ArrayList<>();
        for (II1l boss : bosses.values()) {
            if (boss.do__8() == level) {
                list.add(boss);
            }
        }
        return list;
    }

    @Nullable
    public static II1l get(UUID id) {
        return bosses.get(id);
    }

    // a live boss with this id is registered on server
    public static boolean isLive(MinecraftServer server, UUID id) {
        II1l boss = bosses.get(id);
        return boss != null && !boss.try_() && boss.do__8() != null && boss.do__8().getServer() == server;
    }

    // the boss's record must be written out at the end of the tick
    static void markDirty(II1l boss) {
        boss.stateDirty = true;
    }

    // the boss's state changed
    static void markChanged(II1l boss) {
        boss.needsSync = true;
    }

    // the boss's loot is out: its record is written now
    static void saveNow(II1l boss) {
        save(boss);
    }

    static void remove(II1l boss) {
        sendGone(boss);
        bosses.remove(boss.do__2());
        records.remove(boss.do__2());
        BossRecords.forget(boss.do__2());
        discardBody(boss);
    }

    private static void discardBody(II1l boss) {
        BossBody body = bodies.remove(boss.do__2());
        if (body != null) {
            body.discard();
        }
    }

    // bosses take hits only while the level's game elements run
    static boolean canTakeHits(Level level) {
        return level.tickRateManager() == null || level.tickRateManager().runsNormally();
    }

    // the boss's spot is loaded
    static boolean isLoaded(ServerLevel level, BlockPos pos) {
        return level.hasChunkAt(pos);
    }

    private static void tick(MinecraftServer server) {
        for (II1l boss : new ArrayList<>(bosses.values())) {
            if (boss.try_()) {
                if (bosses.remove(boss.do__2()) != null) {
                    sendGone(boss);
                }
                records.remove(boss.do__2());
                discardBody(boss);
                continue;
            }
            if (boss.do__8() == null || boss.do__8().getServer() != server) {
                continue;
            }
            boss.tickTamper();
            boss.case__2();
            boolean moved = boss.for_ != boss.do__10() || boss.int_ != boss.if_() || boss.new_ != boss.for_()
                    || boss.enum_ != boss.else_;
            boolean changed = boss.stateDirty || boss.needsSync;
            if (changed) {
                boss.stateDirty = false;
                boss.needsSync = false;
                save(boss);
            }
            if (boss.do__8() instanceof ServerLevel level) {
                if (changed || moved) {
                    sendState(boss, false, level.players());
                }
                tendBody(level, boss);
            }
        }
    }

    // a player came into a level: it is told of the bosses there
    private static void greet(Player player) {
        if (player instanceof ServerPlayer joined) {
            for (II1l boss : listIn(joined.serverLevel())) {
                sendState(boss, false, List.of(joined));
            }
        }
    }

    private static void sendGone(II1l boss) {
        if (boss.do__8() instanceof ServerLevel level) {
            sendState(boss, true, level.players());
        }
    }

    // sends players the boss's network id, id, level, place, yaw and synced state, or that it is removed
    static void sendState(VirtualBoss boss, boolean removed, List<ServerPlayer> players) {
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        if (!removed) {
            boss.do__7(buf);
        }
        byte[] state = new byte[buf.readableBytes()];
        buf.readBytes(state);
        BossStatePacket message = new BossStatePacket(boss.true_(), boss.do__2(), boss.do__8().dimension().location(),
                boss.do__10(), boss.if_(), boss.for_(), boss.else_, removed, state);
        for (ServerPlayer player : players) {
            RimuNet.send(player, message);
        }
    }

    // keeps a live body under the boss and announces it now and then
    private static void tendBody(ServerLevel level, II1l boss) {
        BossBody body = bodies.get(boss.do__2());
        boolean fresh = false;
        if (body == null || !body.isAlive() || body.level() != level) {
            body = l11l1.ENTITY_TYPE.create(level);
            if (body == null) {
                return;
            }
            body.bossId = boss.do__2();
            body.setPos(boss.do__10(), boss.if_(), boss.for_());
            if (!level.addFreshEntity(body)) {
                return;
            }
            bodies.put(boss.do__2(), body);
            fresh = true;
        }
        if (fresh || boss.catch_ % ANNOUNCE_TICKS == 0) {
            BossEntityPacket message = new BossEntityPacket(body.getId(), boss.do__2());
            for (ServerPlayer player : level.players()) {
                RimuNet.send(player, message);
            }
        }
    }
}
