package cyou.rimuru.mrityu.mc1211.client.boss;

import cyou.rimuru.mrityu.mc1211.client.mixin.port.MultiPlayerGameModeAccess;
import cyou.rimuru.mrityu.mc1211.client.mixin.port.PlayerHeldAccess;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;

// keeps the selected hotbar slot inside the slots the boss hud shows (ClientHudMode.getSlotCount) while the hud is up, and tells
// the server at once; the forced swap keeps the attack charge, since vanilla only resets it for a held item that
// differs from the one it last saw
public final class HotbarClamp {
    private HotbarClamp() {
    }

    public static void reset() {
    }

    public static void tick(Minecraft minecraft) {
        LocalPlayer player = minecraft.player;
        int slots = ClientHudMode.getSlotCount();
        if (player == null || minecraft.gameMode == null || !ClientHudMode.hudShown || slots <= 0
                || player.getInventory().selected < slots) {
            return;
        }
        player.getInventory().selected = slots - 1;
        ((MultiPlayerGameModeAccess) minecraft.gameMode).mrityu$ensureHasSentCarriedItem();
        ((PlayerHeldAccess) player).mrityu$setLastHeld(player.getMainHandItem().copy());
    }
}
