/*
 * Calls DisconnectLogger with the disconnecting connection's packet listener and its player's
 * server at the start of onDisconnect.
 */
package cyou.rimuru.mrityu.mc1211.mixin;

import cyou.rimuru.mrityu.mc1211.session.DisconnectLogger;

import net.minecraft.network.DisconnectionDetails;
import net.minecraft.server.network.ServerGamePacketListenerImpl;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Reports a player's connection to the mod as it disconnects. */
@Mixin(ServerGamePacketListenerImpl.class)
abstract class ServerDisconnectMixin {

    /**
     * Running at HEAD means the logger is called before the rest of vanilla's disconnect handling
     * in this method.
     */
    @Inject(method = "onDisconnect", at = @At("HEAD"))
    private void mrityu$leave(DisconnectionDetails details, CallbackInfo ci) {
        // The cast goes through Object because the mixin class is not a
        // ServerGamePacketListenerImpl at compile time, though it is at runtime.
        ServerGamePacketListenerImpl self = (ServerGamePacketListenerImpl) (Object) this;
        DisconnectLogger.onDisconnect(self, self.player.server);
    }
}
