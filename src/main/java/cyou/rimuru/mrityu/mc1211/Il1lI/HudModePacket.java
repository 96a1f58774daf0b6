package cyou.rimuru.mrityu.mc1211.Il1lI;

import cyou.rimuru.rimulib.mc1211.net.RimuPacket;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;

// server -> client: one change of the boss-fight hud mode (client.boss.IlII): kind 0 state (a flags: 1 shown,
// 2 input held, 4 quiet shield; b hotbar slots; c focused boss id or -1), kind 1 shield (a 1 up / 0 down,
// b absorbed amount x100), kind 2 title (a 1 phase title / 2 second title)
public record HudModePacket(int kind, int a, int b, int c) {
    public static final RimuPacket<HudModePacket> PACKET = RimuPacket.of(
            ResourceLocation.fromNamespaceAndPath("mrityu_demo", "hud_mode"),
            HudModePacket.class, HudModePacket::write, HudModePacket::read);

    private static HudModePacket read(FriendlyByteBuf buf) {
        return new HudModePacket(buf.readVarInt(), buf.readVarInt(), buf.readVarInt(), buf.readVarInt());
    }

    private void write(FriendlyByteBuf buf) {
        buf.writeVarInt(kind);
        buf.writeVarInt(a);
        buf.writeVarInt(b);
        buf.writeVarInt(c);
    }
}
