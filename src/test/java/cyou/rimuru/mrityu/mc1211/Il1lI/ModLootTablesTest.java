package cyou.rimuru.mrityu.mc1211.Il1lI;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.repository.KnownPack;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.level.storage.loot.LootPool;
import net.minecraft.world.level.storage.loot.LootTable;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.LootTableLoadEvent;

import org.junit.jupiter.api.Test;

// the loot hook the 1 % pool of ModLootTables rests on: a table counts as built in only when the file in use comes
// from a pack the game knows (not a data pack), and pools added by listeners land in the table being loaded. The
// pool itself reads l111I's item, whose class reads hidden constants, so the ancient-city path is not run here.
class ModLootTablesTest {

    @Test
    void tableIsBuiltInOnlyWhenItsFileComesFromAKnownPackAndTakesAddedPools() {
        List<Boolean> builtIn = new ArrayList<>();
        LootTableHub.MODIFY.do_((key, pools, source, registries) -> {
            builtIn.add(source.do_());
            pools.do_(new LootPool.Builder());
        });
        AtomicInteger added = new AtomicInteger();
        LootTable table = new LootTable() {
            @Override
            public void addPool(LootPool pool) {
                added.incrementAndGet();
            }
        };
        ResourceLocation name = ResourceLocation.withDefaultNamespace("chests/ancient_city");

        LootTableHub.setResourceManager(manager(Optional.of(new KnownPack("minecraft", "core", "1.21.1"))));
        NeoForge.EVENT_BUS.post(new LootTableLoadEvent(null, name, table));
        LootTableHub.setResourceManager(manager(Optional.empty()));
        NeoForge.EVENT_BUS.post(new LootTableLoadEvent(null, name, table));
        LootTableHub.setResourceManager(new ResourceManager() {
            @Override
            public Optional<Resource> getResource(ResourceLocation location) {
                return Optional.empty();
            }
        });
        NeoForge.EVENT_BUS.post(new LootTableLoadEvent(null, name, table));

        assertEquals(List.of(true, false, false), builtIn);
        assertEquals(3, added.get());
    }

    private static ResourceManager manager(Optional<KnownPack> pack) {
        Resource resource = new Resource() {
            @Override
            public Optional<KnownPack> knownPackInfo() {
                return pack;
            }
        };
        return new ResourceManager() {
            @Override
            public Optional<Resource> getResource(ResourceLocation location) {
                return Optional.of(resource);
            }
        };
    }
}
