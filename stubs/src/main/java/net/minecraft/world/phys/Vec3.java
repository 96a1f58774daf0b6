package net.minecraft.world.phys;

import com.mojang.serialization.Codec;
import net.minecraft.core.Vec3i;

// Stand-in for Minecraft 1.21.1: net.minecraft.world.phys.Vec3. A small real immutable vector.
public class Vec3 {
    /**
     * CODEC is null here, so encoding or decoding a Vec3 through it throws, unlike Minecraft,
     * where it reads and writes a list of three doubles.
     */
    public static final Codec<Vec3> CODEC = null;
    public static final Vec3 ZERO = new Vec3(0, 0, 0);
    public final double x;
    public final double y;
    public final double z;

    public Vec3(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public static Vec3 atCenterOf(Vec3i pos) { return new Vec3(pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5); }
    public static Vec3 atBottomCenterOf(Vec3i pos) { return new Vec3(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5); }

    public double x() { return x; }
    public double y() { return y; }
    public double z() { return z; }
    public Vec3 multiply(double x, double y, double z) { return new Vec3(this.x * x, this.y * y, this.z * z); }
    public Vec3 add(Vec3 vec) { return add(vec.x, vec.y, vec.z); }
    public Vec3 add(double x, double y, double z) { return new Vec3(this.x + x, this.y + y, this.z + z); }
    public Vec3 subtract(Vec3 vec) { return add(-vec.x, -vec.y, -vec.z); }
    public Vec3 scale(double factor) { return multiply(factor, factor, factor); }

    public Vec3 normalize() {
        double length = Math.sqrt(x * x + y * y + z * z);
        return length < 1.0E-4 ? ZERO : new Vec3(x / length, y / length, z / length);
    }

    public Vec3 lerp(Vec3 to, double delta) {
        return new Vec3(x + (to.x - x) * delta, y + (to.y - y) * delta, z + (to.z - z) * delta);
    }

    public double distanceTo(Vec3 vec) { return Math.sqrt(distanceToSqr(vec)); }

    public double distanceToSqr(Vec3 vec) {
        double dx = vec.x - x, dy = vec.y - y, dz = vec.z - z;
        return dx * dx + dy * dy + dz * dz;
    }

    public double horizontalDistance() { return Math.sqrt(x * x + z * z); }
    public double length() { return Math.sqrt(lengthSqr()); }
    public double lengthSqr() { return x * x + y * y + z * z; }

    @Override
    public boolean equals(Object o) {
        return o instanceof Vec3 v && Double.compare(v.x, x) == 0 && Double.compare(v.y, y) == 0 && Double.compare(v.z, z) == 0;
    }

    @Override
    public int hashCode() { return Double.hashCode(x) * 961 + Double.hashCode(y) * 31 + Double.hashCode(z); }

    @Override
    public String toString() { return "(" + x + ", " + y + ", " + z + ")"; }
}
