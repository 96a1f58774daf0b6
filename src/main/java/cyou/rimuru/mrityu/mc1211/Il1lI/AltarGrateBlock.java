/*
 * Plain block whose only addition is a STEP state property with values 0 to 3; new blocks start at
 * 0.
 */
package cyou.rimuru.mrityu.mc1211.Il1lI;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.IntegerProperty;

// the altar grate: each charge step of the altar cycles its step property
public final class AltarGrateBlock extends Block {
    /**
     * Four values, 0 to 3 inclusive; setting a value outside this range throws.
     */
    public static final IntegerProperty STEP = IntegerProperty.create("step", 0, 3);

    public AltarGrateBlock(BlockBehaviour.Properties properties) {
        super(properties);
        // This works because Block's constructor has already run createBlockStateDefinition, which
        // adds STEP.
        this.registerDefaultState(this.stateDefinition.any().setValue(STEP, 0));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(STEP);
    }
}
