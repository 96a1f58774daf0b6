/*
 * Sets up the mod's client side once, from init: game events go to the global NeoForge bus, while
 * registration and setup events go to the mod bus passed in. Screen, sound, attack-input,
 * HUD-layer and tooltip listeners gate vanilla behaviour on static state held by the boss client
 * classes. Each server packet gets a receiver that hands the message to the client thread, where
 * the tick hooks, post-processing and camera hooks read the same state. A disconnect hook resets
 * that state so nothing carries into the next connection. Text keys and ids come from linkedString
 * methods, which compute each constant once and cache it, or its failure, in a Linkage cell.
 */
package cyou.rimuru.mrityu.mc1211.client;

import cyou.rimuru.mrityu.mc1211.Il1lI.BossStatePacket;
import cyou.rimuru.mrityu.mc1211.Il1lI.SiteStartPacket;
import cyou.rimuru.mrityu.mc1211.Il1lI.IntsPacket;
import cyou.rimuru.mrityu.mc1211.Il1lI.TimeStopPacket;
import cyou.rimuru.mrityu.mc1211.Il1lI.SyncPacket;
import cyou.rimuru.mrityu.mc1211.Il1lI.HudModePacket;
import cyou.rimuru.mrityu.mc1211.Il1lI.I1IIl;
import cyou.rimuru.mrityu.mc1211.Il1lI.BossHitPacket;
import cyou.rimuru.mrityu.mc1211.Il1lI.ScramblePacket;
import cyou.rimuru.mrityu.mc1211.Il1lI.AttackStartPacket;
import cyou.rimuru.mrityu.mc1211.Il1lI.LoadingScreenPacket;
import cyou.rimuru.mrityu.mc1211.Il1lI.BossEntityPacket;
import cyou.rimuru.mrityu.mc1211.Il1lI.PoolHealthPacket;
import cyou.rimuru.mrityu.mc1211.Il1lI.MechanicPacket;
import cyou.rimuru.mrityu.mc1211.Il1lI.HitBatchPacket;
import cyou.rimuru.mrityu.mc1211.Il1lI.II11I;
import cyou.rimuru.mrityu.mc1211.Il1lI.LoadingScreenLook;
import cyou.rimuru.mrityu.mc1211.Il1lI.IIII1I;
import cyou.rimuru.mrityu.mc1211.Il1lI.ClientEffectHub;
import cyou.rimuru.mrityu.mc1211.Il1lI.AmbientHum;
import cyou.rimuru.mrityu.mc1211.Il1lI.AltarStatus;
import cyou.rimuru.mrityu.mc1211.Il1lI.Il1l1;
import cyou.rimuru.mrityu.mc1211.Il1lI.Il1ll;
import cyou.rimuru.mrityu.mc1211.Il1lI.IlI11;
import cyou.rimuru.mrityu.mc1211.Il1lI.AttackVisuals;
import cyou.rimuru.mrityu.mc1211.Il1lI.l111I;
import cyou.rimuru.mrityu.mc1211.Il1lI.l11l1;
import cyou.rimuru.mrityu.mc1211.Il1lI.BossClientQueries;
import cyou.rimuru.mrityu.mc1211.Il1lI.lIIl;
import cyou.rimuru.mrityu.mc1211.Il1lI.MovementKeys;
import cyou.rimuru.mrityu.mc1211.Il1lI.ClientConnectionHub;
import cyou.rimuru.mrityu.mc1211.Il1lI.ClientTickHub;
import cyou.rimuru.mrityu.mc1211.MrityuDemo;
import cyou.rimuru.mrityu.mc1211.boss.BossCopies;
import cyou.rimuru.mrityu.mc1211.client.boss.I11I;
import cyou.rimuru.mrityu.mc1211.client.boss.BossWorldRenderer;
import cyou.rimuru.mrityu.mc1211.client.boss.I1Il;
import cyou.rimuru.mrityu.mc1211.client.boss.MechanicTimelines;
import cyou.rimuru.mrityu.mc1211.client.boss.CrosshairBoss;
import cyou.rimuru.mrityu.mc1211.client.boss.HotbarClamp;
import cyou.rimuru.mrityu.mc1211.client.boss.II1I;
import cyou.rimuru.mrityu.mc1211.client.boss.IIIl;
import cyou.rimuru.mrityu.mc1211.client.boss.TiedBosses;
import cyou.rimuru.mrityu.mc1211.client.boss.Il1l;
import cyou.rimuru.mrityu.mc1211.client.boss.TransitionBlackout;
import cyou.rimuru.mrityu.mc1211.client.boss.ClientHudMode;
import cyou.rimuru.mrityu.mc1211.client.boss.KeyScramble;
import cyou.rimuru.mrityu.mc1211.client.boss.BossSound;
import cyou.rimuru.mrityu.mc1211.client.boss.HudRenderer;
import cyou.rimuru.mrityu.mc1211.client.boss.BossEntityHandler;
import cyou.rimuru.mrityu.mc1211.client.boss.ScrambleState;
import cyou.rimuru.mrityu.mc1211.client.boss.ClientPoolHealth;
import cyou.rimuru.mrityu.mc1211.client.boss.VanillaBarsEdge;
import cyou.rimuru.mrityu.mc1211.client.boss.TimeStop;
import cyou.rimuru.mrityu.mc1211.client.boss.CeremonyMusic;
import cyou.rimuru.rimulib.mc1211.client.ClientHooks;
import cyou.rimuru.rimulib.mc1211.client.CutsceneKeys;
import cyou.rimuru.rimulib.mc1211.client.cinematic.CutsceneDirector;
import cyou.rimuru.rimulib.mc1211.client.net.RimuNetClient;
import cyou.rimuru.rimulib.mc1211.client.render.PostFx;
import cyou.rimuru.rimulib.mc1211.client.render.ShaderWarmup;
import cyou.rimuru.rimulib.mc1211.client.ui.SaoUi;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReferenceArray;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.ReceivingLevelScreen;
import net.minecraft.client.renderer.DimensionSpecialEffects;
import net.minecraft.client.renderer.ItemBlockRenderTypes;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.NoopRenderer;
import net.minecraft.client.renderer.item.CompassItemPropertyFunction;
import net.minecraft.client.renderer.item.ItemProperties;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.InputEvent;
import net.neoforged.neoforge.client.event.RegisterDimensionSpecialEffectsEvent;
import net.neoforged.neoforge.client.event.RenderGuiLayerEvent;
import net.neoforged.neoforge.client.event.ScreenEvent;
import net.neoforged.neoforge.client.event.sound.PlaySoundEvent;
import net.neoforged.neoforge.client.gui.VanillaGuiLayers;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.ItemTooltipEvent;

/** Client-only wiring. */
public final class MrityuDemoClient {

    /**
     * Vanilla layers treated as the gameplay HUD, used both for hiding during cutscenes and for
     * replacement in HUD mode; layers outside this set are never touched. Set.of gives an
     * immutable set and would fail at class load on a duplicate entry.
     */
    private static final Set<ResourceLocation> HUD_LAYERS = Set.of(
            VanillaGuiLayers.HOTBAR,
            VanillaGuiLayers.PLAYER_HEALTH,
            VanillaGuiLayers.ARMOR_LEVEL,
            VanillaGuiLayers.FOOD_LEVEL,
            VanillaGuiLayers.AIR_LEVEL,
            VanillaGuiLayers.VEHICLE_HEALTH,
            VanillaGuiLayers.JUMP_METER,
            VanillaGuiLayers.EXPERIENCE_BAR,
            VanillaGuiLayers.SELECTED_ITEM_NAME,
            VanillaGuiLayers.SPECTATOR_TOOLTIP);

    /**
     * Only static members, so no instances are made.
     */
    private MrityuDemoClient() {}

    /**
     * Expects the mod's own event bus, because the dimension-effects, renderer and client-setup
     * events used here fire there; calling init twice would register every listener and receiver
     * twice.
     */
    public static void init(IEventBus bus) {
        CutsceneKeys.register();
        CutsceneDirector.load();
        II1I.init();
        HudRenderer.reset();
        SaoUi.init();
        ClientHudMode.init();
        Il1l.if_();
        // the level-loading screen is either skipped entirely or painted over with a solid colour
        IEventBus bus1 = NeoForge.EVENT_BUS;
        // HIGHEST priority lets this decide before other listeners run; cancelling stops the
        // vanilla loading screen from drawing.
        bus1.addListener(EventPriority.HIGHEST, (ScreenEvent.Render.Pre pre) -> {
            if (!(pre.getScreen() instanceof ReceivingLevelScreen)) return;
            if (LoadingScreenLook.shouldSkip()) { pre.setCanceled(true); return; }
            // A colour of 0 means no overlay, so the vanilla screen is drawn as usual; any other
            // value is filled over the whole GUI and then the vanilla draw is cancelled.
            int color = LoadingScreenLook.overlayColor();
            if (color != 0) {
                pre.getGuiGraphics().fill(0, 0, pre.getGuiGraphics().guiWidth(), pre.getGuiGraphics().guiHeight(), color);
                pre.setCanceled(true);
            }
        });
        // sounds claimed by the boss client are dropped
        bus1.addListener(EventPriority.LOWEST, (PlaySoundEvent event) -> {
            // LOWEST priority runs this after other listeners have settled the sound; setting it
            // to null stops that sound from playing. The null check skips events another listener
            // has already cleared.
            if (event.getSound() != null && TransitionBlackout.isClaimed(event.getSound())) event.setSound(null);
        });
        // attack clicks are swallowed without a swing while blocked
        bus1.addListener(EventPriority.HIGH, (InputEvent.InteractionKeyMappingTriggered triggered) -> {
            // Only attack triggers are gated; use and pick-block interactions pass through
            // unchanged.
            if (!triggered.isAttack()) return;
            if (CrosshairBoss.isInReach(Minecraft.getInstance())) {
                // Both steps are needed: cancelling drops the attack, and clearing the swing flag
                // keeps the arm from animating for a hit that never happens.
                triggered.setSwingHand(false);
                triggered.setCanceled(true);
            }
        });
        // cutscenes hide the gameplay HUD layers; otherwise they may be replaced, with a custom hotbar
        bus1.addListener(EventPriority.HIGH, (RenderGuiLayerEvent.Pre pre) -> {
            ResourceLocation name = pre.getName();
            // The cutscene check comes first and returns, so while a cutscene hides the HUD the
            // HUD-mode replacement below never runs, and the custom hotbar is hidden too.
            if (CutsceneDirector.hideHud()) {
                if (HUD_LAYERS.contains(name)) pre.setCanceled(true);
                return;
            }
            if (!ClientHudMode.isActive()) return;
            if (!HUD_LAYERS.contains(name)) return;
            // Only the hotbar slot draws the custom HUD, once per frame; every other listed layer
            // is cancelled with nothing in its place.
            if (name.equals(VanillaGuiLayers.HOTBAR)) HudRenderer.render(pre.getGuiGraphics(), pre.getPartialTick());
            pre.setCanceled(true);
        });
        // a dimension with no sky, fog or horizon
        bus.addListener((RegisterDimensionSpecialEffectsEvent event) ->
                event.register(ResourceLocation.fromNamespaceAndPath(linkedString0(), linkedString1()), new VoidEffects()));
        // extra tooltip lines for some of the mod's items
        net.minecraft.network.chat.Style flavorStyle = net.minecraft.network.chat.Style.EMPTY.withColor(net.minecraft.network.chat.TextColor.fromRgb(0xF0C860));
        // Both tooltip styles are built once here and captured by the listener, rather than
        // rebuilt for every tooltip.
        net.minecraft.network.chat.Style dimStyle = net.minecraft.network.chat.Style.EMPTY.withColor(net.minecraft.network.chat.TextColor.fromRgb(0xC6CCD6));
        bus1.addListener((ItemTooltipEvent event) -> {
            // The first and third items each get two translated lines, the first in the flavour
            // style and the second in the dim style.
            if (event.getItemStack().is(l111I.firstItem)) { event.getToolTip().add(Component.translatable(linkedString2()).withStyle(flavorStyle)); event.getToolTip().add(Component.translatable(linkedString3()).withStyle(dimStyle)); }
            // The suffix from linkedString4 is appended to the item's own description id, so each
            // item in this array gets its own translation key.
            for (Item item : new Item[] { l111I.secondItem }) if (event.getItemStack().is(item)) event.getToolTip().add(Component.translatable(item.getDescriptionId() + linkedString4()).withStyle(dimStyle));
            if (event.getItemStack().is(l111I.thirdItem)) { event.getToolTip().add(Component.translatable(linkedString5()).withStyle(flavorStyle)); event.getToolTip().add(Component.translatable(linkedString6()).withStyle(dimStyle)); }
        });
        // Network handlers run off the client thread, so each receiver passes its work to
        // context.client().execute and all client state is changed on one thread.
        RimuNetClient.receive(ScramblePacket.PACKET, (message, context)
                -> context.client().execute(() -> ScrambleState.onScramble(message)));
        // Scramble timing advances on the same end-of-tick hook that the scramble packet arms.
        ClientTickHub.END_TICK.do_(ScrambleState::tick);
        BossWorldRenderer.register();
        // this entity is never drawn
        bus.addListener((EntityRenderersEvent.RegisterRenderers event)
                -> event.registerEntityRenderer(l11l1.ENTITY_TYPE, NoopRenderer::new));
        lIIl.do_();
        cyou.rimuru.mrityu.mc1211.client.boss.lIIl.do_();
        RimuNetClient.receive(SiteStartPacket.PACKET, (message, context)
                -> context.client().execute(() -> ClientEffectHub.startSite(message)));
        RimuNetClient.receive(HudModePacket.PACKET, (message, context)
                -> context.client().execute(() -> ClientHudMode.onHudMode(message)));
        RimuNetClient.receive(AttackStartPacket.PACKET, (message, context)
                -> context.client().execute(() -> AttackVisuals.start(message)));
        AttackVisuals.init();
        RimuNetClient.receive(BossHitPacket.PACKET, (message, context)
                -> context.client().execute(() -> I1Il.onDamageEvent(message)));
        RimuNetClient.receive(MechanicPacket.PACKET, (message, context)
                -> context.client().execute(() -> MechanicTimelines.update(message)));
        // handled right away when already on the client thread
        RimuNetClient.receive(LoadingScreenPacket.PACKET, (message, context) -> {
            // When already on the client thread, the look is applied at once instead of being
            // queued behind other tasks.
            if (context.client().isSameThread()) LoadingScreenLook.apply(message);
            else context.client().execute(() -> LoadingScreenLook.apply(message));
        });
        RimuNetClient.receive(I1IIl.PACKET, (message, context)
                -> context.client().execute(() -> cyou.rimuru.mrityu.mc1211.Il1lI.VoidArenaState.update(message)));
        cyou.rimuru.mrityu.mc1211.client.ClientBossNetworking.register();
        RimuNetClient.receive(PoolHealthPacket.PACKET, (message, context)
                -> context.client().execute(() -> ClientPoolHealth.onPoolHealth(message)));
        RimuNetClient.receive(SyncPacket.TYPE, (message, context)
                -> context.client().execute(() -> TiedBosses.onSync(message)));
        RimuNetClient.receive(HitBatchPacket.PACKET, (message, context)
                -> context.client().execute(() -> I1Il.onPlayerHits(message)));
        RimuNetClient.receive(IntsPacket.TYPE, (message, context)
                -> context.client().execute(() -> AltarStatus.receive(message)));
        RimuNetClient.receive(TimeStopPacket.PACKET, (message, context)
                -> context.client().execute(() -> TimeStop.onTimeStop(message)));
        RimuNetClient.receive(BossEntityPacket.PACKET, (message, context)
                -> context.client().execute(() -> BossEntityHandler.handle(message)));
        RimuNetClient.receive(BossStatePacket.TYPE, (message, context)
                -> context.client().execute(() -> BossEntityHandler.state(message)));
        // all client-side state is reset through this hook
        ClientConnectionHub.DISCONNECT.do_((listener, minecraft) -> {
            ScrambleState.reset();
            ClientEffectHub.stopAll();
            BossSound.clearActive();
            II1I.clear();
            MechanicTimelines.clear();
            I1Il.clear();
            TransitionBlackout.reset();
            HotbarClamp.reset();
            ClientHudMode.reset();
            ClientPoolHealth.reset();
            TiedBosses.reset();
            KeyScramble.reset();
            VanillaBarsEdge.reset();
            cyou.rimuru.mrityu.mc1211.Il1lI.VoidArenaState.clear();
            AltarStatus.reset();
            TimeStop.reset();
            cyou.rimuru.mrityu.mc1211.client.boss.IIII.do__2();
            BossCopies.clear();
        });
        // The class's own tick and I11I's tick share the end-of-tick hook with ScrambleState.
        ClientTickHub.END_TICK.do_(MrityuDemoClient::tick);
        ClientTickHub.END_TICK.do_(I11I::tick);
        // Registers a post-processing entry under a linked name: ClientEffectHub supplies the
        // passes and screen effects for each frame and is told when the frame ends.
        PostFx.register(linkedString7(), ClientEffectHub::collectPasses, ClientEffectHub::collectScreenEffects, ClientEffectHub::endFrame);
        IIIl.init();
        ShaderWarmup.register(linkedString8(), ClientEffectHub::warmProgram);
        // camera shake, held input and frozen turning
        ClientHooks.shake(ClientEffectHub::getShake);
        // Holding input and freezing turning read the same flag, so movement and camera turning
        // stop and resume together.
        ClientHooks.holdInput(ClientHudMode::isInputHeld);
        ClientHooks.freezeTurn(ClientHudMode::isInputHeld);
        // The hand is hidden if either source asks for it.
        ClientHooks.hideHand(() -> TimeStop.isHandHidden() || BossClientQueries.isHandHidden());
        // While scrambling is inactive this returns null, so KeyScramble.scaleTurn is consulted
        // only during a scramble.
        ClientHooks.limitTurn((d, d1) -> KeyScramble.isActive() ? KeyScramble.scaleTurn(d, d1) : null);
        ClientHooks.look(CeremonyMusic::getLookTarget);
        // movement keys and impulses are remapped while active
        ClientHooks.remapInput(new ClientHooks.InputRemap() {
            public boolean active() { return KeyScramble.isActive(); }
            public void apply(net.minecraft.client.player.Input input) {
                // The four movement keys are read from the input, remapped as one set, and written
                // back, so the remapped keys and the impulses below always agree.
                MovementKeys il = KeyScramble.remapKeys(MovementKeys.from(input));
                input.up = il.do__2();
                input.down = il.if_();
                input.left = il.for_();
                input.right = il.int_();
                net.minecraft.world.phys.Vec2 vec = KeyScramble.toImpulse(il);
                // Sneaking scales both impulses by 0.3; for example, a remapped impulse of (1, 0)
                // with shift held gives leftImpulse 0.3 and forwardImpulse 0.
                float f = input.shiftKeyDown ? 0.3f : 1.0f;
                input.leftImpulse = vec.x * f;
                input.forwardImpulse = vec.y * f;
            }
        });
        Il1ll.do_();
        // Client setup may run off the main thread, so render-layer and item-property registration
        // is queued with enqueueWork.
        bus.addListener((FMLClientSetupEvent event) -> event.enqueueWork(() -> {
            // Cutout rendering lets fully transparent texels of these two blocks show as holes
            // instead of solid faces.
            ItemBlockRenderTypes.setRenderLayer(IIII1I.NO_COLLISION_BLOCK, RenderType.cutout());
            ItemBlockRenderTypes.setRenderLayer(IIII1I.CHAIN_BLOCK, RenderType.cutout());
            // the needle points at the stack's lodestone target, if any
            ItemProperties.register(l111I.fourthItem,
                    ResourceLocation.withDefaultNamespace(linkedString9()),
                    new CompassItemPropertyFunction((level, stack, entity) -> {
                        net.minecraft.world.item.component.LodestoneTracker tracker =
                                stack.get(DataComponents.LODESTONE_TRACKER);
                        // Returns null when the stack has no tracker or the tracker has no target,
                        // and the tracked position otherwise.
                        return tracker != null ? tracker.target().orElse(null) : null;
                    }));
        }));
        MrityuDemo.LOGGER.info(linkedString10());
    }

    /**
     * Called at the end of each client tick with the game instance.
     */
    private static void tick(Minecraft minecraft) {
        // these run even while paused; the rest only while unpaused
        ClientHudMode.tick(minecraft);
        HotbarClamp.tick(minecraft);
        TransitionBlackout.tick(minecraft);
        cyou.rimuru.mrityu.mc1211.client.boss.IIII.do_(minecraft);
        II11I.do__3(minecraft);
        LoadingScreenLook.tick(minecraft);
        AltarStatus.tick(minecraft);
        if (minecraft.isPaused()) return;
        // Copies, mechanic timelines, time stop and effects advance only while unpaused, so they
        // freeze together with the game.
        BossCopies.tick();
        MechanicTimelines.advance();
        TimeStop.tick(minecraft);
        ClientEffectHub.clientTick(minecraft);
        AmbientHum.ensurePlaying(minecraft);
        Il1l1.do_(minecraft);
        IlI11.do_(minecraft);
    }

    // decodes an encoded constant; linked by name as the bootstrap method
    private static Object cGJ(MethodHandles.Lookup lookup, String name, Class type, String encoded) {
        // Because + binds tighter than ^, this is ((class-name hash * 31) + member-name hash) XOR
        // the constant, so the same encoded text decodes differently for each class and name.
        int seed = lookup.lookupClass().getName().hashCode() * 31 + name.hashCode() ^ 0xae65c920;
        char[] chars = encoded.toCharArray();
        for (int index = 0; index < chars.length; index++) {
            // Each character steps a linear congruential generator, using the common 1103515245
            // and 12345 constants with int overflow wrapping, and is XORed with the top 16 bits of
            // the new state, which fit a char exactly.
            seed = seed * 1103515245 + 12345;
            chars[index] ^= seed >>> 16;
        }
        // A long is built from the first four decoded chars, 16 bits each, most significant first:
        // chars 0x0001, 0x0002, 0x0003 and 0x0004 give 0x0001000200030004. Fewer than four chars
        // would throw, and any extra chars are ignored.
        if (type == long.class) {
            return (long) chars[0] << 48 | (long) chars[1] << 32 | (long) chars[2] << 16 | chars[3];
        }
        if (type == int.class) {
            // An int uses the first two chars the same way: 0x0001 and 0x0002 give 0x00010002.
            return chars[0] << 16 | chars[1];
        }
        // Any other requested type gets the decoded text as an interned string.
        return new String(chars).intern();
    }

    private static String linkedString0() {
        // Cell 0 holds this constant; the first call computes it and later calls reuse the cached
        // result, and a failure is cached too and rethrown by get on every call.
        Linkage linked = Linkage.cells.get(0);
        if (linked == null) {
            try {
                linked = Linkage.keep(0, Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "", String.class, ""), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(0, null, error);
            }
        }
        return (String) linked.get();
    }

    private static MethodHandle bootstrapHandle() {
        // Cell 1 caches the bootstrap handle shared by all eleven string methods, so the
        // reflective lookup happens at most once per successful link.
        Linkage linked = Linkage.cells.get(1);
        if (linked == null) {
            try {
                linked = Linkage.keep(1, MethodHandles.lookup().findStatic(MrityuDemoClient.class, "", bootstrapType()), null);
            } catch (ReflectiveOperationException error) {
                // A reflective failure is turned into the matching LinkageError so the cell always
                // stores a LinkageError, the only error type Linkage keeps.
                linked = Linkage.keep(1, null, Linkage.failure(error));
            } catch (LinkageError error) {
                linked = Linkage.keep(1, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    private static MethodType bootstrapType() {
        // Lookup, name, expected type and encoded text, returning Object, which matches the
        // parameters of cGJ.
        Class<?>[] parameters = {MethodHandles.Lookup.class, String.class, Class.class, String.class};
        return MethodType.methodType(Object.class, parameters);
    }

    private static String linkedString1() {
        // Cells 2 to 11 belong to linkedString1 through linkedString10 in order, each built the
        // same way as linkedString0.
        Linkage linked = Linkage.cells.get(2);
        if (linked == null) {
            try {
                linked = Linkage.keep(2, Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "", String.class, ""), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(2, null, error);
            }
        }
        return (String) linked.get();
    }

    private static String linkedString2() {
        Linkage linked = Linkage.cells.get(3);
        if (linked == null) {
            try {
                linked = Linkage.keep(3, Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "", String.class, ""), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(3, null, error);
            }
        }
        return (String) linked.get();
    }

    private static String linkedString3() {
        Linkage linked = Linkage.cells.get(4);
        if (linked == null) {
            try {
                linked = Linkage.keep(4, Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "", String.class, ""), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(4, null, error);
            }
        }
        return (String) linked.get();
    }

    private static String linkedString4() {
        Linkage linked = Linkage.cells.get(5);
        if (linked == null) {
            try {
                linked = Linkage.keep(5, Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "", String.class, ""), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(5, null, error);
            }
        }
        return (String) linked.get();
    }

    private static String linkedString5() {
        Linkage linked = Linkage.cells.get(6);
        if (linked == null) {
            try {
                linked = Linkage.keep(6, Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "", String.class, ""), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(6, null, error);
            }
        }
        return (String) linked.get();
    }

    private static String linkedString6() {
        Linkage linked = Linkage.cells.get(7);
        if (linked == null) {
            try {
                linked = Linkage.keep(7, Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "", String.class, ""), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(7, null, error);
            }
        }
        return (String) linked.get();
    }

    private static String linkedString7() {
        Linkage linked = Linkage.cells.get(8);
        if (linked == null) {
            try {
                linked = Linkage.keep(8, Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "", String.class, ""), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(8, null, error);
            }
        }
        return (String) linked.get();
    }

    private static String linkedString8() {
        Linkage linked = Linkage.cells.get(9);
        if (linked == null) {
            try {
                linked = Linkage.keep(9, Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "", String.class, ""), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(9, null, error);
            }
        }
        return (String) linked.get();
    }

    private static String linkedString9() {
        Linkage linked = Linkage.cells.get(10);
        if (linked == null) {
            try {
                linked = Linkage.keep(10, Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "", String.class, ""), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(10, null, error);
            }
        }
        return (String) linked.get();
    }

    private static String linkedString10() {
        Linkage linked = Linkage.cells.get(11);
        if (linked == null) {
            try {
                linked = Linkage.keep(11, Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "", String.class, ""), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(11, null, error);
            }
        }
        return (String) linked.get();
    }

    private static final class VoidEffects extends DimensionSpecialEffects {
        VoidEffects() {
            // NaN cloud height, no ground, no sky type, and neither a forced bright lightmap nor
            // constant ambient light.
            super(Float.NaN, false, DimensionSpecialEffects.SkyType.NONE, false, false);
        }

        @Override
        public Vec3 getBrightnessDependentFogColor(Vec3 fogColor, float brightness) {
            // Fog colour is black whatever the incoming colour or brightness.
            return Vec3.ZERO;
        }

        @Override
        public boolean isFoggyAt(int x, int z) {
            // No column is treated as foggy, so thick fog is never used.
            return false;
        }
    }

    // one cached link result (value or failure) per cell
    private static final class Linkage {
        /**
         * Twelve cells: 0 for linkedString0, 1 for the bootstrap handle, 2 to 11 for linkedString1
         * through linkedString10.
         */
        static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(12);
        final Object value;
        final LinkageError error;

        Linkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        static Linkage keep(int cell, Object value, LinkageError error) {
            // compareAndSet keeps the first stored result; a thread that loses the race gets the
            // winner's entry, so every caller sees the same value or error for a cell.
            cells.compareAndSet(cell, null, new Linkage(value, error));
            return cells.get(cell);
        }

        Object get() {
            if (error != null) {
                // A cached failure is rethrown on every call instead of retrying the link.
                throw error;
            }
            return value;
        }

        static Object site(MethodHandle bootstrap, Object... arguments) {
            try {
                Object made = bootstrap.invokeWithArguments(arguments);
                if (!(made instanceof CallSite)) {
                    throw new ClassCastException();
                }
                // The returned call site must be a CallSite whose target type equals the
                // MethodType passed as the third argument; any other failure that is not an Error
                // is wrapped in BootstrapMethodError.
                if (!((CallSite) made).getTarget().type().equals(arguments[2])) {
                    throw new WrongMethodTypeException();
                }
                return made;
            } catch (Error error) {
                throw error;
            } catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }

        static Object constant(MethodHandle bootstrap, Object... arguments) {
            try {
                // The handle must take at least two parameters, the first being a Lookup, before
                // it is invoked.
                if (bootstrap.type().parameterCount() < 2
                        || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                // Passing the result through an identity handle of the expected class casts it, so
                // a result of the wrong type throws and ends up wrapped as a BootstrapMethodError.
                return MethodHandles.identity((Class<?>) arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
            } catch (Error error) {
                throw error;
            } catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }

        static LinkageError failure(ReflectiveOperationException thrown) {
            // A LinkageError already carried as the cause is returned as it is.
            if (thrown.getCause() instanceof LinkageError) {
                return (LinkageError) thrown.getCause();
            }
            // The default is IncompatibleClassChangeError, replaced by the more specific error for
            // access, missing-method and missing-field exceptions; the cause is set to the wrapped
            // cause if any, otherwise to the exception itself.
            LinkageError error = new IncompatibleClassChangeError(thrown.getMessage());
            if (thrown instanceof IllegalAccessException) {
                error = new IllegalAccessError(thrown.getMessage());
            }
            if (thrown instanceof NoSuchMethodException) {
                error = new NoSuchMethodError(thrown.getMessage());
            }
            if (thrown instanceof NoSuchFieldException) {
                error = new NoSuchFieldError(thrown.getMessage());
            }
            error.initCause(thrown.getCause() == null ? thrown : thrown.getCause());
            return error;
        }

        static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
            // The unchecked cast lets any throwable, checked ones included, leave a method that
            // does not declare it; the declared RuntimeException return is never produced.
            throw (T) thrown;
        }
    }
}
