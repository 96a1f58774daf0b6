package net.minecraft.world.entity;


// Stand-in for Minecraft 1.21.1: net.minecraft.world.entity.Mob. Plain shape for compiling and running the mod outside the game.
public abstract class Mob extends LivingEntity {
    public Mob() {}
    public boolean isNoAi() { return false; }
    public void setNoAi(boolean noAi) {}
    public void setTarget(LivingEntity target) {}
}
