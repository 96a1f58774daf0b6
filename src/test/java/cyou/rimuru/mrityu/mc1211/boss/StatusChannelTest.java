/*
 * Runs a full request and answer through RimuNet. The test declares both channels, registers the
 * handler of StatusChannel, connects one player, and collects every BossStatusPacket that the
 * client receives into a list in arrival order.
 */
package cyou.rimuru.mrityu.mc1211.boss;

import static org.junit.jupiter.api.Assertions.assertEquals;

import cyou.rimuru.mrityu.mc1211.Il1lI.BossStatusPacket;
import cyou.rimuru.mrityu.mc1211.Il1lI.StatusRequestPacket;
import cyou.rimuru.rimulib.mc1211.client.net.RimuNetClient;
import cyou.rimuru.rimulib.mc1211.net.RimuNet;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.level.ServerPlayer;

import org.junit.jupiter.api.Test;

// the status channel: the status key's request crosses the packet layer to the server handler, whose answer
// (the player's status) comes back through it
class StatusChannelTest {

    @Test
    void statusKeyRequestIsAnsweredWithThePlayersStatus() {
        RimuNet.c2s(StatusRequestPacket.PACKET);
        RimuNet.s2c(BossStatusPacket.PACKET);
        StatusChannel.register();
        ServerPlayer player = new ServerPlayer();
        RimuNet.connect(player);
        List<BossStatusPacket> received = new ArrayList<>();
        RimuNetClient.receive(BossStatusPacket.PACKET, (message, context) -> received.add(message));

        // Before setStatus is called, the request is answered with StatusChannel.IDLE.
        RimuNetClient.sendToServer(new StatusRequestPacket(StatusChannel.ASK));
        assertEquals(List.of(StatusChannel.IDLE), received);

        BossStatusPacket status = new BossStatusPacket(true, 9, 120, 3, 2, 40, 0, 800, 60, 0, 0);
        StatusChannel.setStatus(player, status);
        RimuNetClient.sendToServer(new StatusRequestPacket(StatusChannel.ASK));
        // A request that carries 7 instead of StatusChannel.ASK is answered in the same way, so
        // the list gains one stored status per request.
        RimuNetClient.sendToServer(new StatusRequestPacket(7));
        assertEquals(List.of(StatusChannel.IDLE, status, status), received);
    }
}
