package cyou.rimuru.mrityu.mc1211.Il1lI;

import cyou.rimuru.rimulib.mc1211.net.RimuPacket;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;

// server -> client: time stop (client.boss.llII): hold starts or renews it for ticks client ticks, a message
// without hold ends it; hideHand hides the first-person hand meanwhile
public record TimeStopPacket(boolean hold, boolean hideHand, int ticks) {
    public static final RimuPacket<TimeStopPacket> PACKET = RimuPacket.of(
            ResourceLocation.fromNamespaceAndPath("mrityu_demo", "time_stop"),
            TimeStopPacket.class, TimeStopPacket::write, TimeStopPacket::read);

    private static TimeStopPacket read(FriendlyByteBuf buf) {
        return new TimeStopPacket(buf.readBoolean(), buf.readBoolean(), buf.readVarInt());
    }

    private void write(FriendlyByteBuf buf) {
        buf.writeBoolean(hold);
        buf.writeBoolean(hideHand);
        buf.writeVarInt(ticks);
    }
}
