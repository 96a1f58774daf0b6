package net.minecraft.world.level.material;


// Stand-in for Minecraft 1.21.1: net.minecraft.world.level.material.MapColor. Plain shape for compiling and running the mod outside the game.
public class MapColor {
    public MapColor() {}
    public int col;
    public static final MapColor COLOR_BLACK = null;
    public static final MapColor CRIMSON_NYLIUM = null;
    public static final MapColor DEEPSLATE = null;
    public static final MapColor GOLD = null;
    public static final MapColor METAL = null;
    public static final MapColor SNOW = null;
}
