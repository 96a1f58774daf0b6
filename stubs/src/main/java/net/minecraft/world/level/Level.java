/*
 * Imitates Minecraft's level. Queries return null, false or 0, and actions such as setBlock,
 * playSound and addFreshEntity do nothing.
 */
package net.minecraft.world.level;

import com.mojang.serialization.Codec;
import java.util.List;
import java.util.function.Predicate;
import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.TickRateManager;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;

// Stand-in for Minecraft 1.21.1: net.minecraft.world.level.Level. Plain shape for compiling and running the mod outside the game.
public abstract class Level implements LevelAccessor {
    public Level() {}
    public void broadcastEntityEvent(Entity entity, byte state) {}
    public boolean hasChunkAt(BlockPos pos) { return false; }
    public void playSound(Player player, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {}
    public static final ResourceKey<Level> OVERWORLD = null;
    public static final Codec<ResourceKey<Level>> RESOURCE_KEY_CODEC = null;
    public boolean isClientSide;
    public ResourceKey<Level> dimension() { return null; }
    public net.minecraft.world.level.dimension.DimensionType dimensionType() { return null; }
    public BlockState getBlockState(BlockPos pos) { return null; }
    public void levelEvent(Player player, int type, BlockPos pos, int data) {}
    public boolean setBlock(BlockPos pos, BlockState state, int flags) { return false; }
    public long getGameTime() { return 0L; }
    public void addParticle(net.minecraft.core.particles.ParticleOptions particle, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {}
    public List<? extends Player> players() { return null; }
    public int getMinBuildHeight() { return 0; }
    public int getMaxBuildHeight() { return 0; }
    public RandomSource getRandom() { return null; }
    public Difficulty getDifficulty() { return null; }
    public GameRules getGameRules() { return null; }
    public MinecraftServer getServer() { return null; }
    public RegistryAccess registryAccess() { return null; }
    public DamageSources damageSources() { return null; }
    public TickRateManager tickRateManager() { return null; }
    public LevelChunk getChunk(int x, int z) { return null; }
    public boolean addFreshEntity(Entity entity) { return false; }
    public void broadcastDamageEvent(Entity entity, DamageSource source) {}
    public boolean shouldTickBlocksAt(long chunkPos) { return false; }
    public int getBrightness(LightLayer layer, BlockPos pos) { return 0; }
    public int getHeight(Heightmap.Types type, int x, int z) { return 0; }
    /**
     * Returns null, whereas Minecraft always returns a hit result, using a miss when nothing is
     * struck.
     */
    public BlockHitResult clip(ClipContext context) { return null; }
    /**
     * Returns null rather than the list that Minecraft returns, which may be empty.
     */
    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> clazz, AABB area, Predicate<? super T> filter) { return null; }
}
