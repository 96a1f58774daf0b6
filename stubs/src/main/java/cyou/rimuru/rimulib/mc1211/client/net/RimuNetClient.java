package cyou.rimuru.rimulib.mc1211.client.net;

import cyou.rimuru.rimulib.mc1211.net.RimuNet;
import cyou.rimuru.rimulib.mc1211.net.RimuPacket;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import net.minecraft.client.Minecraft;

// Stand-in for the maker's library rimulib: cyou.rimuru.rimulib.mc1211.client.net.RimuNetClient. The client side of
// RimuNet's in-memory connection: keeps a receiver per packet type and sends to the server through RimuNet.
public class RimuNetClient {
    private static final Map<RimuPacket<?>, BiConsumer<Object, Context>> RECEIVERS = new LinkedHashMap<>();
    private static final Context CONTEXT = Minecraft::getInstance;

    public RimuNetClient() {}

    @SuppressWarnings("unchecked")
    public static <T> void receive(RimuPacket<T> packet, BiConsumer<T, RimuNetClient.Context> handler) {
        RECEIVERS.put(packet, (BiConsumer<Object, Context>) handler);
    }

    public static void sendToServer(Object packet) { RimuNet.deliverToServer(packet); }

    public static boolean listens(RimuPacket<?> packet) { return RECEIVERS.containsKey(packet); }

    // called by RimuNet.send with the message as read back on this side
    public static void deliver(RimuPacket<?> packet, Object message) {
        BiConsumer<Object, Context> receiver = RECEIVERS.get(packet);
        if (receiver != null) {
            receiver.accept(message, CONTEXT);
        }
    }

    public interface Context {
        Minecraft client();
    }
}
