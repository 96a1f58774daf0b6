/*
 * Client-side visuals for one family of attacks: a single shared instance is registered under
 * three keys. On each update it either places one ground marker or, for patterns with several
 * slots, schedules timed markers, optional hints and a range bar at each slot's ground-snapped
 * position. A separate draw pass loads every live slot into a reused point buffer, with timing
 * offsets measured from the current progress, and sends it in one or two passes. Positions come
 * from a stored per-slot point or from the moving anchor, snapped down to the block surface.
 * String keys are decoded lazily through cached linkage cells that keep either the value or the
 * linkage error.
 */
package cyou.rimuru.mrityu.mc1211.Il1lI;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

import cyou.rimuru.mrityu.mc1211.boss.attack.Curve;
import cyou.rimuru.mrityu.mc1211.boss.attack.AttackTiming;
import cyou.rimuru.mrityu.mc1211.boss.attack.PatternBuilder;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.joml.Vector3fc;

// Ground indicators and effects shared by three registered attacks.
public final class l1II implements AttackVisual {
   /**
    * Passed as the width argument for every arc written into the buffer in the draw pass.
    */
   private static final float ARC_WIDTH = 1.75F;
   /**
    * Lowest lift above the ground for the camera-facing point, and its value when the view ray
    * gives no usable height.
    */
   private static final double HEAD_HEIGHT = 1.5D;
   /**
    * Upper bound on that lift, and also the offset below the camera used as the floor when no
    * level is loaded.
    */
   private static final double MAX_HEIGHT_OFFSET = 64.0D;
   private static final int DURATION = 30;
   /**
    * Multiplies the per-slot value from context.if__5 to give the angle stored in each arc.
    */
   private static final float TWO_PI = (float)Math.PI * 2.0F;
   /**
    * These three values are the header modes that pick between the mixed two-pass draw and the
    * single-pass draw.
    */
   private static final float ZERO = 0.0F;
   private static final float ONE = 1.0F;
   private static final float TWO = 2.0F;
   /**
    * Per-instance state that is reset at the start of every draw call; all three registrations
    * share this one buffer.
    */
   private final PointBuffer arcTracker = new PointBuffer();

   public static void do__5(PacketRegistry registrar) {
      // One instance serves all three keys, so they also share the point buffer above.
      l1II indicator = new l1II();
      registrar.register(constant$0(), indicator);
      registrar.register(constant$1(), indicator);
      registrar.register(constant$2(), indicator);
   }

   @Override
   public void do__2(ClientAttackRun context) {
      // A context whose do__8 matches constant$3 takes the single-marker path; every other value
      // takes the multi-slot path.
      if (constant$3().equals(context.do__8())) {
         updateSingle(context);
      } else {
         updateMulti(context);
      }
   }

   private static void updateSingle(ClientAttackRun context) {
      float progress = context.do__10();
      // A NaN progress means there is nothing to show yet, so no marker is placed and no shake
      // happens.
      if (Float.isNaN(progress)) {
         return;
      }
      Vec3 pos = getAttackPosition(context, 0);
      // Jitters the marker size around 1 by up to a twentieth of the distance from 0.5; for
      // example, a value of 0.9 gives 1 + 0.4 * 0.05 = 1.02.
      float scale = 1.0F + (context.if__5(41) - 0.5F) * 0.05F;
      context.do__27().do__15(0.0F, constant$4(), 1.0F, scale, pos);
      // This runs on every call from progress zero onward, so the shake is requested each time and
      // not only once.
      if (progress >= 0.0F) {
         StrikeRumble.shakeNear(pos);
      }
   }

   /**
    * Cycled by slot index in updateMulti (slot 5 uses 0.96) and indexed by marker rank 0 to 2 in
    * placeMarkers.
    */
   private static final float[] SCALES = { 1.0F, 0.96F, 1.04F, 0.93F };
   /**
    * Hints may start up to this many ticks before the warning time, but never before the slot's
    * key.
    */
   private static final int LEAD_TICKS = 14;

   private static void updateMulti(ClientAttackRun context) {
      float progress = context.do__10();
      if (Float.isNaN(progress)) {
         return;
      }
      PatternBuilder attack = context.do__6();
      boolean mirrored = context.do_();
      // Hint markers and the range bar appear only when do__8 equals constant$5.
      boolean showHints = constant$5().equals(context.do__8());
      int count = attack.slotCount(mirrored);
      // The ordinal of the attack's timing kind selects the entries in every AttackTiming table
      // used below.
      int ordinal = AttackTiming.III1_2.do_(attack.kind).ordinal();
      Vec3 center = ClientEffectHub.getCameraPosition();
      context.do__27().do__13(-attack.windup, constant$6(), 1.0F, 1.0F);
      Vec3[] points = new Vec3[count];
      int[] keys = new int[count];
      // The sentinels stay in place when no slot is a Delay, which keeps the range bar at the end
      // switched off.
      int minKey = Integer.MAX_VALUE, maxKey = Integer.MIN_VALUE;
      for (int i = 0; i < count; i++) {
         PatternBuilder.IIII slot = attack.slot(mirrored, i);
         // Slots that are not Delay get the MIN_VALUE key and a null point, so later loops and
         // placeMarkers skip them.
         if (!(slot.do__2() instanceof Curve.Delay pattern)) {
            keys[i] = Integer.MIN_VALUE;
            continue;
         }
         // A negative slot number is clamped to 0, so it reads the first transform and the first
         // stored position.
         int index = Math.max(0, pattern.slot());
         // The key is the transform's start, or the negated windup when the index has no
         // transform, plus the telegraph delay; for example, start 10 and delay 5 give key 15.
         keys[i] = (index < attack.transformCount() ? attack.transform(index).start() : -attack.windup)
                 + AttackTiming.TELEGRAPH_DELAY[ordinal];
         minKey = Math.min(minKey, keys[i]);
         int top = slot.do_();
         // The warning time comes before the strike time by the kind's lead; for example, top 40
         // with a lead of 12 gives low 28.
         int low = top - AttackTiming.WARNING_LEAD[ordinal];
         maxKey = Math.max(maxKey, low);
         float scale = SCALES[i % SCALES.length];
         Vec3 point = getAttackPosition(context, index);
         points[i] = point;
         if (showHints) {
            // Continuing the example, the hint time is max(15, 28 - 14) = 15, so a hint never
            // comes before its key.
            context.do__27().do__15(Math.max(keys[i], low - LEAD_TICKS), constant$7(), 0.8F, scale, point);
         }
         context.do__27().do__15(low, constant$8(), 1.0F, scale, point);
         context.do__27().do__15(top, constant$9(), 1.0F, scale, point);
         boolean mine = context.new__3();
         // Only the local run (new__3) makes this extra call, once do__11 accepts top, and only
         // for six progress units after top.
         if (mine && context.do__11(top) && progress - top <= 6.0F) {
            context.do__27().do_(point, context.do__2(index), 3.5F);
         }
      }
      // Each distinct key gets exactly one placeMarkers call; later slots that repeat an earlier
      // key, and non-Delay slots, are skipped.
      for (int i = 0; i < count; i++) {
         boolean covered = keys[i] == Integer.MIN_VALUE;
         for (int j = 0; j < i; j++) covered |= keys[j] == keys[i];
         if (!covered) {
            placeMarkers(context, keys[i], constant$10(), points, keys, keys[i], center);
         }
      }
      // The bar needs the earliest key to be strictly before the latest warning time; for example,
      // keys 15 and 20 with low values 28 and 33 span 15 to 33.
      if (showHints && minKey < maxKey) {
         context.do__27().do__17(constant$11(), minKey, maxKey, 1.0F, nearestTarget(points, center));
      }
   }

   private static void placeMarkers(ClientAttackRun context, float height, String def, Vec3[] points, int[] keys, int key, Vec3 center) {
      // Nothing is placed until do__11 accepts this time.
      if (!context.do__11(height)) return;
      int count = 0;
      for (int i = 0; i < points.length; i++) {
         count += keys[i] == key && points[i] != null ? 1 : 0;
      }
      // Secondary markers fade as more slots share the key: 4 slots give 1/sqrt(4) = 0.5. The max
      // keeps a count of zero from dividing by zero.
      float gap = (float) (1.0D / Math.sqrt(Math.max(1, count)));
      boolean[] used = new boolean[points.length];
      Vec3[] placed = new Vec3[3];
      // Places at most three markers, choosing each time the unused matching point nearest the
      // camera.
      for (int degree = 0; degree < placed.length; degree++) {
         int best = -1;
         double bestDist = Double.MAX_VALUE;
         for (int i = 0; i < points.length; i++) {
            if (!used[i] && keys[i] == key && points[i] != null
                    && points[i].distanceToSqr(center) < bestDist) {
               best = i;
               bestDist = points[i].distanceToSqr(center);
            }
         }
         // When no candidates remain, fewer than three markers are placed and the method ends.
         if (best < 0) return;
         used[best] = true;
         boolean near = false;
         // 2.25 is 1.5 squared, so a point within 1.5 blocks of one already placed is rejected.
         for (int j = 0; j < degree; j++) near |= placed[j].distanceToSqr(points[best]) < 2.25D;
         if (near) {
            // A rejected point is still marked used, so retrying the same rank moves on to the
            // next point and the loop ends.
            degree--;
            continue;
         }
         placed[degree] = points[best];
         // The nearest marker is drawn at full strength and the rest at the shared fade; the scale
         // comes from the rank, not the slot.
         context.do__27().do__15(height, def, degree == 0 ? 1.0F : gap, SCALES[degree], points[best]);
      }
   }

   private static Vec3 nearestTarget(Vec3[] points, Vec3 center) {
      // Returns null when every point is null; on a tie, the earlier point is kept.
      Vec3 nearest = null;
      for (Vec3 point : points) {
         if (point != null && (nearest == null || point.distanceToSqr(center) < nearest.distanceToSqr(center))) {
            nearest = point;
         }
      }
      return nearest;
   }

   @Override
   public void do_(ClientAttackRun context, AttackDrawContext renderer) {
      PatternBuilder attack = context.do__6();
      boolean mirrored = context.do_();
      int count = attack.slotCount(mirrored);
      // The draw pass reads the same timing tables as updateMulti but works from offsets against
      // the current progress.
      float progress = context.do__10();
      AttackTiming.III1_2 phase = AttackTiming.III1_2.do_(attack.kind);
      int ordinal = phase.ordinal();
      // Clears the shared buffer so arcs from an earlier call or another key never carry over.
      this.arcTracker.reset(context, 1.0F);
      ClientLevel level = Minecraft.getInstance().level;
      // The floor is the level's lowest build height relative to the camera; with no level it is
      // 64 below the camera.
      float floorY = (float) ((level == null ? -MAX_HEIGHT_OFFSET : (double) level.getMinBuildHeight())
              - ClientEffectHub.getCameraPosition().y);
      boolean near = false;
      boolean above = false;
      boolean anyAbove = false;
      Vec3 highest = null;
      int highestTop = Integer.MIN_VALUE;
      for (int i = 0; i < count; i++) {
         PatternBuilder.IIII slot = attack.slot(mirrored, i);
         if (!(slot.do__2() instanceof Curve.Delay pattern)) continue;
         int index = Math.max(0, pattern.slot());
         int baseY = (index < attack.transformCount() ? attack.transform(index).start() : -attack.windup)
                 + AttackTiming.TELEGRAPH_DELAY[ordinal];
         int top = slot.do_();
         int maxY = top + AttackTiming.STRIKE_START[ordinal] + AttackTiming.STRIKE_DURATION[ordinal] + AttackTiming.FADE_DURATION[ordinal];
         // A slot is drawn only from the windup start until its strike, strike length and fade
         // have all passed.
         if (progress < -attack.windup || progress > (float) maxY) {
            continue;
         }
         Vec3 point = getAttackPosition(context, index);
         // Stores the time since the slot's key and since its strike; a negative return means the
         // buffer is full, and the remaining slots are dropped.
         int hit = this.arcTracker.add(point, (float) pattern.radius(), progress - baseY, progress - top,
                 context.if__5(11 + i) * 64.0F, 1.0F);
         if (hit < 0) {
            break;
         }
         this.arcTracker.set(hit, 2, context.if__5(31 + i) * TWO_PI, ARC_WIDTH, ZERO, ZERO);
         float delta = progress - top;
         // above marks a slot still before its strike, anyAbove a slot at or past it, and near a
         // slot within four units after its strike.
         above |= delta < ZERO;
         anyAbove |= delta >= ZERO;
         near |= delta >= ZERO && delta < 4.0F;
         // Keeps the struck slot with the latest strike time as the target for the camera-facing
         // marker.
         if (delta >= ZERO && top > highestTop) {
            highestTop = top;
            highest = point;
         }
      }
      if (this.arcTracker.size() > 0) {
         // When pending and struck slots are mixed, the buffer is sent twice under header modes
         // ONE and TWO with different keys; otherwise it is sent once in mode ZERO.
         if (above && anyAbove) {
            this.arcTracker.setHeader(1, floorY, ordinal, ONE, ZERO);
            this.arcTracker.send(renderer, constant$12(), phase, near, true);
            this.arcTracker.setHeader(1, floorY, ordinal, TWO, ZERO);
            this.arcTracker.send(renderer, constant$13(), phase, near, false);
         } else {
            this.arcTracker.setHeader(1, floorY, ordinal, ZERO, ZERO);
            this.arcTracker.send(renderer, constant$14(), phase, near, above);
         }
      }
      if (highest != null) {
         renderer.do__9(toCameraFacingPoint(highest), 1.0F);
      }
   }

   // Lifts the point to the height where the camera's view ray passes over it,
   // clamped to a range above the point.
   private static Vec3 toCameraFacingPoint(Vec3 point) {
      // Worked case: the camera is 10 blocks from the point along look x = 1 with look y = -0.2,
      // so t = 10 and y = cam.y - 2, then clamped to the range 1.5 to 64 above the point.
      Camera camera = Minecraft.getInstance().gameRenderer.getMainCamera();
      Vec3 cam = ClientEffectHub.getCameraPosition();
      Vector3fc look = camera.getLookVector();
      double camDx = cam.x - point.x;
      double camDz = cam.z - point.z;
      double horiz = look.x() * look.x() + look.z() * look.z();
      double y = point.y + HEAD_HEIGHT;
      if (horiz > 1.0E-6D) {
         // t is the horizontal distance along the look direction to the point's closest approach;
         // t > 0 means the point lies ahead of the camera.
         double t = -(camDx * look.x() + camDz * look.z()) / horiz;
         if (t > 0.0D) {
            y = cam.y + look.y() * t;
         }
      }
      return new Vec3(point.x, Mth.clamp(y, point.y + HEAD_HEIGHT, point.y + MAX_HEIGHT_OFFSET), point.z);
   }

   @Override
   public void do__3(AttackSetup setup, int id) {
      // Passes the id first, then fixed numbers; ZERO - 0.95F is simply -0.95.
      setup.do_(id);
      setup.do__2(ZERO, 0.6F, ZERO, ZERO - 0.95F, 0.12F);
      setup.do__3(ZERO, 0.62F, 0.34F, 0.07F);
      setup.do__5(ZERO, 0.62F, 0.12F);
   }

   @Override
   public int do__4() {
      return DURATION;
   }

   // Uses the stored position when there is one; otherwise the current anchor,
   // shifted by the entity's per-tick movement (capped), then snapped to the ground.
   private static Vec3 getAttackPosition(ClientAttackRun context, int index) {
      PatternBuilder attack = context.do__6();
      Vec3 pos;
      if (context.byte__2(index)) {
         pos = context.do__19(index);
      } else {
         pos = context.do__21();
         Entity entity = context.do__20();
         if (entity != null && index < attack.transformCount()) {
            // The lead is converted to ticks at 20 per second; for example, 0.5 gives 10, while a
            // lead under 0.025 rounds to 0 and adds no drift.
            int round = Math.round(attack.transform(index).lead() * 20.0F);
            if (round != 0) {
               // xo and zo are the entity's previous-tick coordinates, so this extends the
               // horizontal motion per tick; for example, 0.3 per tick over 10 ticks gives 3
               // blocks.
               Vec3 drift = new Vec3(entity.getX() - entity.xo, 0.0D, entity.getZ() - entity.zo).scale(round);
               double maxDrift = attack.transform(index).maxDrift();
               // The drift length is capped at the transform's maxDrift while its direction is
               // kept.
               if (drift.length() > maxDrift) {
                  drift = drift.normalize().scale(maxDrift);
               }
               pos = pos.add(drift);
            }
         }
      }
      // Only the height is replaced; x and z keep the anchor or drift result.
      return new Vec3(pos.x, getGroundHeight(pos), pos.z);
   }

   private static double getGroundHeight(Vec3 pos) {
      // While the void arena is active, every marker sits at height 65 regardless of terrain.
      if (VoidArenaState.isActive()) {
         return 65.0D;
      }
      ClientLevel level = Minecraft.getInstance().level;
      int floor = Mth.floor(pos.x);
      int floorZ = Mth.floor(pos.z);
      // With no level, or when the column's chunk is not loaded, the incoming height is kept.
      if (level == null || !level.hasChunk(floor >> 4, floorZ >> 4)) {
         return pos.y;
      }
      int height = level.getHeight(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, floor, floorZ);
      // A heightmap at or below the minimum build height means the column is empty, so the
      // incoming height is kept.
      if (height <= level.getMinBuildHeight()) {
         return pos.y;
      }
      // The column top is at most half a block above the point, so that top is used as the
      // surface.
      if (height <= pos.y + 0.5D) {
         return getSurfaceHeight(level, floor, height, floorZ);
      }
      // Otherwise something overhangs the point, so the scan starts at floor(y + 0.2) and checks
      // up to eight blocks below it; for y = 70.0 that is 69 down to 62.
      BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos(floor, Mth.floor(pos.y + 0.2D), floorZ);
      for (int i = 0; i < 8; i++) {
         cursor.setY(cursor.getY() - 1);
         if (!level.getBlockState(cursor).getCollisionShape(level, cursor).isEmpty()) {
            return getSurfaceHeight(level, floor, cursor.getY() + 1, floorZ);
         }
      }
      // No collision was found within eight blocks, so the original height is kept.
      return pos.y;
   }

   private static double getSurfaceHeight(ClientLevel level, int x, int y, int z) {
      BlockPos below = new BlockPos(x, y - 1, z);
      VoxelShape shape = level.getBlockState(below).getShape(level, below);
      // Partial blocks count: a bottom slab under y, with a shape top of 0.5, gives y - 0.5, and
      // an empty shape gives y itself.
      double surface = shape.isEmpty() ? y : (double)(y - 1) + shape.max(Direction.Axis.Y);
      BlockPos at = new BlockPos(x, y, z);
      BlockState blockState = level.getBlockState(at);
      // A snow layer at y raises the surface to y plus the top of the layer's shape.
      if (blockState.is(Blocks.SNOW)) {
         surface = y + blockState.getShape(level, at).max(Direction.Axis.Y);
      }
      return surface;
   }

   // Decodes an encoded constant, keyed by the calling class and the constant's name.
   private static Object P(MethodHandles.Lookup lookup, String name, Class type, String encoded) {
      // Because ^ binds looser than +, the seed is (classHash * 31 + nameHash) XOR the mask.
      int seed = lookup.lookupClass().getName().hashCode() * 31 + name.hashCode() ^ 0xf72755d0;
      char[] chars = encoded.toCharArray();
      for (int index = 0; index < chars.length; index++) {
         seed = seed * 1103515245 + 12345;
         // Each character is XORed with bits 16 and up of a linear congruential step; the compound
         // assignment keeps only the low 16 bits.
         chars[index] ^= seed >>> 16;
      }
      if (type == long.class) {
         // A long is built from the first four decoded characters and an int from the first two;
         // any other type gets the interned string.
         return (long) chars[0] << 48 | (long) chars[1] << 32 | (long) chars[2] << 16 | chars[3];
      }
      if (type == int.class) {
         return chars[0] << 16 | chars[1];
      }
      return new String(chars).intern();
   }

   private static String constant$0() {
      // Cell 0 caches this value; each constant$N uses cell N + 1 in the same way.
      Linkage$ linked = Linkage$.cells.get(0);
      if (linked == null) {
         try {
            // The first caller decodes; a LinkageError is cached as well, so later calls rethrow
            // that same error instead of retrying.
            linked = Linkage$.keep(0,
                    Linkage$.constant(handle$0(), MethodHandles.lookup(), "", String.class, ""), null);
         } catch (LinkageError error) {
            linked = Linkage$.keep(0, null, error);
         }
      }
      return (String) linked.get();
   }

   private static MethodHandle handle$0() {
      // Cell 1 holds the shared decoder handle used by every constant method.
      Linkage$ linked = Linkage$.cells.get(1);
      if (linked == null) {
         try {
            // Looks up a static method of this class with type$0's signature; a reflective failure
            // is converted to the matching LinkageError before it is cached.
            linked = Linkage$.keep(1, MethodHandles.lookup().findStatic(l1II.class, "", type$0()), null);
         } catch (ReflectiveOperationException error) {
            linked = Linkage$.keep(1, null, Linkage$.failure(error));
         } catch (LinkageError error) {
            linked = Linkage$.keep(1, null, error);
         }
      }
      return (MethodHandle) linked.get();
   }

   private static MethodType type$0() {
      // Gives the signature (Lookup, String, Class, String) returning Object that the decoder
      // handle must match.
      Class<?>[] parameters = {MethodHandles.Lookup.class, String.class, Class.class, String.class};
      return MethodType.methodType(Object.class, parameters);
   }

   private static String constant$1() {
      Linkage$ linked = Linkage$.cells.get(2);
      if (linked == null) {
         try {
            linked = Linkage$.keep(2,
                    Linkage$.constant(handle$0(), MethodHandles.lookup(), "", String.class, ""), null);
         } catch (LinkageError error) {
            linked = Linkage$.keep(2, null, error);
         }
      }
      return (String) linked.get();
   }

   private static String constant$2() {
      Linkage$ linked = Linkage$.cells.get(3);
      if (linked == null) {
         try {
            linked = Linkage$.keep(3,
                    Linkage$.constant(handle$0(), MethodHandles.lookup(), "", String.class, ""), null);
         } catch (LinkageError error) {
            linked = Linkage$.keep(3, null, error);
         }
      }
      return (String) linked.get();
   }

   private static String constant$3() {
      Linkage$ linked = Linkage$.cells.get(4);
      if (linked == null) {
         try {
            linked = Linkage$.keep(4,
                    Linkage$.constant(handle$0(), MethodHandles.lookup(), "", String.class, ""), null);
         } catch (LinkageError error) {
            linked = Linkage$.keep(4, null, error);
         }
      }
      return (String) linked.get();
   }

   private static String constant$4() {
      Linkage$ linked = Linkage$.cells.get(5);
      if (linked == null) {
         try {
            linked = Linkage$.keep(5,
                    Linkage$.constant(handle$0(), MethodHandles.lookup(), "", String.class, ""), null);
         } catch (LinkageError error) {
            linked = Linkage$.keep(5, null, error);
         }
      }
      return (String) linked.get();
   }

   private static String constant$5() {
      Linkage$ linked = Linkage$.cells.get(6);
      if (linked == null) {
         try {
            linked = Linkage$.keep(6,
                    Linkage$.constant(handle$0(), MethodHandles.lookup(), "", String.class, ""), null);
         } catch (LinkageError error) {
            linked = Linkage$.keep(6, null, error);
         }
      }
      return (String) linked.get();
   }

   private static String constant$6() {
      Linkage$ linked = Linkage$.cells.get(7);
      if (linked == null) {
         try {
            linked = Linkage$.keep(7,
                    Linkage$.constant(handle$0(), MethodHandles.lookup(), "", String.class, ""), null);
         } catch (LinkageError error) {
            linked = Linkage$.keep(7, null, error);
         }
      }
      return (String) linked.get();
   }

   private static String constant$7() {
      Linkage$ linked = Linkage$.cells.get(8);
      if (linked == null) {
         try {
            linked = Linkage$.keep(8,
                    Linkage$.constant(handle$0(), MethodHandles.lookup(), "", String.class, ""), null);
         } catch (LinkageError error) {
            linked = Linkage$.keep(8, null, error);
         }
      }
      return (String) linked.get();
   }

   private static String constant$8() {
      Linkage$ linked = Linkage$.cells.get(9);
      if (linked == null) {
         try {
            linked = Linkage$.keep(9,
                    Linkage$.constant(handle$0(), MethodHandles.lookup(), "", String.class, ""), null);
         } catch (LinkageError error) {
            linked = Linkage$.keep(9, null, error);
         }
      }
      return (String) linked.get();
   }

   private static String constant$9() {
      Linkage$ linked = Linkage$.cells.get(10);
      if (linked == null) {
         try {
            linked = Linkage$.keep(10,
                    Linkage$.constant(handle$0(), MethodHandles.lookup(), "", String.class, ""), null);
         } catch (LinkageError error) {
            linked = Linkage$.keep(10, null, error);
         }
      }
      return (String) linked.get();
   }

   private static String constant$10() {
      Linkage$ linked = Linkage$.cells.get(11);
      if (linked == null) {
         try {
            linked = Linkage$.keep(11,
                    Linkage$.constant(handle$0(), MethodHandles.lookup(), "", String.class, ""), null);
         } catch (LinkageError error) {
            linked = Linkage$.keep(11, null, error);
         }
      }
      return (String) linked.get();
   }

   private static String constant$11() {
      Linkage$ linked = Linkage$.cells.get(12);
      if (linked == null) {
         try {
            linked = Linkage$.keep(12,
                    Linkage$.constant(handle$0(), MethodHandles.lookup(), "", String.class, ""), null);
         } catch (LinkageError error) {
            linked = Linkage$.keep(12, null, error);
         }
      }
      return (String) linked.get();
   }

   private static String constant$12() {
      Linkage$ linked = Linkage$.cells.get(13);
      if (linked == null) {
         try {
            linked = Linkage$.keep(13,
                    Linkage$.constant(handle$0(), MethodHandles.lookup(), "", String.class, ""), null);
         } catch (LinkageError error) {
            linked = Linkage$.keep(13, null, error);
         }
      }
      return (String) linked.get();
   }

   private static String constant$13() {
      Linkage$ linked = Linkage$.cells.get(14);
      if (linked == null) {
         try {
            linked = Linkage$.keep(14,
                    Linkage$.constant(handle$0(), MethodHandles.lookup(), "", String.class, ""), null);
         } catch (LinkageError error) {
            linked = Linkage$.keep(14, null, error);
         }
      }
      return (String) linked.get();
   }

   private static String constant$14() {
      Linkage$ linked = Linkage$.cells.get(15);
      if (linked == null) {
         try {
            linked = Linkage$.keep(15,
                    Linkage$.constant(handle$0(), MethodHandles.lookup(), "", String.class, ""), null);
         } catch (LinkageError error) {
            linked = Linkage$.keep(15, null, error);
         }
      }
      return (String) linked.get();
   }

   // Lazily linked constants and method handles, cached per slot (value or linkage error).
   private static final class Linkage$ {
      /**
       * Sixteen cells: 0 and 2 to 15 hold decoded strings, and 1 holds the decoder handle.
       */
      static final AtomicReferenceArray<Linkage$> cells = new AtomicReferenceArray<>(16);
      final Object value;
      final LinkageError error;

      Linkage$(Object value, LinkageError error) {
         this.value = value;
         this.error = error;
      }

      static Linkage$ keep(int cell, Object value, LinkageError error) {
         // Only the first store into an empty cell wins; a thread that loses the race returns the
         // stored winner and discards its own result.
         cells.compareAndSet(cell, null, new Linkage$(value, error));
         return cells.get(cell);
      }

      Object get() {
         if (error != null) {
            // The same cached error object is thrown on every call.
            throw error;
         }
         return value;
      }

      static Object site(MethodHandle bootstrap, Object... arguments) {
         try {
            // The result must be a CallSite whose target type equals the third argument; Errors
            // pass through and any other throwable becomes a BootstrapMethodError.
            Object made = bootstrap.invokeWithArguments(arguments);
            if (!(made instanceof CallSite)) {
               throw new ClassCastException();
            }
            if (!((CallSite) made).getTarget().type().equals(arguments[2])) {
               throw new WrongMethodTypeException();
            }
            return made;
         } catch (Error error) {
            throw error;
         } catch (Throwable thrown) {
            throw new BootstrapMethodError(thrown);
         }
      }

      static Object constant(MethodHandle bootstrap, Object... arguments) {
         try {
            // The bootstrap must take at least two parameters with a Lookup first, or linking
            // fails at once.
            if (bootstrap.type().parameterCount() < 2
                    || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
               throw new BootstrapMethodError();
            }
            // Passing the result through identity for the class in the third argument converts it
            // to that type; a mismatch raises a ClassCastException, which is wrapped below.
            return MethodHandles.identity((Class<?>) arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
         } catch (Error error) {
            throw error;
         } catch (Throwable thrown) {
            throw new BootstrapMethodError(thrown);
         }
      }

      static LinkageError failure(ReflectiveOperationException thrown) {
         // A LinkageError cause is returned as-is; otherwise the exception kind picks the matching
         // error, and the cause is kept.
         if (thrown.getCause() instanceof LinkageError) {
            return (LinkageError) thrown.getCause();
         }
         LinkageError error = new IncompatibleClassChangeError(thrown.getMessage());
         if (thrown instanceof IllegalAccessException) {
            error = new IllegalAccessError(thrown.getMessage());
         }
         if (thrown instanceof NoSuchMethodException) {
            error = new NoSuchMethodError(thrown.getMessage());
         }
         if (thrown instanceof NoSuchFieldException) {
            error = new NoSuchFieldError(thrown.getMessage());
         }
         error.initCause(thrown.getCause() == null ? thrown : thrown.getCause());
         return error;
      }

      static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
         // The unchecked cast lets any throwable, checked ones included, leave without being
         // declared.
         throw (T) thrown;
      }
   }
}
