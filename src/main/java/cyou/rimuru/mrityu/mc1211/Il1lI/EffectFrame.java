package cyou.rimuru.mrityu.mc1211.Il1lI;

import net.minecraft.client.Minecraft;
import net.minecraft.world.phys.Vec3;

// one rendered frame as the effects see it: the client, the partial tick and the camera position
public final class EffectFrame {
    private final Minecraft minecraft;
    private final float partialTick;
    private final Vec3 camera;

    public EffectFrame(Minecraft minecraft, float partialTick, Vec3 camera) {
        this.minecraft = minecraft;
        this.partialTick = partialTick;
        this.camera = camera;
    }

    public Minecraft do__2() {
        return minecraft;
    }

    public float do__3() {
        return partialTick;
    }

    public Vec3 do__4() {
        return camera;
    }
}
