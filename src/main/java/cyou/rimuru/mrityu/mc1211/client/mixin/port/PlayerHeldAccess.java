/*
 * Reads and replaces a Player's lastItemInMainHand through two generated accessors on the same
 * field, so a value set here is what the next read returns.
 */
package cyou.rimuru.mrityu.mc1211.client.mixin.port;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(Player.class)
public interface PlayerHeldAccess {

    @Accessor("lastItemInMainHand")
    ItemStack mrityu$lastHeld();

    @Accessor("lastItemInMainHand")
    void mrityu$setLastHeld(ItemStack stack);
}
