/*
 * Writes one info line to the "sessions" log for each player who leaves, naming them by scoreboard
 * name and UUID.
 */
package cyou.rimuru.mrityu.mc1211.session;

import cyou.rimuru.rimulib.mc1211.ModLog;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;

// operator's log of disconnections (ServerDisconnectMixin): the player leaving the server
public final class DisconnectLogger {
    private static final ModLog LOG = new ModLog("sessions");

    private DisconnectLogger() {
    }

    public static void onDisconnect(ServerGamePacketListenerImpl listener, MinecraftServer server) {
        // The UUID is logged beside the name because a player's name can change while their UUID
        // stays the same.
        LOG.info("{} ({}) left the server", listener.player.getScoreboardName(), listener.player.getUUID());
    }
}
