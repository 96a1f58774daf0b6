package cyou.rimuru.mrityu.mc1211.Il1lI;

import net.minecraft.client.Minecraft;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.common.NeoForge;

// client tick hub: listeners run at the end of every client tick (fed by NeoForge's ClientTickEvent.Post)
public final class ClientTickHub {
    public static final Event<Tick> END_TICK = new Event<>(listeners -> minecraft -> {
        for (Tick listener : listeners) {
            listener.onTick(minecraft);
        }
    });

    static {
        NeoForge.EVENT_BUS.addListener(ClientTickEvent.Post.class, event -> END_TICK.do__5().onTick(Minecraft.getInstance()));
    }

    private ClientTickHub() {
    }

    @FunctionalInterface
    public interface Tick {
        void onTick(Minecraft minecraft);
    }
}
