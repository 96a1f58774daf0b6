package net.neoforged.neoforge.client.gui;

import net.minecraft.resources.ResourceLocation;

// Stand-in for NeoForge 21.1: net.neoforged.neoforge.client.gui.VanillaGuiLayers. Plain shape for compiling and running the mod outside the game.
public class VanillaGuiLayers {
    public VanillaGuiLayers() {}
    public static final ResourceLocation HOTBAR = null;
    public static final ResourceLocation BOSS_OVERLAY = null;
    public static final ResourceLocation CROSSHAIR = null;
    public static final ResourceLocation PLAYER_HEALTH = null;
    public static final ResourceLocation ARMOR_LEVEL = null;
    public static final ResourceLocation FOOD_LEVEL = null;
    public static final ResourceLocation AIR_LEVEL = null;
    public static final ResourceLocation VEHICLE_HEALTH = null;
    public static final ResourceLocation JUMP_METER = null;
    public static final ResourceLocation EXPERIENCE_BAR = null;
    public static final ResourceLocation SELECTED_ITEM_NAME = null;
    public static final ResourceLocation SPECTATOR_TOOLTIP = null;
}
