package cyou.rimuru.mrityu.mc1211.Il1lI;

import net.minecraft.client.player.Input;

// the four movement keys of one input tick (forward, back, left, right), as a value that can be remapped
public record MovementKeys(boolean do__2, boolean if_, boolean for_, boolean int_) {
    public static MovementKeys from(Input input) {
        return new MovementKeys(input.up, input.down, input.left, input.right);
    }
}
