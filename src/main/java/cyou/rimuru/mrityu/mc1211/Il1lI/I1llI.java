package cyou.rimuru.mrityu.mc1211.Il1lI;

import cyou.rimuru.rimulib.mc1211.net.RimuPacket;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;

// client -> server: a request on the boss status channel (action 1: the status key was pressed)
public record I1llI(int action) {
    public static final RimuPacket<I1llI> do__2 = RimuPacket.of(
            ResourceLocation.fromNamespaceAndPath("mrityu_demo", "status_request"),
            I1llI.class, I1llI::write, I1llI::read);

    private static I1llI read(FriendlyByteBuf buf) {
        return new I1llI(buf.readVarInt());
    }

    private void write(FriendlyByteBuf buf) {
        buf.writeVarInt(action);
    }
}
