/*
 * Checks that queued blocks and items are handed out per registry. Each RegisterEvent receives
 * only the entries queued for its own registry key, and an entry is delivered once, not again to a
 * later event for the same registry.
 */
package cyou.rimuru.mrityu.mc1211.Il1lI;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Map;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.neoforged.neoforge.registries.RegisterEvent;
import org.junit.jupiter.api.Test;

class ContentRegistrationTest {

    @Test
    void eachRegisterEventGetsOnlyItsRegistrysEntriesAndOnlyOnce() {
        ResourceKey<Block> blockKey = ResourceKey.create(Registries.BLOCK, ResourceLocation.fromNamespaceAndPath("t", "b"));
        ResourceKey<Item> itemKey = ResourceKey.create(Registries.ITEM, ResourceLocation.fromNamespaceAndPath("t", "i"));
        // The register calls return the created objects while only queuing them. The events below
        // must then carry these same instances under their keys.
        Block block = BlockItemRegistration.registerBlock(blockKey, Block::new, BlockBehaviour.Properties.of());
        Item item = BlockItemRegistration.registerItem(itemKey, Item::new, new Item.Properties());

        RegisterEvent blocks = new RegisterEvent(Registries.BLOCK);
        // The block event must hold only the block. The queued item is left for the item event.
        DeferredRegistration.registerQueued(blocks);
        assertEquals(Map.of(blockKey.location(), block), blocks.registered);

        RegisterEvent items = new RegisterEvent(Registries.ITEM);
        DeferredRegistration.registerQueued(items);
        assertEquals(Map.of(itemKey.location(), item), items.registered);

        // A second item event finds nothing, because the first delivery drained the item queue.
        RegisterEvent again = new RegisterEvent(Registries.ITEM);
        DeferredRegistration.registerQueued(again);
        assertTrue(again.registered.isEmpty());
    }
}
