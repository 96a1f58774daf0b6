/*
 * Imitates Minecraft's entity type, but Builder.of and build return null where Minecraft returns
 * real objects, so a chain such as of(...).sized(...) throws here.
 */
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

// Stand-in for Minecraft 1.21.1: net.minecraft.world.entity.EntityType. Plain shape for compiling and running the mod outside the game.
public class EntityType<T extends Entity> {
    public EntityType() {}
    public String getDescriptionId() { return null; }
    public T create(net.minecraft.world.level.Level level) { return null; }
    public static class Builder<T extends Entity> {
        public Builder() {}
        public static <T extends Entity> EntityType.Builder<T> of(EntityType.EntityFactory<T> factory, MobCategory category) { return null; }
        public EntityType<T> build(String id) { return null; }
        public EntityType.Builder<T> sized(float width, float height) { return this; }
        public EntityType.Builder<T> noSave() { return this; }
        public EntityType.Builder<T> noSummon() { return this; }
        public EntityType.Builder<T> fireImmune() { return this; }
        public EntityType.Builder<T> clientTrackingRange(int range) { return this; }
        public EntityType.Builder<T> updateInterval(int interval) { return this; }
    }
    public interface EntityFactory<T extends Entity> {
        T create(EntityType<T> type, Level level);
    }
}
