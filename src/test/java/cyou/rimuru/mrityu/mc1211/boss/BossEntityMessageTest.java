package cyou.rimuru.mrityu.mc1211.boss;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import cyou.rimuru.mrityu.mc1211.Il1lI.I1l1l;
import cyou.rimuru.mrityu.mc1211.client.boss.BossEntityHandler;

import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import org.junit.jupiter.api.Test;

// the boss entity message reaches the body found by its entity id and ties it to the boss it names
class BossEntityMessageTest {

    @Test
    void messageTiesTheBodyFoundByItsIdToItsBoss() {
        llII body = new llII(new EntityType<>(), null);
        llII other = new llII(new EntityType<>(), null);
        Minecraft minecraft = Minecraft.getInstance();
        minecraft.level = new ClientLevel() {
            @Override
            public Entity getEntity(int id) {
                return id == 7 ? body : id == 8 ? other : null;
            }
        };
        try {
            UUID boss = UUID.randomUUID();
            BossEntityHandler.handle(new I1l1l(7, boss));
            BossEntityHandler.handle(new I1l1l(9, UUID.randomUUID()));
            assertEquals(boss, body.bossId);
            assertNull(other.bossId);
        } finally {
            minecraft.level = null;
        }
    }
}
