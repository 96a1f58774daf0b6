package net.minecraft.network.protocol.game;

import net.minecraft.core.Holder;
import net.minecraft.network.protocol.Packet;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;

// Stand-in for Minecraft 1.21.1: net.minecraft.network.protocol.game.ClientboundSoundPacket. Plain shape for compiling and running the mod outside the game.
public class ClientboundSoundPacket implements Packet<Object> {
    protected ClientboundSoundPacket() {}
    public ClientboundSoundPacket(Holder<SoundEvent> sound, SoundSource source, double x, double y, double z, float volume, float pitch, long seed) {}
}
