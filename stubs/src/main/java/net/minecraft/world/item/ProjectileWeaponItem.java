package net.minecraft.world.item;


// Stand-in for Minecraft 1.21.1: net.minecraft.world.item.ProjectileWeaponItem. Plain shape for compiling and running the mod outside the game.
public abstract class ProjectileWeaponItem extends Item {
    public ProjectileWeaponItem() {}
}
