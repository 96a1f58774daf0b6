/*
 * Hooks ServerLevel.tick in two ways. It can advance the game clock by one tick while the tick
 * rate manager is not running normally. It also tells TickTracker when each level tick starts and
 * ends. The two HEAD handlers both run before vanilla's tick body.
 */
package cyou.rimuru.mrityu.mc1211.mixin;

import cyou.rimuru.mrityu.mc1211.boss.FrozenTime;
import cyou.rimuru.mrityu.mc1211.boss.TickTracker;

import java.util.function.BooleanSupplier;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.storage.ServerLevelData;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ServerLevel.class)
abstract class ServerLevelTickMixin {
    @Shadow @Final private ServerLevelData serverLevelData;
    /**
     * tickTime is the level's own flag for whether its clock advances; when it is false, the extra
     * clock step is skipped.
     */
    @Shadow @Final private boolean tickTime;

    @Inject(method = "tick", at = @At("HEAD"))
    private void mrityu$clockRuns(BooleanSupplier haveTime, CallbackInfo ci) {
        ServerLevel self = (ServerLevel) (Object) this;
        // Applies only when the level ticks time, the tick rate manager reports it is not running
        // normally (as when ticking is frozen), and FrozenTime allows it for this server. Then the
        // game time moves forward by one per level tick, for example 1000 to 1001.
        if (tickTime && !self.tickRateManager().runsNormally() && FrozenTime.shouldAdvance(self.getServer())) {
            serverLevelData.setGameTime(self.getGameTime() + 1L);
        }
    }

    @Inject(method = "tick", at = @At("HEAD"))
    private void mrityu$swept(BooleanSupplier haveTime, CallbackInfo ci) {
        // The second argument is true at the start of the tick and false at its end, so
        // TickTracker can tell the two calls apart.
        TickTracker.onLevelTick((ServerLevel) (Object) this, true);
    }

    @Inject(method = "tick", at = @At("TAIL"))
    private void mrityu$ticked(BooleanSupplier haveTime, CallbackInfo ci) {
        TickTracker.onLevelTick((ServerLevel) (Object) this, false);
    }
}
