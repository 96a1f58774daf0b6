package net.minecraft.network.protocol.game;

import net.minecraft.core.BlockPos;
import net.minecraft.network.protocol.Packet;
import net.minecraft.world.level.block.state.BlockState;

// Stand-in for Minecraft 1.21.1: net.minecraft.network.protocol.game.ClientboundBlockUpdatePacket. Plain shape for compiling and running the mod outside the game.
public class ClientboundBlockUpdatePacket implements Packet<Object> {
    protected ClientboundBlockUpdatePacket() {}
    public ClientboundBlockUpdatePacket(BlockPos pos, BlockState state) {}
}
