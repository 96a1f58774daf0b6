package cyou.rimuru.mrityu.mc1211.Il1lI;

import cyou.rimuru.mrityu.mc1211.MrityuDemo;
import cyou.rimuru.rimulib.mc1211.ModLog;

// holder of the logger the attack telegraph registrars report to
public final class TelegraphLog {
    public static final ModLog LOG = MrityuDemo.LOGGER;

    private TelegraphLog() {
    }
}
