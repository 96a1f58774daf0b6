package cyou.rimuru.mrityu.mc1211.Il1lI;

import net.minecraft.client.Minecraft;

// client tick hook (run every unpaused client tick); what it does is not in the tree, so it is empty
public final class Il1l1 {

    private Il1l1() {
    }

    public static void do_(Minecraft minecraft) {
    }
}
