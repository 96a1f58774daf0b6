package cyou.rimuru.mrityu.mc1211.Il1lI;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cyou.rimuru.mrityu.mc1211.boss.attack.BossAttack;
import cyou.rimuru.mrityu.mc1211.boss.attack.PatternBuilder;
import cyou.rimuru.rimulib.mc1211.client.net.RimuNetClient;
import cyou.rimuru.rimulib.mc1211.net.RimuNet;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.common.NeoForge;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

// a run message reaching the client runs the attack's visual: updated each tick, drawn each frame, until the attack's
// length and the visual's linger are over. The boss that sends it, the moves that fill the attack registry and the
// registrars of Callbacks.runAll read hidden constants, so the message is sent here, the registry is given an attack
// built through the API, and the visual is registered by hand.
class AttackRunTest {
    private static final int ID = 9001;
    private final Minecraft minecraft = Minecraft.getInstance();

    private static final class Probe implements AttackVisual {
        final List<Float> updates = new ArrayList<>();
        final List<ClientAttackRun> drawn = new ArrayList<>();

        @Override public void do_(ClientAttackRun context, AttackDrawContext renderer) { drawn.add(context); }
        @Override public void do__2(ClientAttackRun context) { updates.add(context.do__10()); }
        @Override public void do__3(AttackSetup setup, int id) { }
        @Override public int do__4() { return 3; }
    }

    private static final class Target extends LocalPlayer {
        @Override public int getId() { return 7; }
        @Override public Vec3 position() { return new Vec3(4.0, 64.0, 4.0); }
    }

    @AfterEach
    void leave() throws ReflectiveOperationException {
        attacks().set(null, null);
        AttackVisuals.registry.handlers.remove(ID);
        AttackVisuals.runs.clear();
        cyou.rimuru.mrityu.mc1211.client.boss.ClientHudMode.reset();
        minecraft.level = null;
        minecraft.player = null;
    }

    private static Field attacks() throws NoSuchFieldException {
        Field registry = BossAttack.class.getDeclaredField("registry");
        registry.setAccessible(true);
        return registry;
    }

    @Test
    void runOfAnAttackWithAVisualIsUpdatedAndDrawnUntilItEnds() throws ReflectiveOperationException {
        Constructor<BossAttack> made = BossAttack.class.getDeclaredConstructor();
        made.setAccessible(true);
        BossAttack registry = made.newInstance();
        registry.addPattern(PatternBuilder.start(PatternBuilder.Kind.AREA, ID, "run").count(9).duration(2)
                .repeat(2).count(5).duration(4).pivot(1, 3).build());
        registry.addPattern(PatternBuilder.start(PatternBuilder.Kind.RING, ID + 1, "bare").count(5).build());
        attacks().set(null, registry);
        try {
            AttackVisuals.init();
        } catch (LinkageError hidden) {
            // the tick hub is joined; the registrars of Callbacks.runAll stop at their hidden names
        }
        Probe probe = new Probe();
        AttackVisuals.registry.register("run", probe);
        RimuNet.s2c(AttackStartPacket.PACKET);
        RimuNetClient.receive(AttackStartPacket.PACKET, (message, context)
                -> context.client().execute(() -> AttackVisuals.start(message)));
        ServerPlayer player = new ServerPlayer();
        RimuNet.connect(player);
        Target target = new Target();
        minecraft.player = target;
        minecraft.level = new ClientLevel() {
            @Override public Entity getEntity(int id) { return id == 7 ? target : null; }
        };
        cyou.rimuru.mrityu.mc1211.client.boss.ClientHudMode.hudShown = true;

        RimuNet.send(player, new AttackStartPacket(ID + 1, 3, false, 7, 40L, Vec3.ZERO));
        RimuNet.send(player, new AttackStartPacket(ID + 2, 3, false, 7, 40L, Vec3.ZERO));
        RimuNet.send(player, new AttackStartPacket(ID, 3, true, 7, 40L, new Vec3(1.0, 64.0, 1.0)));
        for (int tick = 0; tick < 20; tick++) {
            NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
            PostPassRegistry.update();
        }

        // stage 2 (phase 3): from the end of its 5-tick wind-up to its 4 ticks after the strike and the 3 of linger
        List<Float> expected = new ArrayList<>();
        for (int progress = -4; progress <= 7; progress++) {
            expected.add((float) progress);
        }
        assertEquals(expected, probe.updates);
        assertEquals(12, probe.drawn.size());
        ClientAttackRun run = probe.drawn.get(0);
        assertTrue(run.do_() && run.new__3());
        assertSame(target, run.do__20());
        assertEquals(target.position(), run.do__21());
        assertTrue(AttackVisuals.runs.isEmpty());
    }
}
