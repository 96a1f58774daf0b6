/*
 * Imitates Minecraft's creative tab builder. Here build ignores title, icon and displayItems, and
 * Output.accept discards the item.
 */
package net.minecraft.world.item;


// Stand-in for Minecraft 1.21.1: net.minecraft.world.item.CreativeModeTab. Plain shape for compiling and running the mod outside the game.
public class CreativeModeTab {
    public CreativeModeTab() {}
    public static CreativeModeTab.Builder builder() { return new CreativeModeTab.Builder(); }
    public static class Builder {
        public Builder() {}
        public CreativeModeTab.Builder title(net.minecraft.network.chat.Component title) { return this; }
        public CreativeModeTab.Builder icon(java.util.function.Supplier<ItemStack> icon) { return this; }
        public CreativeModeTab.Builder displayItems(CreativeModeTab.DisplayItemsGenerator generator) { return this; }
        public CreativeModeTab build() { return new CreativeModeTab(); }
    }
    public interface DisplayItemsGenerator {
        void accept(CreativeModeTab.ItemDisplayParameters parameters, CreativeModeTab.Output output);
    }
    public static class ItemDisplayParameters {
        public ItemDisplayParameters() {}
    }
    public interface Output {
        default void accept(net.minecraft.world.level.ItemLike item) {}
    }
}
