/*
 * Declares a mixin on Inventory that adds no members or injections.
 */
package cyou.rimuru.mrityu.mc1211.mixin;

import net.minecraft.world.entity.player.Inventory;

import org.spongepowered.asm.mixin.Mixin;

@Mixin(Inventory.class)
abstract class InventoryCarryMixin {
}
