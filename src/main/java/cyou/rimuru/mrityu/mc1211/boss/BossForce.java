package cyou.rimuru.mrityu.mc1211.boss;

import net.minecraft.server.MinecraftServer;

// per-server state of the pool's owners, tidied at the start of every owners' tick and dropped when the server
// stops; the tree shows only these two calls (BossHealth), so the state is the server it was last tidied for
public final class BossForce {
    private static MinecraftServer server;

    private BossForce() {
    }

    static void clear() {
        server = null;
    }

    static void tidy(MinecraftServer current) {
        server = current;
    }
}
