/*
 * Hooks the mod's world data into the loading and saving of PrimaryLevelData, with WorldDataTags
 * owning the tag key and the read and write logic. Reading runs after parse has built the level
 * data object, so restored values attach to the instance parse returns. Writing runs at the end of
 * setTagData, after vanilla has filled the level tag, so the mod's entry is added alongside
 * vanilla's.
 */
package cyou.rimuru.mrityu.mc1211.mixin;

import com.mojang.serialization.Dynamic;
import com.mojang.serialization.Lifecycle;

import cyou.rimuru.mrityu.mc1211.boss.WorldDataTags;

import net.minecraft.core.RegistryAccess;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtOps;
import net.minecraft.world.level.LevelSettings;
import net.minecraft.world.level.levelgen.WorldOptions;
import net.minecraft.world.level.storage.PrimaryLevelData;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Stores the mod's world data in the level save: it is read back when the
 * level data is parsed and written whenever the level data is saved.
 */
@Mixin(PrimaryLevelData.class)
abstract class PrimaryLevelDataMixin {

    /**
     * Restores the mod's data from its entry in the parsed save, if the save
     * has one.
     */
    @Inject(method = "parse", at = @At("RETURN"))
    private static <T> void mrityu$read(Dynamic<T> dynamic, LevelSettings settings,
            PrimaryLevelData.SpecialWorldProperty special, WorldOptions worldOptions,
            Lifecycle lifecycle, CallbackInfoReturnable<PrimaryLevelData> cir) {
        // result() is empty when the save has no entry under the key, so a world saved without the
        // mod loads with nothing read. Otherwise the entry, held in whatever format the Dynamic
        // uses, is converted to NBT through NbtOps before it is passed on as a Tag.
        dynamic.get(WorldDataTags.getDataKey()).result()
            .ifPresent(nbt -> WorldDataTags.readTag(
                cir.getReturnValue(),
                nbt.convert(NbtOps.INSTANCE).getValue()));
    }

    /**
     * Adds the mod's data to the level tag being saved.
     */
    @Inject(method = "setTagData", at = @At("TAIL"))
    private void mrityu$write(RegistryAccess registryAccess,
            CompoundTag tag, CompoundTag playerTag, CallbackInfo ci) {
        // Passes the mixin instance, which at runtime is the PrimaryLevelData being saved,
        // together with the tag vanilla has just populated.
        WorldDataTags.writeTag(this, tag);
    }
}
