package cyou.rimuru.mrityu.mc1211.boss.attack;

// deterministic seeded hash noise: the same seed gives the same angles and radii on server and client
public final class Noise {

    private Noise() {}

    // Mixes a 64-bit seed down to a well-spread int.
    public static int hash(long seed) {
        long z = seed + 0x9E3779B97F4A7C15L;
        z = (z ^ (z >>> 30)) * 0xBF58476D1CE4E5B9L;
        z = (z ^ (z >>> 27)) * 0x94D049BB133111EBL;
        z ^= z >>> 31;
        return (int) (z ^ (z >>> 32));
    }

    // A value in [0, 1) for the cell (x, y) of the hashed seed, one independent stream per channel.
    public static double sample(int x, int y, int seed, int channel) {
        int h = mix(seed ^ 0x27D4EB2D);
        h = mix(h ^ x * 0x165667B1);
        h = mix(h ^ y * 0x61C88647);
        h = mix(h ^ channel * 0x3C6EF372);
        return (h >>> 8) * 0x1.0p-24;
    }

    private static int mix(int h) {
        h ^= h >>> 16;
        h *= 0x85EBCA6B;
        h ^= h >>> 13;
        h *= 0xC2B2AE35;
        return h ^ h >>> 16;
    }
}
