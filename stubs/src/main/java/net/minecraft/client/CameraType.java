package net.minecraft.client;


// Stand-in for Minecraft 1.21.1: net.minecraft.client.CameraType. Plain shape for compiling and running the mod outside the game.
public enum CameraType {
    FIRST_PERSON, THIRD_PERSON_BACK, THIRD_PERSON_FRONT;
    public boolean isFirstPerson() { return false; }
}
