package cyou.rimuru.mrityu.mc1211.Il1lI;

import net.minecraft.client.multiplayer.ClientLevel;

// per-level sky values for the post passes: how bright the sky is, and where the sun stands
public final class SkyValues {
    private SkyValues() {
    }

    // the sky brightness of the level (about 0.2 at night to 1 at noon), or null for a level without sky light
    public static Float getSkyBrightness(ClientLevel level) {
        if (!level.dimensionType().hasSkyLight()) {
            return null;
        }
        return level.getSkyDarken(1.0F);
    }

    // the sun's turn over the day, in degrees
    public static float getSunAngle(ClientLevel level) {
        return level.getTimeOfDay(1.0F) * 360.0F;
    }
}
