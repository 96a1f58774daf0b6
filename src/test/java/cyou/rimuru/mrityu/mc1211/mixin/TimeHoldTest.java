/*
 * Sets the private static heldTicks of TimeHold by reflection and checks two readers of it. The
 * player tick mixin cancels its callback while ticks are held. TimeHold.tick counts the hold down
 * and watches which server is ticking. release puts heldTicks back to 0 after each test, so a hold
 * cannot carry into the next one.
 */
package cyou.rimuru.mrityu.mc1211.mixin;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cyou.rimuru.mrityu.mc1211.boss.TimeHold;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

class TimeHoldTest {
    // what starts a hold is not in the tree: the test sets the held ticks itself
    private static void hold(int ticks) throws Exception {
        Field held = TimeHold.class.getDeclaredField("heldTicks");
        held.setAccessible(true);
        held.setInt(null, ticks);
    }

    @AfterEach
    void release() throws Exception {
        hold(0);
    }

    private static boolean playerTickCancelled() throws Exception {
        Method hook = ServerPlayerStoppedMixin.class.getDeclaredMethod("mrityu$timeHeld", CallbackInfo.class);
        hook.setAccessible(true);
        // The CallbackInfo is cancellable, so the hook can cancel it and the result is read back
        // through isCancelled.
        CallbackInfo ci = new CallbackInfo("doTick", true);
        hook.invoke(new ServerPlayerStoppedMixin() {}, ci);
        return ci.isCancelled();
    }

    @Test
    void heldTimeStopsPlayersAndReleasedTimeLetsThemThrough() throws Exception {
        hold(20);
        assertTrue(playerTickCancelled());
        hold(0);
        assertFalse(playerTickCancelled());
    }

    @Test
    void holdRunsDownOneServerTickAtATimeAndEndsWithItsServer() throws Exception {
        MinecraftServer server = new MinecraftServer() {};
        // The first tick comes from this server while nothing is held. A hold of 2 then survives
        // one tick and ends on the second.
        TimeHold.tick(server);
        hold(2);
        TimeHold.tick(server);
        assertTrue(TimeHold.isHeld());
        TimeHold.tick(server);
        assertFalse(TimeHold.isHeld());

        hold(5);
        // A tick from a different server instance ends a 5-tick hold at once.
        TimeHold.tick(new MinecraftServer() {});
        assertFalse(TimeHold.isHeld());
    }
}
