package net.neoforged.neoforgespi.language;

import org.apache.maven.artifact.versioning.ArtifactVersion;

// Stand-in for NeoForge 21.1: net.neoforged.neoforgespi.language.IModInfo. Plain shape for compiling and running the mod outside the game.
public interface IModInfo {
    default ArtifactVersion getVersion() { return null; }
}
