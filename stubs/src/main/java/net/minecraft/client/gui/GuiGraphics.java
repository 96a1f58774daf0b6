/*
 * Drawing calls draw nothing here, and guiWidth and guiHeight give 0 rather than the scaled screen
 * size.
 */
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

// Stand-in for Minecraft 1.21.1: net.minecraft.client.gui.GuiGraphics. Plain shape for compiling and running the mod outside the game.
public class GuiGraphics {
    public GuiGraphics() {}
    public void blit(int x, int y, int blitOffset, int width, int height, TextureAtlasSprite sprite) {}
    public int guiWidth() { return 0; }
    public int guiHeight() { return 0; }
    public PoseStack pose() { return null; }
    public void fill(int x1, int y1, int x2, int y2, int color) {}
    public void flush() {}
    public int drawString(Font font, String text, float x, float y, int color, boolean dropShadow) { return 0; }
    public void renderItem(LivingEntity entity, ItemStack stack, int x, int y, int seed) {}
    public void renderItemDecorations(Font font, ItemStack stack, int x, int y) {}
}
