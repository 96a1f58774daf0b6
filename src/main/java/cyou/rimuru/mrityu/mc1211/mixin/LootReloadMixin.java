/*
 * At the head of ReloadableServerRegistries.reload, passes its ResourceManager to LootTableHub.setResourceManager and
 * leaves the registry access, executor and returned future alone. Since the hook runs at the head,
 * do_ is called on the calling thread before the method body starts any work with the executor.
 */
package cyou.rimuru.mrityu.mc1211.mixin;

import cyou.rimuru.mrityu.mc1211.Il1lI.LootTableHub;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;

import net.minecraft.core.LayeredRegistryAccess;
import net.minecraft.server.RegistryLayer;
import net.minecraft.server.ReloadableServerRegistries;
import net.minecraft.server.packs.resources.ResourceManager;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Hands the resource manager to {@link LootTableHub#do_} at the start of every
 * {@code ReloadableServerRegistries.reload}.
 */
@Mixin(ReloadableServerRegistries.class)
abstract class LootReloadMixin {

    /**
     * The target method is static, so the handler must be static too and has no instance to work
     * with; it receives all of reload's arguments plus the callback.
     */
    @Inject(method = "reload", at = @At("HEAD"))
    private static void mrityu$packs(
        LayeredRegistryAccess<RegistryLayer> initialAccess,
        ResourceManager resourceManager,
        Executor executor,
        CallbackInfoReturnable<CompletableFuture<LayeredRegistryAccess<RegistryLayer>>> ci
    ) {
        LootTableHub.setResourceManager(resourceManager);
    }
}
