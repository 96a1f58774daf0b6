package cyou.rimuru.mrityu.mc1211.mixin;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cyou.rimuru.mrityu.mc1211.boss.II1I1;

import java.lang.reflect.Method;

import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

class TimeHoldTest {
    @AfterEach
    void release() {
        II1I1.release();
    }

    private static boolean playerTickCancelled() throws Exception {
        Method hook = ServerPlayerStoppedMixin.class.getDeclaredMethod("mrityu$timeHeld", CallbackInfo.class);
        hook.setAccessible(true);
        CallbackInfo ci = new CallbackInfo("doTick", true);
        hook.invoke(new ServerPlayerStoppedMixin() {}, ci);
        return ci.isCancelled();
    }

    @Test
    void heldTimeStopsPlayersAndReleasedTimeLetsThemThrough() throws Exception {
        II1I1.hold(20);
        assertTrue(playerTickCancelled());
        II1I1.release();
        assertFalse(playerTickCancelled());
    }

    @Test
    void holdRunsDownOneServerTickAtATimeAndEndsWithItsServer() {
        MinecraftServer server = new MinecraftServer() {};
        II1I1.if__5(server);
        II1I1.hold(2);
        II1I1.if__5(server);
        assertTrue(II1I1.for__2());
        II1I1.if__5(server);
        assertFalse(II1I1.for__2());

        II1I1.hold(5);
        II1I1.if__5(new MinecraftServer() {});
        assertFalse(II1I1.for__2());
    }
}
