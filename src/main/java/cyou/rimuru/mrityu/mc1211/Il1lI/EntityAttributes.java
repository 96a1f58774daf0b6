/*
 * Stores an insertion-ordered map from entity type to builder supplier, and a mod bus listener
 * builds each entry when EntityAttributeCreationEvent fires. Registering a type again replaces its
 * earlier supplier.
 */
package cyou.rimuru.mrityu.mc1211.Il1lI;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;

// default attributes of the mod's living entity types, handed to the mod bus's EntityAttributeCreationEvent
public final class EntityAttributes {
    private static final Map<EntityType<? extends LivingEntity>, Supplier<AttributeSupplier.Builder>> attributes =
            new LinkedHashMap<>();

    static {
        // The listener is added once, when this class is initialized. Suppliers are called only
        // when the event fires, so builders are created then and not at registration.
        ModBusHolder.bus.addListener(EntityAttributeCreationEvent.class,
                event -> attributes.forEach((type, builder) -> event.put(type, builder.get().build())));
    }

    private EntityAttributes() {
    }

    public static void register(EntityType<? extends LivingEntity> type, Supplier<AttributeSupplier.Builder> builder) {
        attributes.put(type, builder);
    }
}
