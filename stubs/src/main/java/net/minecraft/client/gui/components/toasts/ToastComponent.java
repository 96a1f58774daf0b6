package net.minecraft.client.gui.components.toasts;


// Stand-in for Minecraft 1.21.1: net.minecraft.client.gui.components.toasts.ToastComponent. Plain shape for compiling and running the mod outside the game.
public class ToastComponent {
    public ToastComponent() {}
}
