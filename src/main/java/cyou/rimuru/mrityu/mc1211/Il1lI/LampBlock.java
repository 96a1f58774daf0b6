/*
 * Defines a block whose only state is the lit flag. Its default state is unlit, while any
 * placement through a place context yields the lit state.
 */
package cyou.rimuru.mrityu.mc1211.Il1lI;

import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.Property;

public final class LampBlock extends Block {
  public static final BooleanProperty LIT = BlockStateProperties.LIT;

  public LampBlock(BlockBehaviour.Properties properties) {
    super(properties);
    // The default state is unlit; anything that uses defaultBlockState() without placing, such as
    // a plain setBlock, gets an unlit lamp.
    this.registerDefaultState(
      this.stateDefinition.any().setValue(LIT, false)
    );
  }

  @Override
  public BlockState getStateForPlacement(BlockPlaceContext context) {
    // The context is ignored, so every placement is lit regardless of where or by whom.
    return this.defaultBlockState().setValue(LIT, true);
  }

  @Override
  public void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
    // LIT must be declared here, because setting a value for a property the state definition lacks
    // throws, which would break the constructor's default state.
    builder.add(new Property[]{LIT});
  }
}
