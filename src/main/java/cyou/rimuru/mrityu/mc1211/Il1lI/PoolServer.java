package cyou.rimuru.mrityu.mc1211.Il1lI;

import net.minecraft.server.MinecraftServer;

// the pool service's hold on the running server: BossHealth hands it the server after every synced tick, and the
// stop hook of the mod lets it go. Nothing else of it is visible in the tree.
public final class PoolServer {
    private static MinecraftServer server;

    private PoolServer() {
    }

    public static void hold(MinecraftServer current) {
        server = current;
    }

    public static void release() {
        server = null;
    }
}
