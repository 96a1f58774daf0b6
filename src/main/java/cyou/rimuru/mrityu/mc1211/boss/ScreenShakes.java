package cyou.rimuru.mrityu.mc1211.boss;

import cyou.rimuru.mrityu.mc1211.Il1lI.I1II1;
import cyou.rimuru.rimulib.mc1211.net.RimuNet;

import javax.annotation.Nullable;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;

// screen shakes for the fight: a full-strength hit shakes the attacker's screen, a nearly empty
// health pool shakes the player's.
public final class ScreenShakes {

    private ScreenShakes() {
    }

    // the shake packet is registered with the others by the root setup
    public static void register() {
    }

    static void shakeOnHit(II1l boss, @Nullable Entity attacker, DamageSource source, boolean fullHit) {
        if (fullHit && attacker instanceof ServerPlayer player) {
            RimuNet.send(player, new I1II1(1, 1));
        }
    }

    static void shakeLowPool(ServerPlayer player) {
        RimuNet.send(player, new I1II1(1, 2));
    }
}
