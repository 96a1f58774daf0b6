package cyou.rimuru.mrityu.mc1211.Il1lI;

import net.minecraft.client.Minecraft;

// client start hub: MinecraftStartedMixin hands the client over at the head of Minecraft.run, before its
// main loop; listeners of if_ run once then
public final class ClientStartHub {
    public static final Event<Started> if_ = new Event<>(listeners -> minecraft -> {
        for (Started listener : listeners) {
            listener.onStarted(minecraft);
        }
    });

    private ClientStartHub() {
    }

    public static void do_(Minecraft minecraft) {
        if_.do__5().onStarted(minecraft);
    }

    @FunctionalInterface
    public interface Started {
        void onStarted(Minecraft minecraft);
    }
}
