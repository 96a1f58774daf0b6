package net.neoforged.neoforge.event.entity.living;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.neoforged.bus.api.Event;

// Stand-in for NeoForge 21.1: net.neoforged.neoforge.event.entity.living.LivingDamageEvent. Plain shape for compiling and running the mod outside the game.
public abstract class LivingDamageEvent extends Event {
    public LivingDamageEvent() {}
    public LivingEntity getEntity() { return null; }
    public DamageSource getSource() { return null; }

    public static class Post extends LivingDamageEvent {
        public Post() {}
        public float getOriginalDamage() { return 0f; }
        public float getNewDamage() { return 0f; }
        public float getBlockedDamage() { return 0f; }
    }
}
