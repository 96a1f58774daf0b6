package net.minecraft.core.particles;

// Stand-in for Minecraft 1.21.1: net.minecraft.core.particles.SimpleParticleType. Plain shape for compiling and running the mod outside the game.
public class SimpleParticleType implements ParticleOptions {
    public SimpleParticleType(boolean overrideLimiter) {}
}
