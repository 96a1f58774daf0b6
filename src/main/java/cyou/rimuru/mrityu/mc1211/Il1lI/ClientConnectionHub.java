package cyou.rimuru.mrityu.mc1211.Il1lI;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.common.NeoForge;

// client connection hub: listeners run when the client leaves a world or server (fed by NeoForge's
// ClientPlayerNetworkEvent.LoggingOut); all client-side state is reset through it
public final class ClientConnectionHub {
    public static final Event<Disconnect> DISCONNECT = new Event<>(listeners -> (listener, minecraft) -> {
        for (Disconnect each : listeners) {
            each.onDisconnect(listener, minecraft);
        }
    });

    static {
        NeoForge.EVENT_BUS.addListener(ClientPlayerNetworkEvent.LoggingOut.class, event -> {
            Minecraft minecraft = Minecraft.getInstance();
            DISCONNECT.do__5().onDisconnect(minecraft.getConnection(), minecraft);
        });
    }

    private ClientConnectionHub() {
    }

    @FunctionalInterface
    public interface Disconnect {
        void onDisconnect(ClientPacketListener listener, Minecraft minecraft);
    }
}
