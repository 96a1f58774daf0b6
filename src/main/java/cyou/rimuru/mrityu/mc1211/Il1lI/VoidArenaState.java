package cyou.rimuru.mrityu.mc1211.Il1lI;

import cyou.rimuru.mrityu.mc1211.boss.VoidDimension;

import net.minecraft.client.Minecraft;

// client state of the void arena, as last sent by the server in I1IIl: while it is held and the player stands
// in the boss dimension, clouds, sky light and the ground line of the arena are replaced (SkyRenderer, l1II,
// LevelRendererCloudMixin); the cloud post pass is collected while it is held
public final class VoidArenaState {
    private static I1IIl state;

    private VoidArenaState() {
    }

    public static void clear() {
        state = null;
    }

    public static boolean isHeld() {
        return state != null && state.first() != I1IIl.VALUE_0;
    }

    public static void update(I1IIl msg) {
        state = msg;
    }

    public static boolean isActive() {
        Minecraft minecraft = Minecraft.getInstance();
        return isHeld() && minecraft.level != null && minecraft.level.dimension() == VoidDimension.KEY;
    }
}
