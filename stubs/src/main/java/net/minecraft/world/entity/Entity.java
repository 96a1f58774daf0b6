package net.minecraft.world.entity;

import java.util.UUID;
import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

// Stand-in for Minecraft 1.21.1: net.minecraft.world.entity.Entity. Plain shape for compiling and running the mod outside the game.
public abstract class Entity {
    public Entity() {}
    public Entity(EntityType<?> type, Level level) {}
    public void setDeltaMovement(double x, double y, double z) {}
    public void teleportTo(double x, double y, double z) {}
    public AABB getBoundingBox() { return null; }
    public double xo;
    public double zo;
    public boolean hurtMarked;
    public boolean hasImpulse;
    public float fallDistance;
    public int invulnerableTime;
    public Level level() { return null; }
    public boolean isRemoved() { return false; }
    public void discard() {}
    /**
     * Always false, even while isRemoved is false; the game's Entity returns true whenever it is
     * not removed.
     */
    public boolean isAlive() { return false; }
    public boolean hurt(net.minecraft.world.damagesource.DamageSource source, float amount) { return false; }
    public int getId() { return 0; }
    public void tick() {}
    public UUID getUUID() { return null; }
    public EntityType<?> getType() { return null; }
    public Component getName() { return null; }
    public double getX() { return 0d; }
    public double getY() { return 0d; }
    public double getZ() { return 0d; }
    public int getBlockX() { return 0; }
    public int getBlockZ() { return 0; }
    public Vec3 position() { return null; }
    public Vec3 getPosition(float partialTick) { return null; }
    public Vec3 getEyePosition() { return null; }
    public Vec3 getViewVector(float partialTick) { return null; }
    public Vec3 getDeltaMovement() { return null; }
    public void setDeltaMovement(Vec3 motion) {}
    public float getBbWidth() { return 0f; }
    public float getBbHeight() { return 0f; }
    /**
     * This and the other position setters store nothing, so getX, getY and getZ stay 0.
     */
    public void setPos(double x, double y, double z) {}
    public void setNoGravity(boolean noGravity) {}
    public void setYRot(float yRot) {}
    public void setXRot(float xRot) {}
    public void setYHeadRot(float yHeadRot) {}
    public void setYBodyRot(float yBodyRot) {}
    public double distanceToSqr(Vec3 vec) { return 0d; }
    public double distanceToSqr(double x, double y, double z) { return 0d; }
    public void clearFire() {}
    public void resetFallDistance() {}
    public boolean isShiftKeyDown() { return false; }
    public void setShiftKeyDown(boolean keyDown) {}
    public boolean isSpectator() { return false; }
    public boolean isPassenger() { return false; }
    public void stopRiding() {}
    public boolean onGround() { return false; }
    public int getAirSupply() { return 0; }
    public int getMaxAirSupply() { return 0; }
    public boolean isEyeInFluid(TagKey<Fluid> fluid) { return false; }
    public void gameEvent(Holder<GameEvent> event) {}
    public SynchedEntityData getEntityData() { return null; }
    public void playSound(net.minecraft.sounds.SoundEvent sound, float volume, float pitch) {}
    public boolean hasData(net.neoforged.neoforge.attachment.AttachmentType<?> type) { return false; }
    /**
     * Gives null and keeps nothing; NeoForge creates, stores and returns the type's default when
     * no value is set.
     */
    public <T> T getData(net.neoforged.neoforge.attachment.AttachmentType<T> type) { return null; }
    public <T> T setData(net.neoforged.neoforge.attachment.AttachmentType<T> type, T data) { return null; }
    public <T> T removeData(net.neoforged.neoforge.attachment.AttachmentType<T> type) { return null; }
    public enum RemovalReason {
        KILLED, DISCARDED, UNLOADED_TO_CHUNK, UNLOADED_WITH_PLAYER, CHANGED_DIMENSION;
        /**
         * Always false; the game returns true for KILLED and DISCARDED.
         */
        public boolean shouldDestroy() { return false; }
    }
}
