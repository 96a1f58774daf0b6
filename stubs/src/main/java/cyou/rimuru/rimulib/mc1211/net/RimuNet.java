package cyou.rimuru.rimulib.mc1211.net;

import cyou.rimuru.rimulib.mc1211.client.net.RimuNetClient;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import net.minecraft.server.level.ServerPlayer;

// Stand-in for the maker's library rimulib: cyou.rimuru.rimulib.mc1211.net.RimuNet. Registers packet types per
// direction and delivers them in memory between the server and the one local client: each message is written to a
// FriendlyByteBuf and read back, as on a real connection. The client side is RimuNetClient.
public class RimuNet {
    private static final Map<Class<?>, RimuPacket<?>> S2C = new LinkedHashMap<>();
    private static final Map<Class<?>, RimuPacket<?>> C2S = new LinkedHashMap<>();
    private static final Map<RimuPacket<?>, BiConsumer<Object, ServerPlayer>> SERVER_HANDLERS = new LinkedHashMap<>();
    private static ServerPlayer connected;

    public RimuNet() {}

    public static <T> void s2c(RimuPacket<T> packet) { S2C.put(packet.type(), packet); }

    public static <T> void c2s(RimuPacket<T> packet) { C2S.put(packet.type(), packet); }

    // the server's receiver of a client-to-server packet
    @SuppressWarnings("unchecked")
    public static <T> void receive(RimuPacket<T> packet, BiConsumer<T, ServerPlayer> handler) {
        SERVER_HANDLERS.put(packet, (BiConsumer<Object, ServerPlayer>) handler);
    }

    // the player whose client is this process's local client (the in-memory connection)
    public static void connect(ServerPlayer player) { connected = player; }

    public static void send(ServerPlayer player, Object packet) {
        RimuPacket<?> type = S2C.get(packet.getClass());
        if (type == null) {
            throw new IllegalStateException("not registered as server-to-client: " + packet.getClass().getName());
        }
        if (player == connected) {
            RimuNetClient.deliver(type, type.transfer(packet));
        }
    }

    public static boolean canSend(ServerPlayer player, RimuPacket<?> packet) {
        return player == connected && S2C.containsValue(packet) && RimuNetClient.listens(packet);
    }

    // called by RimuNetClient.sendToServer
    public static void deliverToServer(Object packet) {
        RimuPacket<?> type = C2S.get(packet.getClass());
        if (type == null) {
            throw new IllegalStateException("not registered as client-to-server: " + packet.getClass().getName());
        }
        BiConsumer<Object, ServerPlayer> handler = SERVER_HANDLERS.get(type);
        if (handler != null && connected != null) {
            handler.accept(type.transfer(packet), connected);
        }
    }
}
