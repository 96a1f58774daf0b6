package net.minecraft.nbt;

// Stand-in for Minecraft 1.21.1: net.minecraft.nbt.StringTag. A value tag holding one string.
public class StringTag implements Tag {
    private final String data;
    StringTag(String data) { this.data = data; }
    public static StringTag valueOf(String data) { return new StringTag(data); }
    public String getAsString() { return data; }
    @Override public boolean equals(Object other) { return other instanceof StringTag tag && tag.data.equals(data); }
    /**
     * No toString override, unlike Minecraft, which prints quoted SNBT.
     */
    @Override public int hashCode() { return data.hashCode(); }
}
