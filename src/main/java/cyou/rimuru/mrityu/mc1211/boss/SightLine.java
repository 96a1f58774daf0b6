package cyou.rimuru.mrityu.mc1211.boss;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.chunk.LevelChunkSection;
import net.minecraft.world.phys.Vec3;

// voxel line-of-sight: walks the grid cells between two points with an amanatides-woo DDA and stops
// dead at the first solid block. the endpoints themselves may be solid; only the cells strictly
// between them are checked. cells in unloaded chunks count as solid.
final class SightLine {

    private SightLine() {}

    static boolean isClear(ServerLevel level, Vec3 from, Vec3 to) {
        double dx = to.x - from.x, dy = to.y - from.y, dz = to.z - from.z;
        int x = Mth.floor(from.x), y = Mth.floor(from.y), z = Mth.floor(from.z);
        int xEnd = Mth.floor(to.x), yEnd = Mth.floor(to.y), zEnd = Mth.floor(to.z);

        int stepX = dx > 0 ? 1 : (dx < 0 ? -1 : 0);
        int stepY = dy > 0 ? 1 : (dy < 0 ? -1 : 0);
        int stepZ = dz > 0 ? 1 : (dz < 0 ? -1 : 0);

        // parametric distance to the next cell boundary on each axis, and the span of one whole cell on
        // each axis — both measured in "t" where the beam runs from t=0 (at `from`) to t=1 (at `to`).
        double tDeltaX = stepX == 0 ? Double.MAX_VALUE : Math.abs(1.0 / dx);
        double tDeltaY = stepY == 0 ? Double.MAX_VALUE : Math.abs(1.0 / dy);
        double tDeltaZ = stepZ == 0 ? Double.MAX_VALUE : Math.abs(1.0 / dz);
        double tMaxX = stepX == 0 ? Double.MAX_VALUE : tDeltaX * (stepX > 0 ? (x + 1 - from.x) : (from.x - x));
        double tMaxY = stepY == 0 ? Double.MAX_VALUE : tDeltaY * (stepY > 0 ? (y + 1 - from.y) : (from.y - y));
        double tMaxZ = stepZ == 0 ? Double.MAX_VALUE : tDeltaZ * (stepZ > 0 ? (z + 1 - from.z) : (from.z - z));

        // safety cap on the number of cells walked
        BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
        for (int i = 0; i < 1024; i++) {
            if (x == xEnd && y == yEnd && z == zEnd) {
                return true;
            }
            if (tMaxX < tMaxY) {
                if (tMaxX < tMaxZ) {
                    x += stepX;
                    tMaxX += tDeltaX;
                } else {
                    z += stepZ;
                    tMaxZ += tDeltaZ;
                }
            } else {
                if (tMaxY < tMaxZ) {
                    y += stepY;
                    tMaxY += tDeltaY;
                } else {
                    z += stepZ;
                    tMaxZ += tDeltaZ;
                }
            }
            if (x == xEnd && y == yEnd && z == zEnd) {
                return true;
            }
            if (isSolid(level, pos.set(x, y, z))) {
                return false;
            }
        }
        return true;
    }

    private static boolean isSolid(ServerLevel level, BlockPos.MutableBlockPos pos) {
        // the top build layer (max - 1) holds blocks too; the old bound `>= max - 1` let sight pass through it
        if (pos.getY() < level.getMinBuildHeight() || pos.getY() >= level.getMaxBuildHeight()) {
            return false;
        }
        LevelChunk chunk = level.getChunkSource().getChunkNow(pos.getX() >> 4, pos.getZ() >> 4);
        if (chunk == null) {
            return true;
        }
        LevelChunkSection section = chunk.getSection(chunk.getSectionIndex(pos.getY()));
        if (section.hasOnlyAir()) {
            return false;
        }
        return !section.getBlockState(pos.getX() & 15, pos.getY() & 15, pos.getZ() & 15)
                .getCollisionShape(level, pos).isEmpty();
    }

}
