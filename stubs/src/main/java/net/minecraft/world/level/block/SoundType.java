package net.minecraft.world.level.block;


// Stand-in for Minecraft 1.21.1: net.minecraft.world.level.block.SoundType. Plain shape for compiling and running the mod outside the game.
public class SoundType {
    public SoundType() {}
    public static final SoundType CHAIN = null;
    public static final SoundType DEEPSLATE = null;
    public static final SoundType DEEPSLATE_BRICKS = null;
    public static final SoundType DEEPSLATE_TILES = null;
    public static final SoundType GLASS = null;
    public static final SoundType LANTERN = null;
    public static final SoundType METAL = null;
    public static final SoundType POLISHED_DEEPSLATE = null;
    public static final SoundType STONE = null;
    public static final SoundType WOOL = null;
}
