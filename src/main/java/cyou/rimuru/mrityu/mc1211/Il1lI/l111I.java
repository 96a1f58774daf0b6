/*
 * Creates registry keys for four items and a jukebox song, and registers the items during class
 * initialization; the creative tab is added only when registerCreativeTab is called. Every
 * namespace, path and the tab title key comes from a constant$ method that resolves its string
 * once by calling a bootstrap method handle, then caches either the string or the failure in a
 * Linkage$ slot. Kc turns an encoded string into a string, int or long using a key stream seeded
 * from the lookup class name and a name. Field order matters because later fields read keys
 * declared above them.
 */
package cyou.rimuru.mrityu.mc1211.Il1lI;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.Optional;
import java.util.concurrent.atomic.AtomicReferenceArray;

import net.minecraft.core.BlockPos;
import net.minecraft.core.GlobalPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.JukeboxSong;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.component.LodestoneTracker;
import net.minecraft.world.level.Level;

public final class l111I {
    /**
     * Namespace and path come from constant$0 and constant$1, each resolved on first use and then
     * read from its cache slot.
     */
    public static final ResourceKey<Item> firstItemKey = ResourceKey.create(
        Registries.ITEM,
        ResourceLocation.fromNamespaceAndPath(constant$0(), constant$1()));

    /**
     * Registered while l111I initializes, so the first access to any static field of this class
     * registers all four items; built with the lI11 constructor, stacks of up to 64 and epic
     * rarity.
     */
    public static final Item firstItem = BlockItemRegistration.registerItem(firstItemKey,
        cyou.rimuru.mrityu.mc1211.boss.lI11::new,
        new Item.Properties()
            .stacksTo(64)
            .rarity(Rarity.EPIC));

    /**
     * Declared before secondItem because static fields initialize in source order and secondItem
     * reads this key.
     */
    public static final ResourceKey<JukeboxSong> songKey = ResourceKey.create(
        Registries.JUKEBOX_SONG,
        ResourceLocation.fromNamespaceAndPath(constant$2(), constant$3()));

    public static final ResourceKey<Item> secondItemKey = ResourceKey.create(
        Registries.ITEM,
        ResourceLocation.fromNamespaceAndPath(constant$4(), constant$5()));

    /**
     * A plain Item capped at one per stack that plays the songKey song when put into a jukebox.
     */
    public static final Item secondItem = BlockItemRegistration.registerItem(secondItemKey,
        Item::new,
        new Item.Properties()
            .stacksTo(1)
            .rarity(Rarity.EPIC)
            .jukeboxPlayable(songKey));

    public static final ResourceKey<Item> thirdItemKey = ResourceKey.create(
        Registries.ITEM,
        ResourceLocation.fromNamespaceAndPath(constant$6(), constant$7()));

    /**
     * ModLootTables reads this field for its ancient city pool, so loading that code also
     * initializes l111I and registers every item here.
     */
    public static final Item thirdItem = BlockItemRegistration.registerItem(thirdItemKey,
        cyou.rimuru.mrityu.mc1211.boss.SummonItem::new,
        new Item.Properties()
            .stacksTo(1)
            .rarity(Rarity.EPIC));

    public static final ResourceKey<Item> fourthItemKey = ResourceKey.create(
        Registries.ITEM,
        ResourceLocation.fromNamespaceAndPath(constant$8(), constant$9()));

    /**
     * Every new stack carries a default lodestone tracker aimed at overworld position (-32768, 64,
     * 32767); with tracked set to false, the game does not clear that target when no lodestone is
     * found there.
     */
    public static final Item fourthItem = BlockItemRegistration.registerItem(fourthItemKey,
        AltarChargeItem::new,
        new Item.Properties()
            .stacksTo(1)
            .rarity(Rarity.EPIC)
            .component(DataComponents.LODESTONE_TRACKER,
                new LodestoneTracker(
                    Optional.of(GlobalPos.of(Level.OVERWORLD, new BlockPos(-32768, 64, 32767))),
                    false)));

    private l111I() {}

    /**
     * Call once during setup: it registers this class's own tab, then adds items to three vanilla
     * tabs.
     */
    public static void registerCreativeTab() {
        DeferredRegistration.registerById(BuiltInRegistries.CREATIVE_MODE_TAB,
            ResourceLocation.fromNamespaceAndPath(constant$10(), constant$11()),
            CreativeTabBuilder.create()
                .title(Component.translatable(constant$12()))
                .icon(() -> new ItemStack(firstItem))
                .displayItems((parameters, output) -> {
                    // Display order is fixed: first, fourth, second and third item, then the block
                    // items in the order IIII1I returns them.
                    output.accept(firstItem);
                    output.accept(fourthItem);
                    output.accept(secondItem);
                    output.accept(thirdItem);
                    
                    // An empty collection leaves the tab with only the four items above.
                    for (Item item : IIII1I.getBlockItems()) {
                        output.accept(item);
                    }
                })
                .build());

        // Each item also appears in one vanilla tab: firstItem among spawn eggs, secondItem in
        // tools and utilities, thirdItem in combat.
        TabContents.forTab(CreativeModeTabs.SPAWN_EGGS).do_(builder -> builder.do_(firstItem));
        TabContents.forTab(CreativeModeTabs.TOOLS_AND_UTILITIES).do_(builder -> builder.do_(secondItem));
        TabContents.forTab(CreativeModeTabs.COMBAT).do_(builder -> builder.do_(thirdItem));
    }

    // Decodes an encoded constant; the key stream is seeded from the calling class name and the constant's name.
    private static Object Kc(MethodHandles.Lookup lookup, String name, Class type, String encoded) {
        // Operator precedence makes this (classHash * 31 + nameHash) ^ 0x857cfa; int arithmetic
        // wraps on overflow and the result is used only as bits.
        int seed = lookup.lookupClass().getName().hashCode() * 31 + name.hashCode() ^ 0x857cfa;
        char[] chars = encoded.toCharArray();
        for (int index = 0; index < chars.length; index++) {
            // Linear congruential step with wrapping int arithmetic; each character gets the next
            // state, so the key differs by position.
            seed = seed * 1103515245 + 12345;
            // The compound assignment narrows back to char, so bits 16 to 31 of the state are
            // XORed in; applying the same stream a second time restores the input.
            chars[index] ^= seed >>> 16;
        }
        // A long needs at least four characters, packed big-endian; char is unsigned, so no sign
        // bits spill into the higher fields.
        if (type == long.class) {
            return (long) chars[0] << 48 | (long) chars[1] << 32 | (long) chars[2] << 16 | chars[3];
        }
        if (type == int.class) {
            // Two characters form an int with the first as the high half: 0x0001 and 0x0002 give
            // 0x00010002, which is 65538.
            return chars[0] << 16 | chars[1];
        }
        // Any other type gets the whole buffer as an interned string, so equal results share one
        // instance.
        return new String(chars).intern();
    }

    /**
     * Returns the string cached in slot 0, resolving it on the first call through the handle$0
     * bootstrap; a failure is cached too and rethrown on every later call.
     */
    private static String constant$0() {
        Linkage$ linked = Linkage$.cells.get(0);
        if (linked == null) {
            try {
                // Two threads may both resolve; keep stores only the first outcome and both get
                // that one back.
                linked = Linkage$.keep(0,
                        Linkage$.constant(handle$0(), MethodHandles.lookup(), "", String.class,
                        ""), null);
            } catch (LinkageError error) {
                // Only LinkageError is cached; any other Error escapes without filling the slot,
                // so a later call tries again.
                linked = Linkage$.keep(0, null, error);
            }
        }
        return (String) linked.get();
    }

    /**
     * Slot 1 holds the bootstrap handle that all thirteen constant methods share, so the
     * reflective lookup runs only once.
     */
    private static MethodHandle handle$0() {
        Linkage$ linked = Linkage$.cells.get(1);
        if (linked == null) {
            try {
                // Looks up a static method of l111I whose type comes from type$0.
                linked = Linkage$.keep(1, MethodHandles.lookup().findStatic(l111I.class, "", type$0()), null);
            } catch (ReflectiveOperationException error) {
                // Reflective failures become the matching LinkageError through failure, so they
                // are cached and rethrown the same way as linkage errors.
                linked = Linkage$.keep(1, null, Linkage$.failure(error));
            } catch (LinkageError error) {
                linked = Linkage$.keep(1, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    /**
     * Type (Lookup, String, Class, String) returning Object, the same shape as Kc's parameters and
     * return type.
     */
    private static MethodType type$0() {
        Class<?>[] parameters = {MethodHandles.Lookup.class, String.class, Class.class, String.class};
        return MethodType.methodType(Object.class, parameters);
    }

    /**
     * Same pattern as constant$0 but on slot 2; slots 0 and 2 to 13 hold the strings, and slot 1
     * holds the handle.
     */
    private static String constant$1() {
        Linkage$ linked = Linkage$.cells.get(2);
        if (linked == null) {
            try {
                linked = Linkage$.keep(2,
                        Linkage$.constant(handle$0(), MethodHandles.lookup(), "", String.class,
                        ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(2, null, error);
            }
        }
        return (String) linked.get();
    }

    /**
     * constant$2 and constant$3 supply the namespace and path of songKey.
     */
    private static String constant$2() {
        Linkage$ linked = Linkage$.cells.get(3);
        if (linked == null) {
            try {
                linked = Linkage$.keep(3,
                        Linkage$.constant(handle$0(), MethodHandles.lookup(), "", String.class,
                        ""), null);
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
                        Linkage$.constant(handle$0(), MethodHandles.lookup(), "", String.class,
                        ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(4, null, error);
            }
        }
        return (String) linked.get();
    }

    /**
     * constant$4 and constant$5 supply the id of secondItem.
     */
    private static String constant$4() {
        Linkage$ linked = Linkage$.cells.get(5);
        if (linked == null) {
            try {
                linked = Linkage$.keep(5,
                        Linkage$.constant(handle$0(), MethodHandles.lookup(), "", String.class,
                        ""), null);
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
                        Linkage$.constant(handle$0(), MethodHandles.lookup(), "", String.class,
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(6, null, error);
            }
        }
        return (String) linked.get();
    }

    /**
     * constant$6 and constant$7 supply the id of thirdItem, the item the loot pool hands out.
     */
    private static String constant$6() {
        Linkage$ linked = Linkage$.cells.get(7);
        if (linked == null) {
            try {
                linked = Linkage$.keep(7,
                        Linkage$.constant(handle$0(), MethodHandles.lookup(), "", String.class,
                        ""), null);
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
                        Linkage$.constant(handle$0(), MethodHandles.lookup(), "", String.class,
                        ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(8, null, error);
            }
        }
        return (String) linked.get();
    }

    /**
     * constant$8 and constant$9 supply the id of fourthItem.
     */
    private static String constant$8() {
        Linkage$ linked = Linkage$.cells.get(9);
        if (linked == null) {
            try {
                linked = Linkage$.keep(9,
                        Linkage$.constant(handle$0(), MethodHandles.lookup(), "", String.class,
                        ""), null);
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
                        Linkage$.constant(handle$0(), MethodHandles.lookup(), "", String.class,
                        ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(10, null, error);
            }
        }
        return (String) linked.get();
    }

    /**
     * constant$10 and constant$11 form the registry id of the creative tab.
     */
    private static String constant$10() {
        Linkage$ linked = Linkage$.cells.get(11);
        if (linked == null) {
            try {
                linked = Linkage$.keep(11,
                        Linkage$.constant(handle$0(), MethodHandles.lookup(), "", String.class,
                        ""), null);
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
                        Linkage$.constant(handle$0(), MethodHandles.lookup(), "", String.class,
                        ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(12, null, error);
            }
        }
        return (String) linked.get();
    }

    /**
     * Slot 13, the last of the fourteen, holds the translation key used for the tab title.
     */
    private static String constant$12() {
        Linkage$ linked = Linkage$.cells.get(13);
        if (linked == null) {
            try {
                linked = Linkage$.keep(13,
                        Linkage$.constant(handle$0(), MethodHandles.lookup(), "", String.class,
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(13, null, error);
            }
        }
        return (String) linked.get();
    }

    private static final class Linkage$ {
        /**
         * Fourteen slots indexed by the constant methods; null means not yet resolved, and once
         * filled a slot never changes because keep writes only into empty ones.
         */
        static final AtomicReferenceArray<Linkage$> cells = new AtomicReferenceArray<>(14);
        /**
         * Holds the resolved object; it is ignored whenever error is set.
         */
        final Object value;
        /**
         * Non-null when resolution failed; get then throws it instead of returning value.
         */
        final LinkageError error;

        Linkage$(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * compareAndSet fills only an empty slot, and the re-read returns whichever record won, so
         * every caller sees one consistent outcome.
         */
        static Linkage$ keep(int cell, Object value, LinkageError error) {
            cells.compareAndSet(cell, null, new Linkage$(value, error));
            return cells.get(cell);
        }

        Object get() {
            // A failure is rethrown as the same error object on every call, not rebuilt.
            if (error != null) {
                throw error;
            }
            return value;
        }

        static Object site(MethodHandle bootstrap, Object... arguments) {
            try {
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

        /**
         * Requires a handle whose first parameter is a Lookup and that takes at least two
         * parameters, calls it with the given arguments, then passes the result through identity
         * for the class in arguments[2], which casts it to that class.
         */
        static Object constant(MethodHandle bootstrap, Object... arguments) {
            try {
                if (bootstrap.type().parameterCount() < 2
                        || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                // A result of the wrong class fails the cast inside invoke and comes out as a
                // BootstrapMethodError.
                return MethodHandles.identity((Class<?>) arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
            } catch (Error error) {
                // Errors pass through unchanged, while any other throwable is wrapped in
                // BootstrapMethodError.
                throw error;
            } catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }

        /**
         * A LinkageError cause is returned as it is; otherwise IllegalAccessException,
         * NoSuchMethodException and NoSuchFieldException map to their Error counterparts, and
         * anything else becomes IncompatibleClassChangeError.
         */
        static LinkageError failure(ReflectiveOperationException thrown) {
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
            // The new error's cause is the original cause when there is one, else the reflective
            // exception itself.
            error.initCause(thrown.getCause() == null ? thrown : thrown.getCause());
            return error;
        }

        static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
}
