package cyou.rimuru.mrityu.mc1211.Il1lI;

import net.minecraft.client.Minecraft;

// client tick hook (run every client tick, even paused); what it does is not in the tree, so it is empty
public final class II11I {

    private II11I() {
    }

    public static void do__3(Minecraft minecraft) {
    }
}
