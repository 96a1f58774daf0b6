/*
 * Wraps two packet handlers of the server game listener, handleUseItem and handlePlayerAction, so
 * that I11I.trackPlayer is called with the listener's player and true before handling, and with the same
 * player and false afterwards, even when the handler throws. Unlike the mob and dispenser
 * wrappers, each call passes the player along with the flag.
 */
package cyou.rimuru.mrityu.mc1211.mixin;

import com.llamalad7.mixinextras.injector.wrapmethod.WrapMethod;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;

import cyou.rimuru.mrityu.mc1211.boss.I11I;

import net.minecraft.network.protocol.game.ServerboundPlayerActionPacket;
import net.minecraft.network.protocol.game.ServerboundUseItemPacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;

/**
 * Marks the player as shooting, through {@link I11I#trackPlayer}, for the full
 * handling of a use-item or player-action packet.
 */
@Mixin(ServerGamePacketListenerImpl.class)
abstract class PlayerShotMixin {

    /**
     * Shadows the listener's public player field so the wrappers can read which ServerPlayer the
     * packet belongs to.
     */
    @Shadow
    public ServerPlayer player;

    @WrapMethod(method = "handleUseItem")
    private void mrityu$using(ServerboundUseItemPacket packet, Operation<Void> original) {
        // The player is read once into a local so that the true and the false both go to the same
        // ServerPlayer, even if the field changes while the packet is handled.
        ServerPlayer holder = player;
        I11I.trackPlayer(holder, true);
        try {
            original.call(packet);
        } finally {
            I11I.trackPlayer(holder, false);
        }
    }

    @WrapMethod(method = "handlePlayerAction")
    private void mrityu$loosing(ServerboundPlayerActionPacket packet, Operation<Void> original) {
        // The same bracketing as handleUseItem; the packet itself is passed to the original
        // handler unchanged.
        ServerPlayer holder = player;
        I11I.trackPlayer(holder, true);
        try {
            original.call(packet);
        } finally {
            I11I.trackPlayer(holder, false);
        }
    }
}
