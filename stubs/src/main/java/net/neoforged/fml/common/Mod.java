package net.neoforged.fml.common;


// Stand-in for NeoForge 21.1: net.neoforged.fml.common.Mod. Plain shape for compiling and running the mod outside the game.
@java.lang.annotation.Retention(java.lang.annotation.RetentionPolicy.RUNTIME)
public @interface Mod {
    String value();
}
