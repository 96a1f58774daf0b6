package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;

// Stand-in for Minecraft 1.21.1: net.minecraft.network.protocol.game.ServerboundUseItemPacket. Plain shape for compiling and running the mod outside the game.
public class ServerboundUseItemPacket implements Packet<Object> {
    public ServerboundUseItemPacket() {}
}
