package cyou.rimuru.mrityu.mc1211.boss;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.phys.Vec3;

// base of a short boss skill: opened at a tick between two points, with its values in do__10; do__2 is
// how many ticks it lasts after opening and do__3 runs each of them.
abstract class BossSkill {

    protected final List<Integer> do__10 = new ArrayList<>();
    final BossStateKind kind;
    final II1l boss;
    final Vec3 from;
    final Vec3 to;
    final long openedAt;

    BossSkill(BossStateKind kind, II1l boss, Vec3 from, Vec3 to, long openedAt) {
        this.kind = kind;
        this.boss = boss;
        this.from = from;
        this.to = to;
        this.openedAt = openedAt;
    }

    public int do__2() {
        return 0;
    }

    protected void do__3(int tick) {
    }
}
