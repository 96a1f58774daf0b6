/*
 * Item that a server-side player uses on a block: IIIlIl.onUse decides whether the use starts;
 * once started, the use keeps running and each use tick goes to IIIlIl.onUseTick.
 */
package cyou.rimuru.mrityu.mc1211.Il1lI;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;

// the fourth item: held in use on the altar block it charges the altar (IIIlIl.onUse / onUseTick)
public final class AltarChargeItem extends Item {
    /**
     * 72000 ticks is an hour at 20 ticks per second, so in play the use ends when the player lets
     * go, not by running out.
     */
    private static final int USE_DURATION = 72000;

    public AltarChargeItem(Item.Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult useOn(UseOnContext context) {
        // On the client the player is not a ServerPlayer, so only the server can start the use.
        if (context.getPlayer() instanceof ServerPlayer player && IIIlIl.onUse(player, context.getClickedPos())) {
            player.startUsingItem(context.getHand());
            return InteractionResult.CONSUME;
        }
        return InteractionResult.PASS;
    }

    @Override
    public void onUseTick(Level level, LivingEntity entity, ItemStack stack, int remainingUseDuration) {
        if (entity instanceof ServerPlayer player) {
            // remainingUseDuration counts down from 72000, so 72000 minus it is the number of
            // ticks held.
            IIIlIl.onUseTick(player, stack, remainingUseDuration);
        }
    }

    @Override
    public int getUseDuration(ItemStack stack, LivingEntity entity) {
        return USE_DURATION;
    }
}
