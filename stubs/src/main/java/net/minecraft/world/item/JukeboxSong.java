package net.minecraft.world.item;


// Stand-in for Minecraft 1.21.1: net.minecraft.world.item.JukeboxSong. Plain shape for compiling and running the mod outside the game.
public class JukeboxSong {
    public JukeboxSong() {}
    public net.minecraft.core.Holder<net.minecraft.sounds.SoundEvent> soundEvent() { return null; }
}
