package cyou.rimuru.mrityu.mc1211.Il1lI;

import net.minecraft.client.Minecraft;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.world.phys.Vec3;

// the altar sequence's particle layer for a nearby player: every tick of the sequence a spark rises from the
// anchor (the top of the altar block), turning around it; nothing once stopped or when the player is far away
public final class Il1lI {
    private static final float TURN = 0.35F;
    private static final double RADIUS = 0.6D;
    private static final double RISE = 0.12D;

    private final boolean active;
    private final Vec3 anchor;
    private boolean stopped;

    public Il1lI(boolean active, Vec3 anchor) {
        this.active = active;
        this.anchor = anchor;
    }

    public void do_(int tick) {
        Minecraft mc = Minecraft.getInstance();
        if (!active || stopped || mc.level == null || tick < 0) {
            return;
        }
        double angle = tick * TURN;
        mc.level.addParticle(ParticleTypes.END_ROD,
                anchor.x + Math.cos(angle) * RADIUS, anchor.y, anchor.z + Math.sin(angle) * RADIUS,
                0.0D, RISE, 0.0D);
    }

    public void do__3() {
        stopped = true;
    }
}
