package cyou.rimuru.mrityu.mc1211.Il1lI;

import cyou.rimuru.rimulib.mc1211.net.RimuPacket;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;

// server -> client message handled by IlIII; no sender of it is in the tree and no field of it is read, so what it
// carries is not determined: an int and a flag (two field types, as its type field's name allows)
public record I1l11(int id, boolean flag) {
    public static final RimuPacket<I1l11> do__3 = RimuPacket.of(
            ResourceLocation.fromNamespaceAndPath("mrityu_demo", "i1l11"),
            I1l11.class, I1l11::write, I1l11::read);

    private static I1l11 read(FriendlyByteBuf buf) {
        return new I1l11(buf.readVarInt(), buf.readBoolean());
    }

    private void write(FriendlyByteBuf buf) {
        buf.writeVarInt(id);
        buf.writeBoolean(flag);
    }
}
