package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;
import net.minecraft.world.entity.Entity;

// Stand-in for Minecraft 1.21.1: net.minecraft.network.protocol.game.ClientboundSetEntityMotionPacket. Plain shape for compiling and running the mod outside the game.
public class ClientboundSetEntityMotionPacket implements Packet<Object> {
    protected ClientboundSetEntityMotionPacket() {}
    public ClientboundSetEntityMotionPacket(Entity entity) {}
}
