/*
 * Registers a loot table modifier that gives ancient city chests a small chance of one extra
 * thirdItem from l111I; nothing changes until register() runs.
 */
package cyou.rimuru.mrityu.mc1211.Il1lI;

import net.minecraft.world.level.storage.loot.BuiltInLootTables;
import net.minecraft.world.level.storage.loot.LootPool;
import net.minecraft.world.level.storage.loot.entries.LootItem;
import net.minecraft.world.level.storage.loot.predicates.LootItemRandomChanceCondition;
import net.minecraft.world.level.storage.loot.providers.number.ConstantValue;

public final class ModLootTables {
    /**
     * With 0.01, roughly one roll in a hundred of the extra pool yields the item.
     */
    public static final float chance = 0.01F;

    private ModLootTables() {}

    public static void register() {
        LootTableHub.MODIFY.do_((LootTableHub.IIII) (key, builder, info, provider) -> {
            // Tables for which info.do_() is false are left untouched.
            if (!info.do_()) {
                return;
            }

            // Identity comparison works here because ResourceKey instances are interned.
            if (key == BuiltInLootTables.ANCIENT_CITY) {
                builder.do_(LootPool.lootPool()
                    .setRolls(ConstantValue.exactly(1.0F))
                    .when(LootItemRandomChanceCondition.randomChance(chance))
                    .add(LootItem.lootTableItem(l111I.thirdItem)));
            }
        });
    }
}
