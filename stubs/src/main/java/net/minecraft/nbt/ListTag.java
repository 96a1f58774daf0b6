package net.minecraft.nbt;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

// Stand-in for Minecraft 1.21.1: net.minecraft.nbt.ListTag. A list of tags.
public class ListTag extends AbstractList<Tag> implements Tag {
    /**
     * No element-type check, unlike Minecraft, which refuses mixed tag types.
     */
    private final List<Tag> list = new ArrayList<>();
    public ListTag() {}
    @Override public Tag get(int index) { return list.get(index); }
    @Override public int size() { return list.size(); }
    @Override public Tag set(int index, Tag tag) { return list.set(index, tag); }
    @Override public void add(int index, Tag tag) { list.add(index, tag); }
    @Override public Tag remove(int index) { return list.remove(index); }
}
