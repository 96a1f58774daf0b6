/*
 * Loads a bone hierarchy of cuboids from a JSON geometry document and poses it. fromJson reads
 * bones in file order, mirrors z and turns each cube rotation into a 12-value affine transform.
 * computeBoneTransforms then walks the bones in that same order and fills one flat array with each
 * bone's world transform, 12 doubles per bone. Callers combine that array with cubeTransform,
 * transformPoint and cornerPoints to place a cube's corners and look up its face UVs. Each
 * transform is a row-major 3x3 matrix followed by a translation, and multiplyTransforms composes
 * two of them; string keys and messages come from accessors that resolve each constant once into a
 * shared cell array of the nested Linkage holder.
 */
package cyou.rimuru.mrityu.mc1211.boss.rig;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReferenceArray;

public final class Rig {
    /**
     * Per-face keys read from each cube's UV object, indexed 0 to 5 in the same order as
     * FACE_NORMALS, the cornerPoints cases and Cube.faceUvs; they are resolved while the class
     * initializes, so a failure to resolve any of them surfaces at that point.
     */
    public static final String[] FACE_NAMES = {string0(), string1(), string2(), string3(), string4(), string5()};
    /**
     * Outward unit normals for faces 0 to 5: +z, -z, -x, +x, +y, -y, each matching the plane the
     * corresponding cornerPoints case builds.
     */
    public static final double[][] FACE_NORMALS = {{0, 0, 1}, {0, 0, -1}, {-1, 0, 0}, {1, 0, 0}, {0, 1, 0}, {0, -1, 0}};

    /**
     * Texture size in pixels from the description object; either value is 16 when its key is
     * absent.
     */
    public final int textureWidth;
    public final int textureHeight;
    /**
     * Bone names in file order; a bone's index here is also its index in parents, pivots, offsets
     * and cubes, its index times 3 in Pose arrays and its index times 12 in transform arrays.
     */
    public final String[] boneNames;
    /**
     * Index of each bone's parent, or -1 for a root; fromJson accepts only parents already read,
     * so a parent index is never greater than its child's, which lets computeBoneTransforms fill
     * transforms in one forward pass.
     */
    public final int[] parents;
    /**
     * Bone pivot points with z already negated into renderer space.
     */
    public final double[][] pivots;
    /**
     * Per-bone rest rotation in degrees, stored as read; computeBoneTransforms adds the pose
     * rotation to it and negates the y and z sums itself.
     */
    public final double[][] offsets;
    /**
     * Cubes of each bone; a bone with none has an empty array.
     */
    public final Cube[][] cubes;
    /**
     * Name-to-index lookup for indexOf; with duplicate names the later bone wins, because the
     * constructor overwrites entries in index order.
     */
    private final Map<String, Integer> nameToIndex = new HashMap<>();

    private Rig(int textureWidth, int textureHeight, String[] boneNames, int[] parents,
                double[][] pivots, double[][] offsets, Cube[][] cubes) {
        // The arrays are stored as passed in, so a caller editing these public arrays changes this
        // rig.
        this.textureWidth = textureWidth;
        this.textureHeight = textureHeight;
        this.boneNames = boneNames;
        this.parents = parents;
        this.pivots = pivots;
        this.offsets = offsets;
        this.cubes = cubes;
        for (int i = 0; i < boneNames.length; i++) nameToIndex.put(boneNames[i], i);
    }

    public int size() { return boneNames.length; }

    /**
     * An unknown name throws IllegalArgumentException, with string6() placed before the name,
     * instead of returning -1.
     */
    public int indexOf(String name) {
        Integer i = nameToIndex.get(name);
        if (i == null) throw new IllegalArgumentException(string6() + name);
        return i;
    }

    /**
     * Reads the stream as UTF-8 and closes it through the reader once parsing ends, whether or not
     * parsing succeeds; a top-level value that is not an object fails in getAsJsonObject.
     */
    public static Rig load(InputStream in) throws IOException {
        try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return fromJson(JsonParser.parseReader(r).getAsJsonObject());
        }
    }

    /**
     * Only the first element of the geometry array is used, and an empty array fails at get(0).
     * Missing description, texture size, parent, pivot, rotation and cube keys fall back to
     * defaults, while a missing bone array or bone name makes the call fail with an exception.
     */
    public static Rig fromJson(JsonObject root) {
        JsonObject geo = root.getAsJsonArray(string7()).get(0).getAsJsonObject();
        JsonObject desc = geo.has(string8()) ? geo.getAsJsonObject(string9()) : new JsonObject();
        int tw = desc.has(string10()) ? desc.get(string11()).getAsInt() : 16;
        int th = desc.has(string12()) ? desc.get(string13()).getAsInt() : 16;

        JsonArray array = geo.getAsJsonArray(string14());
        // Every per-bone array is sized up front from the bone count and filled in the same loop,
        // so index i refers to the same bone in each.
        int n = array.size();
        String[] names = new String[n];
        int[] parents = new int[n];
        double[][] pivots = new double[n][];
        double[][] offsets = new double[n][];
        Cube[][] cubes = new Cube[n][];
        Map<String, Integer> seen = new HashMap<>();

        for (int i = 0; i < n; i++) {
            JsonObject b = array.get(i).getAsJsonObject();
            names[i] = b.get(string15()).getAsString();
            // The name is registered before the parent lookup, and a later duplicate replaces an
            // earlier one, so bones that follow attach to the most recent bone with that name.
            seen.put(names[i], i);

            // A parent must be declared before its children.
            if (b.has(string16())) {
                // The parent is looked up by name among the bones read so far; a parent that is
                // unknown or declared later throws, with this bone's name placed between
                // string19() and string18().
                String parentName = b.get(string17()).getAsString();
                Integer p = seen.get(parentName);
                if (p == null) throw new IllegalArgumentException(string19() + names[i] + string18());
                parents[i] = p;
            } else {
                // -1 marks a root, whose local transform computeBoneTransforms copies instead of
                // composing it with a parent's.
                parents[i] = -1;
            }

            // Pivots are mirrored in z like all geometry, but rotation offsets stay as read
            // because computeBoneTransforms negates their y and z itself; both default to zeros.
            pivots[i] = flipZ(readVec(b, string20(), 0));
            offsets[i] = readVec(b, string21(), 0);

            // A bone without a cube list gets an empty array rather than null, so callers can loop
            // over cubes without a null check.
            JsonArray cArr = b.has(string22()) ? b.getAsJsonArray(string23()) : new JsonArray();
            Cube[] cs = new Cube[cArr.size()];
            for (int j = 0; j < cArr.size(); j++) cs[j] = parseCube(cArr.get(j).getAsJsonObject());
            cubes[i] = cs;
        }
        return new Rig(tw, th, names, parents, pivots, offsets, cubes);
    }

    /**
     * Converts one cube to renderer space: min and max corners with z mirrored and inflation
     * applied, an optional pivot rotation, and up to six face UV rectangles.
     */
    private static Cube parseCube(JsonObject c) {
        double[] origin = readVec(c, string24(), 0);
        double[] size = readVec(c, string25(), 0);
        double infl = c.has(string26()) ? c.get(string27()).getAsDouble() : 0;

        // Mirroring maps the file's z range [oz, oz+sz] to [-(oz+sz), -oz], and inflation then
        // grows every side; for origin (0,0,2), size (4,4,3) and inflate 0.5, from is
        // (-0.5,-0.5,-5.5) and to is (4.5,4.5,-1.5).
        double[] from = {origin[0] - infl, origin[1] - infl, -(origin[2] + size[2]) - infl};
        double[] to = {from[0] + size[0] + 2 * infl, from[1] + size[1] + 2 * infl, from[2] + size[2] + 2 * infl};

        double[] rotTransform = null;
        // A rotation of all zeros leaves rotation null, which cubeTransform treats as the bone
        // transform alone; otherwise the y and z angles are negated to match the z mirror, and the
        // pivot is mirrored like the corners.
        if (c.has(string28())) {
            double[] r = readVec(c, string29(), 0);
            if (r[0] != 0 || r[1] != 0 || r[2] != 0) {
                double[] lr = new double[9];
                rotationMatrix(r[0], -r[1], -r[2], lr);
                double[] rp = flipZ(readVec(c, string30(), 0));
                rotTransform = withTranslation(lr, rp);
            }
        }

        float[][] uvs = new float[6][];
        // UVs are read only when the uv value is an object; otherwise all six faces stay null.
        // Each face present in the object becomes [u, v, width, height] from its two arrays, and
        // faces missing from the object stay null.
        if (c.has(string31()) && c.get(string32()).isJsonObject()) {
            JsonObject uvObj = c.getAsJsonObject(string33());
            for (int k = 0; k < 6; k++) {
                if (!uvObj.has(FACE_NAMES[k])) continue;
                JsonObject face = uvObj.getAsJsonObject(FACE_NAMES[k]);
                JsonArray uv = face.getAsJsonArray(string34());
                JsonArray sz = face.getAsJsonArray(string35());
                uvs[k] = new float[]{uv.get(0).getAsFloat(), uv.get(1).getAsFloat(), sz.get(0).getAsFloat(), sz.get(1).getAsFloat()};
            }
        }
        return new Cube(from, to, rotTransform, uvs);
    }

    /**
     * A missing key yields a new array holding def three times; a present array must have at least
     * three numbers, and any extra elements are ignored.
     */
    private static double[] readVec(JsonObject o, String key, double def) {
        if (!o.has(key)) return new double[]{def, def, def};
        JsonArray a = o.get(key).getAsJsonArray();
        return new double[]{a.get(0).getAsDouble(), a.get(1).getAsDouble(), a.get(2).getAsDouble()};
    }

    // Converts between the file's and the renderer's z direction.
    public static double[] flipZ(double[] v) {
        // Returns a new array and leaves v untouched; applying it twice gives back the original
        // values.
        return new double[]{v[0], v[1], -v[2]};
    }

    // Writes a row-major 3x3 rotation matrix (Z * Y * X) for angles in degrees.
    public static void rotationMatrix(double pitchDeg, double yawDeg, double rollDeg, double[] o) {
        // The matrix acts on column vectors, so the x rotation applies first, then y, then z. For
        // pitch 90 and the other angles 0, o[5] is -1 and o[7] is 1, which sends (0,1,0) to
        // (0,0,1). Only o[0] to o[8] are written.
        double x = Math.toRadians(pitchDeg), y = Math.toRadians(yawDeg), z = Math.toRadians(rollDeg);
        double cx = Math.cos(x), sx = Math.sin(x);
        double cy = Math.cos(y), sy = Math.sin(y);
        double cz = Math.cos(z), sz = Math.sin(z);
        o[0] = cz * cy;            o[1] = cz * sy * sx - sz * cx;  o[2] = cz * sy * cx + sz * sx;
        o[3] = sz * cy;            o[4] = sz * sy * sx + cz * cx;  o[5] = sz * sy * cx - cz * sx;
        o[6] = -sy;                o[7] = cy * sx;                 o[8] = cy * cx;
    }

    // Builds a 12-value transform (3x3 rotation followed by translation) rotating about the pivot p.
    static double[] withTranslation(double[] r, double[] p) {
        // The translation is p minus R*p, so a point x maps to R*(x-p)+p and p itself stays fixed;
        // with R a 90 degree roll and p=(1,0,0), R*p is (0,1,0), the translation is (1,-1,0), and
        // p maps back to (1,0,0).
        double[] m = new double[12];
        System.arraycopy(r, 0, m, 0, 9);
        m[9] = p[0] - (r[0] * p[0] + r[1] * p[1] + r[2] * p[2]);
        m[10] = p[1] - (r[3] * p[0] + r[4] * p[1] + r[5] * p[2]);
        m[11] = p[2] - (r[6] * p[0] + r[7] * p[1] + r[8] * p[2]);
        return m;
    }

    /**
     * Fills out with one world transform per bone at offset bone*12, so out needs at least
     * 12*size() slots and each pose array needs 3*size() values. Bones are handled in index order
     * and each child reads its parent's finished entry from out, which relies on the
     * parent-before-child order that fromJson enforces. The local and cur buffers are allocated
     * per call and reused across bones.
     */
    public void computeBoneTransforms(Pose pose, double[] out) {
        double[] local = new double[9], cur = new double[12];
        for (int i = 0; i < boneNames.length; i++) {
            int o = i * 3;
            // The pose rotation is added to the rest offset in degrees, and the y and z sums are
            // negated to follow the z mirror, the same way parseCube treats cube rotations.
            rotationMatrix(offsets[i][0] + pose.rotations[o], -(offsets[i][1] + pose.rotations[o + 1]), -(offsets[i][2] + pose.rotations[o + 2]), local);
            double sx = pose.scales[o], sy = pose.scales[o + 1], sz = pose.scales[o + 2];
            // Scaling the columns makes local equal R times diag(sx, sy, sz), so scale acts before
            // rotation in the bone's frame; a scale of 0 flattens that axis.
            local[0] *= sx; local[3] *= sx; local[6] *= sx;
            local[1] *= sy; local[4] *= sy; local[7] *= sy;
            local[2] *= sz; local[5] *= sz; local[8] *= sz;

            double[] pv = pivots[i];
            System.arraycopy(local, 0, cur, 0, 9);
            // The translation keeps the pivot fixed under rotation and scale and then adds the
            // pose position, with z subtracted because z is mirrored. With no rotation, unit
            // scale, pivot (0,0,5) and position (1,0,2), the translation is (1,0,-2).
            cur[9] = pv[0] + pose.positions[o] - (local[0] * pv[0] + local[1] * pv[1] + local[2] * pv[2]);
            cur[10] = pv[1] + pose.positions[o + 1] - (local[3] * pv[0] + local[4] * pv[1] + local[5] * pv[2]);
            cur[11] = pv[2] - pose.positions[o + 2] - (local[6] * pv[0] + local[7] * pv[1] + local[8] * pv[2]);

            // A root's local transform becomes its world transform; otherwise the parent's world
            // transform is composed on the left and written straight into the child's slot of out.
            if (parents[i] < 0) System.arraycopy(cur, 0, out, i * 12, 12);
            else multiplyTransforms(out, parents[i] * 12, cur, 0, out, i * 12);
        }
    }

    /**
     * Composes out = a*b for 12-value transforms, so b applies first: the rotation is a.R*b.R and
     * the translation is a.R*b.t + a.t. out may share an array with a, as computeBoneTransforms
     * does with different slots; even the same offset gives the right product, because each value
     * is read before the write that replaces it.
     */
    public static void multiplyTransforms(double[] a, int ao, double[] b, int bo, double[] out, int oo) {
        double a0 = a[ao], a1 = a[ao + 1], a2 = a[ao + 2];
        double a3 = a[ao + 3], a4 = a[ao + 4], a5 = a[ao + 5];
        double a6 = a[ao + 6], a7 = a[ao + 7], a8 = a[ao + 8];
        double b0 = b[bo], b1 = b[bo + 1], b2 = b[bo + 2];
        double b3 = b[bo + 3], b4 = b[bo + 4], b5 = b[bo + 5];
        double b6 = b[bo + 6], b7 = b[bo + 7], b8 = b[bo + 8];
        double tx = b[bo + 9], ty = b[bo + 10], tz = b[bo + 11];
        out[oo] = a0 * b0 + a1 * b3 + a2 * b6;        out[oo + 1] = a0 * b1 + a1 * b4 + a2 * b7;        out[oo + 2] = a0 * b2 + a1 * b5 + a2 * b8;
        out[oo + 3] = a3 * b0 + a4 * b3 + a5 * b6;    out[oo + 4] = a3 * b1 + a4 * b4 + a5 * b7;        out[oo + 5] = a3 * b2 + a4 * b5 + a5 * b8;
        out[oo + 6] = a6 * b0 + a7 * b3 + a8 * b6;    out[oo + 7] = a6 * b1 + a7 * b4 + a8 * b7;        out[oo + 8] = a6 * b2 + a7 * b5 + a8 * b8;
        out[oo + 9] = a0 * tx + a1 * ty + a2 * tz + a[ao + 9];
        out[oo + 10] = a3 * tx + a4 * ty + a5 * tz + a[ao + 10];
        out[oo + 11] = a6 * tx + a7 * ty + a8 * tz + a[ao + 11];
    }

    /**
     * Applies the transform stored at offset bone*12 of t, such as an array filled by
     * computeBoneTransforms or the 12 values from cubeTransform with bone 0, to one renderer-space
     * point, writing the result into o[0..2].
     */
    public static void transformPoint(double[] t, int bone, double x, double y, double z, double[] o) {
        int b = bone * 12;
        o[0] = t[b] * x + t[b + 1] * y + t[b + 2] * z + t[b + 9];
        o[1] = t[b + 3] * x + t[b + 4] * y + t[b + 5] * z + t[b + 10];
        o[2] = t[b + 6] * x + t[b + 7] * y + t[b + 8] * z + t[b + 11];
    }

    /**
     * size is used as the corner opposite origin, not as an extent, so Cube.from and Cube.to fit
     * directly. Writes the chosen face's four corners into o[0..3], on the plane its FACE_NORMALS
     * entry points out of; face 0 gives (minX,maxY,maxZ), (maxX,maxY,maxZ), (maxX,minY,maxZ),
     * (minX,minY,maxZ). A face outside 0 to 5 throws, with string36() placed before the index.
     */
    public static void cornerPoints(int face, double[] origin, double[] size, double[][] o) {
        double a = origin[0], b = origin[1], c = origin[2];
        double d = size[0], e = size[1], f = size[2];
        switch (face) {
            case 0: set(o, a, e, f,  d, e, f,  d, b, f,  a, b, f); break;
            case 1: set(o, d, e, c,  a, e, c,  a, b, c,  d, b, c); break;
            case 2: set(o, a, e, c,  a, e, f,  a, b, f,  a, b, c); break;
            case 3: set(o, d, e, f,  d, e, c,  d, b, c,  d, b, f); break;
            case 4: set(o, a, e, c,  d, e, c,  d, e, f,  a, e, f); break;
            case 5: set(o, a, b, f,  d, b, f,  d, b, c,  a, b, c); break;
            default: throw new IllegalArgumentException(string36() + face);
        }
    }

    /**
     * Copies twelve values into four rows of three; o needs four rows with at least three slots
     * each.
     */
    private static void set(double[][] o, double... xyz) {
        for (int i = 0; i < 4; i++) { o[i][0] = xyz[i * 3]; o[i][1] = xyz[i * 3 + 1]; o[i][2] = xyz[i * 3 + 2]; }
    }

    /**
     * Returns tmp holding the cube's full transform: either the bone's world transform alone, or
     * that transform times the cube's pivot rotation, so the rotation happens in bone space. tmp
     * must hold 12 values, and the method reads no instance state.
     */
    public double[] cubeTransform(double[] all, int bone, Cube cube, double[] tmp) {
        if (cube.rotation == null) {
            System.arraycopy(all, bone * 12, tmp, 0, 12);
            return tmp;
        }
        multiplyTransforms(all, bone * 12, cube.rotation, 0, tmp, 0);
        return tmp;
    }

    /**
     * One cuboid in renderer space, as built by parseCube.
     */
    public static final class Cube {
        /**
         * Minimum and maximum corners, inflation included.
         */
        public final double[] from;
        public final double[] to;
        /**
         * 12-value pivot rotation in the bone's frame, or null when the cube has no rotation or
         * all its angles are zero.
         */
        public final double[] rotation;
        /**
         * Six entries indexed like FACE_NAMES, each [u, v, width, height], or null when that face
         * was not given.
         */
        public final float[][] faceUvs;

        Cube(double[] from, double[] to, double[] rotation, float[][] faceUvs) {
            this.from = from;
            this.to = to;
            this.rotation = rotation;
            this.faceUvs = faceUvs;
        }
    }

    /**
     * Caches the result of resolving one constant in a shared slot of cells: either the value or
     * the LinkageError that resolution raised. The string and bootstrap accessors each own one
     * slot and resolve only while it is empty.
     */
    private static final class Linkage {
        /**
         * 38 slots: 0 and 2 to 37 belong to string0() through string36(), and slot 1 belongs to
         * bootstrap().
         */
        static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(38);
        final Object value;
        final java.lang.LinkageError error;

        Linkage(Object value, java.lang.LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * compareAndSet lets only the first stored result into an empty slot; a thread that loses
         * a race gets the winner's entry back, so every caller sees one result per slot even if
         * resolution ran more than once.
         */
        static Linkage keep(int cell, Object value, java.lang.LinkageError error) {
            cells.compareAndSet(cell, null, new Linkage(value, error));
            return cells.get(cell);
        }

        /**
         * A cached failure is rethrown on every call, the same error object each time, so a failed
         * constant is never retried.
         */
        Object get() {
            if (error != null) throw error;
            return value;
        }

        /**
         * Runs bootstrap b with a and requires the result to be a CallSite whose target type
         * equals a[2]. Errors pass through unchanged, and any other throwable, including the
         * checks' own exceptions, is wrapped in BootstrapMethodError.
         */
        static Object site(java.lang.invoke.MethodHandle b, Object... a) {
            try {
                Object raw = b.invokeWithArguments(a);
                if (!(raw instanceof java.lang.invoke.CallSite)) throw new ClassCastException();
                java.lang.invoke.CallSite site = (java.lang.invoke.CallSite) raw;
                if (!site.getTarget().type().equals(a[2])) throw new java.lang.invoke.WrongMethodTypeException();
                return raw;
            } catch (Error e) { throw e; }
            catch (Throwable t) { throw new java.lang.BootstrapMethodError(t); }
        }

        /**
         * Requires b to take at least two parameters with a Lookup first. It then invokes b with a
         * and passes the result through an identity handle typed by a[2], which checks the result
         * against that class; non-Error failures are wrapped in BootstrapMethodError.
         */
        static Object constant(java.lang.invoke.MethodHandle b, Object... a) {
            try {
                if (b.type().parameterCount() < 2 || b.type().parameterType(0) != java.lang.invoke.MethodHandles.Lookup.class) throw new java.lang.BootstrapMethodError();
                return java.lang.invoke.MethodHandles.identity((Class<?>) a[2]).invoke(b.invokeWithArguments(a));
            } catch (Error e) { throw e; }
            catch (Throwable t) { throw new java.lang.BootstrapMethodError(t); }
        }

        /**
         * Maps a reflective failure to the matching LinkageError subtype, defaulting to
         * IncompatibleClassChangeError; a cause that is already a LinkageError is returned as is,
         * and otherwise the new error keeps the cause, or e itself when there is none.
         */
        static java.lang.LinkageError failure(ReflectiveOperationException e) {
            if (e.getCause() instanceof java.lang.LinkageError) return (java.lang.LinkageError) e.getCause();
            java.lang.LinkageError out = new java.lang.IncompatibleClassChangeError(e.getMessage());
            if (e instanceof IllegalAccessException) out = new java.lang.IllegalAccessError(e.getMessage());
            if (e instanceof NoSuchMethodException) out = new java.lang.NoSuchMethodError(e.getMessage());
            if (e instanceof NoSuchFieldException) out = new java.lang.NoSuchFieldError(e.getMessage());
            out.initCause(e.getCause() == null ? e : e.getCause());
            return out;
        }

        /**
         * Throws t unchanged while the compiler treats it as the unchecked type T, which lets a
         * checked throwable leave without a throws clause; the method never returns.
         */
        @SuppressWarnings("unchecked")
        static <T extends Throwable> RuntimeException pass(Throwable t) throws T { throw (T) t; }
    }

    // Decodes an encoded constant with a key derived from the caller class and the constant's name.
    private static Object OF(java.lang.invoke.MethodHandles.Lookup caller, String name, Class<?> type, String encoded) {
        // The initial XOR applies to the whole sum, since + binds tighter than ^. Each character
        // is then XORed with the upper 16 bits of a running int that a multiply-add step advances
        // first, in wrapping int arithmetic. A long result packs the first four chars from high to
        // low and an int result the first two; any other type gets the whole decoded text as an
        // interned String.
        int salt = caller.lookupClass().getName().hashCode() * 31 + name.hashCode() ^ 0xC78C6B77;
        char[] chars = encoded.toCharArray();
        for (int index = 0; index < chars.length; index++) {
            salt = salt * 1103515245 + 12345;
            chars[index] = (char) (chars[index] ^ (salt >>> 16));
        }
        if (type == long.class) return ((long) chars[0] << 48)
                | ((long) chars[1] << 32)
                | ((long) chars[2] << 16)
                | (long) chars[3];
        if (type == int.class) return (chars[0] << 16) | chars[1];
        return new String(chars).intern();
    }

    /**
     * Resolves FACE_NAMES[0] into cell 0 on the first call, then returns the cached value or
     * rethrows the cached LinkageError; errors other than LinkageError are not cached and leave
     * the cell empty for a later retry.
     */
    private static String string0() {
        Linkage link = Linkage.cells.get(0);
        if (link == null) {
            try {
                Object value = Linkage.constant(bootstrap(), java.lang.invoke.MethodHandles.lookup(), "", String.class, "");
                link = Linkage.keep(0, value, null);
            } catch (java.lang.LinkageError error) {
                link = Linkage.keep(0, null, error);
            }
        }
        return (String) link.get();
    }

    /**
     * Looks up a static method of Rig with bootstrapType() once and caches the handle in cell 1;
     * reflective failures are converted by Linkage.failure and cached, so every later call
     * rethrows the same error.
     */
    private static java.lang.invoke.MethodHandle bootstrap() {
        Linkage link = Linkage.cells.get(1);
        if (link == null) {
            try {
                Object value = java.lang.invoke.MethodHandles.lookup().findStatic(Rig.class, "", bootstrapType());
                link = Linkage.keep(1, value, null);
            } catch (java.lang.ReflectiveOperationException error) {
                link = Linkage.keep(1, null, Linkage.failure(error));
            } catch (java.lang.LinkageError error) {
                link = Linkage.keep(1, null, error);
            }
        }
        return (java.lang.invoke.MethodHandle) link.get();
    }

    private static java.lang.invoke.MethodType bootstrapType() {
        // Lookup, String, Class and String, returning Object: the same parameter list as OF.
        Class<?>[] result = new Class<?>[]{java.lang.invoke.MethodHandles.Lookup.class, String.class, Class.class, String.class};
        return java.lang.invoke.MethodType.methodType(Object.class, result);
    }

    /**
     * Cell 2; FACE_NAMES[1], resolved and cached like string0().
     */
    private static String string1() {
        Linkage link = Linkage.cells.get(2);
        if (link == null) {
            try {
                Object value = Linkage.constant(bootstrap(), java.lang.invoke.MethodHandles.lookup(), "", String.class, "");
                link = Linkage.keep(2, value, null);
            } catch (java.lang.LinkageError error) {
                link = Linkage.keep(2, null, error);
            }
        }
        return (String) link.get();
    }

    /**
     * Cell 3; FACE_NAMES[2].
     */
    private static String string2() {
        Linkage link = Linkage.cells.get(3);
        if (link == null) {
            try {
                Object value = Linkage.constant(bootstrap(), java.lang.invoke.MethodHandles.lookup(), "", String.class, "");
                link = Linkage.keep(3, value, null);
            } catch (java.lang.LinkageError error) {
                link = Linkage.keep(3, null, error);
            }
        }
        return (String) link.get();
    }

    /**
     * Cell 4; FACE_NAMES[3].
     */
    private static String string3() {
        Linkage link = Linkage.cells.get(4);
        if (link == null) {
            try {
                Object value = Linkage.constant(bootstrap(), java.lang.invoke.MethodHandles.lookup(), "", String.class, "");
                link = Linkage.keep(4, value, null);
            } catch (java.lang.LinkageError error) {
                link = Linkage.keep(4, null, error);
            }
        }
        return (String) link.get();
    }

    /**
     * Cell 5; FACE_NAMES[4].
     */
    private static String string4() {
        Linkage link = Linkage.cells.get(5);
        if (link == null) {
            try {
                Object value = Linkage.constant(bootstrap(), java.lang.invoke.MethodHandles.lookup(), "", String.class, "");
                link = Linkage.keep(5, value, null);
            } catch (java.lang.LinkageError error) {
                link = Linkage.keep(5, null, error);
            }
        }
        return (String) link.get();
    }

    /**
     * Cell 6; FACE_NAMES[5], the last face key.
     */
    private static String string5() {
        Linkage link = Linkage.cells.get(6);
        if (link == null) {
            try {
                Object value = Linkage.constant(bootstrap(), java.lang.invoke.MethodHandles.lookup(), "", String.class, "");
                link = Linkage.keep(6, value, null);
            } catch (java.lang.LinkageError error) {
                link = Linkage.keep(6, null, error);
            }
        }
        return (String) link.get();
    }

    /**
     * Cell 7; the text placed before the name in the exception indexOf throws.
     */
    private static String string6() {
        Linkage link = Linkage.cells.get(7);
        if (link == null) {
            try {
                Object value = Linkage.constant(bootstrap(), java.lang.invoke.MethodHandles.lookup(), "", String.class, "");
                link = Linkage.keep(7, value, null);
            } catch (java.lang.LinkageError error) {
                link = Linkage.keep(7, null, error);
            }
        }
        return (String) link.get();
    }

    /**
     * Cell 8; key of the root array whose first element holds the geometry.
     */
    private static String string7() {
        Linkage link = Linkage.cells.get(8);
        if (link == null) {
            try {
                Object value = Linkage.constant(bootstrap(), java.lang.invoke.MethodHandles.lookup(), "", String.class, "");
                link = Linkage.keep(8, value, null);
            } catch (java.lang.LinkageError error) {
                link = Linkage.keep(8, null, error);
            }
        }
        return (String) link.get();
    }

    /**
     * Cell 9; key checked to see whether the geometry has a description object.
     */
    private static String string8() {
        Linkage link = Linkage.cells.get(9);
        if (link == null) {
            try {
                Object value = Linkage.constant(bootstrap(), java.lang.invoke.MethodHandles.lookup(), "", String.class, "");
                link = Linkage.keep(9, value, null);
            } catch (java.lang.LinkageError error) {
                link = Linkage.keep(9, null, error);
            }
        }
        return (String) link.get();
    }

    /**
     * Cell 10; key used to read that description object.
     */
    private static String string9() {
        Linkage link = Linkage.cells.get(10);
        if (link == null) {
            try {
                Object value = Linkage.constant(bootstrap(), java.lang.invoke.MethodHandles.lookup(), "", String.class, "");
                link = Linkage.keep(10, value, null);
            } catch (java.lang.LinkageError error) {
                link = Linkage.keep(10, null, error);
            }
        }
        return (String) link.get();
    }

    /**
     * Cell 11; key checked for the texture width.
     */
    private static String string10() {
        Linkage link = Linkage.cells.get(11);
        if (link == null) {
            try {
                Object value = Linkage.constant(bootstrap(), java.lang.invoke.MethodHandles.lookup(), "", String.class, "");
                link = Linkage.keep(11, value, null);
            } catch (java.lang.LinkageError error) {
                link = Linkage.keep(11, null, error);
            }
        }
        return (String) link.get();
    }

    /**
     * Cell 12; key used to read the texture width.
     */
    private static String string11() {
        Linkage link = Linkage.cells.get(12);
        if (link == null) {
            try {
                Object value = Linkage.constant(bootstrap(), java.lang.invoke.MethodHandles.lookup(), "", String.class, "");
                link = Linkage.keep(12, value, null);
            } catch (java.lang.LinkageError error) {
                link = Linkage.keep(12, null, error);
            }
        }
        return (String) link.get();
    }

    /**
     * Cell 13; key checked for the texture height.
     */
    private static String string12() {
        Linkage link = Linkage.cells.get(13);
        if (link == null) {
            try {
                Object value = Linkage.constant(bootstrap(), java.lang.invoke.MethodHandles.lookup(), "", String.class, "");
                link = Linkage.keep(13, value, null);
            } catch (java.lang.LinkageError error) {
                link = Linkage.keep(13, null, error);
            }
        }
        return (String) link.get();
    }

    /**
     * Cell 14; key used to read the texture height.
     */
    private static String string13() {
        Linkage link = Linkage.cells.get(14);
        if (link == null) {
            try {
                Object value = Linkage.constant(bootstrap(), java.lang.invoke.MethodHandles.lookup(), "", String.class, "");
                link = Linkage.keep(14, value, null);
            } catch (java.lang.LinkageError error) {
                link = Linkage.keep(14, null, error);
            }
        }
        return (String) link.get();
    }

    /**
     * Cell 15; key of the bone array in the geometry object.
     */
    private static String string14() {
        Linkage link = Linkage.cells.get(15);
        if (link == null) {
            try {
                Object value = Linkage.constant(bootstrap(), java.lang.invoke.MethodHandles.lookup(), "", String.class, "");
                link = Linkage.keep(15, value, null);
            } catch (java.lang.LinkageError error) {
                link = Linkage.keep(15, null, error);
            }
        }
        return (String) link.get();
    }

    /**
     * Cell 16; key of each bone's name.
     */
    private static String string15() {
        Linkage link = Linkage.cells.get(16);
        if (link == null) {
            try {
                Object value = Linkage.constant(bootstrap(), java.lang.invoke.MethodHandles.lookup(), "", String.class, "");
                link = Linkage.keep(16, value, null);
            } catch (java.lang.LinkageError error) {
                link = Linkage.keep(16, null, error);
            }
        }
        return (String) link.get();
    }

    /**
     * Cell 17; key checked for a bone's parent name.
     */
    private static String string16() {
        Linkage link = Linkage.cells.get(17);
        if (link == null) {
            try {
                Object value = Linkage.constant(bootstrap(), java.lang.invoke.MethodHandles.lookup(), "", String.class, "");
                link = Linkage.keep(17, value, null);
            } catch (java.lang.LinkageError error) {
                link = Linkage.keep(17, null, error);
            }
        }
        return (String) link.get();
    }

    /**
     * Cell 18; key used to read the parent name.
     */
    private static String string17() {
        Linkage link = Linkage.cells.get(18);
        if (link == null) {
            try {
                Object value = Linkage.constant(bootstrap(), java.lang.invoke.MethodHandles.lookup(), "", String.class, "");
                link = Linkage.keep(18, value, null);
            } catch (java.lang.LinkageError error) {
                link = Linkage.keep(18, null, error);
            }
        }
        return (String) link.get();
    }

    /**
     * Cell 19; text placed after the bone name in the unknown-parent exception.
     */
    private static String string18() {
        Linkage link = Linkage.cells.get(19);
        if (link == null) {
            try {
                Object value = Linkage.constant(bootstrap(), java.lang.invoke.MethodHandles.lookup(), "", String.class, "");
                link = Linkage.keep(19, value, null);
            } catch (java.lang.LinkageError error) {
                link = Linkage.keep(19, null, error);
            }
        }
        return (String) link.get();
    }

    /**
     * Cell 20; text placed before the bone name in the unknown-parent exception.
     */
    private static String string19() {
        Linkage link = Linkage.cells.get(20);
        if (link == null) {
            try {
                Object value = Linkage.constant(bootstrap(), java.lang.invoke.MethodHandles.lookup(), "", String.class, "");
                link = Linkage.keep(20, value, null);
            } catch (java.lang.LinkageError error) {
                link = Linkage.keep(20, null, error);
            }
        }
        return (String) link.get();
    }

    /**
     * Cell 21; key of a bone's pivot vector.
     */
    private static String string20() {
        Linkage link = Linkage.cells.get(21);
        if (link == null) {
            try {
                Object value = Linkage.constant(bootstrap(), java.lang.invoke.MethodHandles.lookup(), "", String.class, "");
                link = Linkage.keep(21, value, null);
            } catch (java.lang.LinkageError error) {
                link = Linkage.keep(21, null, error);
            }
        }
        return (String) link.get();
    }

    /**
     * Cell 22; key of a bone's rest rotation vector, stored in offsets.
     */
    private static String string21() {
        Linkage link = Linkage.cells.get(22);
        if (link == null) {
            try {
                Object value = Linkage.constant(bootstrap(), java.lang.invoke.MethodHandles.lookup(), "", String.class, "");
                link = Linkage.keep(22, value, null);
            } catch (java.lang.LinkageError error) {
                link = Linkage.keep(22, null, error);
            }
        }
        return (String) link.get();
    }

    /**
     * Cell 23; key checked for a bone's cube list.
     */
    private static String string22() {
        Linkage link = Linkage.cells.get(23);
        if (link == null) {
            try {
                Object value = Linkage.constant(bootstrap(), java.lang.invoke.MethodHandles.lookup(), "", String.class, "");
                link = Linkage.keep(23, value, null);
            } catch (java.lang.LinkageError error) {
                link = Linkage.keep(23, null, error);
            }
        }
        return (String) link.get();
    }

    /**
     * Cell 24; key used to read the cube list.
     */
    private static String string23() {
        Linkage link = Linkage.cells.get(24);
        if (link == null) {
            try {
                Object value = Linkage.constant(bootstrap(), java.lang.invoke.MethodHandles.lookup(), "", String.class, "");
                link = Linkage.keep(24, value, null);
            } catch (java.lang.LinkageError error) {
                link = Linkage.keep(24, null, error);
            }
        }
        return (String) link.get();
    }

    /**
     * Cell 25; key of a cube's origin vector.
     */
    private static String string24() {
        Linkage link = Linkage.cells.get(25);
        if (link == null) {
            try {
                Object value = Linkage.constant(bootstrap(), java.lang.invoke.MethodHandles.lookup(), "", String.class, "");
                link = Linkage.keep(25, value, null);
            } catch (java.lang.LinkageError error) {
                link = Linkage.keep(25, null, error);
            }
        }
        return (String) link.get();
    }

    /**
     * Cell 26; key of a cube's size vector.
     */
    private static String string25() {
        Linkage link = Linkage.cells.get(26);
        if (link == null) {
            try {
                Object value = Linkage.constant(bootstrap(), java.lang.invoke.MethodHandles.lookup(), "", String.class, "");
                link = Linkage.keep(26, value, null);
            } catch (java.lang.LinkageError error) {
                link = Linkage.keep(26, null, error);
            }
        }
        return (String) link.get();
    }

    /**
     * Cell 27; key checked for a cube's inflation.
     */
    private static String string26() {
        Linkage link = Linkage.cells.get(27);
        if (link == null) {
            try {
                Object value = Linkage.constant(bootstrap(), java.lang.invoke.MethodHandles.lookup(), "", String.class, "");
                link = Linkage.keep(27, value, null);
            } catch (java.lang.LinkageError error) {
                link = Linkage.keep(27, null, error);
            }
        }
        return (String) link.get();
    }

    /**
     * Cell 28; key used to read the inflation.
     */
    private static String string27() {
        Linkage link = Linkage.cells.get(28);
        if (link == null) {
            try {
                Object value = Linkage.constant(bootstrap(), java.lang.invoke.MethodHandles.lookup(), "", String.class, "");
                link = Linkage.keep(28, value, null);
            } catch (java.lang.LinkageError error) {
                link = Linkage.keep(28, null, error);
            }
        }
        return (String) link.get();
    }

    /**
     * Cell 29; key checked for a cube's rotation.
     */
    private static String string28() {
        Linkage link = Linkage.cells.get(29);
        if (link == null) {
            try {
                Object value = Linkage.constant(bootstrap(), java.lang.invoke.MethodHandles.lookup(), "", String.class, "");
                link = Linkage.keep(29, value, null);
            } catch (java.lang.LinkageError error) {
                link = Linkage.keep(29, null, error);
            }
        }
        return (String) link.get();
    }

    /**
     * Cell 30; key used to read the rotation vector.
     */
    private static String string29() {
        Linkage link = Linkage.cells.get(30);
        if (link == null) {
            try {
                Object value = Linkage.constant(bootstrap(), java.lang.invoke.MethodHandles.lookup(), "", String.class, "");
                link = Linkage.keep(30, value, null);
            } catch (java.lang.LinkageError error) {
                link = Linkage.keep(30, null, error);
            }
        }
        return (String) link.get();
    }

    /**
     * Cell 31; key of the cube's rotation pivot.
     */
    private static String string30() {
        Linkage link = Linkage.cells.get(31);
        if (link == null) {
            try {
                Object value = Linkage.constant(bootstrap(), java.lang.invoke.MethodHandles.lookup(), "", String.class, "");
                link = Linkage.keep(31, value, null);
            } catch (java.lang.LinkageError error) {
                link = Linkage.keep(31, null, error);
            }
        }
        return (String) link.get();
    }

    /**
     * Cell 32; key checked for a cube's UV value.
     */
    private static String string31() {
        Linkage link = Linkage.cells.get(32);
        if (link == null) {
            try {
                Object value = Linkage.constant(bootstrap(), java.lang.invoke.MethodHandles.lookup(), "", String.class, "");
                link = Linkage.keep(32, value, null);
            } catch (java.lang.LinkageError error) {
                link = Linkage.keep(32, null, error);
            }
        }
        return (String) link.get();
    }

    /**
     * Cell 33; key used to test whether that UV value is an object.
     */
    private static String string32() {
        Linkage link = Linkage.cells.get(33);
        if (link == null) {
            try {
                Object value = Linkage.constant(bootstrap(), java.lang.invoke.MethodHandles.lookup(), "", String.class, "");
                link = Linkage.keep(33, value, null);
            } catch (java.lang.LinkageError error) {
                link = Linkage.keep(33, null, error);
            }
        }
        return (String) link.get();
    }

    /**
     * Cell 34; key used to read the UV object.
     */
    private static String string33() {
        Linkage link = Linkage.cells.get(34);
        if (link == null) {
            try {
                Object value = Linkage.constant(bootstrap(), java.lang.invoke.MethodHandles.lookup(), "", String.class, "");
                link = Linkage.keep(34, value, null);
            } catch (java.lang.LinkageError error) {
                link = Linkage.keep(34, null, error);
            }
        }
        return (String) link.get();
    }

    /**
     * Cell 35; key of each face's UV position array.
     */
    private static String string34() {
        Linkage link = Linkage.cells.get(35);
        if (link == null) {
            try {
                Object value = Linkage.constant(bootstrap(), java.lang.invoke.MethodHandles.lookup(), "", String.class, "");
                link = Linkage.keep(35, value, null);
            } catch (java.lang.LinkageError error) {
                link = Linkage.keep(35, null, error);
            }
        }
        return (String) link.get();
    }

    /**
     * Cell 36; key of each face's UV size array.
     */
    private static String string35() {
        Linkage link = Linkage.cells.get(36);
        if (link == null) {
            try {
                Object value = Linkage.constant(bootstrap(), java.lang.invoke.MethodHandles.lookup(), "", String.class, "");
                link = Linkage.keep(36, value, null);
            } catch (java.lang.LinkageError error) {
                link = Linkage.keep(36, null, error);
            }
        }
        return (String) link.get();
    }

    /**
     * Cell 37, the last slot of cells; the text placed before the index when cornerPoints gets an
     * invalid face.
     */
    private static String string36() {
        Linkage link = Linkage.cells.get(37);
        if (link == null) {
            try {
                Object value = Linkage.constant(bootstrap(), java.lang.invoke.MethodHandles.lookup(), "", String.class, "");
                link = Linkage.keep(37, value, null);
            } catch (java.lang.LinkageError error) {
                link = Linkage.keep(37, null, error);
            }
        }
        return (String) link.get();
    }

}
