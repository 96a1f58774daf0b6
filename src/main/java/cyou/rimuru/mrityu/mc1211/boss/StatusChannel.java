package cyou.rimuru.mrityu.mc1211.boss;

import cyou.rimuru.mrityu.mc1211.Il1lI.BossStatusPacket;
import cyou.rimuru.mrityu.mc1211.Il1lI.StatusRequestPacket;
import cyou.rimuru.mrityu.mc1211.Il1lI.ServerLifecycleHub;
import cyou.rimuru.rimulib.mc1211.net.RimuNet;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;

// server end of the boss status channel: keeps each player's status (BossStatusPacket) and answers the status key's
// request (StatusRequestPacket) with it; forgets everything when the server stops
public final class StatusChannel {

    /** the status of a player nothing was set for */
    static final BossStatusPacket IDLE = new BossStatusPacket(false, 0, 0, 0, 2, 0, 0, 0, 0, 0, 0);
    /** the request the status key sends */
    static final int ASK = 1;

    private static final Map<UUID, BossStatusPacket> STATUS = new HashMap<>();

    private StatusChannel() {
    }

    public static void register() {
        RimuNet.receive(StatusRequestPacket.PACKET, StatusChannel::onRequest);
        ServerLifecycleHub.STOPPED.do_(server -> STATUS.clear());
    }

    /** sets a player's status and sends it to them */
    public static void setStatus(ServerPlayer player, BossStatusPacket status) {
        STATUS.put(player.getUUID(), status);
        RimuNet.send(player, status);
    }

    /** the status key asks: the player gets their status again */
    static void onRequest(StatusRequestPacket request, ServerPlayer player) {
        if (request.action() == ASK) {
            RimuNet.send(player, STATUS.getOrDefault(player.getUUID(), IDLE));
        }
    }
}
