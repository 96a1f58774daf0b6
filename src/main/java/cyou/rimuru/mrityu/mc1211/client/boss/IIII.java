package cyou.rimuru.mrityu.mc1211.client.boss;

import net.minecraft.client.Minecraft;

// client tick (run even while paused) and reset hook; what it kept is not visible in this tree, so it keeps nothing
public final class IIII {
    private IIII() {
    }

    public static void do_(Minecraft minecraft) {
    }

    public static void do__2() {
    }
}
