/*
 * Blocks a player's in-game actions whenever TimeHold reports time as held, including using and
 * picking items, interacting, container clicks and ability changes. One handler is injected at the
 * head of sixteen packet handlers and cancels each one.
 */
package cyou.rimuru.mrityu.mc1211.mixin;

import cyou.rimuru.mrityu.mc1211.boss.TimeHold;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Cancels the listed inbound player action packets while time is held. A
 * handler is only cancelled when it runs on the server thread.
 */
@Mixin(ServerGamePacketListenerImpl.class)
abstract class ServerPlayerActionsMixin {
    @Shadow
    public ServerPlayer player;

    /**
     * require = 16 makes mixin application fail unless all sixteen handlers are found, so a
     * missing target shows up at load instead of being left unblocked. The handler declares only
     * CallbackInfo, which lets one method serve targets with different parameters.
     */
    @Inject(method = {
            "handlePlayerAction",
            "handleUseItemOn",
            "handleUseItem",
            "handleInteract",
            "handleAnimate",
            "handlePlayerCommand",
            "handlePlayerInput",
            "handleSetCarriedItem",
            "handleContainerClick",
            "handleContainerButtonClick",
            "handlePlaceRecipe",
            "handleSetCreativeModeSlot",
            "handlePickItem",
            "handlePlayerAbilities",
            "handlePaddleBoat",
            "handleTeleportToEntityPacket"
    }, at = @At("HEAD"), cancellable = true, require = 16)
    private void mrityu$timeHeld(CallbackInfo ci) {
        // Vanilla packet handlers are first entered on the network thread and then re-queued onto
        // the server thread. The isSameThread check leaves that first entry alone and cancels only
        // the run on the server thread.
        if (TimeHold.isHeld() && player.level().getServer().isSameThread()) {
            ci.cancel();
        }
    }
}
