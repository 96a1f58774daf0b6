/*
 * Casts a ray from a start point along a direction in 8-block steps. It stops at the first block
 * collider, at the world's vertical build limits, or at the edge of loaded chunks, and reports
 * where it stopped and whether a block was hit. isClear builds on sweep to test whether the
 * straight path between two points is unobstructed.
 */
package cyou.rimuru.mrityu.mc1211.boss;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.Mth;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.CollisionContext;

public final class SweepTrace {
   /**
    * isClear treats any path longer than this as blocked without tracing it.
    */
   public static final double MAX_DISTANCE = 1000.0;
   /**
    * Each step does one chunk-load check and one block raycast.
    */
   private static final double STEP = 8.0;

   private SweepTrace() {
   }

   public static SweepResult sweep(Level level, Vec3 start, Vec3 dir, double maxDistance) {
      double len = dir.length();
      // A near-zero direction cannot be normalised, so the start is returned with no hit.
      if (len < 1.0E-6) {
         return new SweepResult(start, false, Direction.UP);
      } else {
         Vec3 unit = dir.scale(1.0 / len);
         Vec3 pos = start;
         double traveled = 0.0;

         while(traveled < maxDistance) {
            // The last step is shortened so the distance traveled never exceeds maxDistance; for
            // example, a limit of 20 gives steps of 8, 8 and 4.
            double step = Math.min(STEP, maxDistance - traveled);
            Vec3 next = pos.add(unit.scale(step));
            // Leaving the range from the minimum build height to the top face of the highest
            // buildable block sends control to the edge calculation below.
            if (!(next.y < (double)level.getMinBuildHeight()) && !(next.y > (double)(level.getMaxBuildHeight() - 1) + 1.0)) {
               // The raycast runs only into loaded chunks. At an unloaded chunk, the result is the
               // farthest loaded point found by bisection, reported as no block hit.
               if (!isChunkLoaded(level, next)) {
                  Vec3 edge = bisectLoaded(level, pos, unit, step);
                  return new SweepResult(edge, false, Direction.UP);
               }

               BlockHitResult block = level.clip(new ClipContext(pos, next, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, CollisionContext.empty()));
               if (block.getType() == HitResult.Type.BLOCK) {
                  return new SweepResult(block.getLocation(), true, block.getDirection());
               }

               pos = next;
               traveled += step;
            } else {
               double edgeRatio;
               // Distance along the unit direction to the limit being crossed. Clamping it to
               // between 0 and the step keeps the edge point inside the current step.
               if (unit.y < 0.0) {
                  edgeRatio = ((double)level.getMinBuildHeight() - pos.y) / unit.y;
               } else {
                  edgeRatio = ((double)(level.getMaxBuildHeight() - 1) + 1.0 - pos.y) / unit.y;
               }

               Vec3 edge = pos.add(unit.scale(Mth.clamp(edgeRatio, 0.0, step)));
               return new SweepResult(edge, false, Direction.UP);
            }
         }

         // The full distance was covered without obstruction, so pos is the end point.
         return new SweepResult(pos, false, Direction.UP);
      }
   }

   /**
    * Paths over 1000 blocks fail and paths under 0.001 pass. Otherwise the sweep must hit no block
    * and end within 0.5 blocks (0.25 squared) of the target, so stopping early at a chunk or
    * height edge also counts as blocked.
    */
   public static boolean isClear(Level level, Vec3 from, Vec3 to) {
      double dist = from.distanceTo(to);
      if (dist > MAX_DISTANCE) {
         return false;
      } else if (dist < 0.001) {
         return true;
      } else {
         SweepResult r = sweep(level, from, to.subtract(from), dist);
         return !r.hitBlock() && r.location().distanceToSqr(to) < 0.25;
      }
   }

   private static boolean isChunkLoaded(Level level, Vec3 pos) {
      // Clamping y into the build range lets points just outside the vertical limits still map to
      // a chunk.
      return level.hasChunkAt(BlockPos.containing(pos.x, Mth.clamp(pos.y, (double)level.getMinBuildHeight(), (double)(level.getMaxBuildHeight() - 1)), pos.z));
   }

   // Binary search (6 steps) for the farthest point along the segment that is still in a loaded chunk.
   private static Vec3 bisectLoaded(Level level, Vec3 start, Vec3 unit, double segment) {
      // lo always lies in a loaded chunk and hi starts beyond it. Six halvings narrow an 8-block
      // step down to 0.125 blocks, and the loaded side is returned.
      double lo = 0.0;
      double hi = segment;

      for(int i = 0; i < 6; ++i) {
         double mid = (lo + hi) * 0.5;
         if (isChunkLoaded(level, start.add(unit.scale(mid)))) {
            lo = mid;
         } else {
            hi = mid;
         }
      }

      return start.add(unit.scale(lo));
   }

   /**
    * face is Direction.UP on every result without a block hit, so it only carries meaning when
    * hitBlock is true.
    */
   public static record SweepResult(Vec3 location, boolean hitBlock, Direction face) {
      public SweepResult(Vec3 location, boolean hitBlock, Direction face) {
         this.location = location;
         this.hitBlock = hitBlock;
         this.face = face;
      }

      public double distanceTo(Vec3 other) {
         return this.location.distanceTo(other);
      }

      public Vec3 location() {
         return this.location;
      }

      public boolean hitBlock() {
         return this.hitBlock;
      }

      public Direction face() {
         return this.face;
      }
   }
}
