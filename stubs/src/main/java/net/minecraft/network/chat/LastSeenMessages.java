package net.minecraft.network.chat;


// Stand-in for Minecraft 1.21.1: net.minecraft.network.chat.LastSeenMessages. Plain shape for compiling and running the mod outside the game.
public class LastSeenMessages {
    public LastSeenMessages() {}
}
