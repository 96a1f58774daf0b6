package cyou.rimuru.mrityu.mc1211.Il1lI;

import cyou.rimuru.rimulib.mc1211.net.RimuPacket;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;

// server -> client: the timeline of a boss's running mechanic (client.boss.MechanicTimelines): boss id, mechanic id, ticks
// since it started, its end tick, the tick it was cut off at (-1 if not), the start tick of its second stage
// (-1 if not yet), flags (1 marked) and its data (8 slots of x*8, y*8, z*8, start tick, then 2 beams)
public record MechanicPacket(int bossId, int mechanic, int elapsed, int end, int cutoff, int rise, int flags, int[] data) {
    /** at most this many data ints */
    static final int MAX_DATA = 64;
    public static final RimuPacket<MechanicPacket> PACKET = RimuPacket.of(
            ResourceLocation.fromNamespaceAndPath("mrityu_demo", "mechanic"),
            MechanicPacket.class, MechanicPacket::write, MechanicPacket::read);

    private static MechanicPacket read(FriendlyByteBuf buf) {
        int bossId = buf.readVarInt(), mechanic = buf.readVarInt(), elapsed = buf.readVarInt(), end = buf.readVarInt();
        int cutoff = buf.readInt(), rise = buf.readInt(), flags = buf.readVarInt();
        int[] data = new int[Math.min(buf.readVarInt(), MAX_DATA)];
        for (int i = 0; i < data.length; i++) data[i] = buf.readInt();
        return new MechanicPacket(bossId, mechanic, elapsed, end, cutoff, rise, flags, data);
    }

    private void write(FriendlyByteBuf buf) {
        buf.writeVarInt(bossId);
        buf.writeVarInt(mechanic);
        buf.writeVarInt(elapsed);
        buf.writeVarInt(end);
        buf.writeInt(cutoff);
        buf.writeInt(rise);
        buf.writeVarInt(flags);
        int count = Math.min(data.length, MAX_DATA);
        buf.writeVarInt(count);
        for (int i = 0; i < count; i++) buf.writeInt(data[i]);
    }
}
