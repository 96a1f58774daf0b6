package cyou.rimuru.mrityu.mc1211.boss;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.level.levelgen.Heightmap;

// the floor under a column: the top of its highest block that stops movement; NaN when the column is empty
final class ColumnFloor {
    private ColumnFloor() {
    }

    static double floorAt(ServerLevel level, double x, double z) {
        int top = level.getHeight(Heightmap.Types.MOTION_BLOCKING, Mth.floor(x), Mth.floor(z));
        return top <= level.getMinBuildHeight() ? Double.NaN : top;
    }
}
