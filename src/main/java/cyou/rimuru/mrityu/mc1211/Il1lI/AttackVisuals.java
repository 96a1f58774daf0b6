package cyou.rimuru.mrityu.mc1211.Il1lI;

import cyou.rimuru.mrityu.mc1211.boss.attack.BossAttack;
import cyou.rimuru.mrityu.mc1211.boss.attack.AttackTiming;
import cyou.rimuru.mrityu.mc1211.boss.attack.PatternBuilder;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

// client end of the attack visuals: set up at client start, where Callbacks registers every visual (AttackVisual) under
// its attack's id in the registry (PacketRegistry, which only this package can build). AttackStartPacket starts a run of the
// attack with its visual, handed over on the client thread; each unpaused tick advances and updates the runs,
// each frame draws them (PostPassRegistry.update), and a run ends after its length and the visual's linger
public final class AttackVisuals {
    static final PacketRegistry registry = new PacketRegistry();
    static final List<Run> runs = new ArrayList<>();

    private AttackVisuals() {
    }

    public static void init() {
        ClientTickHub.END_TICK.do_(AttackVisuals::tick);
        Callbacks.runAll(registry);
    }

    public static void start(AttackStartPacket message) {
        AttackVisual visual = registry.handlers.get(message.id());
        if (visual == null) {
            return;
        }
        PatternBuilder stage = BossAttack.byId(message.id()).forPhase(message.phase());
        Minecraft minecraft = Minecraft.getInstance();
        Entity target = minecraft.level == null ? null : minecraft.level.getEntity(message.target());
        boolean local = minecraft.player != null && minecraft.player.getId() == message.target();
        ClientAttackRun context = new ClientAttackRun(stage, message.mirrored(), (int) message.tick(), target, message.boss(),
                new Vec3[stage.transformCount()], local);
        context.progress = -stage.windup;
        runs.add(new Run(context, visual, new AttackDrawContext(AttackTiming.III1_2.do_(stage.kind), message.id())));
    }

    // every client tick
    static void tick(Minecraft minecraft) {
        if (minecraft.isPaused()) {
            return;
        }
        for (Run run : List.copyOf(runs)) {
            run.context.progress++;
            if (run.context.progress > run.context.do__6().duration + run.visual.do__4()) {
                runs.remove(run);
            } else {
                run.visual.do__2(run.context);
            }
        }
    }

    // each frame, while the passes are collected
    static void draw() {
        for (Run run : runs) {
            run.visual.do_(run.context, run.renderer);
        }
    }

    record Run(ClientAttackRun context, AttackVisual visual, AttackDrawContext renderer) {
    }
}
