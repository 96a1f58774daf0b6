package cyou.rimuru.mrityu.mc1211.Il1lI;

import cyou.rimuru.rimulib.mc1211.net.RimuPacket;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;

// server -> client: the movement-key scramble (client.boss.lIII / ClientAttackRun) for the next ticks client ticks (0 ends
// it): mode 0..3, order[i] = the key (0 forward, 1 left, 2 back, 3 right) that now drives direction i, state[i]
// = the state 0..3 shown on button i, turn = the factor applied to turning meanwhile
public record ScramblePacket(int mode, int[] order, int[] state, float turn, int ticks) {
    public static final RimuPacket<ScramblePacket> PACKET = RimuPacket.of(
            ResourceLocation.fromNamespaceAndPath("mrityu_demo", "key_scramble"),
            ScramblePacket.class, ScramblePacket::write, ScramblePacket::read);

    private static ScramblePacket read(FriendlyByteBuf buf) {
        int mode = buf.readVarInt();
        int[] order = new int[4];
        int[] state = new int[4];
        for (int i = 0; i < 4; i++) {
            order[i] = buf.readByte() & 3;
            state[i] = buf.readByte() & 3;
        }
        return new ScramblePacket(mode, order, state, buf.readFloat(), buf.readVarInt());
    }

    private void write(FriendlyByteBuf buf) {
        buf.writeVarInt(mode);
        for (int i = 0; i < 4; i++) {
            buf.writeByte(order[i]);
            buf.writeByte(state[i]);
        }
        buf.writeFloat(turn);
        buf.writeVarInt(ticks);
    }
}
