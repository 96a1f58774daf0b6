/*
 * Checks the geometry rules of the fight and the altar's quiet span. SightLine.isClear is tested
 * over block cells read straight from loaded chunk sections. SweepTrace.sweep and isClear are
 * tested over Level.clip, with the build height and the loaded edge as further limits.
 * MobPinning.Pin is tested holding a dying mob at a point while turning it toward a target, and
 * DefeatMemory.isQuiet against the level's game time. Grid serves collision shapes from a set of
 * solid cells through getChunkSource, while wallAt10 builds a level whose clip stops at the plane
 * x = 10.
 */
package cyou.rimuru.mrityu.mc1211.boss;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerChunkCache;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.chunk.LevelChunkSection;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.junit.jupiter.api.Test;

// the rules the fight's aiming and holding rest on: the boss's sight line, the long sweep trace, and pinning.
class BossFightRulesTest {

    /**
     * The two shapes differ only in isEmpty: NONE reports empty and FULL keeps the base behaviour,
     * so a cell's solidity is decided by that call.
     */
    private static final VoxelShape FULL = new VoxelShape() {};
    private static final VoxelShape NONE = new VoxelShape() {
        @Override
        public boolean isEmpty() {
            return true;
        }
    };

    // a level of blocks given by their cells; max build height 320, chunks loaded unless told otherwise
    private static final class Grid extends ServerLevel {
        /**
         * Solid cells are keyed by BlockPos.asLong, so a lookup must hit the exact integer cell.
         */
        final Set<Long> solid = new HashSet<>();
        /**
         * When false, getChunkNow returns null for every chunk, the way an unloaded area appears.
         */
        boolean loaded = true;

        /**
         * Returns this so cells can be chained, as in new Grid().solid(0, 64, 0).solid(10, 64, 0).
         */
        Grid solid(int x, int y, int z) {
            solid.add(new BlockPos(x, y, z).asLong());
            return this;
        }

        @Override
        public int getMinBuildHeight() {
            return -64;
        }

        @Override
        public int getMaxBuildHeight() {
            return 320;
        }

        @Override
        public ServerChunkCache getChunkSource() {
            // A new chunk source is built on each call and reads loaded at lookup time, so setting
            // loaded after construction still takes effect.
            return new ServerChunkCache() {
                @Override
                public LevelChunk getChunkNow(int cx, int cz) {
                    return loaded ? chunk(cx, cz) : null;
                }
            };
        }

        private LevelChunk chunk(int cx, int cz) {
            return new LevelChunk() {
                @Override
                public int getSectionIndex(int y) {
                    return y;
                }

                @Override
                public LevelChunkSection getSection(int y) {
                    return new LevelChunkSection() {
                        @Override
                        public BlockState getBlockState(int lx, int ly, int lz) {
                            // Rebuilds the world cell from chunk and local coordinates, e.g. cx 0
                            // with lx 5 gives x 5; y comes from getSectionIndex, so ly goes
                            // unused.
                            boolean full = solid.contains(new BlockPos(cx * 16 + lx, y, cz * 16 + lz).asLong());
                            return new BlockState() {
                                @Override
                                public VoxelShape getCollisionShape(BlockGetter level, BlockPos pos) {
                                    return full ? FULL : NONE;
                                }
                            };
                        }
                    };
                }
            };
        }
    }

    @Test
    void sightLineStopsAtTheFirstSolidCellBetweenTheEnds() {
        // Cell centres of (0, 64, 0) and (10, 64, 0), so the line runs along y 64, z 0 through
        // cells x 1 to 9.
        Vec3 from = new Vec3(0.5, 64.5, 0.5);
        Vec3 to = new Vec3(10.5, 64.5, 0.5);
        assertTrue(SightLine.isClear(new Grid(), from, to));
        // Cell 5 lies strictly between the ends and blocks the line.
        assertFalse(SightLine.isClear(new Grid().solid(5, 64, 0), from, to));
        // the ends themselves may be solid
        assertTrue(SightLine.isClear(new Grid().solid(0, 64, 0).solid(10, 64, 0), from, to));
    }

    @Test
    void sightLineTreatsTheTopBuildLayerAsBlocksAndUnloadedChunksAsSolid() {
        // y 319 is the top layer below max build height 320; a block there still blocks, so the
        // top layer is not skipped as out of range.
        Vec3 from = new Vec3(0.5, 319.5, 0.5);
        Vec3 to = new Vec3(10.5, 319.5, 0.5);
        assertFalse(SightLine.isClear(new Grid().solid(5, 319, 0), from, to));
        Grid unloaded = new Grid();
        unloaded.loaded = false;
        // No chunk is loaded, so even a row with no solid cells reports blocked.
        assertFalse(SightLine.isClear(unloaded, new Vec3(0.5, 64.5, 0.5), new Vec3(10.5, 64.5, 0.5)));
    }

    // a level with a wall at x = 10 and chunks loaded only below x = loadedBelow
    private static Level wallAt10(double loadedBelow) {
        return new Level() {
            @Override
            public int getMinBuildHeight() {
                return 0;
            }

            @Override
            public int getMaxBuildHeight() {
                return 256;
            }

            @Override
            public boolean hasChunkAt(BlockPos pos) {
                // Positions with x below the threshold count as loaded; wallAt10(6.0) leaves every
                // x from 6 on unloaded.
                return pos.getX() < loadedBelow;
            }

            @Override
            public BlockHitResult clip(ClipContext context) {
                Vec3 a = context.getFrom();
                Vec3 b = context.getTo();
                // Hits only when the segment starts west of x 10 and reaches it; the hit is
                // interpolated, e.g. from x 0 to x 100 the fraction is 0.1, giving x 10.
                boolean crosses = a.x < 10.0 && b.x >= 10.0;
                Vec3 at = crosses ? a.lerp(b, (10.0 - a.x) / (b.x - a.x)) : b;
                return new BlockHitResult() {
                    @Override
                    public Type getType() {
                        // A miss still reports the segment's end as its location.
                        return crosses ? HitResult.Type.BLOCK : HitResult.Type.MISS;
                    }

                    @Override
                    public Vec3 getLocation() {
                        return at;
                    }

                    @Override
                    public Direction getDirection() {
                        return Direction.WEST;
                    }
                };
            }
        };
    }

    @Test
    void sweepStopsAtBlocksAtTheBuildLimitAndAtTheLoadedEdge() {
        Vec3 start = new Vec3(0.0, 64.0, 0.0);
        // 1.0E9 keeps every tested position loaded, so only the wall ends this sweep, 10 blocks
        // along +x, on the WEST face.
        SweepTrace.SweepResult wall = SweepTrace.sweep(wallAt10(1.0E9), start, new Vec3(1, 0, 0), 100.0);
        assertTrue(wall.hitBlock());
        assertEquals(10.0, wall.location().x, 1.0E-9);
        assertSame(Direction.WEST, wall.face());

        // Upward from y 250 a range of 100 would reach 350; the sweep ends at max build height 256
        // without a block hit.
        SweepTrace.SweepResult up = SweepTrace.sweep(wallAt10(1.0E9), new Vec3(0.0, 250.0, 0.0), new Vec3(0, 1, 0), 100.0);
        assertFalse(up.hitBlock());
        assertEquals(256.0, up.location().y, 1.0E-9);

        SweepTrace.SweepResult edge = SweepTrace.sweep(wallAt10(6.0), start, new Vec3(1, 0, 0), 100.0);
        assertFalse(edge.hitBlock());
        // Loaded only below x 6: the sweep must end past 5.8 yet short of 6, not at an earlier
        // whole block.
        assertTrue(edge.location().x < 6.0 && edge.location().x > 5.8, "stops just short of the unloaded chunk");
    }

    @Test
    void isClearNeedsAnOpenPathWithinRange() {
        Level level = wallAt10(1.0E9);
        // x 9 is short of the wall, so clear; x 12 lies past it.
        assertTrue(SweepTrace.isClear(level, new Vec3(0, 64, 0), new Vec3(9, 64, 0)));
        assertFalse(SweepTrace.isClear(level, new Vec3(0, 64, 0), new Vec3(12, 64, 0)));
        // This 1005-block span crosses no wall yet fails, so isClear also caps the distance.
        assertFalse(SweepTrace.isClear(level, new Vec3(-1000, 64, 0), new Vec3(5, 64, 0)));
    }

    @Test
    void dyingMobIsHeldAtThePinAndFacesItsOrigin() {
        // Single-element arrays let the anonymous mob record its setPos and setYRot calls for the
        // assertions.
        float[] yaw = {Float.NaN};
        Vec3[] at = {new Vec3(3, 70, 3)};
        LivingEntity mob = new LivingEntity() {
            @Override
            public boolean isAlive() {
                return true;
            }

            @Override
            public boolean isDeadOrDying() {
                // The mob is alive and dying at once, the case the test's name covers.
                return true;
            }

            @Override
            public Vec3 position() {
                return at[0];
            }

            @Override
            public void setPos(double x, double y, double z) {
                at[0] = new Vec3(x, y, z);
            }

            @Override
            public void setYRot(float value) {
                yaw[0] = value;
            }
        };
        MobPinning.Pin pin = new MobPinning.Pin(mob, new Vec3(10, 64, 0));
        // apply moves the mob to (0, 64, 0); the pin's target then lies 10 blocks along +x from
        // it.
        pin.apply(new Vec3(0, 64, 0), 1);
        assertEquals(new Vec3(0, 64, 0), at[0]);
        // due east is yaw -90
        assertEquals(-90.0F, yaw[0], 1.0E-4F);
        // held where it stood when pinned, it still faces the pin's target: due west is yaw 90
        MobPinning.Pin inPlace = new MobPinning.Pin(mob, new Vec3(-10, 64, 0));
        // origin is where the mob stood when this pin was made, (0, 64, 0) left by the first
        // apply, so the mob stays put while its yaw turns toward -x.
        inPlace.apply(inPlace.origin, 2);
        assertEquals(new Vec3(0, 64, 0), at[0]);
        assertEquals(90.0F, yaw[0], 1.0E-4F);
    }

    @Test
    @SuppressWarnings("unchecked")
    void altarStaysQuietAfterADefeatOnlyWhileTheLevelsClockIsWithinTheQuietTicks() throws Exception {
        // Mutable clock read by getGameTime, so one level can be moved through time.
        long[] now = {0L};
        ServerLevel level = new ServerLevel() {
            @Override
            public long getGameTime() {
                return now[0];
            }
        };
        // the boss that would record its defeat reads hidden constants when it loads, so the record is put directly
        Field defeats = DefeatMemory.class.getDeclaredField("defeats");
        defeats.setAccessible(true);
        Map<Object, Long> record = (Map<Object, Long>) defeats.get(null);
        record.put(level.dimension(), 10_000L);
        // 100 ticks after the defeat at 10,000 is quiet and 200 ticks after is not, so the quiet
        // span is over 100 ticks and at most 200.
        now[0] = 10_100L;
        assertTrue(DefeatMemory.isQuiet(level));
        now[0] = 10_200L;
        assertFalse(DefeatMemory.isQuiet(level));
        // a world opened later in the same process whose clock is behind the defeat
        now[0] = 500L;
        // Elapsed time is negative here (500 − 10,000), and isQuiet returns false rather than
        // counting the defeat as recent.
        assertFalse(DefeatMemory.isQuiet(level));
        // Drops the entry so the shared static map holds nothing from this test.
        record.remove(level.dimension());
    }
}
