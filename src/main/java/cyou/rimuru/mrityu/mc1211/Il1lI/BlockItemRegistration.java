/*
 * Each method runs the caller's factory on the given properties right away, then passes the built
 * block or item with its key to DeferredRegistration.registerByKey for the built-in registry and
 * returns that call's result.
 */
package cyou.rimuru.mrityu.mc1211.Il1lI;

import java.util.function.Function;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

// key-based block and item registration: builds the object from its factory and queues it through DeferredRegistration
public final class BlockItemRegistration {
    /**
     * Only static members, so it is never instantiated.
     */
    private BlockItemRegistration() {
    }

    public static Block registerBlock(ResourceKey<Block> key, Function<BlockBehaviour.Properties, Block> factory,
                            BlockBehaviour.Properties properties) {
        // The factory runs before registration and never sees the key, so the caller must finish
        // setting the properties first.
        return DeferredRegistration.registerByKey(BuiltInRegistries.BLOCK, key, factory.apply(properties));
    }

    public static Item registerItem(ResourceKey<Item> key, Function<Item.Properties, Item> factory, Item.Properties properties) {
        // Same order as for blocks, but with the ITEM registry.
        return DeferredRegistration.registerByKey(BuiltInRegistries.ITEM, key, factory.apply(properties));
    }

    // spawn predicate of the mod's blocks: nothing spawns on them
    public static boolean never(BlockState state, BlockGetter level, BlockPos pos, EntityType<?> type) {
        return false;
    }
}
