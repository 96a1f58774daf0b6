package cyou.rimuru.mrityu.mc1211.boss;

import java.util.List;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

// the vanilla body of a boss: an unsaved living entity of the boss's size that stands where its boss stands,
// so vanilla melee and targeting find it. every hit on it goes to the boss; it goes away with its boss.
public final class BossBody extends LivingEntity {

    // the boss this body belongs to (set on the server by the registry, on clients by the entity message)
    @Nullable
    UUID bossId;

    public BossBody(EntityType<BossBody> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return LivingEntity.createLivingAttributes();
    }

    @Override
    public void tick() {
        if (!(level() instanceof ServerLevel)) {
            return;
        }
        II1l boss = bossId == null ? null : LiveBosses.get(bossId);
        if (boss == null || boss.try_()) {
            discard();
            return;
        }
        setPos(boss.do__10(), boss.if_(), boss.for_());
    }

    @Override
    public boolean hurt(DamageSource source, float amount) {
        II1l boss = bossId == null ? null : LiveBosses.get(bossId);
        return boss != null && level() instanceof ServerLevel level && boss.do__5(level, source, amount, null);
    }

    @Override
    public Iterable<ItemStack> getArmorSlots() {
        return List.of();
    }

    @Override
    public ItemStack getItemBySlot(EquipmentSlot slot) {
        return ItemStack.EMPTY;
    }

    @Override
    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
    }

    @Override
    public HumanoidArm getMainArm() {
        return HumanoidArm.RIGHT;
    }
}
