package cyou.rimuru.mrityu.mc1211.boss;

import io.netty.buffer.Unpooled;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

// client side of the boss entity message: ties the vanilla body with that network id to its boss (the same on
// an integrated server, whose client keeps its own copy of the entity). Keeps the client's copies of the bosses,
// made and updated from the state the server sends (LiveBosses.sendState), ticked on the client and dropped when the
// server says a boss is gone or the client leaves its world.
public final class BossCopies {

    // the copies by boss id
    static final Map<UUID, VirtualBoss> copies = new LinkedHashMap<>();

    private BossCopies() {
    }

    public static void tieBody(@Nullable Entity entity, UUID bossId, boolean isLocalServer) {
        if (entity instanceof BossBody body) {
            body.bossId = bossId;
        }
    }

    // the state of a boss in level: its copy is made there (put in place) or moved to pos, then reads state
    public static void apply(Level level, int networkId, UUID id, Vec3 pos, float yaw, byte[] state) {
        VirtualBoss copy = copies.get(id);
        if (copy == null || copy.do__8() != level) {
            copy = new II1l(level, id, networkId);
            copy.new_(pos);
            copies.put(id, copy);
        } else {
            copy.int_(pos);
        }
        copy.if__3(yaw);
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        buf.writeBytes(state);
        copy.if__4(buf);
    }

    public static void remove(UUID id) {
        copies.remove(id);
    }

    public static void clear() {
        copies.clear();
    }

    // client tick of every copy
    public static void tick() {
        for (VirtualBoss copy : new ArrayList<>(copies.values())) {
            copy.char__2();
        }
    }

    public static Collection<VirtualBoss> all() {
        return copies.values();
    }
}
