package cyou.rimuru.mrityu.mc1211.boss.rig;

import java.util.Arrays;

// one animation pose of a rig: a rotation (degrees), a scale and a position offset per bone and axis,
// stored at bone * 3 + axis. a fresh pose is the rest pose: no rotation, scale 1, no offset.
public final class Pose {
    public final double[] rotations;
    public final double[] scales;
    public final double[] positions;

    public Pose(int bones) {
        rotations = new double[bones * 3];
        scales = new double[bones * 3];
        positions = new double[bones * 3];
        Arrays.fill(scales, 1.0D);
    }
}
