package cyou.rimuru.mrityu.mc1211.client.boss;

import cyou.rimuru.mrityu.mc1211.Il1lI.ClientBossLookup;
import cyou.rimuru.mrityu.mc1211.Il1lI.EffectFrame;
import cyou.rimuru.rimulib.mc1211.client.render.PostPass;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

// the bosses' own post pass for IIIl's composite: one pass per client boss with its hit box relative to the camera;
// IIIl prepares and composites only while there is a boss to draw it for
final class BossPostPass {
    private static final String PROGRAM = "boss_hitbox";

    private BossPostPass() {
    }

    static boolean hasBosses() {
        Minecraft minecraft = Minecraft.getInstance();
        return minecraft.level != null && ClientBossLookup.bossesInLevel(minecraft).iterator().hasNext();
    }

    static void addPasses(EffectFrame frame, List<PostPass> out) {
        Vec3 camera = frame.do__4();
        for (cyou.rimuru.mrityu.mc1211.boss.II1l boss : ClientBossLookup.bossesInLevel(frame.do__2())) {
            AABB box = boss.if__5();
            out.add(new PostPass(PROGRAM, uniforms -> {
                uniforms.f4("BoxMin", (float) (box.minX - camera.x), (float) (box.minY - camera.y), (float) (box.minZ - camera.z), 0.0F);
                uniforms.f4("BoxMax", (float) (box.maxX - camera.x), (float) (box.maxY - camera.y), (float) (box.maxZ - camera.z), 0.0F);
            }));
        }
    }
}
