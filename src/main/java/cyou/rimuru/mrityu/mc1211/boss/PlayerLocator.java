package cyou.rimuru.mrityu.mc1211.boss;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import cyou.rimuru.mrityu.mc1211.Il1lI.OptionalTags;
import cyou.rimuru.mrityu.mc1211.MrityuDemo;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.nio.ByteBuffer;
import java.util.Iterator;
import java.util.Optional;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicReferenceArray;

import net.minecraft.core.BlockPos;
import net.minecraft.core.UUIDUtil;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.Vec3;

final class PlayerLocator {
   private static final MapCodec<PlayerLocator.ExtraData> extraCodec = RecordCodecBuilder.mapCodec((instance) -> {
      return instance.group(Codec.BOOL.optionalFieldOf(text0(), false).forGetter(ExtraData::flag), Codec.INT.optionalFieldOf(text1(), 0).forGetter(ExtraData::count)).apply(instance, PlayerLocator.ExtraData::new);
   });
   static final Codec<PlayerLocator> CODEC;
   private static final double MAX_COORD = 2.9999E7D;
   private static final double RANGE_A = 4096.0D;
   private static final double RANGE_B = 4096.0D;
   final UUID uuid;
   ResourceKey<Level> dimension;
   Vec3 position;
   float yaw;
   float low;
   float high;
   int stage;
   BlockPos anchor;
   boolean active;
   boolean locked;
   int ticks;
   int cooldown;
   boolean paused;
   byte[] payload;
   boolean extraFlag;
   int extraCount;

   PlayerLocator(UUID uuid) {
      this.position = Vec3.ZERO;
      this.stage = 1;
      this.payload = new byte[0];
      this.uuid = uuid;
   }

   private PlayerLocator(UUID uuid, ResourceKey<Level> dimension, Vec3 position, float yaw, float low, float high, int stage, Optional<BlockPos> storedAnchor, Optional<Boolean> storedActive, boolean locked, Optional<CompoundTag> legacyTag, int ticks, int cooldown, boolean paused, Optional<ByteBuffer> storedPayload, PlayerLocator.ExtraData extra) {
      this.position = Vec3.ZERO;
      this.stage = 1;
      this.payload = new byte[0];
      this.uuid = uuid;
      this.dimension = dimension;
      this.position = position;
      this.yaw = yaw;
      this.low = low;
      this.high = high;
      this.stage = stage;
      this.anchor = storedAnchor.orElse(null);
      this.active = storedActive.orElse(stage > 1 || low < high);
      this.locked = locked;
      // Older saves keep some of these values in a nested tag.
      legacyTag.ifPresent((tag) -> {
         this.anchor = OptionalTags.getLong(tag, text17()).map(BlockPos::of).orElse(this.anchor);
         this.active = OptionalTags.getBooleanOr(tag, text18(), this.active);
         this.locked = OptionalTags.getBooleanOr(tag, text19(), this.locked);
         this.yaw = OptionalTags.getFloatOr(OptionalTags.getListOrEmpty(tag, text20()), 0, this.yaw);
      });
      this.ticks = ticks;
      this.cooldown = cooldown;
      this.paused = paused;
      this.extraFlag = extra.flag();
      this.extraCount = extra.count();
      storedPayload.ifPresent((buffer) -> {
         this.payload = new byte[buffer.remaining()];
         buffer.duplicate().get(this.payload);
      });
   }

   byte[] serialize() {
      ByteArrayOutputStream bytes = new ByteArrayOutputStream();

      try {
         DataOutputStream out = new DataOutputStream(bytes);

         try {
            out.writeUTF(this.dimension == null ? text21() : this.dimension.location().toString());
            out.writeDouble(this.position.x + 0.0D);
            out.writeDouble(this.position.y + 0.0D);
            out.writeDouble(this.position.z + 0.0D);
            out.writeBoolean(this.anchor != null);
            out.writeLong(this.anchor == null ? 0L : this.anchor.asLong());
            out.writeBoolean(this.active);
            out.writeBoolean(this.locked);
            out.writeInt(this.ticks);
            out.writeInt(this.cooldown);
            if (this.extraFlag) {
               out.writeBoolean(true);
            }
         } catch (Throwable thrown) {
            try {
               out.close();
            } catch (Throwable closeError) {
               thrown.addSuppressed(closeError);
            }

            throw thrown;
         }

         out.close();
      } catch (IOException ignored) {
      }

      return bytes.toByteArray();
   }

   void resetToSpawn(MinecraftServer server) {
      ServerLevel overworld = server.overworld();
      Vec3 spawn = Vec3.atBottomCenterOf(overworld.getSharedSpawnPos());
      if (this.dimension != Level.OVERWORLD || !isWithin(this.position, spawn, 4096.0D)) {
         this.moveTo(overworld, spawn.x, spawn.z);
      }
   }

   void relocate(MinecraftServer server) {
      Iterator<ServerLevel> levels = server.getAllLevels().iterator();

      while(levels.hasNext()) {
         ServerLevel level = levels.next();
         double[] spot = cyou.rimuru.mrityu.mc1211.tamper.BossStateStore.INSTANCE.do__16(this.uuid, level);
         if (spot != null) {
            if (this.dimension != level.dimension() || !isWithin(this.position, new Vec3(spot[0], 0.0D, spot[1]), 4096.0D)) {
               this.moveTo(level, spot[0], spot[1]);
            }

            return;
         }
      }

   }

   private static boolean isWithin(Vec3 first, Vec3 second, double range) {
      double dx = first.x - second.x;
      double dz = first.z - second.z;
      return Double.isFinite(dx) && Double.isFinite(dz) && dx * dx + dz * dz <= range * range;
   }

   private void moveTo(ServerLevel level, double x, double z) {
      level.getChunk(Mth.floor(x) >> 4, Mth.floor(z) >> 4);
      double y = (double)level.getHeight(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, Mth.floor(x), Mth.floor(z)) + 2.0D;
      MrityuDemo.LOGGER.warn(text22(), new Object[]{this.uuid, this.dimension == null ? text23() : this.dimension.location(), this.position, x, y, z, level.dimension().location()});
      this.dimension = level.dimension();
      this.position = new Vec3(x, y, z);
   }

   ServerLevel resolveLevel(MinecraftServer server) {
      ServerLevel level = this.dimension == VoidDimension.KEY ? null : (this.dimension == null ? null : server.getLevel(this.dimension));
      boolean missingLevel = level == null;
      if (missingLevel) {
         level = server.overworld();
      }

      Vec3 pos = this.position;
      boolean badHorizontal = !Double.isFinite(pos.x) || !Double.isFinite(pos.z) || !(Math.abs(pos.x) <= 2.9999E7D) || !(Math.abs(pos.z) <= 2.9999E7D);
      if (badHorizontal) {
         level = server.overworld();
         pos = Vec3.atBottomCenterOf(level.getSharedSpawnPos());
      }

      boolean badHeight = !Double.isFinite(pos.y) || pos.y < (double)level.getMinBuildHeight() - 64.0D || pos.y > (double)(level.getMaxBuildHeight() - 1) + 512.0D;
      if (!missingLevel && !badHorizontal && !badHeight) {
         return level;
      } else {
         double x = Double.isFinite(pos.x) ? Mth.clamp(pos.x, -2.9999E7D, 2.9999E7D) : 0.0D;
         double z = Double.isFinite(pos.z) ? Mth.clamp(pos.z, -2.9999E7D, 2.9999E7D) : 0.0D;
         level.getChunk(Mth.floor(x) >> 4, Mth.floor(z) >> 4);
         double y = (double)level.getHeight(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, Mth.floor(x), Mth.floor(z)) + 2.0D;
         MrityuDemo.LOGGER.warn(text24(), new Object[]{this.uuid, this.dimension == null ? text25() : this.dimension.location(), this.position, x, y, z, level.dimension().location()});
         this.dimension = level.dimension();
         this.position = new Vec3(x, y, z);
         return level;
      }
   }

   // Decodes an obfuscated constant, keyed by the calling class and the given name.
   private static Object czQ(MethodHandles.Lookup lookup, String name, Class type, String encoded) {
      int seed = lookup.lookupClass().getName().hashCode() * 31 + name.hashCode() ^ 0x7f4b4a27;
      char[] chars = encoded.toCharArray();
      for (int index = 0; index < chars.length; index++) {
         seed = seed * 1103515245 + 12345;
         chars[index] ^= seed >>> 16;
      }
      if (type == long.class) {
         return (long) chars[0] << 48 | (long) chars[1] << 32 | (long) chars[2] << 16 | chars[3];
      }
      if (type == int.class) {
         return chars[0] << 16 | chars[1];
      }
      return new String(chars).intern();
   }

   private static MethodHandle decoderHandle() {
      PlayerLocator.Linkage linked = PlayerLocator.Linkage.cells.get(1);
      if (linked == null) {
         try {
            linked = PlayerLocator.Linkage.keep(1, MethodHandles.lookup().findStatic(PlayerLocator.class, "", decoderType()), null);
         } catch (ReflectiveOperationException error) {
            linked = PlayerLocator.Linkage.keep(1, null, PlayerLocator.Linkage.failure(error));
         } catch (LinkageError error) {
            linked = PlayerLocator.Linkage.keep(1, null, error);
         }
      }
      return (MethodHandle) linked.get();
   }

   private static MethodType decoderType() {
      Class<?>[] parameters = {MethodHandles.Lookup.class, String.class, Class.class, String.class};
      return MethodType.methodType(Object.class, parameters);
   }

   // Resolves the constant stored in the given cell once and caches the result or failure.
   private static String text(int cell) {
      PlayerLocator.Linkage linked = PlayerLocator.Linkage.cells.get(cell);
      if (linked == null) {
         try {
            linked = PlayerLocator.Linkage.keep(cell, PlayerLocator.Linkage.constant(decoderHandle(), MethodHandles.lookup(), "", String.class, ""), null);
         } catch (LinkageError error) {
            linked = PlayerLocator.Linkage.keep(cell, null, error);
         }
      }
      return (String) linked.get();
   }

   private static String text0() {
      return text(0);
   }

   private static String text1() {
      return text(2);
   }

   private static String text2() {
      return text(3);
   }

   private static String text3() {
      return text(4);
   }

   private static String text4() {
      return text(5);
   }

   private static String text5() {
      return text(6);
   }

   private static String text6() {
      return text(7);
   }

   private static String text7() {
      return text(8);
   }

   private static String text8() {
      return text(9);
   }

   private static String text9() {
      return text(10);
   }

   private static String text10() {
      return text(11);
   }

   private static String text11() {
      return text(12);
   }

   private static String text12() {
      return text(13);
   }

   private static String text13() {
      return text(14);
   }

   private static String text14() {
      return text(15);
   }

   private static String text15() {
      return text(16);
   }

   private static String text16() {
      return text(17);
   }

   private static String text17() {
      return text(18);
   }

   private static String text18() {
      return text(19);
   }

   private static String text19() {
      return text(20);
   }

   private static String text20() {
      return text(21);
   }

   private static String text21() {
      return text(22);
   }

   private static String text22() {
      return text(23);
   }

   private static String text23() {
      return text(24);
   }

   private static String text24() {
      return text(25);
   }

   private static String text25() {
      return text(26);
   }

   static {
      CODEC = RecordCodecBuilder.create((instance) -> {
         return instance.group(UUIDUtil.CODEC.fieldOf(text2()).forGetter((locator) -> {
            return locator.uuid;
         }), Level.RESOURCE_KEY_CODEC.fieldOf(text3()).forGetter((locator) -> {
            return locator.dimension;
         }), Vec3.CODEC.fieldOf(text4()).forGetter((locator) -> {
            return locator.position;
         }), Codec.FLOAT.optionalFieldOf(text5(), 0.0F).forGetter((locator) -> {
            return locator.yaw;
         }), Codec.FLOAT.fieldOf(text6()).forGetter((locator) -> {
            return locator.low;
         }), Codec.FLOAT.fieldOf(text7()).forGetter((locator) -> {
            return locator.high;
         }), Codec.INT.fieldOf(text8()).forGetter((locator) -> {
            return locator.stage;
         }), BlockPos.CODEC.optionalFieldOf(text9()).forGetter((locator) -> {
            return Optional.ofNullable(locator.anchor);
         }), Codec.BOOL.optionalFieldOf(text10()).forGetter((locator) -> {
            return Optional.of(locator.active);
         }), Codec.BOOL.optionalFieldOf(text11(), false).forGetter((locator) -> {
            return locator.locked;
         }), CompoundTag.CODEC.optionalFieldOf(text12()).forGetter((locator) -> {
            return Optional.empty();
         }), Codec.INT.optionalFieldOf(text13(), 0).forGetter((locator) -> {
            return locator.ticks;
         }), Codec.INT.optionalFieldOf(text14(), 0).forGetter((locator) -> {
            return locator.cooldown;
         }), Codec.BOOL.optionalFieldOf(text15(), false).forGetter((locator) -> {
            return locator.paused;
         }), Codec.BYTE_BUFFER.optionalFieldOf(text16()).forGetter((locator) -> {
            return locator.payload.length == 0 ? Optional.empty() : Optional.of(ByteBuffer.wrap(locator.payload));
         }), extraCodec.forGetter((locator) -> {
            return new PlayerLocator.ExtraData(locator.extraFlag, locator.extraCount);
         })).apply(instance, PlayerLocator::new);
      });
   }

   private record ExtraData(boolean flag, int count) {
   }

   private static final class Linkage {
      static final AtomicReferenceArray<PlayerLocator.Linkage> cells = new AtomicReferenceArray<>(27);
      final Object value;
      final LinkageError error;

      Linkage(Object value, LinkageError error) {
         this.value = value;
         this.error = error;
      }

      static PlayerLocator.Linkage keep(int cell, Object value, LinkageError error) {
         cells.compareAndSet(cell, null, new PlayerLocator.Linkage(value, error));
         return cells.get(cell);
      }

      Object get() {
         if (this.error != null) {
            throw this.error;
         } else {
            return this.value;
         }
      }

      static Object site(MethodHandle bootstrap, Object... arguments) {
         try {
            Object made = bootstrap.invokeWithArguments(arguments);
            if (!(made instanceof CallSite)) {
               throw new ClassCastException();
            } else if (!((CallSite)made).getTarget().type().equals(arguments[2])) {
               throw new WrongMethodTypeException();
            } else {
               return made;
            }
         } catch (Error error) {
            throw error;
         } catch (Throwable thrown) {
            throw new BootstrapMethodError(thrown);
         }
      }

      static Object constant(MethodHandle bootstrap, Object... arguments) {
         try {
            if (bootstrap.type().parameterCount() >= 2 && bootstrap.type().parameterType(0) == MethodHandles.Lookup.class) {
               return MethodHandles.identity((Class)arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
            } else {
               throw new BootstrapMethodError();
            }
         } catch (Error error) {
            throw error;
         } catch (Throwable thrown) {
            throw new BootstrapMethodError(thrown);
         }
      }

      static LinkageError failure(ReflectiveOperationException thrown) {
         if (thrown.getCause() instanceof LinkageError) {
            return (LinkageError)thrown.getCause();
         } else {
            Object error = new IncompatibleClassChangeError(thrown.getMessage());
            if (thrown instanceof IllegalAccessException) {
               error = new IllegalAccessError(thrown.getMessage());
            }

            if (thrown instanceof NoSuchMethodException) {
               error = new NoSuchMethodError(thrown.getMessage());
            }

            if (thrown instanceof NoSuchFieldException) {
               error = new NoSuchFieldError(thrown.getMessage());
            }

            ((LinkageError)error).initCause(thrown.getCause() == null ? thrown : thrown.getCause());
            return (LinkageError)error;
         }
      }

      static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
         throw (T) thrown;
      }
   }
}
