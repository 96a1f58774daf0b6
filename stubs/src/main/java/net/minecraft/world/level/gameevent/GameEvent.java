package net.minecraft.world.level.gameevent;

import net.minecraft.core.Holder;

// Stand-in for Minecraft 1.21.1: net.minecraft.world.level.gameevent.GameEvent. Plain shape for compiling and running the mod outside the game.
public class GameEvent {
    public GameEvent() {}
    public static final Holder.Reference<GameEvent> ENTITY_DAMAGE = null;
}
