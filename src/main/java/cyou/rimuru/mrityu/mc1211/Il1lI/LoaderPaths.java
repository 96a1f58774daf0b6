package cyou.rimuru.mrityu.mc1211.Il1lI;

import java.nio.file.Path;

import net.neoforged.fml.loading.FMLPaths;

// the loader's paths (the config directory the mod's settings file lives in)
public final class LoaderPaths {
    private static final LoaderPaths INSTANCE = new LoaderPaths();

    private LoaderPaths() {
    }

    public static LoaderPaths getInstance() {
        return INSTANCE;
    }

    // the game's config directory
    public Path do__3() {
        return FMLPaths.CONFIGDIR.get();
    }
}
