package net.minecraft.core;

import com.mojang.serialization.Codec;
import net.minecraft.util.Mth;

// Stand-in for Minecraft 1.21.1: net.minecraft.core.BlockPos. A real block position with the game's long packing.
public class BlockPos extends Vec3i {
    private static final int XZ_BITS = 26;
    private static final int Y_BITS = 12;
    private static final long XZ_MASK = (1L << XZ_BITS) - 1L;
    private static final long Y_MASK = (1L << Y_BITS) - 1L;

    /**
     * Null here, unlike Minecraft, where this codec reads and writes block positions.
     */
    public static final Codec<BlockPos> CODEC = null;

    protected BlockPos() {}

    public BlockPos(int x, int y, int z) { super(x, y, z); }

    public static BlockPos of(long packed) {
        int x = (int) (packed << (64 - XZ_BITS - XZ_BITS - Y_BITS) >> (64 - XZ_BITS));
        int y = (int) (packed << (64 - Y_BITS) >> (64 - Y_BITS));
        int z = (int) (packed << (64 - XZ_BITS - Y_BITS) >> (64 - XZ_BITS));
        return new BlockPos(x, y, z);
    }

    public static BlockPos containing(double x, double y, double z) {
        return new BlockPos(Mth.floor(x), Mth.floor(y), Mth.floor(z));
    }

    public long asLong() {
        return ((long) getX() & XZ_MASK) << (XZ_BITS + Y_BITS) | ((long) getZ() & XZ_MASK) << Y_BITS | ((long) getY() & Y_MASK);
    }

    public static class MutableBlockPos extends BlockPos {
        public MutableBlockPos() {}
        public MutableBlockPos(int x, int y, int z) { super(x, y, z); }

        public BlockPos.MutableBlockPos set(int x, int y, int z) {
            setX(x);
            super.setY(y);
            setZ(z);
            return this;
        }

        @Override
        public BlockPos.MutableBlockPos setY(int y) {
            super.setY(y);
            return this;
        }

        public BlockPos immutable() { return new BlockPos(getX(), getY(), getZ()); }
    }
}
