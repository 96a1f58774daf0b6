/*
 * Imitates Minecraft's player. getInventory, getAbilities and getFoodData return null here, where
 * Minecraft always returns live objects.
 */
package net.minecraft.world.entity.player;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemCooldowns;

// Stand-in for Minecraft 1.21.1: net.minecraft.world.entity.player.Player. Plain shape for compiling and running the mod outside the game.
public abstract class Player extends LivingEntity {
    public Player() {}
    public float getAttackStrengthScale(float adjustTicks) { return 0f; }
    public void stopFallFlying() {}
    public boolean isCreative() { return false; }
    public String getScoreboardName() { return null; }
    public double entityInteractionRange() { return 0d; }
    public void displayClientMessage(Component message, boolean actionBar) {}
    public AbstractContainerMenu containerMenu;
    public Inventory getInventory() { return null; }
    public Abilities getAbilities() { return null; }
    public FoodData getFoodData() { return null; }
    public ItemCooldowns getCooldowns() { return null; }
    public void awardStat(ResourceLocation stat, int amount) {}
    public void causeFoodExhaustion(float exhaustion) {}
}
