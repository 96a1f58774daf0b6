package cyou.rimuru.mrityu.mc1211.Il1lI;

import cyou.rimuru.rimulib.mc1211.net.RimuPacket;

import java.util.UUID;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;

// server -> client: a batch of hits dealt by players, one entry per hit in parallel arrays: tick, target uuid,
// position (x, y, z in eighths of a block), value, target entity id and style
public record HitBatchPacket(long[] ticks, UUID[] do__4, long[] if_, long[] for_, int[] entityIds, byte[] do__6) {
    public static final RimuPacket<HitBatchPacket> PACKET = RimuPacket.of(
            ResourceLocation.fromNamespaceAndPath("mrityu_demo", "player_hits"),
            HitBatchPacket.class, HitBatchPacket::write, HitBatchPacket::read);
    /** at most this many hits per batch */
    static final int MAX_HITS = 48;

    private static HitBatchPacket read(FriendlyByteBuf buf) {
        int count = Math.min(buf.readVarInt(), MAX_HITS);
        long[] ticks = new long[count];
        UUID[] targets = new UUID[count];
        long[] positions = new long[count * 3];
        long[] values = new long[count];
        int[] ids = new int[count];
        byte[] styles = new byte[count];
        for (int i = 0; i < count; i++) {
            ticks[i] = buf.readLong();
            targets[i] = buf.readUUID();
            for (int k = 0; k < 3; k++) positions[i * 3 + k] = buf.readLong();
            values[i] = buf.readLong();
            ids[i] = buf.readVarInt();
            styles[i] = buf.readByte();
        }
        return new HitBatchPacket(ticks, targets, positions, values, ids, styles);
    }

    private void write(FriendlyByteBuf buf) {
        int count = Math.min(do__4.length, MAX_HITS);
        buf.writeVarInt(count);
        for (int i = 0; i < count; i++) {
            buf.writeLong(ticks[i]);
            buf.writeUUID(do__4[i]);
            for (int k = 0; k < 3; k++) buf.writeLong(if_[i * 3 + k]);
            buf.writeLong(for_[i]);
            buf.writeVarInt(entityIds[i]);
            buf.writeByte(do__6[i]);
        }
    }

    /** entity id of each hit target */
    public int[] do__5() {
        return entityIds;
    }
}
