package net.minecraft.world.level;


// Stand-in for Minecraft 1.21.1: net.minecraft.world.level.GameRules. Plain shape for compiling and running the mod outside the game.
public class GameRules {
    public GameRules() {}
    public static final GameRules.Key<GameRules.BooleanValue> RULE_KEEPINVENTORY = null;
    public static final GameRules.Key<GameRules.BooleanValue> RULE_SHOWDEATHMESSAGES = null;
    public boolean getBoolean(GameRules.Key<GameRules.BooleanValue> key) { return false; }
    public static class Key<T> {
        public Key() {}
    }
    public static class BooleanValue {
        public BooleanValue() {}
    }
}
