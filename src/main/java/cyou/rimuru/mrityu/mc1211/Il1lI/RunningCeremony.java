package cyou.rimuru.mrityu.mc1211.Il1lI;

// the altar ceremony currently running on the client (at most one), and the start tick of the last one begun
public final class RunningCeremony {
    private static Ill11 current;
    private static long lastStart = Long.MIN_VALUE;

    private RunningCeremony() {
    }

    public static void begin(Ill11 ceremony) {
        current = ceremony;
        lastStart = ceremony.do__4;
    }

    // true when the ceremony was the current one; it no longer is afterwards
    public static boolean end(Ill11 ceremony) {
        if (current != ceremony) {
            return false;
        }
        current = null;
        return true;
    }

    // true when the ceremony that started at this game tick was already begun
    public static boolean wasBegun(long startTick) {
        return startTick == lastStart;
    }

    public static boolean isRunning() {
        return current != null;
    }

    // the running ceremony is played to the local player (who is near it)
    public static boolean isPlayedLocally() {
        return current != null && current.isActive();
    }
}
