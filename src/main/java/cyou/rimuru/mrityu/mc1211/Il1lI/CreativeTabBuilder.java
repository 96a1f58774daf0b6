package cyou.rimuru.mrityu.mc1211.Il1lI;

import net.minecraft.world.item.CreativeModeTab;

// creates the builder of the mod's own creative tab
public final class CreativeTabBuilder {
    private CreativeTabBuilder() {
    }

    public static CreativeModeTab.Builder create() {
        return CreativeModeTab.builder();
    }
}
