package cyou.rimuru.rimulib.mc1211.client.ui;

import net.minecraft.client.gui.GuiGraphics;

// Stand-in for the maker's library rimulib: cyou.rimuru.rimulib.mc1211.client.ui.SaoUi. Plain shape for compiling and running the mod outside the game.
public class SaoUi {
    public SaoUi() {}
    public static void init() {}
    public static void shard(GuiGraphics graphics, int rgb, float alpha, int mode) {}
    public static void mirrorShard(GuiGraphics graphics, float cx, float cy, float tilt, float scale, float alpha, boolean dispersing) {}
}
