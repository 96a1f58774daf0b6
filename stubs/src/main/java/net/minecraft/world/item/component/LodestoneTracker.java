package net.minecraft.world.item.component;

import java.util.Optional;
import net.minecraft.core.GlobalPos;

// Stand-in for Minecraft 1.21.1: net.minecraft.world.item.component.LodestoneTracker. Plain shape for compiling and running the mod outside the game.
public record LodestoneTracker(Optional<GlobalPos> target, boolean tracked) {
}
