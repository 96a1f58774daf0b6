package cyou.rimuru.mrityu.mc1211.Il1lI;

import cyou.rimuru.rimulib.mc1211.client.render.PostPass;
import cyou.rimuru.rimulib.mc1211.client.render.ScreenFx;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;

// a site effect started by a site message (SiteStartPacket) and run by ClientEffectHub: it is ticked with its local tick (0 on the
// first tick after it was registered) until its lifetime has passed or it finished, then stopped once; each frame it
// may add post passes and screen effects. Holds the site position, the site's look point and its start tick.
public abstract class SiteEffect {
    protected final Vec3 do__3;
    protected final Vec3 if_;
    protected final long do__4;
    private final Map<Integer, float[]> scratch = new HashMap<>();
    private int age;
    private boolean stopped;

    protected SiteEffect(SiteStartPacket site) {
        this.do__3 = new Vec3(site.do__5(), site.if__2(), site.for_());
        this.if_ = new Vec3(site.int_(), site.new_(), site.try_());
        this.do__4 = site.do__7();
    }

    // the local tick of the frame, with the partial tick
    protected float for__2(float partialTick) {
        return Math.max(0, age - 1) + partialTick;
    }

    // the handle the effect's cutscene is played and stopped under
    protected Object do__14() {
        return this;
    }

    // lifetime in local ticks
    protected int do__5() {
        return Integer.MAX_VALUE;
    }

    protected void do__3(Minecraft minecraft, ClientLevel level, int localTick) {
    }

    // stop: called once when the effect ends
    protected void do__4() {
    }

    public void do__9(EffectFrame frame, List<PostPass> passes) {
    }

    public void do__10(EffectFrame frame, ScreenFx fx) {
    }

    // the effect has finished (set by itself, or once it was stopped)
    boolean int__2() {
        return stopped;
    }

    // ends the effect before its lifetime is over
    void finish() {
        stopped = true;
    }

    // one client tick; false once the effect is over (it has then been stopped)
    final boolean tick(Minecraft minecraft, ClientLevel level) {
        if (!stopped && age < do__5()) {
            do__3(minecraft, level, age++);
        }
        if (stopped || age >= do__5()) {
            stop();
            return false;
        }
        return true;
    }

    final void stop() {
        stopped = true;
        if (age != -1) {
            age = -1;
            do__4();
        }
    }

    // 0 before a, rising to 1 from a to b, 1 until c, falling to 0 from c to d
    protected static float envelope(float t, float a, float b, float c, float d) {
        if (t <= a || t >= d) {
            return 0.0F;
        }
        if (t < b) {
            return smooth((t - a) / (b - a));
        }
        if (t > c) {
            return 1.0F - smooth((t - c) / (d - c));
        }
        return 1.0F;
    }

    private static float smooth(float x) {
        x = Mth.clamp(x, 0.0F, 1.0F);
        return x * x * (3.0F - 2.0F * x);
    }

    // a zeroed array of count vec4 values, reused for the same count
    protected float[] do__31(int count) {
        float[] values = scratch.computeIfAbsent(count, key -> new float[key * 4]);
        java.util.Arrays.fill(values, 0.0F);
        return values;
    }
}
