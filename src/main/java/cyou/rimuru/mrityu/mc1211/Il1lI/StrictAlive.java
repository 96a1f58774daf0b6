package cyou.rimuru.mrityu.mc1211.Il1lI;

import net.minecraft.world.entity.LivingEntity;

// strict 'alive' for pinned mobs: still in the world and not dying (Entity.isAlive alone keeps a dying mob alive
// until its death animation removes it)
public final class StrictAlive {

    private StrictAlive() {}

    public static boolean isAlive(LivingEntity entity) {
        return entity.isAlive() && !entity.isRemoved() && !entity.isDeadOrDying();
    }
}
