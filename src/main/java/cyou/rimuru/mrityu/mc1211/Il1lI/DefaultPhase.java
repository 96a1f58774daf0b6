package cyou.rimuru.mrityu.mc1211.Il1lI;

import net.minecraft.resources.ResourceLocation;

// the phase id render listeners are ordered against: the events' default phase
public final class DefaultPhase {
    public static final ResourceLocation ID = Event.DEFAULT_PHASE;

    private DefaultPhase() {
    }
}
