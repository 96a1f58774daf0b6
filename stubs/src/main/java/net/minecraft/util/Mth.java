package net.minecraft.util;

// Stand-in for Minecraft 1.21.1: net.minecraft.util.Mth. The few real math helpers the mod calls.
public class Mth {
    public Mth() {}
    public static int ceil(double value) { return (int) Math.ceil(value); }
    public static int floor(double value) { return (int) Math.floor(value); }
    public static double clamp(double value, double min, double max) { return value < min ? min : Math.min(value, max); }
    public static float clamp(float value, float min, float max) { return value < min ? min : Math.min(value, max); }
    public static int clamp(int value, int min, int max) { return Math.min(Math.max(value, min), max); }
    public static float lerp(float delta, float start, float end) { return start + delta * (end - start); }
    public static float rotLerp(float delta, float start, float end) {
        float turn = (end - start) % 360.0F;
        if (turn >= 180.0F) turn -= 360.0F;
        if (turn < -180.0F) turn += 360.0F;
        return start + delta * turn;
    }
}
