package cyou.rimuru.mrityu.mc1211.Il1lI;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import net.minecraft.resources.ResourceLocation;

// one event of the mod's event hubs: listeners are kept per phase, phases run in the order set by do__3
// (the default phase first unless ordered otherwise), and do__5 hands out an invoker that calls them all.
public final class Event<T> {
    public static final ResourceLocation DEFAULT_PHASE = ResourceLocation.withDefaultNamespace("default");

    private final Function<List<T>, T> invokerFactory;
    private final List<ResourceLocation> phaseOrder = new ArrayList<>(List.of(DEFAULT_PHASE));
    private final Map<ResourceLocation, List<T>> phases = new LinkedHashMap<>();
    private volatile T invoker;

    public Event(Function<List<T>, T> invokerFactory) {
        this.invokerFactory = invokerFactory;
        this.invoker = invokerFactory.apply(List.of());
    }

    public void do_(T listener) {
        do__2(DEFAULT_PHASE, listener);
    }

    public synchronized void do__2(ResourceLocation phase, T listener) {
        if (!phaseOrder.contains(phase)) {
            phaseOrder.add(phase);
        }
        phases.computeIfAbsent(phase, key -> new ArrayList<>()).add(listener);
        rebuild();
    }

    // orders phase first before phase second
    public synchronized void do__3(ResourceLocation first, ResourceLocation second) {
        if (!phaseOrder.contains(second)) {
            phaseOrder.add(second);
        }
        int at = phaseOrder.indexOf(first);
        int before = phaseOrder.indexOf(second);
        if (at < 0 || at > before) {
            phaseOrder.remove(first);
            phaseOrder.add(phaseOrder.indexOf(second), first);
        }
        rebuild();
    }

    public T do__5() {
        return invoker;
    }

    private void rebuild() {
        List<T> listeners = new ArrayList<>();
        for (ResourceLocation phase : phaseOrder) {
            listeners.addAll(phases.getOrDefault(phase, List.of()));
        }
        invoker = invokerFactory.apply(List.copyOf(listeners));
    }
}
