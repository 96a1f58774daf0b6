package net.minecraft.client.sounds;


// Stand-in for Minecraft 1.21.1: net.minecraft.client.sounds.ChannelAccess. Plain shape for compiling and running the mod outside the game.
public class ChannelAccess {
    public ChannelAccess() {}
    public static class ChannelHandle {
        public ChannelHandle() {}
    }
}
