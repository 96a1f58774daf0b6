/*
 * Relays NeoForge's server started, stopping and stopped events to three separate hubs, each
 * handing listeners the event's server. The static block registers all three on the game bus when
 * the class is initialized, so none fire until this class has been loaded.
 */
package cyou.rimuru.mrityu.mc1211.Il1lI;

import net.minecraft.server.MinecraftServer;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.server.ServerStartedEvent;
import net.neoforged.neoforge.event.server.ServerStoppedEvent;
import net.neoforged.neoforge.event.server.ServerStoppingEvent;

// server lifecycle hub: started (STARTED), stopping (STOPPING) and stopped (STOPPED), fed by NeoForge's server events
public final class ServerLifecycleHub {
    public static final Event<IIll> STARTED = create();
    public static final Event<IIll> STOPPING = create();
    public static final Event<IIll> STOPPED = create();

    static {
        // Each NeoForge event feeds only its own hub, so a listener on STOPPING is not told of
        // STOPPED.
        NeoForge.EVENT_BUS.addListener(ServerStartedEvent.class, event -> STARTED.do__5().onServer(event.getServer()));
        NeoForge.EVENT_BUS.addListener(ServerStoppingEvent.class, event -> STOPPING.do__5().onServer(event.getServer()));
        NeoForge.EVENT_BUS.addListener(ServerStoppedEvent.class, event -> STOPPED.do__5().onServer(event.getServer()));
    }

    private ServerLifecycleHub() {
    }

    /**
     * Builds every hub the same way: its listener list becomes one callback that calls each in
     * list order, doing nothing when the list is empty.
     */
    private static Event<IIll> create() {
        return new Event<>(listeners -> server -> {
            for (IIll listener : listeners) {
                listener.onServer(server);
            }
        });
    }

    @FunctionalInterface
    public interface IIll {
        void onServer(MinecraftServer server);
    }
}
