package net.minecraft.nbt;

import com.mojang.serialization.Codec;

// Stand-in for Minecraft 1.21.1: net.minecraft.nbt.CompoundTag. Plain shape for compiling and running the mod outside the game.
public class CompoundTag implements Tag {
    private final java.util.Map<String, Tag> tags = new java.util.LinkedHashMap<>();
    public CompoundTag() {}
    public void put(String key, Tag tag) { tags.put(key, tag); }
    public Tag get(String key) { return tags.get(key); }
    public boolean contains(String key) { return tags.containsKey(key); }
    public java.util.Set<String> getAllKeys() { return tags.keySet(); }
    /**
     * Copies only the map, so child tags are shared, whereas Minecraft's copy also copies each
     * child tag.
     */
    public CompoundTag copy() { CompoundTag copy = new CompoundTag(); copy.tags.putAll(tags); return copy; }
    @Override public boolean equals(Object other) { return other instanceof CompoundTag tag && tag.tags.equals(tags); }
    @Override public int hashCode() { return tags.hashCode(); }
    public static final Codec<CompoundTag> CODEC = null;
}
