package cyou.rimuru.mrityu.mc1211.boss.attack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import cyou.rimuru.mrityu.mc1211.boss.attack.moves.BossMoves;
import cyou.rimuru.mrityu.mc1211.boss.attack.moves.II1I;
import cyou.rimuru.mrityu.mc1211.boss.attack.moves.IIII;
import cyou.rimuru.mrityu.mc1211.boss.attack.moves.RingAttack;
import cyou.rimuru.mrityu.mc1211.boss.attack.moves.SpiralBossMove;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.phys.Vec3;

// the boss's attack patterns: every move adds its patterns once, looked up by id (sent to clients) or name
// (telegraph handlers), picked by boss phase and started as runs
public final class BossAttack {

    @Nullable
    private static BossAttack registry;

    private final Map<Integer, PatternBuilder> byId = new LinkedHashMap<>();
    private final Map<String, PatternBuilder> byName = new HashMap<>();

    BossAttack() {}

    public void addPattern(PatternBuilder pattern) {
        byId.put(pattern.id, pattern);
        byName.put(pattern.name, pattern);
    }

    // Builds the registry once from every move.
    public static synchronized void init() {
        if (registry != null) {
            return;
        }
        BossAttack attacks = new BossAttack();
        BossMoves.build(attacks);
        II1I.attack(attacks);
        IIII.build(attacks);
        RingAttack.install(attacks);
        SpiralBossMove.build(attacks);
        registry = attacks;
    }

    @Nullable
    public static PatternBuilder byId(int id) {
        init();
        return registry.byId.get(id);
    }

    @Nullable
    public static PatternBuilder byName(String name) {
        init();
        return registry.byName.get(name);
    }

    // The patterns used in a boss phase.
    public static List<PatternBuilder> forPhase(int phase) {
        init();
        List<PatternBuilder> patterns = new ArrayList<>();
        for (PatternBuilder pattern : registry.byId.values()) {
            if (pattern.usedIn(phase)) {
                patterns.add(pattern);
            }
        }
        return patterns;
    }

    // Starts a run of the pattern's stage for `phase`, on its secondary side if asked; tick it once per server tick.
    public static PatternBuilder.Context start(PatternBuilder pattern, int phase, boolean secondary, ServerLevel level,
            Vec3 origin, float yaw) {
        return new PatternBuilder.Context(pattern.forPhase(phase), level, secondary, origin, yaw);
    }
}
