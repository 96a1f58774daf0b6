/*
 * Runs the mod's per-tab listeners when a creative tab's contents are built. forTab lazily creates
 * one Event per tab key, and the static mod-bus listener looks up the Event for the tab being
 * built and calls its invoker with an Entries wrapping that build event.
 */
package cyou.rimuru.mrityu.mc1211.Il1lI;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;

// per-tab event for adding the mod's items to existing creative tabs, fed by the mod bus's
// BuildCreativeModeTabContentsEvent
public final class TabContents {
    private static final Map<ResourceKey<CreativeModeTab>, Event<Listener>> events = new HashMap<>();

    static {
        ModBusHolder.bus.addListener(BuildCreativeModeTabContentsEvent.class, event -> {
            Event<Listener> tab = events.get(event.getTabKey());
            // This is null when forTab was never called for this tab, so other tabs' builds are
            // left untouched.
            if (tab != null) {
                tab.do__5().modify(new Entries(event));
            }
        });
    }

    private TabContents() {
    }

    /**
     * Repeated calls with the same key return the same Event, so listeners added from several
     * places accumulate on one tab.
     */
    public static synchronized Event<Listener> forTab(ResourceKey<CreativeModeTab> tab) {
        // The invoker hands the same Entries to each registered listener.
        return events.computeIfAbsent(tab, key -> new Event<>(listeners -> entries -> {
            for (Listener listener : listeners) {
                listener.modify(entries);
            }
        }));
    }

    @FunctionalInterface
    public interface Listener {
        void modify(Entries entries);
    }

    // the tab contents being built
    public static final class Entries {
        private final BuildCreativeModeTabContentsEvent event;

        Entries(BuildCreativeModeTabContentsEvent event) {
            this.event = event;
        }

        /**
         * Adds the item through the wrapped event's accept.
         */
        public void do_(Item item) {
            event.accept(item);
        }
    }
}
