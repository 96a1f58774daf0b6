package net.minecraft.world.item;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;

// Stand-in for Minecraft 1.21.1: net.minecraft.world.item.Item. Plain shape for compiling and running the mod outside the game.
public class Item implements ItemLike {
    /**
     * Imitates Minecraft's item, with use returning null.
     */
    protected Item() {}
    public Item(Item.Properties properties) {}
    public String getDescriptionId() { return null; }
    public net.minecraft.world.InteractionResult useOn(net.minecraft.world.item.context.UseOnContext context) { return net.minecraft.world.InteractionResult.PASS; }
    public void onUseTick(Level level, net.minecraft.world.entity.LivingEntity entity, ItemStack stack, int remainingUseDuration) {}
    public int getUseDuration(ItemStack stack, net.minecraft.world.entity.LivingEntity entity) { return 0; }
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) { return null; }
    public static class Properties {
        public Properties() {}
        /**
         * Each Properties setter returns null and ignores its argument, unlike Minecraft, which
         * returns the same Properties so calls chain. Chaining here throws.
         */
        public Item.Properties rarity(Rarity rarity) { return null; }
        public Item.Properties stacksTo(int maxStackSize) { return null; }
        public Item.Properties jukeboxPlayable(ResourceKey<JukeboxSong> song) { return null; }
        public <T> Item.Properties component(DataComponentType<T> component, T value) { return null; }
    }
}
