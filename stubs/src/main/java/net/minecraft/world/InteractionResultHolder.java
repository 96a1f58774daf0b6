package net.minecraft.world;


// Stand-in for Minecraft 1.21.1: net.minecraft.world.InteractionResultHolder. Plain shape for compiling and running the mod outside the game.
public class InteractionResultHolder<T> {
    protected InteractionResultHolder() {}
    public InteractionResultHolder(InteractionResult result, T object) {}
}
