package cyou.rimuru.mrityu.mc1211.client.boss;

import cyou.rimuru.mrityu.mc1211.Il1lI.ScramblePacket;

import net.minecraft.client.Minecraft;

// the movement-key scramble the server last sent (ScramblePacket), counted down over unpaused client ticks until it
// lapses; KeyScramble applies it to the input and the hud panel
public final class ScrambleState {
    static ScramblePacket current;
    static int ticksLeft;

    private ScrambleState() {
    }

    public static void onScramble(ScramblePacket msg) {
        KeyScramble.changed(current, msg);
        current = msg.ticks() > 0 ? msg : null;
        ticksLeft = msg.ticks();
    }

    public static void tick(Minecraft minecraft) {
        if (current != null && !minecraft.isPaused() && --ticksLeft <= 0) {
            current = null;
        }
    }

    public static void reset() {
        current = null;
        ticksLeft = 0;
    }
}
