/*
 * Client singleton whose getters give null, false or a fixed value, unlike the running game, which
 * returns its live window, managers and state.
 */
package net.minecraft.client;

import com.mojang.blaze3d.pipeline.RenderTarget;
import com.mojang.blaze3d.platform.Window;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.client.resources.MobEffectTextureManager;
import net.minecraft.client.sounds.MusicManager;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.server.packs.resources.ResourceManager;

// Stand-in for Minecraft 1.21.1: net.minecraft.client.Minecraft. Plain shape for compiling and running the mod outside the game.
public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    public Minecraft() {}
    // the stand-in has one thread: work handed to the client runs at once
    public void execute(Runnable task) { task.run(); }
    /**
     * Always true here, whereas the game checks whether the caller is on its render thread.
     */
    public boolean isSameThread() { return true; }
    public MobEffectTextureManager getMobEffectTextures() { return null; }
    public ResourceManager getResourceManager() { return null; }
    public LevelRenderer levelRenderer;
    public static Minecraft getInstance() { return INSTANCE; }
    public LocalPlayer player;
    public ClientLevel level;
    public Options options;
    public Screen screen;
    public Font font;
    public GameRenderer gameRenderer;
    public net.minecraft.client.gui.Gui gui;
    public net.minecraft.world.phys.HitResult hitResult;
    public net.minecraft.client.multiplayer.MultiPlayerGameMode gameMode;
    public net.minecraft.client.renderer.RenderBuffers renderBuffers() { return null; }
    public RenderTarget getMainRenderTarget() { return null; }
    public MusicManager getMusicManager() { return null; }
    public SoundManager getSoundManager() { return null; }
    public TextureManager getTextureManager() { return null; }
    public Window getWindow() { return null; }
    public boolean isLocalServer() { return false; }
    public net.minecraft.client.multiplayer.ClientPacketListener getConnection() { return null; }
    public boolean isPaused() { return false; }
    public DeltaTracker getTimer() { return null; }
}
