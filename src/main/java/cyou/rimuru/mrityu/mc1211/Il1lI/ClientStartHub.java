package cyou.rimuru.mrityu.mc1211.Il1lI;

import net.minecraft.client.Minecraft;

// client start hub: MinecraftStartedMixin hands the client over at the head of Minecraft.run, before its
// main loop; listeners of STARTED run once then
public final class ClientStartHub {
    public static final Event<Started> STARTED = new Event<>(listeners -> minecraft -> {
        for (Started listener : listeners) {
            listener.onStarted(minecraft);
        }
    });

    private ClientStartHub() {
    }

    public static void notifyStarted(Minecraft minecraft) {
        STARTED.do__5().onStarted(minecraft);
    }

    @FunctionalInterface
    public interface Started {
        void onStarted(Minecraft minecraft);
    }
}
