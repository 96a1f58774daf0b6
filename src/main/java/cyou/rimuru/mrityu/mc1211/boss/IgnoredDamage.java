package cyou.rimuru.mrityu.mc1211.boss;

import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageSource;

// which hits the boss shrugs off: damage with nobody behind it (fire, lava, falling blocks, the
// environment) glances off unless it bypasses invulnerability.
final class IgnoredDamage {

    private IgnoredDamage() {
    }

    static boolean isIgnored(II1l boss, DamageSource source) {
        return source.getEntity() == null && !source.is(DamageTypeTags.BYPASSES_INVULNERABILITY);
    }
}
