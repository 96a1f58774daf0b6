/*
 * Sets up the client side of the boss fight; register is called once at startup. Three receivers
 * pass incoming status, event and shake messages to BossClientState, and the client tick and
 * disconnect hooks drive and clear that state. Five gui layers draw the hud, and a crosshair
 * filter goes with them. The custom crosshair layer and the vanilla crosshair cancel test both use
 * ClientHudMode.isActive(), so only one crosshair shows at a time, including during the hud's
 * fade-out.
 */
package cyou.rimuru.mrityu.mc1211.client;

import cyou.rimuru.mrityu.mc1211.Il1lI.I1II1;
import cyou.rimuru.mrityu.mc1211.Il1lI.BossStatusPacket;
import cyou.rimuru.mrityu.mc1211.Il1lI.CarryAnimation;
import cyou.rimuru.mrityu.mc1211.Il1lI.II1II;
import cyou.rimuru.mrityu.mc1211.Il1lI.IdPacket;
import cyou.rimuru.mrityu.mc1211.Il1lI.ModBusHolder;
import cyou.rimuru.mrityu.mc1211.Il1lI.ClientConnectionHub;
import cyou.rimuru.mrityu.mc1211.Il1lI.ClientTickHub;
import cyou.rimuru.mrityu.mc1211.client.boss.BossClientState;
import cyou.rimuru.mrityu.mc1211.client.boss.HudRenderer;
import cyou.rimuru.mrityu.mc1211.client.boss.I1Il;
import cyou.rimuru.mrityu.mc1211.client.boss.II1I;
import cyou.rimuru.mrityu.mc1211.client.boss.ClientHudMode;
import cyou.rimuru.rimulib.mc1211.client.net.RimuNetClient;

import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.client.event.RegisterGuiLayersEvent;
import net.neoforged.neoforge.client.event.RenderGuiLayerEvent;
import net.neoforged.neoforge.client.gui.VanillaGuiLayers;
import net.neoforged.neoforge.common.NeoForge;

// client end of the boss status channel (the twin of the root ClientBossNetworking): the three status receivers, the status key
// and the state's tick and reset; and the hud's own gui layers: boss bars, damage numbers, the flying hotbar
// slots, the lock-on crosshair (standing in for the vanilla one in hud mode) and the glow on top of it all
public final class ClientBossNetworking {

    private ClientBossNetworking() {
    }

    public static void register() {
        // State is initialised before any receiver exists, so no message can reach it
        // uninitialised.
        BossClientState.init();
        // Each receiver only queues its work through context.client().execute, so BossClientState
        // is changed by a queued client task rather than inside the receive callback.
        RimuNetClient.receive(BossStatusPacket.PACKET, (message, context)
                -> context.client().execute(() -> BossClientState.setState(message)));
        RimuNetClient.receive(IdPacket.PACKET, (message, context)
                -> context.client().execute(() -> BossClientState.onEvent(message)));
        RimuNetClient.receive(I1II1.PACKET, (message, context)
                -> context.client().execute(() -> BossClientState.onShake(message)));
        ClientTickHub.END_TICK.do_(BossClientState::tick);
        // Leaving a server clears the boss state, so nothing from the old world carries into the
        // next one.
        ClientConnectionHub.DISCONNECT.do_((listener, minecraft) -> BossClientState.reset());

        // Listeners are added on every call, so calling register twice would draw each layer
        // twice.
        ModBusHolder.bus.addListener(RegisterGuiLayersEvent.class, event -> {
            event.registerAbove(VanillaGuiLayers.CROSSHAIR, layer("crosshair"), (graphics, tracker) -> {
                if (ClientHudMode.isActive()) HudRenderer.renderCrosshair(graphics, tracker);
            });
            event.registerAbove(VanillaGuiLayers.HOTBAR, layer("hotbar_carry"), (graphics, tracker) -> CarryAnimation.draw(graphics));
            event.registerAbove(VanillaGuiLayers.BOSS_OVERLAY, layer("boss_bars"),
                    (graphics, tracker) -> II1I.renderBossBars(graphics, tracker.getGameTimeDeltaPartialTick(true)));
            event.registerAbove(VanillaGuiLayers.BOSS_OVERLAY, layer("damage_numbers"),
                    (graphics, tracker) -> I1Il.render(graphics, tracker.getGameTimeDeltaPartialTick(true)));
            // The glow layer sits above every other layer and is given graphics::flush to call.
            event.registerAboveAll(layer("glow"), (graphics, tracker) -> II1II.render(graphics::flush));
        });
        NeoForge.EVENT_BUS.addListener(RenderGuiLayerEvent.Pre.class, pre -> {
            if (VanillaGuiLayers.CROSSHAIR.equals(pre.getName()) && ClientHudMode.isActive()) pre.setCanceled(true);
        });
    }

    /**
     * Builds a layer id in the mrityu_demo namespace; for example, layer("glow") gives
     * mrityu_demo:glow, so each layer needs its own path.
     */
    private static ResourceLocation layer(String path) {
        return ResourceLocation.fromNamespaceAndPath("mrityu_demo", path);
    }
}
