package net.minecraft.core.particles;

// Stand-in for Minecraft 1.21.1: net.minecraft.core.particles.ParticleTypes. Plain shape for compiling and running the mod outside the game.
public class ParticleTypes {
    public static final SimpleParticleType EXPLOSION = new SimpleParticleType(true);
    public static final SimpleParticleType CLOUD = new SimpleParticleType(false);
    public static final SimpleParticleType END_ROD = new SimpleParticleType(false);
}
