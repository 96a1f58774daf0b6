package cyou.rimuru.mrityu.mc1211.Il1lI;

import net.minecraft.server.MinecraftServer;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

// server tick hub: listeners run at the end of every server tick (fed by NeoForge's ServerTickEvent.Post)
public final class ServerTickHub {
    public static final Event<Tick> END_TICK = new Event<>(listeners -> server -> {
        for (Tick listener : listeners) {
            listener.onTick(server);
        }
    });

    static {
        NeoForge.EVENT_BUS.addListener(ServerTickEvent.Post.class, event -> END_TICK.do__5().onTick(event.getServer()));
    }

    private ServerTickHub() {
    }

    @FunctionalInterface
    public interface Tick {
        void onTick(MinecraftServer server);
    }
}
