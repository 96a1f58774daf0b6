/*
 * A usable item: on the server, sneaking while using it calls l11ll.remove for the player, and a
 * plain use calls l11ll.apply. On the client it only reports success. hasItem checks both the
 * stack held on the cursor and the inventory for l111I.thirdItem.
 */
package cyou.rimuru.mrityu.mc1211.boss;

import cyou.rimuru.mrityu.mc1211.Il1lI.l111I;
import cyou.rimuru.mrityu.mc1211.Il1lI.l11ll;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public final class SummonItem extends Item {

    public SummonItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        // The held stack is returned unchanged, so using the item never consumes it.
        return new InteractionResultHolder<>(handleUse(level, player, hand), player.getItemInHand(hand));
    }

    private InteractionResult handleUse(Level level, Player player, InteractionHand hand) {
        // The client returns early, so apply and remove run only on the server.
        if (level.isClientSide) {
            return InteractionResult.SUCCESS;
        }
        if (player.isShiftKeyDown()) {
            l11ll.remove(player);
        } else {
            l11ll.apply(player);
        }
        return InteractionResult.SUCCESS;
    }

    public static boolean hasItem(Player player) {
        // The cursor stack is checked too, so an item held on the cursor in an open menu still
        // counts.
        return player.containerMenu.getCarried().is(l111I.thirdItem) || player.getInventory().countItem(l111I.thirdItem) > 0;
    }

}
