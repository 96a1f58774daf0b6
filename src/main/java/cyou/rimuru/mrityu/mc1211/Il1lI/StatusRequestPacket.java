package cyou.rimuru.mrityu.mc1211.Il1lI;

import cyou.rimuru.rimulib.mc1211.net.RimuPacket;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;

// client -> server: a request on the boss status channel (action 1: the status key was pressed)
public record StatusRequestPacket(int action) {
    public static final RimuPacket<StatusRequestPacket> PACKET = RimuPacket.of(
            ResourceLocation.fromNamespaceAndPath("mrityu_demo", "status_request"),
            StatusRequestPacket.class, StatusRequestPacket::write, StatusRequestPacket::read);

    private static StatusRequestPacket read(FriendlyByteBuf buf) {
        return new StatusRequestPacket(buf.readVarInt());
    }

    private void write(FriendlyByteBuf buf) {
        buf.writeVarInt(action);
    }
}
