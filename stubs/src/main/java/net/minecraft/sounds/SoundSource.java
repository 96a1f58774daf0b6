package net.minecraft.sounds;


// Stand-in for Minecraft 1.21.1: net.minecraft.sounds.SoundSource. Plain shape for compiling and running the mod outside the game.
public enum SoundSource {
    MASTER, MUSIC, RECORDS, WEATHER, BLOCKS, HOSTILE, NEUTRAL, PLAYERS, AMBIENT, VOICE;
}
