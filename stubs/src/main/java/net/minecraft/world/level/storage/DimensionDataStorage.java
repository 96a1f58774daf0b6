package net.minecraft.world.level.storage;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.world.level.saveddata.SavedData;

// Stand-in for Minecraft 1.21.1: net.minecraft.world.level.storage.DimensionDataStorage. Plain shape for compiling and running the mod outside the game.
public class DimensionDataStorage {
    private final Map<String, SavedData> cache = new HashMap<>();
    public DimensionDataStorage() {}
    /**
     * Only this in-memory map is checked before the constructor runs, unlike Minecraft, which
     * first loads a saved file through the deserializer.
     */
    public <T extends SavedData> T computeIfAbsent(SavedData.Factory<T> factory, String name) {
        T data = get(factory, name);
        if (data == null) {
            data = factory.constructor().get();
            set(name, data);
        }
        return data;
    }
    @SuppressWarnings("unchecked")
    public <T extends SavedData> T get(SavedData.Factory<T> factory, String name) { return (T) cache.get(name); }
    public void set(String name, SavedData data) { cache.put(name, data); }
    public void save() {}
}
