package net.minecraft.client.renderer.item;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.GlobalPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;

// Stand-in for Minecraft 1.21.1: net.minecraft.client.renderer.item.CompassItemPropertyFunction. Plain shape for compiling and running the mod outside the game.
public class CompassItemPropertyFunction implements ClampedItemPropertyFunction {
    protected CompassItemPropertyFunction() {}
    public CompassItemPropertyFunction(CompassItemPropertyFunction.CompassTarget target) {}
    public interface CompassTarget {
        GlobalPos getPos(ClientLevel level, ItemStack stack, Entity entity);
    }
}
