package cyou.rimuru.mrityu.mc1211.client.boss;

import cyou.rimuru.mrityu.mc1211.boss.II1l;

import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.world.phys.Vec3;

// first step of a boss's render state: where it stands this frame relative to the camera, and the light there
final class BossPlacement {
    private BossPlacement() {
    }

    static void place(II1l boss, BossFrame state, float partialTick, Vec3 camera) {
        Vec3 position = boss.do__12(partialTick);
        state.x = position.x - camera.x;
        state.y = position.y - camera.y;
        state.z = position.z - camera.z;
        state.for__3 = LevelRenderer.getLightColor(boss.do__8(), BlockPos.containing(position.x, position.y + 1.0, position.z));
    }
}
