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
        Block block = BlockItemRegistration.do_(blockKey, Block::new, BlockBehaviour.Properties.of());
        Item item = BlockItemRegistration.do__2(itemKey, Item::new, new Item.Properties());

        RegisterEvent blocks = new RegisterEvent(Registries.BLOCK);
        DeferredRegistration.do__4(blocks);
        assertEquals(Map.of(blockKey.location(), block), blocks.registered);

        RegisterEvent items = new RegisterEvent(Registries.ITEM);
        DeferredRegistration.do__4(items);
        assertEquals(Map.of(itemKey.location(), item), items.registered);

        RegisterEvent again = new RegisterEvent(Registries.ITEM);
        DeferredRegistration.do__4(again);
        assertTrue(again.registered.isEmpty());
    }
}
