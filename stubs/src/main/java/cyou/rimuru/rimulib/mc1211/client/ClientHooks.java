package cyou.rimuru.rimulib.mc1211.client;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiFunction;
import java.util.function.BooleanSupplier;
import net.minecraft.client.player.Input;

// Stand-in for the maker's library rimulib: cyou.rimuru.rimulib.mc1211.client.ClientHooks. Keeps the callbacks it
// is given and answers, as the library's input and camera hooks would ask, whether any of them holds now.
public class ClientHooks {
    public static final List<Object> SHAKES = new ArrayList<>();
    public static final List<BooleanSupplier> HOLD_INPUT = new ArrayList<>();
    public static final List<BooleanSupplier> FREEZE_TURN = new ArrayList<>();
    public static final List<BooleanSupplier> HIDE_HAND = new ArrayList<>();
    public static final List<BiFunction<Double, Double, ?>> TURN_LIMITS = new ArrayList<>();
    public static final List<Object> LOOKS = new ArrayList<>();
    public static final List<InputRemap> REMAPS = new ArrayList<>();

    public ClientHooks() {}

    public static void shake(java.util.function.Supplier<Float> source) { SHAKES.add(source); }
    public static void holdInput(BooleanSupplier active) { HOLD_INPUT.add(active); }
    public static void freezeTurn(BooleanSupplier active) { FREEZE_TURN.add(active); }
    public static void hideHand(BooleanSupplier active) { HIDE_HAND.add(active); }
    public static void limitTurn(BiFunction<Double, Double, ?> limiter) { TURN_LIMITS.add(limiter); }
    public static void look(java.util.function.Function<Float, net.minecraft.world.phys.Vec3> source) { LOOKS.add(source); }
    public static void remapInput(ClientHooks.InputRemap remap) { REMAPS.add(remap); }

    public static boolean any(List<BooleanSupplier> hooks) {
        for (BooleanSupplier hook : hooks) {
            if (hook.getAsBoolean()) {
                return true;
            }
        }
        return false;
    }

    // what the library does to the movement input each tick: every active remap rewrites it
    public static void applyRemaps(Input input) {
        for (InputRemap remap : REMAPS) {
            if (remap.active()) {
                remap.apply(input);
            }
        }
    }

    public interface InputRemap {
        boolean active();
        void apply(Input input);
    }
}
