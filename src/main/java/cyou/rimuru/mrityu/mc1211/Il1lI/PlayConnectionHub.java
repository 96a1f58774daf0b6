/*
 * Passes NeoForge's logout event on to the listeners on DISCONNECT. The static block hooks into
 * the game bus when the class is initialized, so nothing is relayed until something has loaded
 * this class.
 */
package cyou.rimuru.mrityu.mc1211.Il1lI;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

// play-connection hub: DISCONNECT is told when a player's connection goes away (fed by NeoForge's PlayerLoggedOutEvent)
public final class PlayConnectionHub {
    /**
     * Folds the listener list into one callback that calls each listener in list order; with no
     * listeners it does nothing.
     */
    public static final Event<IIII> DISCONNECT = new Event<>(listeners -> (handler, server) -> {
        for (IIII listener : listeners) {
            listener.onDisconnect(handler, server);
        }
    });

    static {
        NeoForge.EVENT_BUS.addListener(PlayerEvent.PlayerLoggedOutEvent.class, event -> {
            // Only server-side players are relayed, handing on the player's own connection and
            // server.
            if (event.getEntity() instanceof ServerPlayer player) {
                DISCONNECT.do__5().onDisconnect(player.connection, player.server);
            }
        });
    }

    private PlayConnectionHub() {
    }

    @FunctionalInterface
    public interface IIII {
        void onDisconnect(ServerGamePacketListenerImpl handler, MinecraftServer server);
    }
}
