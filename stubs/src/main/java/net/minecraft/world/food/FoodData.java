package net.minecraft.world.food;


// Stand-in for Minecraft 1.21.1: net.minecraft.world.food.FoodData. Plain shape for compiling and running the mod outside the game.
public class FoodData {
    public FoodData() {}
    public int getFoodLevel() { return 0; }
}
