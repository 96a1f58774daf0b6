package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;
import net.minecraft.world.entity.LivingEntity;

// Stand-in for Minecraft 1.21.1: net.minecraft.network.protocol.game.ClientboundHurtAnimationPacket. Plain shape for compiling and running the mod outside the game.
public class ClientboundHurtAnimationPacket implements Packet<Object> {
    protected ClientboundHurtAnimationPacket() {}
    public ClientboundHurtAnimationPacket(LivingEntity entity) {}
}
