package cyou.rimuru.mrityu.mc1211.tamper;

import java.io.IOException;
import java.io.InputStream;
import java.security.CodeSource;
import java.util.Objects;

import cyou.rimuru.rimulib.mc1211.net.RimuNet;

// the class check run first at start-up, and the foreign-caller lookup of the guards. A checked class passes only
// when it is defined by the same class loader and the same code source as the first class of the list, lies in the
// mod's package tree, and its class file can be read back from that loader; the first class that fails is named.
public final class ClassCheck {
    private static final StackWalker WALKER = StackWalker.getInstance(StackWalker.Option.RETAIN_CLASS_REFERENCE);
    private static final String ROOT = ClassCheck.class.getPackageName().substring(0, ClassCheck.class.getPackageName().lastIndexOf('.') + 1);
    private static final String LIBRARY = RimuNet.class.getPackageName().substring(0, RimuNet.class.getPackageName().lastIndexOf('.') + 1);
    private static final String[] PLATFORM = {"java.", "javax.", "jdk.", "sun.", "com.sun.", "net.minecraft.", "net.neoforged.", "com.mojang.", "org.spongepowered.", "com.llamalad7.", "it.unimi.",
            "cpw.mods.", "com.google.", "io.netty.", "org.apache.logging.", "org.slf4j."};

    private static volatile boolean verified;

    private ClassCheck() {
    }

    /** Checks the classes against the first one; null when all pass, else the name of the first that fails. */
    public static String verify(Class<?>... classes) {
        if (classes.length == 0) {
            return null;
        }
        String failed = check(classes[0], classes);
        verified = failed == null;
        return failed;
    }

    /** The start-up check passed. */
    public static boolean isVerified() {
        return verified;
    }

    static String check(Class<?> reference, Class<?>... classes) {
        ClassLoader loader = reference.getClassLoader();
        Object source = location(reference);
        for (Class<?> c : classes) {
            if (c == null) {
                return String.valueOf((Object) null);
            }
            if (c.getClassLoader() != loader || !Objects.equals(location(c), source) || !c.getName().startsWith(ROOT)
                    || c.isHidden() || c.isSynthetic() || !readable(c)) {
                return c.getName();
            }
        }
        return null;
    }

    private static Object location(Class<?> c) {
        CodeSource source = c.getProtectionDomain() == null ? null : c.getProtectionDomain().getCodeSource();
        return source == null ? null : source.getLocation();
    }

    private static boolean readable(Class<?> c) {
        String file = c.getName().substring(c.getName().lastIndexOf('.') + 1) + ".class";
        try (InputStream in = c.getResourceAsStream(file)) {
            return in != null && in.read() == 0xCA;
        } catch (IOException unreadable) {
            return false;
        }
    }

    /** The first class on the current stack that is neither the mod's, its library's nor the platform's. */
    public static Class<?> findForeignCaller() {
        return WALKER.walk(frames -> frames
                .map(StackWalker.StackFrame::getDeclaringClass)
                .filter(c -> !trusted(c))
                .findFirst()
                .orElse(null));
    }

    static boolean trusted(Class<?> c) {
        String name = (c.isHidden() && c.getNestHost() != null ? c.getNestHost() : c).getName();
        if (name.startsWith(ROOT) || name.startsWith(LIBRARY)) {
            return true;
        }
        for (String p : PLATFORM) {
            if (name.startsWith(p)) {
                return true;
            }
        }
        return c.getClassLoader() == null;
    }
}
