package net.minecraft.world.item.enchantment;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;

// Stand-in for Minecraft 1.21.1: net.minecraft.world.item.enchantment.EnchantmentHelper. Plain shape for compiling and running the mod outside the game.
public class EnchantmentHelper {
    public EnchantmentHelper() {}
    public static float modifyDamage(ServerLevel level, ItemStack tool, Entity entity, DamageSource source, float damage) { return 0f; }
}
