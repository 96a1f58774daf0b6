package cyou.rimuru.mrityu.mc1211.Il1lI;

import cyou.rimuru.rimulib.mc1211.net.RimuPacket;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;

// server -> client: how the level-loading screen of the next ticks client ticks looks (LoadingScreenLook): skipped
// entirely, or painted over with the ARGB colour color (0 = vanilla)
public record LoadingScreenPacket(boolean skip, int color, int ticks) {
    public static final RimuPacket<LoadingScreenPacket> PACKET = RimuPacket.of(
            ResourceLocation.fromNamespaceAndPath("mrityu_demo", "loading_screen"),
            LoadingScreenPacket.class, LoadingScreenPacket::write, LoadingScreenPacket::read);

    private static LoadingScreenPacket read(FriendlyByteBuf buf) {
        return new LoadingScreenPacket(buf.readBoolean(), buf.readInt(), buf.readVarInt());
    }

    private void write(FriendlyByteBuf buf) {
        buf.writeBoolean(skip);
        buf.writeInt(color);
        buf.writeVarInt(ticks);
    }
}
