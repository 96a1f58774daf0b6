package cyou.rimuru.mrityu.mc1211.Il1lI;

// registration hook run inside the RegisterEvent listener: loads the block class IIII1I so its blocks
// and block items are queued there, like the other registering classes, before their registries fill
public final class BlockRegistrationHook {
    private BlockRegistrationHook() {
    }

    public static void loadBlocks() {
        IIII1I.getBlockItems();
    }
}
