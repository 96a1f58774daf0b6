package cyou.rimuru.mrityu.mc1211.client.boss;

import cyou.rimuru.mrityu.mc1211.Il1lI.AltarGeometry;
import cyou.rimuru.mrityu.mc1211.Il1lI.AltarStatus;
import cyou.rimuru.mrityu.mc1211.Il1lI.l111I;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.phys.Vec3;

// the boss music of the summoning ceremony (started and stopped by Ill11): the song of the disc the boss drops,
// played as music in place of vanilla's; while it plays the camera is turned toward the altar (ClientHooks.look)
public final class CeremonyMusic {
    private static SoundInstance music;

    private CeremonyMusic() {
    }

    public static void start(LocalPlayer player) {
        if (music != null) {
            return;
        }
        Minecraft minecraft = Minecraft.getInstance();
        music = SimpleSoundInstance.forMusic(player.level().registryAccess().lookupOrThrow(Registries.JUKEBOX_SONG)
                .getOrThrow(l111I.songKey).value().soundEvent().value());
        minecraft.getMusicManager().stopPlaying();
        minecraft.getSoundManager().play(music);
    }

    public static void end() {
        if (music != null) {
            Minecraft.getInstance().getSoundManager().stop(music);
            music = null;
        }
    }

    public static Vec3 getLookTarget(float partialTick) {
        return music == null || AltarStatus.getAltarIndex() == -1 ? null : Vec3.atCenterOf(AltarGeometry.altarPos(AltarStatus.getAltarIndex()));
    }
}
