package net.neoforged.neoforge.client.event.sound;

import net.minecraft.client.resources.sounds.SoundInstance;
import net.neoforged.bus.api.Event;

// Stand-in for NeoForge 21.1: net.neoforged.neoforge.client.event.sound.PlaySoundEvent. Plain shape for compiling and running the mod outside the game.
public class PlaySoundEvent extends Event {
    public PlaySoundEvent() {}
    public SoundInstance getSound() { return null; }
    public void setSound(SoundInstance sound) {}
}
