package net.minecraft.client.player;


// Stand-in for Minecraft 1.21.1: net.minecraft.client.player.Input. Plain shape for compiling and running the mod outside the game.
public class Input {
    public Input() {}
    public boolean up;
    public boolean down;
    public boolean left;
    public boolean right;
    public boolean shiftKeyDown;
    public float leftImpulse;
    public float forwardImpulse;
}
