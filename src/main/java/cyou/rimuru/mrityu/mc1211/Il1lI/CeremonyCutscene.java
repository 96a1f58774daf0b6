package cyou.rimuru.mrityu.mc1211.Il1lI;

// the cutscene of a ceremony for the local player: the one kept under the ceremony's handle
public final class CeremonyCutscene {
    private CeremonyCutscene() {
    }

    public static Object forCeremony(Ill11 ceremony) {
        return ceremony.do__14();
    }
}
