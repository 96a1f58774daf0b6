/*
 * Builds a per-frame BossFrame from a boss entity and the partial tick, then draws it through
 * BossModelRenderer. Building also keeps the boss's sound loop running and sets the culling box.
 */
package cyou.rimuru.mrityu.mc1211.client.boss;

import com.mojang.blaze3d.vertex.PoseStack;

import cyou.rimuru.mrityu.mc1211.Il1lI.VertexBufferSource;
import cyou.rimuru.mrityu.mc1211.boss.II1l;

import net.minecraft.util.Mth;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/** Builds the render state for a boss and draws it. */
public final class BossRender {

    private static final double RANGE = 12.0;

    private BossRender() {}

    public static BossFrame create(II1l boss, float partialTick, Vec3 camera) {
        BossFrame state = new BossFrame();
        // Placement runs first, and bone posing runs last, after every frame field is set.
        BossPlacement.place(boss, state, partialTick, camera);
        // Runs on every frame build; play starts a new loop only when none is active for this
        // boss.
        BossSound.play(boss);
        // Interpolates const_ between ticks; const_ = 5 with partialTick 0.25 gives 4.25, and 0
        // gives NaN.
        state.for__4 = boss.const_ > 0 ? boss.const_ - 1 + partialTick : Float.NaN;
        // Interpolated yaw.
        state.do__2 = Mth.rotLerp(partialTick, boss.enum_, boss.else_);
        state.do__3 = boss.true_();
        state.do__4 = boss.getAttackVariant();
        // Fades over 10 ticks while class_ is counting.
        state.if__3 = boss.class_ > 0
                ? Mth.clamp((boss.class_ - partialTick) / 10.0f, 0.0f, 1.0f)
                : 0.0f;
        // Copies for__3 as it stands after placement.
        state.if__4 = state.for__3;
        BossModelRenderer.poseBones(boss, state, partialTick);
        return state;
    }

    public static AABB bounds(II1l boss) {
        // Widened beyond the entity's own box.
        return boss.if__5().inflate(RANGE, 2.0, RANGE);
    }

    public static void render(BossFrame state, PoseStack pose, VertexBufferSource bufferSource) {
        BossModelRenderer.render(state, pose, bufferSource);
    }
}
