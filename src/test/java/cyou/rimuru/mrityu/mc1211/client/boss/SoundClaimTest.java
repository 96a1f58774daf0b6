/*
 * Applies a loading-screen look, ticks the blackout, and asks which sounds it claims. The two
 * sounds from sound() share the path "ambient" and differ only in namespace, so the result turns
 * on the namespace alone.
 */
package cyou.rimuru.mrityu.mc1211.client.boss;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cyou.rimuru.mrityu.mc1211.Il1lI.LoadingScreenPacket;
import cyou.rimuru.mrityu.mc1211.Il1lI.LoadingScreenLook;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.resources.ResourceLocation;
import org.junit.jupiter.api.Test;

// the blackout of a painted-over loading screen claims vanilla sounds (PlaySoundEvent drops them) but not the mod's
class SoundClaimTest {

    private static SoundInstance sound(String namespace) {
        return () -> ResourceLocation.fromNamespaceAndPath(namespace, "ambient");
    }

    @Test
    void blackoutClaimsVanillaSoundsNotTheModsOwnAndEndsWithTheTransition() {
        Minecraft minecraft = Minecraft.getInstance();
        // After this look is applied and the blackout has ticked once, the vanilla sound is
        // claimed and the mod's is not.
        LoadingScreenLook.apply(new LoadingScreenPacket(false, 0xFF000000, 1));
        TransitionBlackout.tick(minecraft);
        assertTrue(TransitionBlackout.isClaimed(sound("minecraft")));
        assertFalse(TransitionBlackout.isClaimed(sound("mrityu_demo")));
        // One LoadingScreenLook tick ends the transition, and the blackout tick that follows stops
        // claiming the vanilla sound.
        LoadingScreenLook.tick(minecraft);
        TransitionBlackout.tick(minecraft);
        assertFalse(TransitionBlackout.isClaimed(sound("minecraft")));
    }
}
