/*
 * Builds a boss state of kind enum_ at the zone's point whose data lists the number of players and
 * then each player's entity id; it has no per-tick behaviour.
 */
package cyou.rimuru.mrityu.mc1211.boss;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.player.Player;

/**
 * Records the given players: their count, followed by each player's id.
 */
final class PlayerRoster extends BossSkill {
    PlayerRoster(II1l zone, List<Player> players, long openedAt) {
        super(BossStateKind.enum_, zone, zone.do__11(), zone.do__11(), openedAt);
        // Copying first keeps the recorded count and the listed ids consistent.
        List<Player> copy = new ArrayList<>(players);
        do__10.add(copy.size());
        for (Player player : copy) {
            do__10.add(player.getId());
        }
    }

    @Override public int do__2() {
        return 0;
    }

    @Override protected void do__3(int tick) {
    }
}
