/*
 * Declares a mixin on DedicatedPlayerList that adds no members or injections.
 */
package cyou.rimuru.mrityu.mc1211.mixin;

import net.minecraft.server.dedicated.DedicatedPlayerList;

import org.spongepowered.asm.mixin.Mixin;

@Mixin(DedicatedPlayerList.class)
abstract class DedicatedPlayerListGateMixin {
}
