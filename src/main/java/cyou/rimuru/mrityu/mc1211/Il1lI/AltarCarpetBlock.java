package cyou.rimuru.mrityu.mc1211.Il1lI;

import net.minecraft.world.level.block.CarpetBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;

// the thin overlay block of the altar floor (carpet shape; registered without item, loot or collision)
public final class AltarCarpetBlock extends CarpetBlock {
    public AltarCarpetBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }
}
