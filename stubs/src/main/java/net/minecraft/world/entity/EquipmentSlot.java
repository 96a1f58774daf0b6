package net.minecraft.world.entity;

// Stand-in for Minecraft 1.21.1: net.minecraft.world.entity.EquipmentSlot. Plain shape for compiling and running the mod outside the game.
public enum EquipmentSlot {
    MAINHAND, OFFHAND, FEET, LEGS, CHEST, HEAD, BODY
}
