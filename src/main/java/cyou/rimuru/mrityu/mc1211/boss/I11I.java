/*
 * Tracks projectiles fired by one active tracked player and, on each server tick, lets them strike
 * the level's virtual boss hitboxes. onProjectileSpawn records a projectile's owner UUID, position
 * and spawn tick only while enabledDepth is nonzero, reflectDepth is zero and trackPlayer has made
 * the shooter the active player; callers raise and lower these counters in pairs. tick drops stale
 * or implausibly moving entries, gathers the bosses whose break_() holds, and for each eligible
 * nearby projectile picks the nearest boss box it has not yet hit along its motion. After a
 * line-of-sight check, reflect records the hit, deals damage, and then bounces, slows or discards
 * the projectile. All state is static and shared across levels, and the weak maps let entries
 * vanish once their projectiles are garbage-collected.
 */
package cyou.rimuru.mrityu.mc1211.boss;

import cyou.rimuru.mrityu.mc1211.mixin.port.AbstractArrowAccess;
import cyou.rimuru.mrityu.mc1211.mixin.port.ThrownTridentAccess;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.WeakHashMap;
import java.util.concurrent.atomic.AtomicReferenceArray;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.entity.projectile.Snowball;
import net.minecraft.world.entity.projectile.ThrownEgg;
import net.minecraft.world.entity.projectile.ThrownTrident;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public final class I11I {
   /**
    * Per projectile, the boss ids (from true_()) it has already struck, so one projectile never
    * damages the same boss twice.
    */
   private static final Map<Projectile, Set<Integer>> hitIds = new WeakHashMap();
   /**
    * Projectiles accepted by onProjectileSpawn, mapped to their shooter's UUID; isReflectable
    * requires the current owner to match, so removing an entry here disqualifies the projectile.
    */
   private static final Map<Projectile, UUID> owners = new WeakHashMap();
   private static final double reachRadius = 6.0;
   /**
    * Last seen position per tracked projectile; isInvalidMotion overwrites it on every call to
    * measure displacement between passes.
    */
   private static final Map<Projectile, Vec3> lastPositions = new WeakHashMap();
   /**
    * Velocity length per tick above which a tracked projectile counts as moving implausibly and is
    * dropped.
    */
   private static final double maxDeltaSpeed = 8.0;
   /**
    * Nesting counter raised by adjustReflect(true); while it is positive, newly spawned
    * projectiles are not tracked.
    */
   private static int reflectDepth = 0;
   private static ServerPlayer activePlayer = null;
   /**
    * Number of open trackPlayer(sp, true) calls for activePlayer.
    */
   private static int playerDepth = 0;
   /**
    * Tracking of new projectiles happens only while this counter is nonzero.
    */
   private static int enabledDepth = 0;
   /**
    * Game time at which each projectile was tracked; tick ages entries out against constant1(),
    * and a missing entry falls back to constant0().
    */
   private static final Map<Projectile, Long> spawnTicks = new WeakHashMap();

   private I11I() {
   }

   // Drops stale tracked projectiles, then applies hits of tracked projectiles against active boss hitboxes.
   static void tick(ServerLevel level) {
      // Because of the short-circuiting &&, isInvalidMotion runs only for projectiles in this
      // level, and each run also refreshes lastPositions. An entry is removed when its motion is
      // implausible or its age in ticks exceeds constant1().
      owners.keySet().removeIf((p) -> {
         return p.level() == level && (isInvalidMotion(p) || level.getGameTime() - spawnTicks.getOrDefault(p, constant0()) > constant1());
      });
      // region grows through minmax into the smallest box that encloses every collected boss box.
      List<VirtualBoss> bosses = new ArrayList();
      AABB region = null;
      Iterator levelBosses = LiveBosses.for_(level).iterator();

      // The loop first drains the boss iterator, where the do-while skips bosses whose break_() is
      // false. Once the iterator is exhausted, it runs the projectile pass and returns. region is
      // non-null at that point because bosses is non-empty.
      while(true) {
         VirtualBoss boss;
         do {
            if (!levelBosses.hasNext()) {
               if (bosses.isEmpty()) {
                  return;
               }

               // The search box is the union of the boss boxes grown by 8 blocks on each side, and
               // isReflectable filters projectiles during the query.
               List<Projectile> projectiles = level.getEntitiesOfClass(Projectile.class, region.inflate(8.0), I11I::isReflectable);
               Iterator<Projectile> projectileIterator = projectiles.iterator();

               while(projectileIterator.hasNext()) {
                  Projectile p = projectileIterator.next();
                  Vec3 start = p.position();
                  // The segment tested runs over this tick's motion, from the current position to
                  // that position plus the velocity.
                  Vec3 end = start.add(p.getDeltaMovement());
                  VirtualBoss best = null;
                  Vec3 hit = null;
                  double bestD2 = Double.MAX_VALUE;
                  // The empty default avoids allocating a set for projectiles that have not hit
                  // anything yet.
                  Set<Integer> hit_ids = (Set)hitIds.getOrDefault(p, Collections.emptySet());
                  Iterator candidates = bosses.iterator();

                  while(candidates.hasNext()) {
                     VirtualBoss candidate = (VirtualBoss)candidates.next();
                     if (!hit_ids.contains(candidate.true_())) {
                        // Growing the boss box by half the projectile width lets the projectile's
                        // centre point stand in for its full box. For example, a width of 0.5
                        // pushes each face out by 0.25.
                        AABB box = candidate.do_().inflate((double)p.getBbWidth() * 0.5);
                        // A projectile already inside the box hits at its own position, at
                        // distance 0, so that box wins. Otherwise the hit is the first crossing of
                        // the motion segment with the box, or null if the segment misses.
                        Vec3 point = box.contains(start) ? start : box.clip(start, end).orElse(null);
                        // Keeping the hit point nearest the start means that, where bosses
                        // overlap, the one reached first along the path is struck.
                        if (point != null && start.distanceToSqr(point) < bestD2) {
                           bestD2 = start.distanceToSqr(point);
                           best = candidate;
                           hit = point;
                        }
                     }
                  }

                  // Eligibility and a Player owner are checked again before hitting, and
                  // VoidDimension.canHit must also allow this owner to hit this boss.
                  if (best != null && isReflectable(p) && p.getOwner() instanceof Player) {
                     Player owner = (Player)p.getOwner();
                     if (VoidDimension.canHit(owner, best)) {
                        // A projectile already inside the box skips the raycast. Otherwise a
                        // block-collider raycast from the start to the hit point, ignoring fluids,
                        // must miss, so a wall between them stops the hit.
                        if (start.equals(hit)) {
                           reflect(level, p, best, hit);
                        } else {
                           BlockHitResult blocked = level.clip(new ClipContext(start, hit, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, p));
                           if (blocked.getType() == HitResult.Type.MISS) {
                              reflect(level, p, best, hit);
                           }
                        }
                     }
                  }
               }

               return;
            }

            boss = (VirtualBoss)levelBosses.next();
         } while(!boss.break_());

         bosses.add(boss);
         region = region == null ? boss.do_() : region.minmax(boss.do_());
      }
   }

   /**
    * Floors the counter at 0, so an extra release never drives it negative. The change is skipped
    * when BossGuard.reportCaller returns true.
    */
   public static void adjustReflect(boolean delta) {
      if (!BossGuard.reportCaller(constant2())) {
         reflectDepth = Math.max(0, reflectDepth + (delta ? 1 : -1));
      }
   }

   /**
    * Returns true when the speed exceeds maxDeltaSpeed, or when the displacement since the last
    * recorded position exceeds 1.5 times the speed plus 3. For example, at speed 2 up to 6 blocks
    * is allowed and a 7-block jump is flagged. The negated <= comparisons also flag NaN values.
    */
   private static boolean isInvalidMotion(Projectile p) {
      Vec3 posNow = p.position();
      Vec3 posPrev = lastPositions.put(p, posNow);
      double speed = p.getDeltaMovement().length();
      if (!(speed <= maxDeltaSpeed)) {
         return true;
      } else {
         // On the first call for a projectile there is no earlier position, so it passes.
         return posPrev != null && !(posNow.distanceTo(posPrev) <= speed * 1.5 + 3.0);
      }
   }

   /**
    * onProjectileSpawn only checks whether this counter is nonzero; its size just lets enable and
    * disable calls nest.
    */
   public static void adjustEnabled(boolean delta) {
      if (!BossGuard.reportCaller(constant3())) {
         enabledDepth = Math.max(0, enabledDepth + (delta ? 1 : -1));
      }
   }

   /**
    * Runs only on the server's own thread. When active is true, a player claims the slot if it is
    * free, and repeated calls by that same player nest; another player is ignored while the slot
    * is held. For example, A on, A on, B on (ignored), A off leaves depth 1, and a final A off
    * clears the slot.
    */
   public static void trackPlayer(ServerPlayer sp, boolean active) {
      if (sp != null && sp.level().getServer() != null && sp.level().getServer().isSameThread()) {
         if (BossGuard.reportCaller(constant4())) {
            return;
         }

         if (active) {
            if (playerDepth == 0 || activePlayer == sp) {
               activePlayer = sp;
               ++playerDepth;
            }
         } else if (activePlayer == sp && --playerDepth <= 0) {
            activePlayer = null;
            playerDepth = 0;
         }
      }

   }

   /**
    * Records a projectile only when its owner is the active player, is tracked by TrackedShooters,
    * and the projectile spawned within 6 blocks of their eye position (36 is that distance
    * squared). The stored position gives isInvalidMotion its baseline, and the game time lets tick
    * age the entry out.
    */
   public static void onProjectileSpawn(Entity entity) {
      if (reflectDepth <= 0 && enabledDepth != 0) {
         if (entity instanceof Projectile) {
            Projectile p = (Projectile)entity;
            if (p.getOwner() instanceof ServerPlayer) {
               ServerPlayer sp = (ServerPlayer)p.getOwner();
               if (sp == activePlayer && TrackedShooters.isTracked(sp) && !(p.distanceToSqr(sp.getEyePosition()) > 36.0)) {
                  if (!BossGuard.reportCaller(constant5())) {
                     owners.put(p, sp.getUUID());
                     lastPositions.put(p, p.position());
                     spawnTicks.put(p, p.level().getGameTime());
                  }
               }
            }
         }
      }
   }

   /**
    * Requires a live projectile whose Player owner is tracked, is an active shooter per
    * VoidDimension, and has the UUID recorded at spawn. Untracked projectiles have no UUID stored,
    * so they fail. Tridents qualify until they have dealt damage and while not in the ground,
    * arrows while not in the ground, and snowballs and eggs always; other projectile types never
    * qualify.
    */
   private static boolean isReflectable(Projectile p) {
      if (!p.isAlive()) {
         return false;
      } else if (!(p.getOwner() instanceof Player)) {
         return false;
      } else {
         Player owner = (Player)p.getOwner();
         if (TrackedShooters.isTracked(owner) && owner.getUUID().equals(owners.get(p)) && VoidDimension.isActiveShooter(owner)) {
            if (p instanceof ThrownTrident) {
               ThrownTrident t = (ThrownTrident)p;
               return !((ThrownTridentAccess)t).mrityu$dealtDamage() && !((AbstractArrowAccess)t).mrityu$inGround();
            } else if (p instanceof AbstractArrow) {
               return !((AbstractArrowAccess)p).mrityu$inGround();
            } else {
               return p instanceof Snowball || p instanceof ThrownEgg;
            }
         } else {
            return false;
         }
      }
   }

   private static void reflect(ServerLevel level, Projectile p, VirtualBoss boss, Vec3 hit) {
      Entity owner = p.getOwner();
      // The boss id is recorded before any damage, so later ticks skip this boss for this
      // projectile even if it keeps flying.
      hitIds.computeIfAbsent(p, (k) -> {
         return new HashSet();
      }).add(boss.true_());
      if (p instanceof ThrownTrident) {
         ThrownTrident t = (ThrownTrident)p;
         DamageSource ds = level.damageSources().trident(t, owner);
         // A trident's base of 8 goes through its weapon item's enchantments, and setting the
         // dealt-damage flag makes isReflectable reject it afterwards.
         float base = modifiedDamage(level, t.getWeaponItem(), owner, ds, 8.0F);
         ((ThrownTridentAccess)t).mrityu$setDealtDamage(true);
         boss.do__6(level, ds, base, hit, true);
         // Against a shielded II1l boss, the trident bounces back at 40% speed with a 0.2 upward
         // push; for example, (1, 0, 0) becomes (-0.4, 0.2, 0). Otherwise its velocity is reversed
         // and cut to 1% horizontally and 10% vertically, so it falls near the boss.
         if (isBounceTarget(boss)) {
            t.setDeltaMovement(t.getDeltaMovement().scale(-0.4).add(0.0, 0.2, 0.0));
         } else {
            t.setDeltaMovement(t.getDeltaMovement().multiply(-0.01, -0.1, -0.01));
         }
      } else if (p instanceof AbstractArrow) {
         AbstractArrow a = (AbstractArrow)p;
         DamageSource ds = level.damageSources().arrow(a, owner);
         // Arrow damage is the speed times the enchantment-modified base damage, clamped to 0
         // through Integer.MAX_VALUE and rounded up. For example, speed 3 with base 2 gives 6.
         int base = Mth.ceil(Mth.clamp((double)(float)a.getDeltaMovement().length() * (double)modifiedDamage(level, a.getWeaponItem(), owner, ds, (float)((AbstractArrowAccess)a).mrityu$baseDamage()), 0.0, 2.147483647E9));
         if (a.isCritArrow()) {
            // A critical arrow adds a random 0 to base/2+1; for example, base 6 gives 6 to 10. The
            // sum is computed in long and capped by constant6().
            base = (int)Math.min((long)a.level().getRandom().nextInt(base / 2 + 2) + (long)base, constant6());
         }

         boss.do__6(level, ds, (float)base, hit, true);
         if (isBounceTarget(boss)) {
            a.setDeltaMovement(a.getDeltaMovement().scale(-0.4).add(0.0, 0.2, 0.0));
            // hurtMarked flags the changed velocity so it is sent to clients.
            a.hurtMarked = true;
         } else if (a.getPierceLevel() <= 0) {
            a.discard();
         }
      } else {
         // Snowballs and eggs are removed on contact without damaging the boss.
         p.discard();
      }

   }

   private static boolean isBounceTarget(VirtualBoss boss) {
      return boss instanceof II1l && ((II1l)boss).isShielded();
   }

   private static float modifiedDamage(ServerLevel level, ItemStack weapon, Entity owner, DamageSource ds, float base) {
      // Enchantments apply only when both the weapon and the owner are known; otherwise the base
      // value is returned unchanged.
      return weapon != null && owner != null ? EnchantmentHelper.modifyDamage(level, weapon, owner, ds, base) : base;
   }

   // Decodes an encoded constant; the key is derived from the lookup class name and the constant's name.
   private static Object w(MethodHandles.Lookup lookup, String name, Class type, String text) {
      // The key mixes the hash of the lookup class name with the hash of the requested name. Each
      // character is then XORed with the upper bits of a linear congruential step.
      int key = lookup.lookupClass().getName().hashCode() * 31 + name.hashCode() ^ 0x387e8ffa;
      char[] chars = text.toCharArray();

      for(int i = 0; i < chars.length; ++i) {
         key = key * 1103515245 + 12345;
         chars[i] ^= key >>> 16;
      }

      // A long result packs the first four characters as 16-bit pieces, high first, and an int
      // packs two; any other type yields the interned string.
      if (type == Long.TYPE) {
         return (long)chars[0] << 48 | (long)chars[1] << 32 | (long)chars[2] << 16 | (long)chars[3];
      } else {
         return type == Integer.TYPE ? (chars[0] << 16 | chars[1]) : (new String(chars)).intern();
      }
   }

   /**
    * Resolves cell 0 once through Linkage.constant and handle0, caching either the value or the
    * LinkageError; later calls return that value or rethrow the same error.
    */
   private static long constant0() {
      Linkage linked = (Linkage)Linkage.cells.get(0);
      if (linked == null) {
         try {
            linked = Linkage.keep(0, Linkage.constant(handle0(), java.lang.invoke.MethodHandles.lookup(), "", long.class, ""), (LinkageError)null);
         } catch (LinkageError error) {
            linked = Linkage.keep(0, (Object)null, error);
         }
      }

      return (long)linked.get();
   }

   /**
    * Finds the static method of type type0, cached in cell 1. Reflective failures are converted to
    * a LinkageError through failure.
    */
   private static MethodHandle handle0() {
      Linkage linked = (Linkage)Linkage.cells.get(1);
      if (linked == null) {
         try {
            linked = Linkage.keep(1, java.lang.invoke.MethodHandles.lookup().findStatic(I11I.class, "", type0()), (LinkageError)null);
         } catch (ReflectiveOperationException error) {
            linked = Linkage.keep(1, (Object)null, Linkage.failure(error));
         } catch (LinkageError error) {
            linked = Linkage.keep(1, (Object)null, error);
         }
      }

      return (MethodHandle)linked.get();
   }

   private static MethodType type0() {
      // The signature (Lookup, String, Class, String) returning Object matches w's parameters.
      Class<?>[] ps = new Class[]{MethodHandles.Lookup.class, String.class, Class.class, String.class};
      return MethodType.methodType(Object.class, ps);
   }

   /**
    * Follows the same lazy pattern as constant0, using cell 2.
    */
   private static long constant1() {
      Linkage linked = (Linkage)Linkage.cells.get(2);
      if (linked == null) {
         try {
            linked = Linkage.keep(2, Linkage.constant(handle0(), java.lang.invoke.MethodHandles.lookup(), "", long.class, ""), (LinkageError)null);
         } catch (LinkageError error) {
            linked = Linkage.keep(2, (Object)null, error);
         }
      }

      return (long)linked.get();
   }

   /**
    * Follows the same lazy pattern, using cell 3, and yields a String.
    */
   private static String constant2() {
      Linkage linked = (Linkage)Linkage.cells.get(3);
      if (linked == null) {
         try {
            linked = Linkage.keep(3, Linkage.constant(handle0(), java.lang.invoke.MethodHandles.lookup(), "", String.class, ""), (LinkageError)null);
         } catch (LinkageError error) {
            linked = Linkage.keep(3, (Object)null, error);
         }
      }

      return (String)linked.get();
   }

   /**
    * Follows the same lazy pattern, using cell 4.
    */
   private static String constant3() {
      Linkage linked = (Linkage)Linkage.cells.get(4);
      if (linked == null) {
         try {
            linked = Linkage.keep(4, Linkage.constant(handle0(), java.lang.invoke.MethodHandles.lookup(), "env", String.class, ""), (LinkageError)null);
         } catch (LinkageError error) {
            linked = Linkage.keep(4, (Object)null, error);
         }
      }

      return (String)linked.get();
   }

   /**
    * Follows the same lazy pattern, using cell 5.
    */
   private static String constant4() {
      Linkage linked = (Linkage)Linkage.cells.get(5);
      if (linked == null) {
         try {
            linked = Linkage.keep(5, Linkage.constant(handle0(), java.lang.invoke.MethodHandles.lookup(), "", String.class, ""), (LinkageError)null);
         } catch (LinkageError error) {
            linked = Linkage.keep(5, (Object)null, error);
         }
      }

      return (String)linked.get();
   }

   /**
    * Follows the same lazy pattern, using cell 6.
    */
   private static String constant5() {
      Linkage linked = (Linkage)Linkage.cells.get(6);
      if (linked == null) {
         try {
            linked = Linkage.keep(6, Linkage.constant(handle0(), java.lang.invoke.MethodHandles.lookup(), "", String.class, ""), (LinkageError)null);
         } catch (LinkageError error) {
            linked = Linkage.keep(6, (Object)null, error);
         }
      }

      return (String)linked.get();
   }

   /**
    * Follows the same lazy pattern, using cell 7, so cells 0 through 7 are all in use.
    */
   private static long constant6() {
      Linkage linked = (Linkage)Linkage.cells.get(7);
      if (linked == null) {
         try {
            linked = Linkage.keep(7, Linkage.constant(handle0(), java.lang.invoke.MethodHandles.lookup(), "", long.class, ""), (LinkageError)null);
         } catch (LinkageError error) {
            linked = Linkage.keep(7, (Object)null, error);
         }
      }

      return (long)linked.get();
   }

   // Caches each lazily linked value, or the linkage error it failed with, once per cell.
   private static final class Linkage {
      /**
       * Eight slots, one per lazily resolved item above; a slot stays null until its first
       * resolution.
       */
      static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray(8);
      final Object value;
      final LinkageError error;

      Linkage(Object value, LinkageError error) {
         this.value = value;
         this.error = error;
      }

      static Linkage keep(int cell, Object value, LinkageError error) {
         // compareAndSet installs only the first result, and a caller that loses a race gets back
         // the winner's entry, so every caller of a cell sees the same value or error.
         cells.compareAndSet(cell, null, new Linkage(value, error));
         return (Linkage)cells.get(cell);
      }

      Object get() {
         // A cached failure is rethrown on every call rather than retried.
         if (this.error != null) {
            throw this.error;
         } else {
            return this.value;
         }
      }

      /**
       * Invokes the bootstrap and requires a CallSite whose target type equals args[2]. Errors
       * pass through unchanged, and any other throwable is wrapped in BootstrapMethodError.
       */
      static Object site(MethodHandle bootstrap, Object... args) {
         try {
            Object site = bootstrap.invokeWithArguments(args);
            if (!(site instanceof CallSite)) {
               throw new ClassCastException();
            } else {
               MethodHandle target = ((CallSite)site).getTarget();
               if (!target.type().equals(args[2])) {
                  throw new WrongMethodTypeException();
               } else {
                  return site;
               }
            }
         } catch (Error error) {
            throw error;
         } catch (Throwable thrown) {
            throw new BootstrapMethodError(thrown);
         }
      }

      static Object constant(MethodHandle bootstrap, Object... args) {
         try {
            // The bootstrap must take at least two parameters, starting with a Lookup.
            if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
               throw new BootstrapMethodError();
            } else {
               // Passing the result through identity on the class in args[2] casts or unboxes it
               // to that type, and a mismatch surfaces as a wrapped BootstrapMethodError.
               return MethodHandles.identity((Class)args[2]).invoke(bootstrap.invokeWithArguments(args));
            }
         } catch (Error error) {
            throw error;
         } catch (Throwable thrown) {
            throw new BootstrapMethodError(thrown);
         }
      }

      static LinkageError failure(ReflectiveOperationException e) {
         // A LinkageError cause is returned as it is. Otherwise the failure maps to
         // IllegalAccessError, NoSuchMethodError or NoSuchFieldError by exception type, with
         // IncompatibleClassChangeError as the default, and the cause is chained.
         if (e.getCause() instanceof LinkageError) {
            return (LinkageError)e.getCause();
         } else {
            Object error = new IncompatibleClassChangeError(e.getMessage());
            if (e instanceof IllegalAccessException) {
               error = new IllegalAccessError(e.getMessage());
            }

            if (e instanceof NoSuchMethodException) {
               error = new NoSuchMethodError(e.getMessage());
            }

            if (e instanceof NoSuchFieldException) {
               error = new NoSuchFieldError(e.getMessage());
            }

            ((LinkageError)error).initCause((Throwable)(e.getCause() == null ? e : e.getCause()));
            return (LinkageError)error;
         }
      }

      static <T extends Throwable> RuntimeException pass(Throwable error) throws T {
         // The generic cast lets a checked throwable be thrown without declaring it, so the method
         // never actually returns.
         throw (T)error;
      }
   }
}
