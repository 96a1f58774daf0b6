package cyou.rimuru.mrityu.mc1211.Il1lI;

import cyou.rimuru.rimulib.mc1211.net.RimuPacket;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;

// server -> client: the boss status of the hud's status row and timer bar. Ticks count from the moment the
// status arrives: do__4 pips (of 9), if_ end tick of the clock, for_ the number shown once the clock ran out,
// new_ tick of the pip shine, byte_ amount (of the 4000 pool) and case_ end tick of the focus bar
public record BossStatusPacket(boolean active, int do__4, int if_, int for_, int int_, int new_, int try_, int byte_,
                    int case_, int char_, int else_) {
    public static final RimuPacket<BossStatusPacket> PACKET = RimuPacket.of(
            ResourceLocation.fromNamespaceAndPath("mrityu_demo", "status"),
            BossStatusPacket.class, BossStatusPacket::write, BossStatusPacket::read);

    private static BossStatusPacket read(FriendlyByteBuf buf) {
        return new BossStatusPacket(buf.readBoolean(), buf.readVarInt(), buf.readVarInt(), buf.readVarInt(), buf.readVarInt(),
                buf.readVarInt(), buf.readVarInt(), buf.readVarInt(), buf.readVarInt(), buf.readVarInt(),
                buf.readVarInt());
    }

    private void write(FriendlyByteBuf buf) {
        buf.writeBoolean(active);
        for (int value : new int[]{do__4, if_, for_, int_, new_, try_, byte_, case_, char_, else_}) {
            buf.writeVarInt(value);
        }
    }

    /** the status is live (the status key may ask) */
    public boolean do__3() {
        return active;
    }
}
