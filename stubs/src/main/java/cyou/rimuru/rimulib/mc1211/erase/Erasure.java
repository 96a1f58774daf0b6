package cyou.rimuru.rimulib.mc1211.erase;

import net.minecraft.world.entity.Entity;

// Stand-in for the maker's library rimulib: cyou.rimuru.rimulib.mc1211.erase.Erasure. Plain shape for compiling and running the mod outside the game.
public class Erasure {
    public Erasure() {}
    public static void letGo(Entity entity) {}
}
