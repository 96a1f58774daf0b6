/*
 * Shuts out player input while TimeStop.isActive() returns true. Queued clicks of the attack, use, pick,
 * drop, swap-offhand, inventory and hotbar keys are drained before handleKeybinds reads them.
 * startUseItem and continueAttack are cancelled outright. Each hook reads the flag itself, so
 * input returns on the first tick after it turns false.
 */
package cyou.rimuru.mrityu.mc1211.client.mixin;

import cyou.rimuru.mrityu.mc1211.client.boss.TimeStop;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.Options;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Minecraft.class)
abstract class MinecraftStoppedMixin {

    @Shadow
    @Final
    public Options options;

    @Inject(method = "handleKeybinds", at = @At("HEAD"))
    private void mrityu$handsHeld(CallbackInfo ci) {
        if (!TimeStop.isActive()) {
            return;
        }
        // Draining has to happen at the head of handleKeybinds; clicks left queued would otherwise
        // be acted on by that same call.
        mrityu$drop(options.keyAttack);
        mrityu$drop(options.keyUse);
        mrityu$drop(options.keyPickItem);
        mrityu$drop(options.keyDrop);
        mrityu$drop(options.keySwapOffhand);
        mrityu$drop(options.keyInventory);
        for (KeyMapping slot : options.keyHotbarSlots) {
            mrityu$drop(slot);
        }
    }

    // Discards all queued clicks of the key.
    private static void mrityu$drop(KeyMapping key) {
        // consumeClick takes one queued press per call, so looping until it returns false empties
        // the key however many presses were queued.
        while (key.consumeClick()) {
        }
    }

    @Inject(method = "startUseItem", at = @At("HEAD"), cancellable = true)
    private void mrityu$noUse(CallbackInfo ci) {
        if (TimeStop.isActive()) {
            ci.cancel();
        }
    }

    @Inject(method = "continueAttack", at = @At("HEAD"), cancellable = true)
    private void mrityu$noMining(boolean leftClick, CallbackInfo ci) {
        if (TimeStop.isActive()) {
            ci.cancel();
        }
    }
}
