package cyou.rimuru.rimulib.mc1211.client.platform;

import net.minecraft.client.KeyMapping;

// Stand-in for the maker's library rimulib: cyou.rimuru.rimulib.mc1211.client.platform.ClientPlatform. Plain shape for compiling and running the mod outside the game.
public class ClientPlatform {
    public ClientPlatform() {}
    public static ClientPlatform get() { return null; }
    public KeyMapping registerKey(KeyMapping key) { return null; }
}
