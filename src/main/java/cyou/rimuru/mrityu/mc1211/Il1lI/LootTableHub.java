package cyou.rimuru.mrityu.mc1211.Il1lI;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.level.storage.loot.LootPool;
import net.minecraft.world.level.storage.loot.LootTable;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.LootTableLoadEvent;

// loot table hub: MODIFY listeners may add pools to each loot table as it loads (fed by NeoForge's LootTableLoadEvent).
// They are told whether the table is built in, that is whether its file comes from the game or a mod rather than
// a data pack; LootReloadMixin hands over the resource manager of each reload, which tells where the file came from.
public final class LootTableHub {
    public static final Event<IIII> MODIFY = new Event<>(listeners -> (key, pools, source, registries) -> {
        for (IIII listener : listeners) {
            listener.modify(key, pools, source, registries);
        }
    });

    private static volatile ResourceManager resources;

    static {
        NeoForge.EVENT_BUS.addListener(LootTableLoadEvent.class, event -> {
            LootTable table = event.getTable();
            MODIFY.do__5().modify(ResourceKey.create(Registries.LOOT_TABLE, event.getName()),
                    pool -> table.addPool(pool.build()), () -> builtIn(event.getName()), event.getRegistries());
        });
    }

    private LootTableHub() {
    }

    // the resource manager of the reload that is starting
    public static void setResourceManager(ResourceManager manager) {
        resources = manager;
    }

    // the table's file (the one in use, from the top pack) comes from a pack the game knows: the game's own or a mod's
    private static boolean builtIn(ResourceLocation table) {
        ResourceManager manager = resources;
        if (manager == null) {
            return false;
        }
        ResourceLocation file = ResourceLocation.fromNamespaceAndPath(table.getNamespace(),
                Registries.elementsDirPath(Registries.LOOT_TABLE) + "/" + table.getPath() + ".json");
        return manager.getResource(file).map(resource -> resource.knownPackInfo().isPresent()).orElse(false);
    }

    @FunctionalInterface
    public interface IIII {
        void modify(ResourceKey<LootTable> key, Pools pools, Source source, HolderLookup.Provider registries);
    }

    // adds pools to the table being loaded
    @FunctionalInterface
    public interface Pools {
        void do_(LootPool.Builder pool);
    }

    // where the table being loaded comes from
    @FunctionalInterface
    public interface Source {
        // the table is built in (game or mod), not from a data pack
        boolean do_();
    }
}
