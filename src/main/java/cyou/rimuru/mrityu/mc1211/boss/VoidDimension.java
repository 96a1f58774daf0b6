package cyou.rimuru.mrityu.mc1211.boss;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

// the mod's own void dimension, and who may strike a boss from a distance.
public final class VoidDimension {

    public static final ResourceKey<Level> do_ =
            ResourceKey.create(Registries.DIMENSION, ResourceLocation.fromNamespaceAndPath("mrityu_demo", "void"));

    private VoidDimension() {
    }

    // loads the key before the first level does
    public static void do_() {
    }

    // the owner of a projectile may hit this boss
    static boolean do__5(Player owner, VirtualBoss boss) {
        return do__4(owner) && owner.level() == boss.do__8()
                && (!(boss instanceof II1l b) || FightParticipants.do__5(b, owner));
    }

    // the player's projectiles count against bosses
    static boolean do__4(Player player) {
        return player.isAlive() && !player.isSpectator();
    }

    // a boss whose record puts it in the void dimension takes no final-phase damage
    static boolean if__2(II1l boss) {
        return boss.isInDimension(do_);
    }
}
