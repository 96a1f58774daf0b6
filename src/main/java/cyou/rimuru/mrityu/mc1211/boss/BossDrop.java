package cyou.rimuru.mrityu.mc1211.boss;

import cyou.rimuru.mrityu.mc1211.Il1lI.l111I;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;

// the boss's material drop on death: one stack of the mod's first item, from the drop point.
final class BossDrop {

    private BossDrop() {
    }

    static void drop(ServerLevel level, II1l boss) {
        boss.dropItem(level, new ItemStack(l111I.firstItem, 16));
    }
}
