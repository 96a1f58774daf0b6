package net.minecraft.client;

import net.minecraft.world.phys.Vec3;
import org.joml.Vector3f;

// Stand-in for Minecraft 1.21.1: net.minecraft.client.Camera. Plain shape for compiling and running the mod outside the game.
public class Camera {
    protected Camera() {}
    public Vec3 getPosition() { return null; }
    public Vector3f getLookVector() { return null; }
    public Vector3f getUpVector() { return null; }
    public Vector3f getLeftVector() { return null; }
}
