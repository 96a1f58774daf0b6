package cyou.rimuru.mrityu.mc1211.Il1lI;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;
import java.util.function.Consumer;

final class Callbacks {
    private Callbacks() {
    }

    static void runAll(PacketRegistry context) {
        runSafely(context, stringConstant0(), l1II::do__5);
        runSafely(context, stringConstant1(), lllI::do__5);
        runSafely(context, stringConstant2(), llIl::do__5);
        runSafely(context, stringConstant3(), lI1I::do__5);
        runSafely(context, stringConstant4(), llll::do__5);
        runSafely(context, stringConstant5(), ll1I::do__5);
        runSafely(context, stringConstant6(), lIll::do__5);
        runSafely(context, stringConstant7(), ll1l::do__5);
        runSafely(context, stringConstant8(), llI1::do__5);
        runSafely(context, stringConstant9(), ll11::do__5);
        runSafely(context, stringConstant10(), lIlI::do__5);
        runSafely(context, stringConstant11(), lI1l::do__5);
        runSafely(context, stringConstant12(), lI11::do__5);
        runSafely(context, stringConstant13(), lIl1::do__5);
        runSafely(context, stringConstant14(), llII::do__5);
        runSafely(context, stringConstant15(), lll1::do__5);
        runSafely(context, stringConstant16(), IlI1I::do_);
    }

    private static void runSafely(PacketRegistry context, String name, Consumer<PacketRegistry> action) {
        try {
            action.accept(context);
        } catch (Throwable throwable) {
            // A failing callback is logged and does not stop the remaining ones.
            TelegraphLog.LOG.error(stringConstant17(), name, throwable);
        }
    }

    // Decodes an encoded constant with a keystream seeded from the caller class and name.
    private static Object bootstrap(MethodHandles.Lookup lookup, String name, Class type, String text) {
        int seed = lookup.lookupClass().getName().hashCode() * 31 + name.hashCode() ^ 0xd32ad14a;
        char[] decoded = text.toCharArray();
        for (int index = 0; index < decoded.length; index++) {
            seed = seed * 1103515245 + 12345;
            int mask = (seed >>> 16) & 0xffff;
            decoded[index] ^= mask;
        }
        if (type == long.class) {
            long value = 0L;
            value |= (long) decoded[0] << 48;
            value |= (long) decoded[1] << 32;
            value |= (long) decoded[2] << 16;
            value |= (long) decoded[3];
            return value;
        }
        if (type == int.class) {
            int value = 0;
            value |= (int) decoded[0] << 16;
            value |= (int) decoded[1];
            return value;
        }
        return new String(decoded).intern();
    }

    private static String stringConstant0() {
        Linkage linked = Linkage.cells.get(0);
        if (linked == null) {
            try {
                Object value = Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "", String.class, "");
                linked = Linkage.keep(0, value, null);
            } catch (LinkageError error) {
                linked = Linkage.keep(0, null, error);
            }
        }
        return (String) linked.get();
    }

    private static MethodHandle bootstrapHandle() {
        Linkage linked = Linkage.cells.get(1);
        if (linked == null) {
            try {
                MethodHandle value = MethodHandles.lookup().findStatic(Callbacks.class, "", bootstrapType());
                linked = Linkage.keep(1, value, null);
            } catch (ReflectiveOperationException error) {
                linked = Linkage.keep(1, null, Linkage.failure(error));
            } catch (LinkageError error) {
                linked = Linkage.keep(1, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    private static MethodType bootstrapType() {
        Class<?>[] parameters = {MethodHandles.Lookup.class, String.class, Class.class, String.class};
        return MethodType.methodType(Object.class, parameters);
    }

    private static String stringConstant1() {
        Linkage linked = Linkage.cells.get(2);
        if (linked == null) {
            try {
                Object value = Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "", String.class, "");
                linked = Linkage.keep(2, value, null);
            } catch (LinkageError error) {
                linked = Linkage.keep(2, null, error);
            }
        }
        return (String) linked.get();
    }

    private static String stringConstant2() {
        Linkage linked = Linkage.cells.get(3);
        if (linked == null) {
            try {
                Object value = Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "", String.class, "");
                linked = Linkage.keep(3, value, null);
            } catch (LinkageError error) {
                linked = Linkage.keep(3, null, error);
            }
        }
        return (String) linked.get();
    }

    private static String stringConstant3() {
        Linkage linked = Linkage.cells.get(4);
        if (linked == null) {
            try {
                Object value = Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "", String.class, "");
                linked = Linkage.keep(4, value, null);
            } catch (LinkageError error) {
                linked = Linkage.keep(4, null, error);
            }
        }
        return (String) linked.get();
    }

    private static String stringConstant4() {
        Linkage linked = Linkage.cells.get(5);
        if (linked == null) {
            try {
                Object value = Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "", String.class, "");
                linked = Linkage.keep(5, value, null);
            } catch (LinkageError error) {
                linked = Linkage.keep(5, null, error);
            }
        }
        return (String) linked.get();
    }

    private static String stringConstant5() {
        Linkage linked = Linkage.cells.get(6);
        if (linked == null) {
            try {
                Object value = Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "", String.class, "");
                linked = Linkage.keep(6, value, null);
            } catch (LinkageError error) {
                linked = Linkage.keep(6, null, error);
            }
        }
        return (String) linked.get();
    }

    private static String stringConstant6() {
        Linkage linked = Linkage.cells.get(7);
        if (linked == null) {
            try {
                Object value = Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "", String.class, "");
                linked = Linkage.keep(7, value, null);
            } catch (LinkageError error) {
                linked = Linkage.keep(7, null, error);
            }
        }
        return (String) linked.get();
    }

    private static String stringConstant7() {
        Linkage linked = Linkage.cells.get(8);
        if (linked == null) {
            try {
                Object value = Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "", String.class, "");
                linked = Linkage.keep(8, value, null);
            } catch (LinkageError error) {
                linked = Linkage.keep(8, null, error);
            }
        }
        return (String) linked.get();
    }

    private static String stringConstant8() {
        Linkage linked = Linkage.cells.get(9);
        if (linked == null) {
            try {
                Object value = Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "", String.class, "");
                linked = Linkage.keep(9, value, null);
            } catch (LinkageError error) {
                linked = Linkage.keep(9, null, error);
            }
        }
        return (String) linked.get();
    }

    private static String stringConstant9() {
        Linkage linked = Linkage.cells.get(10);
        if (linked == null) {
            try {
                Object value = Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "", String.class, "");
                linked = Linkage.keep(10, value, null);
            } catch (LinkageError error) {
                linked = Linkage.keep(10, null, error);
            }
        }
        return (String) linked.get();
    }

    private static String stringConstant10() {
        Linkage linked = Linkage.cells.get(11);
        if (linked == null) {
            try {
                Object value = Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "", String.class, "");
                linked = Linkage.keep(11, value, null);
            } catch (LinkageError error) {
                linked = Linkage.keep(11, null, error);
            }
        }
        return (String) linked.get();
    }

    private static String stringConstant11() {
        Linkage linked = Linkage.cells.get(12);
        if (linked == null) {
            try {
                Object value = Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "", String.class, "");
                linked = Linkage.keep(12, value, null);
            } catch (LinkageError error) {
                linked = Linkage.keep(12, null, error);
            }
        }
        return (String) linked.get();
    }

    private static String stringConstant12() {
        Linkage linked = Linkage.cells.get(13);
        if (linked == null) {
            try {
                Object value = Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "", String.class, "");
                linked = Linkage.keep(13, value, null);
            } catch (LinkageError error) {
                linked = Linkage.keep(13, null, error);
            }
        }
        return (String) linked.get();
    }

    private static String stringConstant13() {
        Linkage linked = Linkage.cells.get(14);
        if (linked == null) {
            try {
                Object value = Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "", String.class, "");
                linked = Linkage.keep(14, value, null);
            } catch (LinkageError error) {
                linked = Linkage.keep(14, null, error);
            }
        }
        return (String) linked.get();
    }

    private static String stringConstant14() {
        Linkage linked = Linkage.cells.get(15);
        if (linked == null) {
            try {
                Object value = Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "", String.class, "");
                linked = Linkage.keep(15, value, null);
            } catch (LinkageError error) {
                linked = Linkage.keep(15, null, error);
            }
        }
        return (String) linked.get();
    }

    private static String stringConstant15() {
        Linkage linked = Linkage.cells.get(16);
        if (linked == null) {
            try {
                Object value = Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "", String.class, "");
                linked = Linkage.keep(16, value, null);
            } catch (LinkageError error) {
                linked = Linkage.keep(16, null, error);
            }
        }
        return (String) linked.get();
    }

    private static String stringConstant16() {
        Linkage linked = Linkage.cells.get(17);
        if (linked == null) {
            try {
                Object value = Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "", String.class, "");
                linked = Linkage.keep(17, value, null);
            } catch (LinkageError error) {
                linked = Linkage.keep(17, null, error);
            }
        }
        return (String) linked.get();
    }

    private static String stringConstant17() {
        Linkage linked = Linkage.cells.get(18);
        if (linked == null) {
            try {
                Object value = Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "", String.class, "");
                linked = Linkage.keep(18, value, null);
            } catch (LinkageError error) {
                linked = Linkage.keep(18, null, error);
            }
        }
        return (String) linked.get();
    }

    // Per-slot cache of resolved values or the link error that occurred.
    private static final class Linkage {
        static final AtomicReferenceArray<Linkage> cells =
                new AtomicReferenceArray<Linkage>(19);
        final Object value;
        final LinkageError error;

        Linkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        static Linkage keep(int index, Object value, LinkageError error) {
            Linkage have = new Linkage(value, error);
            cells.compareAndSet(index, null, have);
            return cells.get(index);
        }

        Object get() {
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
                CallSite site = (CallSite) made;
                if (!site.getTarget().type().equals(arguments[2])) {
                    throw new WrongMethodTypeException();
                }
                return made;
            } catch (Error real) {
                throw real;
            } catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }

        static Object constant(
                MethodHandle bootstrap,
                Object... arguments) {
            try {
                MethodType shape = bootstrap.type();
                if (shape.parameterCount() < 2
                        || shape.parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                Object made = bootstrap.invokeWithArguments(arguments);
                return MethodHandles.identity((Class<?>) arguments[2]).invoke(made);
            } catch (Error real) {
                throw real;
            } catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }

        static LinkageError failure(ReflectiveOperationException cause) {
            if (cause.getCause() instanceof LinkageError) {
                return (LinkageError) cause.getCause();
            }
            LinkageError made = new IncompatibleClassChangeError(cause.getMessage());
            if (cause instanceof IllegalAccessException) {
                made = new IllegalAccessError(cause.getMessage());
            }
            if (cause instanceof NoSuchMethodException) {
                made = new NoSuchMethodError(cause.getMessage());
            }
            if (cause instanceof NoSuchFieldException) {
                made = new NoSuchFieldError(cause.getMessage());
            }
            made.initCause(cause.getCause() == null ? cause : cause.getCause());
            return made;
        }

        static <T extends Throwable> RuntimeException pass(Throwable throwable) throws T {
            @SuppressWarnings("unchecked")
            T rethrown = (T) throwable;
            throw rethrown;
        }
    }
}
