/*
 * NeoForge's client tick and logging-out events reach the listeners registered on
 * ClientTickHub.END_TICK and ClientConnectionHub.DISCONNECT.
 */
package cyou.rimuru.mrityu.mc1211.Il1lI;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.common.NeoForge;
import org.junit.jupiter.api.Test;

// the client tick and reset hubs hand the loader's client events to their listeners
class ClientHubsTest {

    @Test
    void tickAndResetHubsRunTheirListeners() {
        List<String> heard = new ArrayList<>();
        ClientTickHub.END_TICK.do_(minecraft -> heard.add(minecraft == Minecraft.getInstance() ? "tick" : "?"));
        ClientConnectionHub.DISCONNECT.do_((listener, minecraft) -> heard.add("reset"));
        // The tick is posted before the logout, and the expected list keeps that order, so each
        // hub must run its listener as its event is posted.
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
        NeoForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut());
        assertEquals(List.of("tick", "reset"), heard);
    }
}
