/*
 * Registers one level-render listener. Each frame it builds and draws a render state for each
 * client boss whose BossRender bounds pass the frustum test, and all of them write into the shared
 * buffer source.
 */
package cyou.rimuru.mrityu.mc1211.client.boss;

import cyou.rimuru.mrityu.mc1211.Il1lI.ClientBossLookup;
import cyou.rimuru.mrityu.mc1211.boss.II1l;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;
import net.neoforged.neoforge.common.NeoForge;

// draws the bosses into the world: after the vanilla entities, every client boss whose widened box is in view
// gets its render state built and drawn (BossRender)
public final class BossWorldRenderer {
    private BossWorldRenderer() {
    }

    public static void register() {
        NeoForge.EVENT_BUS.addListener(RenderLevelStageEvent.class, event -> {
            // The event fires for every render stage, and only AFTER_ENTITIES draws.
            if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_ENTITIES) {
                return;
            }
            Minecraft minecraft = Minecraft.getInstance();
            Vec3 camera = event.getCamera().getPosition();
            float partialTick = event.getPartialTick().getGameTimeDeltaPartialTick(false);
            MultiBufferSource.BufferSource buffers = minecraft.renderBuffers().bufferSource();
            for (II1l boss : ClientBossLookup.bossesInLevel(minecraft)) {
                // A boss outside the view skips both building and drawing its state.
                if (event.getFrustum().isVisible(BossRender.bounds(boss))) {
                    BossRender.render(BossRender.create(boss, partialTick, camera), event.getPoseStack(), buffers::getBuffer);
                }
            }
            // endBatch submits every buffer the bosses filled this frame in one go.
            buffers.endBatch();
        });
    }
}
