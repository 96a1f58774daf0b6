package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;

// Stand-in for Minecraft 1.21.1: net.minecraft.core.registries.BuiltInRegistries. Plain shape for compiling and running the mod outside the game.
public class BuiltInRegistries {
    public BuiltInRegistries() {}
    /**
     * Every registry here is null, unlike Minecraft, where each holds the game's registered
     * entries.
     */
    public static final Registry<net.minecraft.world.level.block.Block> BLOCK = null;
    public static final Registry<CreativeModeTab> CREATIVE_MODE_TAB = null;
    public static final Registry<EntityType<?>> ENTITY_TYPE = null;
    public static final Registry<Item> ITEM = null;
    public static final Registry<MobEffect> MOB_EFFECT = null;
    public static final Registry<SoundEvent> SOUND_EVENT = null;
}
