package cyou.rimuru.mrityu.mc1211.Il1lI;

import net.neoforged.neoforge.client.event.RenderLevelStageEvent;
import net.neoforged.neoforge.common.NeoForge;

// world render hub: BEFORE_ENTITIES runs once per frame after the terrain is drawn and before the entities
// (fed by NeoForge's RenderLevelStageEvent at AFTER_CUTOUT_BLOCKS)
public final class WorldRenderHub {
    public static final Event<IIII> BEFORE_ENTITIES = new Event<>(listeners -> context -> {
        for (IIII listener : listeners) {
            listener.onRender(context);
        }
    });

    static {
        NeoForge.EVENT_BUS.addListener(RenderLevelStageEvent.class, event -> {
            if (event.getStage() == RenderLevelStageEvent.Stage.AFTER_CUTOUT_BLOCKS) {
                BEFORE_ENTITIES.do__5().onRender(event);
            }
        });
    }

    private WorldRenderHub() {
    }

    @FunctionalInterface
    public interface IIII {
        void onRender(RenderLevelStageEvent context);
    }
}
