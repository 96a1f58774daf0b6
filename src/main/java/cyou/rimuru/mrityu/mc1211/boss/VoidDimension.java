package cyou.rimuru.mrityu.mc1211.boss;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

// the mod's own void dimension, and who may strike a boss from a distance.
public final class VoidDimension {

    public static final ResourceKey<Level> KEY =
            ResourceKey.create(Registries.DIMENSION, ResourceLocation.fromNamespaceAndPath("mrityu_demo", "void"));

    private VoidDimension() {
    }

    // loads the key before the first level does
    public static void register() {
    }

    // the owner of a projectile may hit this boss
    static boolean canHit(Player owner, VirtualBoss boss) {
        return isActiveShooter(owner) && owner.level() == boss.do__8()
                && (!(boss instanceof II1l b) || FightParticipants.takesPart(b, owner));
    }

    // the player's projectiles count against bosses
    static boolean isActiveShooter(Player player) {
        return player.isAlive() && !player.isSpectator();
    }

    // a boss whose record puts it in the void dimension takes no final-phase damage
    static boolean isInVoid(II1l boss) {
        return boss.isInDimension(KEY);
    }
}
