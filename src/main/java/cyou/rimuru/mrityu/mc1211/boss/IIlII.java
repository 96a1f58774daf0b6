package cyou.rimuru.mrityu.mc1211.boss;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.world.entity.Entity;

// client side of the boss entity message: ties the vanilla body with that network id to its boss (the same on
// an integrated server, whose client keeps its own copy of the entity).
public final class IIlII {

    private IIlII() {
    }

    public static void do__11(@Nullable Entity entity, UUID bossId, boolean isLocalServer) {
        if (entity instanceof llII body) {
            body.bossId = bossId;
        }
    }
}
