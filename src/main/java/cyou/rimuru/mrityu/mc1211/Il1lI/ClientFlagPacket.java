package cyou.rimuru.mrityu.mc1211.Il1lI;

import cyou.rimuru.rimulib.mc1211.net.RimuPacket;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;

// client -> server message registered at start-up; no sender and no server handler of it are in the tree, so what it
// carries is not determined: an int and a flag (two field types, as its type field's name allows)
public record ClientFlagPacket(int id, boolean flag) {
    public static final RimuPacket<ClientFlagPacket> PACKET = RimuPacket.of(
            ResourceLocation.fromNamespaceAndPath("mrityu_demo", "i1i11"),
            ClientFlagPacket.class, ClientFlagPacket::write, ClientFlagPacket::read);

    private static ClientFlagPacket read(FriendlyByteBuf buf) {
        return new ClientFlagPacket(buf.readVarInt(), buf.readBoolean());
    }

    private void write(FriendlyByteBuf buf) {
        buf.writeVarInt(id);
        buf.writeBoolean(flag);
    }
}
