package cyou.rimuru.rimulib.mc1211.api;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;

// Stand-in for the maker's library rimulib: cyou.rimuru.rimulib.mc1211.api.CarveApi. Keeps the watchers and the
// kept-block rules it is given; the library's world carving itself is not here.
public class CarveApi {
    public static final List<Watcher> WATCHERS = new ArrayList<>();
    public static final List<Predicate<BlockState>> KEPT = new ArrayList<>();

    public CarveApi() {}

    public static void watch(CarveApi.Watcher watcher) { WATCHERS.add(watcher); }

    public static void keepBlocks(Predicate<BlockState> keep) { KEPT.add(keep); }

    public interface Watcher {
        boolean listening(ServerLevel level);
        boolean keepSection(ServerLevel level, LevelChunk chunk, int sectionY);
        void changed(ServerLevel level, int x, int y, int z, BlockState state);
    }
}
