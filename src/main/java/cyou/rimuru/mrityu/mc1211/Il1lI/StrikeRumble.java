package cyou.rimuru.mrityu.mc1211.Il1lI;

import net.minecraft.world.phys.Vec3;

// the ground rumble of a single strike: while it lands, each tick shakes the camera a little near it
public final class StrikeRumble {
    private static final float STRENGTH = 0.15F;
    private static final double RANGE = 32.0;

    private StrikeRumble() {
    }

    public static void shakeNear(Vec3 position) {
        ClientEffectHub.addShake(position, STRENGTH, RANGE);
    }
}
