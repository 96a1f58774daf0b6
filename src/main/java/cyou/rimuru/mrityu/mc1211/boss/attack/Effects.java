package cyou.rimuru.mrityu.mc1211.boss.attack;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.Vec3;

// what an attack shows where it lands: a burst at a point, or the ground cracking over the block columns it covers
public final class Effects {

    // Level event that shows a block breaking (its particles and sound) without breaking it.
    static final int BLOCK_CRACK = 2001;

    private Effects() {}

    // Which block columns (x, z) a crack covers.
    public interface Columns {
        boolean test(int x, int z);
    }

    // A burst of `count` particles spread `spread` blocks around `at`.
    public static void emit(ServerLevel level, Vec3 at, double spread, int count) {
        level.sendParticles(ParticleTypes.EXPLOSION, at.x, at.y, at.z, count, spread, spread * 0.5D, spread, 0.0D);
    }

    // Cracks the ground of every column within `radius` of `centre` that `columns` takes (all when null).
    public static void crack(ServerLevel level, Vec3 centre, double radius, @Nullable Columns columns) {
        crack(level, centre, radius, 1.0D, 1, columns);
    }

    // Same, over every `stride`-th column, each cracking with chance `density` (seeded by the tick and centre).
    public static void crack(ServerLevel level, Vec3 centre, double radius, double density, int stride,
            @Nullable Columns columns) {
        int seed = Noise.hash(level.getGameTime() * 31L + Mth.floor(centre.x) * 4099L + Mth.floor(centre.z));
        int step = Math.max(1, stride);
        for (int x = Mth.floor(centre.x - radius); x <= Mth.floor(centre.x + radius); x += step) {
            for (int z = Mth.floor(centre.z - radius); z <= Mth.floor(centre.z + radius); z += step) {
                double dx = x + 0.5D - centre.x;
                double dz = z + 0.5D - centre.z;
                if (dx * dx + dz * dz > radius * radius
                        || columns != null && !columns.test(x, z)
                        || Noise.sample(x, z, seed, 0) >= density) {
                    continue;
                }
                BlockPos ground = new BlockPos(x, level.getHeight(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z) - 1, z);
                BlockState state = level.getBlockState(ground);
                if (state != null && !state.isAir()) {
                    level.levelEvent(null, BLOCK_CRACK, ground, Block.getId(state));
                }
            }
        }
    }
}
