package net.minecraft.core;

// Stand-in for Minecraft 1.21.1: net.minecraft.core.Vec3i. A small real integer vector.
public class Vec3i {
    private int x;
    private int y;
    private int z;

    public Vec3i() {}

    public Vec3i(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public int getX() { return x; }
    public int getY() { return y; }
    public int getZ() { return z; }

    protected Vec3i setX(int x) { this.x = x; return this; }
    protected Vec3i setY(int y) { this.y = y; return this; }
    protected Vec3i setZ(int z) { this.z = z; return this; }

    @Override
    public boolean equals(Object o) {
        return o instanceof Vec3i v && v.x == x && v.y == y && v.z == z;
    }

    @Override
    public int hashCode() { return (y + z * 31) * 31 + x; }

    /**
     * Prints [x, y, z], unlike Minecraft's Vec3i, which prints the class name with named fields.
     */
    @Override
    public String toString() { return "[" + x + ", " + y + ", " + z + "]"; }
}
