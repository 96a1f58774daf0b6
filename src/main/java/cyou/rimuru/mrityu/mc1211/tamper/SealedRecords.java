package cyou.rimuru.mrityu.mc1211.tamper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;

// the boss records kept by BossStateStore. A record is the authoritative state of one boss (health, phase, shield, rank,
// place, death); only BossStateStore writes it, and every write re-seals it, so a value changed from outside no longer
// matches its seal and is put back by BossStateStore's check.
public final class SealedRecords {
    private SealedRecords() {
    }

    /** One boss record; its getters are what the boss reads. */
    public static final class IIII {
        float max;
        float health;
        int phase = 1;
        int rank;
        boolean shielded;
        boolean pinned;
        ResourceKey<Level> dimension;
        double x;
        double y;
        double z;
        boolean armed;
        boolean dead;
        boolean looted;
        byte[] sig;
        long seal;

        IIII(float max) {
            this.max = max;
            this.health = max;
        }

        IIII copy() {
            IIII c = new IIII(max);
            c.health = health;
            c.phase = phase;
            c.rank = rank;
            c.shielded = shielded;
            c.pinned = pinned;
            c.dimension = dimension;
            c.x = x;
            c.y = y;
            c.z = z;
            c.armed = armed;
            c.dead = dead;
            c.looted = looted;
            c.sig = sig;
            c.seal = seal;
            return c;
        }

        /** the record as bytes, with the signature of the saved boss record it is kept with */
        byte[] write(byte[] savedSig) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (DataOutputStream out = new DataOutputStream(bytes)) {
                out.writeInt(savedSig.length);
                out.write(savedSig);
                out.writeFloat(max);
                out.writeFloat(health);
                out.writeInt(phase);
                out.writeInt(rank);
                out.writeByte(flags());
                out.writeUTF(dimension == null ? "" : dimension.location().toString());
                out.writeDouble(x);
                out.writeDouble(y);
                out.writeDouble(z);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            return bytes.toByteArray();
        }

        /** a record read back from what write gave */
        static IIII read(byte[] data) {
            try (DataInputStream in = new DataInputStream(new ByteArrayInputStream(data))) {
                byte[] sig = new byte[in.readInt()];
                in.readFully(sig);
                IIII r = new IIII(in.readFloat());
                r.sig = sig;
                r.health = in.readFloat();
                r.phase = in.readInt();
                r.rank = in.readInt();
                int flags = in.readByte();
                r.shielded = (flags & 1) != 0;
                r.pinned = (flags & 2) != 0;
                r.armed = (flags & 4) != 0;
                r.dead = (flags & 8) != 0;
                r.looted = (flags & 16) != 0;
                String dimension = in.readUTF();
                r.dimension = dimension.isEmpty() ? null : ResourceKey.create(Registries.DIMENSION, ResourceLocation.parse(dimension));
                r.x = in.readDouble();
                r.y = in.readDouble();
                r.z = in.readDouble();
                return r;
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }

        private int flags() {
            return (shielded ? 1 : 0) | (pinned ? 2 : 0) | (armed ? 4 : 0) | (dead ? 8 : 0) | (looted ? 16 : 0);
        }

        long digest(long salt) {
            long h = salt;
            h = mix(h, Float.floatToIntBits(max));
            h = mix(h, Float.floatToIntBits(health));
            h = mix(h, phase);
            h = mix(h, rank);
            h = mix(h, flags());
            h = mix(h, dimension == null ? 0 : dimension.hashCode());
            h = mix(h, Double.doubleToLongBits(x));
            h = mix(h, Double.doubleToLongBits(y));
            return mix(h, Double.doubleToLongBits(z));
        }

        private static long mix(long h, long v) {
            h ^= v + 0x9E3779B97F4A7C15L + (h << 6) + (h >>> 2);
            h *= 0xBF58476D1CE4E5B9L;
            return h ^ (h >>> 31);
        }

        public float if_() {
            return max;
        }

        public float do_() {
            return health;
        }

        public int do__2() {
            return phase;
        }

        public int if__2() {
            return rank;
        }

        public boolean do__3() {
            return shielded;
        }

        /** The place is held by the record: the boss is put back when it is moved. */
        public boolean new_() {
            return pinned;
        }

        public ResourceKey<Level> do__4() {
            return dimension;
        }

        public double do__5() {
            return x;
        }

        public double if__4() {
            return y;
        }

        public double for__2() {
            return z;
        }

        /** The final stage is on: the last attack may be made. */
        public boolean if__3() {
            return armed;
        }

        public boolean for_() {
            return dead;
        }

        /** The loot is out, the death may finish. */
        public boolean int_() {
            return looted;
        }
    }
}
