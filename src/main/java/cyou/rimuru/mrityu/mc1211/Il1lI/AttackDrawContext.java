package cyou.rimuru.mrityu.mc1211.Il1lI;

import cyou.rimuru.mrityu.mc1211.boss.attack.AttackTiming;
import cyou.rimuru.rimulib.mc1211.client.render.Uniforms;

import java.util.function.Consumer;

import net.minecraft.world.phys.Vec3;

// what an attack visual draws through for one running attack: its post passes join the frame's passes (main or
// overlay) and its bright point feeds the sky's light source under the attack's kind
public final class AttackDrawContext {
    private final AttackTiming.III1_2 kind;
    private final int source;

    AttackDrawContext(AttackTiming.III1_2 kind, int source) {
        this.kind = kind;
        this.source = source;
    }

    public void do__8(String program, boolean overlay, Consumer<Uniforms> setup) {
        PostPassRegistry.register(program, overlay, setup);
    }

    public void do__9(Vec3 point, float weight) {
        AttackStrength.setLightSource(kind, source, point, weight);
    }
}
