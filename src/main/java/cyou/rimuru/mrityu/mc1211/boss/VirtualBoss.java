package cyou.rimuru.mrityu.mc1211.boss;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

// base of a virtual boss: not a vanilla entity, just a position, a box and a tick driven by the boss
// registry. keeps its id, network id, level, position with the previous tick's position, yaw with the
// previous tick's yaw, a tick counter, a hurt flash and a death counter. subclasses give the size and
// the damage rules and write their own state into the sync buffer.
public abstract class VirtualBoss {

    // ticks lived
    public int catch_;
    // yaw the body is turned toward
    public float char__2;
    // hurt flash, counts down from 10
    public int class_;
    // death ticks
    public int const_;
    public Level do__3;
    // yaw, and the previous tick's yaw
    public float else_;
    public float enum_;
    // bumped on every hard position correction, so clients stop interpolating across it
    public int false_;
    // the previous tick's x/y/z
    public double for_;
    public double int_;
    public double new_;

    private final UUID uuid;
    private final int networkId;
    private final RandomSource random = RandomSource.create();
    private double x;
    private double y;
    private double z;
    private boolean removed;

    protected VirtualBoss(Level level, UUID uuid, int networkId) {
        this.do__3 = level;
        this.uuid = uuid;
        this.networkId = networkId;
    }

    public UUID do__2() {
        return uuid;
    }

    public int true_() {
        return networkId;
    }

    public Level do__8() {
        return do__3;
    }

    public RandomSource do__9() {
        return random;
    }

    public double do__10() {
        return x;
    }

    public double if_() {
        return y;
    }

    public double for_() {
        return z;
    }

    public Vec3 do__11() {
        return new Vec3(x, y, z);
    }

    // position interpolated between the previous tick and this one
    public Vec3 do__12(float partialTick) {
        return new Vec3(for_ + (x - for_) * partialTick, int_ + (y - int_) * partialTick,
                new_ + (z - new_) * partialTick);
    }

    public BlockPos do__13() {
        return BlockPos.containing(x, y, z);
    }

    public Vec3 if__6() {
        return new Vec3(x, y + for__2() * 0.85D, z);
    }

    public AABB if__5() {
        double half = do__4() / 2.0D;
        return new AABB(x - half, y, z - half, x + half, y + for__2(), z + half);
    }

    // box projectiles are tested against
    public AABB do_() {
        return if__5();
    }

    public double do__17(Player player) {
        return player.distanceToSqr(x, y, z);
    }

    public void do__14(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    // moves there at once, with no interpolation from the old spot
    public void new_(Vec3 pos) {
        do__14(pos.x, pos.y, pos.z);
        for_ = pos.x;
        int_ = pos.y;
        new_ = pos.z;
        false_++;
    }

    // moves there; clients interpolate from the previous tick
    public void int_(Vec3 pos) {
        do__14(pos.x, pos.y, pos.z);
    }

    public void if__3(float yaw) {
        else_ = yaw;
    }

    public boolean class_() {
        return do__3 != null && do__3.isClientSide;
    }

    public abstract int do__3();

    // width
    public abstract float do__4();

    // detection range
    public abstract float if__2();

    // height
    public abstract float for__2();

    public abstract boolean int__2();

    // alive
    public boolean new__2() {
        return !try_();
    }

    // removed
    public boolean try_() {
        return removed;
    }

    // may be hit
    public boolean break_() {
        return new__2();
    }

    // removes it
    public void if__9() {
        removed = true;
    }

    // server tick
    public void case__2() {
        baseTick();
    }

    // client tick
    public void char__2() {
        baseTick();
    }

    private void baseTick() {
        catch_++;
        for_ = x;
        int_ = y;
        new_ = z;
        enum_ = else_;
        if (class_ > 0) {
            class_--;
        }
    }

    public boolean do__5(ServerLevel level, DamageSource source, float amount, @Nullable Vec3 impactPos) {
        return do__6(level, source, amount, impactPos, false);
    }

    public boolean do__6(ServerLevel level, DamageSource source, float amount, @Nullable Vec3 impactPos,
            boolean trustedAttack) {
        return false;
    }

    // writes the subclass's synced state
    public void do__7(FriendlyByteBuf buf) {
    }

    // reads what do__7 wrote
    protected void if__4(FriendlyByteBuf buf) {
    }
}
