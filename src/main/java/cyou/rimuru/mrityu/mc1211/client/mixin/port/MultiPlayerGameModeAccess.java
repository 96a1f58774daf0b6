/*
 * Mixin invoker: casting a MultiPlayerGameMode to this interface lets other code call its
 * non-public ensureHasSentCarriedItem directly.
 */
package cyou.rimuru.mrityu.mc1211.client.mixin.port;

import net.minecraft.client.multiplayer.MultiPlayerGameMode;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(MultiPlayerGameMode.class)
public interface MultiPlayerGameModeAccess {

    @Invoker("ensureHasSentCarriedItem")
    void mrityu$ensureHasSentCarriedItem();
}
