/*
 * Marks the span in which the summon command creates its entity, so entities added then are added
 * while I11I's summon flag (adjustReflect) is on. Unlike the item wrappers, it sets the summon flag rather
 * than the spawn flag.
 */
package cyou.rimuru.mrityu.mc1211.mixin;

import com.llamalad7.mixinextras.injector.wrapmethod.WrapMethod;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;

import cyou.rimuru.mrityu.mc1211.boss.I11I;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.Holder;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.commands.SummonCommand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;

@Mixin(SummonCommand.class)
abstract class SummonCommandMixin {
    @WrapMethod(method = "createEntity")
    private static Entity mrityu$summoned(CommandSourceStack source, Holder.Reference<EntityType<?>> type, Vec3 position, CompoundTag nbt, boolean randomizeProperties, Operation<Entity> original) {
        I11I.adjustReflect(true);
        // The flag is set before createEntity runs and cleared in finally, so a summon that throws
        // still leaves it off. The created entity is returned unchanged.
        try { return original.call(source, type, position, nbt, randomizeProperties); } finally { I11I.adjustReflect(false); }
    }
}
