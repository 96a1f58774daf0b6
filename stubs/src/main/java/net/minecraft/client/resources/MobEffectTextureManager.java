package net.minecraft.client.resources;

import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.Holder;
import net.minecraft.world.effect.MobEffect;

// Stand-in for Minecraft 1.21.1: net.minecraft.client.resources.MobEffectTextureManager. Plain shape for compiling and running the mod outside the game.
public class MobEffectTextureManager {
    public MobEffectTextureManager() {}
    public TextureAtlasSprite get(Holder<MobEffect> effect) { return null; }
}
