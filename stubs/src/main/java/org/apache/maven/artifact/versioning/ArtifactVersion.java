package org.apache.maven.artifact.versioning;


// Stand-in for Maven artifact versioning (as exposed by NeoForge): org.apache.maven.artifact.versioning.ArtifactVersion. Plain shape for compiling and running the mod outside the game.
public interface ArtifactVersion {
}
