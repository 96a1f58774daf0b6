package net.minecraft.client;


// Stand-in for Minecraft 1.21.1: net.minecraft.client.Options. Plain shape for compiling and running the mod outside the game.
public class Options {
    public Options() {}
    public OptionInstance<Integer> fov() { return null; }
    public CameraType getCameraType() { return null; }
    public boolean hideGui;
    public KeyMapping keyAttack;
    public KeyMapping keyUse;
    public KeyMapping keyPickItem;
    public KeyMapping keyDrop;
    public KeyMapping keySwapOffhand;
    public KeyMapping keyInventory;
    public KeyMapping[] keyHotbarSlots;
}
