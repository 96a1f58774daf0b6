package cyou.rimuru.mrityu.mc1211.boss;

// named in the start-up integrity check of the mod's classes; it holds nothing else.
public final class IntegrityMarker {

    private IntegrityMarker() {
    }
}
