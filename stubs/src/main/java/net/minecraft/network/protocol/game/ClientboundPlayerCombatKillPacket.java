package net.minecraft.network.protocol.game;

import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;

// Stand-in for Minecraft 1.21.1: net.minecraft.network.protocol.game.ClientboundPlayerCombatKillPacket. Plain shape for compiling and running the mod outside the game.
public class ClientboundPlayerCombatKillPacket implements Packet<Object> {
    protected ClientboundPlayerCombatKillPacket() {}
    public ClientboundPlayerCombatKillPacket(int playerId, Component message) {}
}
