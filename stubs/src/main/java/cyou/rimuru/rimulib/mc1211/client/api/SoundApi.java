package cyou.rimuru.rimulib.mc1211.client.api;

import net.minecraft.client.resources.sounds.SoundInstance;

// Stand-in for the maker's library rimulib: cyou.rimuru.rimulib.mc1211.client.api.SoundApi. Plain shape for compiling and running the mod outside the game.
public class SoundApi {
    public SoundApi() {}
    public static SoundInstance effects(SoundInstance sound) { return null; }
}
