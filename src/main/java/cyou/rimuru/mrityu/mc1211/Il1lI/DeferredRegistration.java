/*
 * Queues each value in a two-level, insertion-ordered map: the outer key is the registry's
 * location and the inner key is the entry id. Each RegisterEvent takes out its own registry's
 * bucket, so entries register in the order they were queued. Queuing the same id twice in one
 * registry keeps only the later value. All access to the map is synchronized on the map itself.
 */
package cyou.rimuru.mrityu.mc1211.Il1lI;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.registries.RegisterEvent;

// deferred registration: registerById/registerByKey hand the value straight back and queue it under its registry;
// registerQueued gives a RegisterEvent the entries queued for that event's registry, once.
public final class DeferredRegistration {
    private static final Map<ResourceLocation, Map<ResourceLocation, Object>> pending = new LinkedHashMap<>();

    private DeferredRegistration() {
    }

    public static <T> T registerById(Registry<? super T> registry, ResourceLocation id, T value) {
        // The bucket is the registry's own key location, so an id queued here joins the same
        // bucket as a ResourceKey naming that registry.
        return queue(registry.key().location(), id, value);
    }

    public static <T> T registerByKey(Registry<? super T> registry, ResourceKey<?> key, T value) {
        // The bucket and id both come from the key itself: key.registry() picks the bucket and
        // key.location() is the entry id.
        return queue(key.registry(), key.location(), value);
    }

    public static void registerQueued(RegisterEvent event) {
        Map<ResourceLocation, Object> entries;
        synchronized (pending) {
            // Removing the bucket, rather than reading it, means a registry's entries are handed
            // over only once; a later event for the same registry finds null and registers
            // nothing.
            entries = pending.remove(event.getRegistryKey().location());
        }
        if (entries != null) {
            entries.forEach((id, value) -> register(event, id, value));
        }
    }

    private static <T> T queue(ResourceLocation registry, ResourceLocation id, T value) {
        synchronized (pending) {
            pending.computeIfAbsent(registry, key -> new LinkedHashMap<>()).put(id, value);
        }
        return value;
    }

    @SuppressWarnings("unchecked")
    private static <T> void register(RegisterEvent event, ResourceLocation id, Object value) {
        // The supplier returns the queued object unchanged, so the registry holds the very
        // instance the register methods returned.
        Supplier<T> supplier = () -> (T) value;
        event.register((ResourceKey<? extends Registry<T>>) event.getRegistryKey(), id, supplier);
    }
}
