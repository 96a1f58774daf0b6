package net.minecraft.world.level.block.state;

import java.util.function.ToIntFunction;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.material.PushReaction;

// Stand-in for Minecraft 1.21.1: net.minecraft.world.level.block.state.BlockBehaviour. Plain shape for compiling and running the mod outside the game.
public abstract class BlockBehaviour {
    public BlockBehaviour() {}
    public static class Properties {
        public Properties() {}
        /**
         * of() and every setter below give null rather than the Properties, so chaining such as
         * of().strength(1f, 1f) throws a NullPointerException, unlike Minecraft, where of() makes
         * new Properties and each setter returns them.
         */
        public static BlockBehaviour.Properties of() { return null; }
        public BlockBehaviour.Properties pushReaction(PushReaction reaction) { return null; }
        public BlockBehaviour.Properties noOcclusion() { return null; }
        public BlockBehaviour.Properties sound(SoundType sound) { return null; }
        public BlockBehaviour.Properties lightLevel(ToIntFunction<BlockState> lightEmission) { return null; }
        public BlockBehaviour.Properties noLootTable() { return null; }
        public BlockBehaviour.Properties noCollission() { return null; }
        public BlockBehaviour.Properties strength(float destroyTime, float explosionResistance) { return null; }
        public BlockBehaviour.Properties mapColor(MapColor color) { return null; }
        public BlockBehaviour.Properties emissiveRendering(BlockBehaviour.StatePredicate predicate) { return null; }
        public BlockBehaviour.Properties isValidSpawn(BlockBehaviour.StateArgumentPredicate<EntityType<?>> predicate) { return null; }
        public BlockBehaviour.Properties requiresCorrectToolForDrops() { return null; }
    }
    public interface StatePredicate {
        boolean test(BlockState state, BlockGetter level, BlockPos pos);
    }
    public interface StateArgumentPredicate<A> {
        boolean test(BlockState state, BlockGetter level, BlockPos pos, A value);
    }
}
