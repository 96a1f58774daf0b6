package cyou.rimuru.mrityu.mc1211.Il1lI;

import cyou.rimuru.rimulib.mc1211.net.RimuPacket;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;

// client -> server message registered at start-up; no sender and no server handler of it are in the tree, so what it
// carries is not determined: one int (the one field type its type field's name allows)
public record ClientIntPacket(int value) {
    public static final RimuPacket<ClientIntPacket> PACKET = RimuPacket.of(
            ResourceLocation.fromNamespaceAndPath("mrityu_demo", "i11i1"),
            ClientIntPacket.class, ClientIntPacket::write, ClientIntPacket::read);

    private static ClientIntPacket read(FriendlyByteBuf buf) {
        return new ClientIntPacket(buf.readVarInt());
    }

    private void write(FriendlyByteBuf buf) {
        buf.writeVarInt(value);
    }
}
