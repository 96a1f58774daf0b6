/*
 * Bridges NeoForge's incoming-damage and post-damage events to two mod Events. The bus listeners
 * are added in the static initializer, so they exist only once this class has been loaded, for
 * example by first touching ALLOW_DAMAGE or AFTER_DAMAGE. The invokers call listeners in the
 * Event's phase order.
 */
package cyou.rimuru.mrityu.mc1211.Il1lI;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;

// living damage hub: ALLOW_DAMAGE may veto incoming damage (any listener answering false cancels it),
// AFTER_DAMAGE is told after damage was dealt. fed by NeoForge's LivingIncomingDamageEvent and LivingDamageEvent.Post
public final class LivingDamageHub {
    /**
     * Short-circuits: the first listener answering false stops the loop, and later listeners are
     * not asked. With no listeners the answer is true.
     */
    public static final Event<III1> ALLOW_DAMAGE = new Event<>(listeners -> (entity, source, amount) -> {
        for (III1 listener : listeners) {
            if (!listener.allowDamage(entity, source, amount)) {
                return false;
            }
        }
        return true;
    });
    public static final Event<AfterDamage> AFTER_DAMAGE = new Event<>(listeners -> (entity, source, baseDamage, damageTaken, blocked) -> {
        for (AfterDamage listener : listeners) {
            listener.afterDamage(entity, source, baseDamage, damageTaken, blocked);
        }
    });

    static {
        NeoForge.EVENT_BUS.addListener(LivingIncomingDamageEvent.class, event -> {
            if (!ALLOW_DAMAGE.do__5().allowDamage(event.getEntity(), event.getSource(), event.getAmount())) {
                // A single veto cancels the whole incoming damage event.
                event.setCanceled(true);
            }
        });
        // blocked is true whenever any damage was blocked; for example, a blocked amount of 6
        // gives true even though damageTaken may still be above zero.
        NeoForge.EVENT_BUS.addListener(LivingDamageEvent.Post.class, event -> AFTER_DAMAGE.do__5().afterDamage(event.getEntity(),
                event.getSource(), event.getOriginalDamage(), event.getNewDamage(), event.getBlockedDamage() > 0.0F));
    }

    private LivingDamageHub() {
    }

    @FunctionalInterface
    public interface III1 {
        boolean allowDamage(LivingEntity entity, DamageSource source, float amount);
    }

    @FunctionalInterface
    public interface AfterDamage {
        void afterDamage(LivingEntity entity, DamageSource source, float baseDamage, float damageTaken, boolean blocked);
    }
}
