/*
 * Reports each chat command a player sends to CommandLogger, covering both the unsigned and the
 * signed command handlers of the server's game packet listener. Both injections run at the head,
 * so the command is reported before vanilla parses or runs it, whether or not it later fails.
 */
package cyou.rimuru.mrityu.mc1211.mixin;

import cyou.rimuru.mrityu.mc1211.boss.CommandLogger;

import net.minecraft.network.chat.LastSeenMessages;
import net.minecraft.network.protocol.game.ServerboundChatCommandSignedPacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ServerGamePacketListenerImpl.class)
abstract class ServerCommandMixin {
    /**
     * Shadows the listener's player field, giving the connected player who sent the command.
     */
    @Shadow
    public ServerPlayer player;

    @Inject(method = "performUnsignedChatCommand", at = @At("HEAD"))
    private void mrityu$typed(String command, CallbackInfo ci) {
        CommandLogger.onCommand(player, command);
    }

    @Inject(method = "performSignedChatCommand", at = @At("HEAD"))
    private void mrityu$typedSigned(ServerboundChatCommandSignedPacket packet, LastSeenMessages lastSeenMessages, CallbackInfo ci) {
        // On the signed path the command text has to be read from the packet, while the unsigned
        // path receives it directly as a string.
        CommandLogger.onCommand(player, packet.command());
    }
}
