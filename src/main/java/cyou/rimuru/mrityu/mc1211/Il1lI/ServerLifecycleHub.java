package cyou.rimuru.mrityu.mc1211.Il1lI;

import net.minecraft.server.MinecraftServer;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.server.ServerStartedEvent;
import net.neoforged.neoforge.event.server.ServerStoppedEvent;
import net.neoforged.neoforge.event.server.ServerStoppingEvent;

// server lifecycle hub: started (if_), stopping (for_) and stopped (int_), fed by NeoForge's server events
public final class ServerLifecycleHub {
    public static final Event<IIll> if_ = create();
    public static final Event<IIll> for_ = create();
    public static final Event<IIll> int_ = create();

    static {
        NeoForge.EVENT_BUS.addListener(ServerStartedEvent.class, event -> if_.do__5().onServer(event.getServer()));
        NeoForge.EVENT_BUS.addListener(ServerStoppingEvent.class, event -> for_.do__5().onServer(event.getServer()));
        NeoForge.EVENT_BUS.addListener(ServerStoppedEvent.class, event -> int_.do__5().onServer(event.getServer()));
    }

    private ServerLifecycleHub() {
    }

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
