package cyou.rimuru.mrityu.mc1211.boss;

import cyou.rimuru.mrityu.mc1211.Il1lI.l11lI;

import javax.annotation.Nullable;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;

// the mod's own damage source: one of the boss's damage types, placed where its boss stands (nowhere without a
// boss), so knockback and the hit direction point away from the boss
public class BossDamageSource extends DamageSource {
    private final ResourceKey<DamageType> key;

    public BossDamageSource(Holder.Reference<DamageType> type, ResourceKey<DamageType> key, @Nullable II1l boss) {
        super(type, boss == null ? null : boss.do__11());
        this.key = key;
    }

    // the damage is of the boss's second type (a phase that ends on a player, or damage the pool still owes)
    public boolean do_() {
        return key == l11lI.KEY_TWO;
    }
}
