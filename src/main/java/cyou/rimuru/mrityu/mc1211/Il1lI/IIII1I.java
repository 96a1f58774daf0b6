/*
 * Registers a fixed set of blocks at class initialization, most with a matching block item, and
 * exposes the items, a membership test over all the blocks, and a predicate over a smaller subset
 * that keepBlocks hands to CarveApi. Each static block field runs registerBlockWithItem or
 * registerBlock, which build registry keys and delegate to BlockItemRegistration, while the
 * properties helpers supply the shared settings. Registry paths and namespaces come from the
 * constantStringN methods, which compute each value once through a method handle to wb and cache
 * the result, or the LinkageError, in a shared Linkage cell array. Fields initialize in textual
 * order, so later fields may rely on earlier ones.
 */
package cyou.rimuru.mrityu.mc1211.Il1lI;

import cyou.rimuru.rimulib.mc1211.api.CarveApi;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReferenceArray;
import java.util.function.Function;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.CarpetBlock;
import net.minecraft.world.level.block.ChainBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.StairBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.material.PushReaction;

public final class IIII1I {
  /**
   * Declared before every block field because registerBlockWithItem adds to it while those fields
   * initialize. Java runs static initializers in textual order, so if this field came later it
   * would still be null when the first registration ran.
   */
  private static final List<Item> blockItems = new ArrayList<>();

  public static final Block SNOW_BLOCK = registerBlockWithItem(
    constantString0(),
    Block::new,
    blockProperties(MapColor.SNOW, SoundType.STONE, 3.0f)
  );
  /**
   * The stair factory reads SNOW_BLOCK, which is declared above and is therefore already assigned
   * when this initializer runs.
   */
  public static final Block SNOW_STAIRS = registerBlockWithItem(
    constantString1(),
    properties -> new StairBlock(SNOW_BLOCK.defaultBlockState(), properties),
    blockProperties(MapColor.SNOW, SoundType.STONE, 3.0f)
  );
  public static final Block METAL_BLOCK = registerBlockWithItem(
    constantString2(),
    Block::new,
    blockProperties(MapColor.METAL, SoundType.METAL, 4.0f)
  );
  public static final Block GOLD_BLOCK = registerBlockWithItem(
    constantString3(),
    Block::new,
    blockProperties(MapColor.GOLD, SoundType.METAL, 3.0f)
  );
  /**
   * Light level and emissive rendering both follow the LIT property, so the block gives light 14
   * and glows only while lit, and gives 0 otherwise.
   */
  public static final Block LIT_LAMP = registerBlockWithItem(
    constantString4(),
    LampBlock::new,
    immovableProperties(MapColor.GOLD, SoundType.GLASS)
      .lightLevel(state -> state.getValue(LampBlock.LIT) ? 14 : 0)
      .emissiveRendering((state, level, pos) -> state.getValue(LampBlock.LIT))
  );
  /**
   * Differs from LIT_LAMP only in giving light 15 rather than 14 while lit.
   */
  public static final Block BRIGHT_LIT_LAMP = registerBlockWithItem(
    constantString5(),
    LampBlock::new,
    immovableProperties(MapColor.GOLD, SoundType.GLASS)
      .lightLevel(state -> state.getValue(LampBlock.LIT) ? 15 : 0)
      .emissiveRendering((state, level, pos) -> state.getValue(LampBlock.LIT))
  );
  /**
   * noOcclusion lets faces behind the grate render through it, and immovableProperties makes
   * pistons unable to push it.
   */
  public static final Block GOLD_GRATE = registerBlockWithItem(
    constantString6(),
    AltarGrateBlock::new,
    immovableProperties(MapColor.GOLD, SoundType.METAL).noOcclusion()
  );
  public static final Block DEEPSLATE_BLOCK = registerBlockWithItem(
    constantString7(),
    Block::new,
    blockProperties(MapColor.DEEPSLATE, SoundType.DEEPSLATE, 3.0f)
  );
  public static final Block DEEPSLATE_BRICKS = registerBlockWithItem(
    constantString8(),
    Block::new,
    blockProperties(MapColor.DEEPSLATE, SoundType.DEEPSLATE_BRICKS, 3.0f)
  );
  public static final Block POLISHED_DEEPSLATE_BLOCK = registerBlockWithItem(
    constantString9(),
    Block::new,
    blockProperties(MapColor.COLOR_BLACK, SoundType.POLISHED_DEEPSLATE, 3.0f)
  );
  public static final Block DEEPSLATE_TILES_BLOCK = registerBlockWithItem(
    constantString10(),
    Block::new,
    blockProperties(MapColor.COLOR_BLACK, SoundType.DEEPSLATE_TILES, 3.0f)
  );
  public static final Block CARPET_BLOCK = registerBlockWithItem(
    constantString11(),
    CarpetBlock::new,
    carpetProperties(MapColor.CRIMSON_NYLIUM, 0.1f)
  );
  public static final Block CARPET_BLOCK_TWO = registerBlockWithItem(
    constantString12(),
    CarpetBlock::new,
    carpetProperties(MapColor.CRIMSON_NYLIUM, 0.1f)
  );
  /**
   * Uses registerBlock rather than registerBlockWithItem, so it gets no item and is absent from
   * blockItems. It also drops no loot and has no collision box.
   */
  public static final Block NO_COLLISION_BLOCK = registerBlock(
    constantString13(),
    AltarCarpetBlock::new,
    carpetProperties(MapColor.CRIMSON_NYLIUM, 1.0f).noLootTable().noCollission().noOcclusion()
  );
  public static final Block CHAIN_BLOCK = registerBlockWithItem(
    constantString14(),
    ChainBlock::new,
    blockProperties(MapColor.GOLD, SoundType.CHAIN, 5.0f).noOcclusion()
  );
  /**
   * Unlike the lamps, light 15 and emissive rendering do not depend on block state.
   */
  public static final Block LANTERN_BLOCK = registerBlockWithItem(
    constantString15(),
    Block::new,
    blockProperties(MapColor.GOLD, SoundType.LANTERN, 0.5f)
      .lightLevel(state -> 15)
      .emissiveRendering((state, level, pos) -> true)
  );

  /**
   * Holds all sixteen block fields. Set.of rejects duplicates, so listing a block twice makes
   * class initialization fail.
   */
  private static final Set<Block> MOD_BLOCKS = Set.of(
    SNOW_BLOCK,
    SNOW_STAIRS,
    METAL_BLOCK,
    GOLD_BLOCK,
    LIT_LAMP,
    BRIGHT_LIT_LAMP,
    GOLD_GRATE,
    DEEPSLATE_BLOCK,
    DEEPSLATE_BRICKS,
    POLISHED_DEEPSLATE_BLOCK,
    DEEPSLATE_TILES_BLOCK,
    CARPET_BLOCK,
    CARPET_BLOCK_TWO,
    NO_COLLISION_BLOCK,
    CHAIN_BLOCK,
    LANTERN_BLOCK
  );
  /**
   * A six-block subset of MOD_BLOCKS, read only by isKept.
   */
  private static final Set<Block> KEPT_BLOCKS = Set.of(
    SNOW_BLOCK,
    SNOW_STAIRS,
    METAL_BLOCK,
    GOLD_BLOCK,
    LIT_LAMP,
    GOLD_GRATE
  );

  /**
   * The private constructor allows no instances; every member is static.
   */
  private IIII1I() {
  }

  /**
   * Passes isKept as the predicate, so only states of the six KEPT_BLOCKS match it.
   */
  public static void keepBlocks() {
    CarveApi.keepBlocks(IIII1I::isKept);
  }

  /**
   * Returns an unmodifiable snapshot of the fifteen items, in field order; items added after the
   * call do not appear in it.
   */
  public static List<Item> getBlockItems() {
    return List.copyOf(blockItems);
  }

  /**
   * Compares the owning block, so every state of a listed block matches, whatever its property
   * values.
   */
  public static boolean isModBlock(BlockState state) {
    return MOD_BLOCKS.contains(state.getBlock());
  }

  private static boolean isKept(BlockState state) {
    return KEPT_BLOCKS.contains(state.getBlock());
  }

  private static Block registerBlock(
    String path,
    Function<BlockBehaviour.Properties, Block> factory,
    BlockBehaviour.Properties properties
  ) {
    // Blocks are keyed in the block registry under the namespace from constantString16 and the
    // given path.
    return BlockItemRegistration.registerBlock(
      ResourceKey.create(Registries.BLOCK, ResourceLocation.fromNamespaceAndPath(constantString16(), path)),
      factory,
      properties
    );
  }

  private static Block registerBlockWithItem(
    String path,
    Function<BlockBehaviour.Properties, Block> factory,
    BlockBehaviour.Properties properties
  ) {
    // The block is registered first because the item factory below captures it.
    Block block = registerBlock(path, factory, properties);

    // The item key reuses the block's path under the namespace from constantString17, and the item
    // is recorded in registration order.
    blockItems.add(
      BlockItemRegistration.registerItem(
        ResourceKey.create(Registries.ITEM, ResourceLocation.fromNamespaceAndPath(constantString17(), path)),
        itemProperties -> new BlockItem(block, itemProperties),
        new Item.Properties()
      )
    );

    return block;
  }

  private static BlockBehaviour.Properties blockProperties(MapColor mapColor, SoundType soundType, float strength) {
    // Applies the given destroy time with a fixed explosion resistance of 6.0, and requires the
    // correct tool for drops. The spawn check is delegated to BlockItemRegistration.never.
    return BlockBehaviour.Properties.of()
      .strength(strength, 6.0f)
      .mapColor(mapColor)
      .sound(soundType)
      .requiresCorrectToolForDrops()
      .isValidSpawn((state, level, pos, entityType) -> BlockItemRegistration.never(state, level, pos, (EntityType<?>) entityType));
  }

  private static BlockBehaviour.Properties carpetProperties(MapColor mapColor, float strength) {
    // Like blockProperties but with wool sound and without requiring a correct tool for drops.
    return BlockBehaviour.Properties.of()
      .strength(strength, 6.0f)
      .mapColor(mapColor)
      .sound(SoundType.WOOL)
      .isValidSpawn((state, level, pos, entityType) -> BlockItemRegistration.never(state, level, pos, (EntityType<?>) entityType));
  }

  private static BlockBehaviour.Properties immovableProperties(MapColor mapColor, SoundType soundType) {
    // Fixes destroy time at 5.0, and PushReaction.BLOCK stops pistons from moving the block.
    return blockProperties(mapColor, soundType, 5.0f).pushReaction(PushReaction.BLOCK);
  }

  // Decodes an encoded constant with a key derived from the calling class and member name
  private static Object wb(MethodHandles.Lookup lookup, String member, Class method, String plan) {
    // Multiplication and addition bind tighter than XOR, so the key is (classHash * 31 +
    // memberHash) XOR the constant. Integer overflow wraps silently.
    int key = lookup.lookupClass().getName().hashCode() * 31 + member.hashCode() ^ 0xed165c02;
    char[] chars = plan.toCharArray();
    for (int i = 0; i < chars.length; i++) {
      // Steps a 32-bit linear congruential generator once per character, wrapping on overflow, so
      // each position gets a different key.
      key = key * 1103515245 + 12345;
      // key >>> 16 takes the generator's upper 16 bits, and the compound assignment narrows the
      // result back to a char.
      chars[i] ^= key >>> 16;
    }
    // For long, four chars are packed big-endian, with chars[0] in the top 16 bits. For int, two
    // chars are packed, so chars {1, 2} give 0x00010002, which is 65538. Any other type yields an
    // interned String. The long and int cases need at least four and two chars.
    return method == long.class
      ? (long) chars[0] << 48 | (long) chars[1] << 32 | (long) chars[2] << 16 | chars[3]
      : method == int.class ? chars[0] << 16 | chars[1] : new String(chars).intern();
  }

  /**
   * On the first call, cell 0 is empty, so the value is computed through the bootstrap handle and
   * stored. Later calls return the cached value or rethrow the cached LinkageError without
   * retrying.
   */
  private static String constantString0() {
    Linkage linked = Linkage.cells.get(0);
    if (linked == null) {
      try {
        // The arguments match bootstrapType: a Lookup, a name, the expected type String.class and
        // a plan string.
        linked = Linkage.keep(0, Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "", String.class, ""), null);
      } catch (LinkageError cause) {
        linked = Linkage.keep(0, null, cause);
      }
    }
    return (String) linked.get();
  }

  /**
   * Caches the handle in cell 1, and every constantStringN shares it, so the lookup happens at
   * most once.
   */
  private static MethodHandle bootstrapHandle() {
    Linkage linked = Linkage.cells.get(1);
    if (linked == null) {
      try {
        // A ReflectiveOperationException from findStatic is converted by Linkage.failure, so
        // callers only ever see a LinkageError.
        linked = Linkage.keep(1, MethodHandles.lookup().findStatic(IIII1I.class, "", bootstrapType()), null);
      } catch (ReflectiveOperationException cause) {
        linked = Linkage.keep(1, null, Linkage.failure(cause));
      } catch (LinkageError cause) {
        linked = Linkage.keep(1, null, cause);
      }
    }
    return (MethodHandle) linked.get();
  }

  private static MethodType bootstrapType() {
    // The same shape as wb, (Lookup, String, Class, String) returning Object, which
    // Linkage.constant requires to start with Lookup.
    Class<?>[] parameters = new Class<?>[]{MethodHandles.Lookup.class, String.class, Class.class, String.class};
    return MethodType.methodType(Object.class, parameters);
  }

  /**
   * Same pattern as constantString0, but on cell 2. Cell 1 is skipped because bootstrapHandle owns
   * it.
   */
  private static String constantString1() {
    Linkage linked = Linkage.cells.get(2);
    if (linked == null) {
      try {
        linked = Linkage.keep(2, Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "", String.class, ""), null);
      } catch (LinkageError cause) {
        linked = Linkage.keep(2, null, cause);
      }
    }
    return (String) linked.get();
  }

  /**
   * Each following method uses the next cell, so constantStringN uses cell N+1.
   */
  private static String constantString2() {
    Linkage linked = Linkage.cells.get(3);
    if (linked == null) {
      try {
        linked = Linkage.keep(3, Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "", String.class, ""), null);
      } catch (LinkageError cause) {
        linked = Linkage.keep(3, null, cause);
      }
    }
    return (String) linked.get();
  }

  private static String constantString3() {
    Linkage linked = Linkage.cells.get(4);
    if (linked == null) {
      try {
        linked = Linkage.keep(4, Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "", String.class, ""), null);
      } catch (LinkageError cause) {
        linked = Linkage.keep(4, null, cause);
      }
    }
    return (String) linked.get();
  }

  private static String constantString4() {
    Linkage linked = Linkage.cells.get(5);
    if (linked == null) {
      try {
        linked = Linkage.keep(5, Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "", String.class, ""), null);
      } catch (LinkageError cause) {
        linked = Linkage.keep(5, null, cause);
      }
    }
    return (String) linked.get();
  }

  private static String constantString5() {
    Linkage linked = Linkage.cells.get(6);
    if (linked == null) {
      try {
        linked = Linkage.keep(6, Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "", String.class, ""), null);
      } catch (LinkageError cause) {
        linked = Linkage.keep(6, null, cause);
      }
    }
    return (String) linked.get();
  }

  private static String constantString6() {
    Linkage linked = Linkage.cells.get(7);
    if (linked == null) {
      try {
        linked = Linkage.keep(7, Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "", String.class, ""), null);
      } catch (LinkageError cause) {
        linked = Linkage.keep(7, null, cause);
      }
    }
    return (String) linked.get();
  }

  private static String constantString7() {
    Linkage linked = Linkage.cells.get(8);
    if (linked == null) {
      try {
        linked = Linkage.keep(8, Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "", String.class, ""), null);
      } catch (LinkageError cause) {
        linked = Linkage.keep(8, null, cause);
      }
    }
    return (String) linked.get();
  }

  private static String constantString8() {
    Linkage linked = Linkage.cells.get(9);
    if (linked == null) {
      try {
        linked = Linkage.keep(9, Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "", String.class, ""), null);
      } catch (LinkageError cause) {
        linked = Linkage.keep(9, null, cause);
      }
    }
    return (String) linked.get();
  }

  private static String constantString9() {
    Linkage linked = Linkage.cells.get(10);
    if (linked == null) {
      try {
        linked = Linkage.keep(10, Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "", String.class, ""), null);
      } catch (LinkageError cause) {
        linked = Linkage.keep(10, null, cause);
      }
    }
    return (String) linked.get();
  }

  private static String constantString10() {
    Linkage linked = Linkage.cells.get(11);
    if (linked == null) {
      try {
        linked = Linkage.keep(11, Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "", String.class, ""), null);
      } catch (LinkageError cause) {
        linked = Linkage.keep(11, null, cause);
      }
    }
    return (String) linked.get();
  }

  private static String constantString11() {
    Linkage linked = Linkage.cells.get(12);
    if (linked == null) {
      try {
        linked = Linkage.keep(12, Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "", String.class, ""), null);
      } catch (LinkageError cause) {
        linked = Linkage.keep(12, null, cause);
      }
    }
    return (String) linked.get();
  }

  private static String constantString12() {
    Linkage linked = Linkage.cells.get(13);
    if (linked == null) {
      try {
        linked = Linkage.keep(13, Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "", String.class, ""), null);
      } catch (LinkageError cause) {
        linked = Linkage.keep(13, null, cause);
      }
    }
    return (String) linked.get();
  }

  private static String constantString13() {
    Linkage linked = Linkage.cells.get(14);
    if (linked == null) {
      try {
        linked = Linkage.keep(14, Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "", String.class, ""), null);
      } catch (LinkageError cause) {
        linked = Linkage.keep(14, null, cause);
      }
    }
    return (String) linked.get();
  }

  private static String constantString14() {
    Linkage linked = Linkage.cells.get(15);
    if (linked == null) {
      try {
        linked = Linkage.keep(15, Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "", String.class, ""), null);
      } catch (LinkageError cause) {
        linked = Linkage.keep(15, null, cause);
      }
    }
    return (String) linked.get();
  }

  private static String constantString15() {
    Linkage linked = Linkage.cells.get(16);
    if (linked == null) {
      try {
        linked = Linkage.keep(16, Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "", String.class, ""), null);
      } catch (LinkageError cause) {
        linked = Linkage.keep(16, null, cause);
      }
    }
    return (String) linked.get();
  }

  private static String constantString16() {
    Linkage linked = Linkage.cells.get(17);
    if (linked == null) {
      try {
        linked = Linkage.keep(17, Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "", String.class, ""), null);
      } catch (LinkageError cause) {
        linked = Linkage.keep(17, null, cause);
      }
    }
    return (String) linked.get();
  }

  /**
   * Uses cell 18, the last index of the 19-cell array; adding another constant needs a larger
   * array.
   */
  private static String constantString17() {
    Linkage linked = Linkage.cells.get(18);
    if (linked == null) {
      try {
        linked = Linkage.keep(18, Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "", String.class, ""), null);
      } catch (LinkageError cause) {
        linked = Linkage.keep(18, null, cause);
      }
    }
    return (String) linked.get();
  }

  // Caches each linked value or linkage failure in its own cell
  private static final class Linkage {
    /**
     * Nineteen cells: cell 0 for constantString0, cell 1 for the bootstrap handle, and cells 2 to
     * 18 for constantString1 to constantString17.
     */
    static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(19);
    final Object value;
    final LinkageError error;

    Linkage(Object value, LinkageError error) {
      this.value = value;
      this.error = error;
    }

    static Linkage keep(int cell, Object value, LinkageError error) {
      // compareAndSet stores the entry only if the cell is still empty. Reading the cell back
      // means racing threads all return whichever entry was stored first, even if their own result
      // differed.
      cells.compareAndSet(cell, null, new Linkage(value, error));
      return cells.get(cell);
    }

    Object get() {
      if (this.error != null) {
        // A cached error is rethrown on every call, so a failed constant fails the same way each
        // time.
        throw this.error;
      } else {
        return this.value;
      }
    }

    /**
     * Invokes a bootstrap handle and accepts the result only if it is a CallSite whose target type
     * equals arguments[2]. Errors pass through unchanged, and any other throwable is wrapped in
     * BootstrapMethodError.
     */
    static Object site(MethodHandle method, Object... arguments) {
      try {
        Object site = method.invokeWithArguments(arguments);
        if (!(site instanceof CallSite)) {
          throw new ClassCastException();
        } else if (!((CallSite) site).getTarget().type().equals(arguments[2])) {
          throw new WrongMethodTypeException();
        } else {
          return site;
        }
      } catch (Error error) {
        throw error;
      } catch (Throwable thrown) {
        throw new BootstrapMethodError(thrown);
      }
    }

    static Object constant(MethodHandle method, Object... arguments) {
      try {
        // The handle must take at least two parameters, the first being a Lookup; otherwise
        // linkage fails before invocation.
        if (method.type().parameterCount() < 2 || method.type().parameterType(0) != MethodHandles.Lookup.class) {
          throw new BootstrapMethodError();
        } else {
          // Invoking through identity of the requested class converts the result to that type. A
          // mismatched result throws ClassCastException, which the catch below wraps in
          // BootstrapMethodError, a LinkageError that the callers then cache.
          return MethodHandles.identity((Class<?>) arguments[2]).invoke(method.invokeWithArguments(arguments));
        }
      } catch (Error error) {
        throw error;
      } catch (Throwable thrown) {
        throw new BootstrapMethodError(thrown);
      }
    }

    /**
     * Returns the cause directly when it is already a LinkageError. Otherwise it picks
     * IllegalAccessError, NoSuchMethodError or NoSuchFieldError by exception type, with
     * IncompatibleClassChangeError as the default.
     */
    static LinkageError failure(ReflectiveOperationException error) {
      if (error.getCause() instanceof LinkageError) {
        return (LinkageError) error.getCause();
      } else {
        LinkageError link = new IncompatibleClassChangeError(error.getMessage());
        if (error instanceof IllegalAccessException) {
          link = new IllegalAccessError(error.getMessage());
        }

        if (error instanceof NoSuchMethodException) {
          link = new NoSuchMethodError(error.getMessage());
        }

        if (error instanceof NoSuchFieldException) {
          link = new NoSuchFieldError(error.getMessage());
        }

        // Chains the underlying cause when one exists, and otherwise the reflective exception
        // itself, so the origin stays in the stack trace.
        link.initCause(error.getCause() == null ? error : error.getCause());
        return link;
      }
    }

    /**
     * The unchecked cast to T lets any throwable, checked or not, be thrown without a throws
     * clause. The RuntimeException return type lets call sites write throw pass(e).
     */
    static <T extends Throwable> RuntimeException pass(Throwable error) throws T {
      throw (T) error;
    }
  }
}
