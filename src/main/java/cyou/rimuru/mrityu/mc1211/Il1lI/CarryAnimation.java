package cyou.rimuru.mrityu.mc1211.Il1lI;

import net.minecraft.Util;
import net.minecraft.client.gui.GuiGraphics;

import java.util.ArrayList;
import java.util.List;

// hud 'carry' animation: frames of removed hotbar slots shrink and fly to a point one after another, then a
// callback runs (the hud drops the slots once they have landed)
public final class CarryAnimation {

    /** flight time of one frame */
    static final long FLIGHT_MS = 420L;
    private static final int GOLD = 0xF0C860, DARK = 0x8A5E24;

    private static final List<Flight> FLIGHTS = new ArrayList<>();

    private CarryAnimation() {
    }

    /** starts the rects towards (targetX, targetY), each stagger ticks after the previous; onDone runs after the last */
    public static void begin(List<IIlI> rects, float targetX, float targetY, int stagger, Runnable onDone) {
        long start = Util.getMillis();
        long step = stagger * 50L;
        for (int i = 0; i < rects.size(); i++) {
            FLIGHTS.add(new Flight(rects.get(i), targetX, targetY, start + i * step, i == rects.size() - 1 ? onDone : null));
        }
        if (rects.isEmpty() && onDone != null) onDone.run();
    }

    /** draws the flights and finishes those that landed */
    public static void draw(GuiGraphics graphics) {
        long now = Util.getMillis();
        List<Runnable> done = new ArrayList<>();
        FLIGHTS.removeIf(flight -> {
            float t = (now - flight.start) / (float) FLIGHT_MS;
            if (t >= 1.0F) {
                if (flight.onDone != null) done.add(flight.onDone);
                return true;
            }
            if (t >= 0.0F) flight.draw(graphics, t);
            return false;
        });
        done.forEach(Runnable::run);
    }

    /** a frame at (x, y) of size w x h, edge px thick, with trail fading copies behind it */
    public record IIlI(float x, float y, float w, float h, int edge, int trail) {
    }

    private record Flight(IIlI rect, float targetX, float targetY, long start, Runnable onDone) {
        void draw(GuiGraphics graphics, float t) {
            for (int k = rect.trail(); k >= 0; k--) {
                float at = Math.max(0.0F, t - k * 0.05F);
                float ease = at * at;
                float scale = 1.0F - 0.8F * ease;
                float w = rect.w() * scale, h = rect.h() * scale;
                float cx = rect.x() + rect.w() / 2.0F + (targetX - rect.x() - rect.w() / 2.0F) * ease;
                float cy = rect.y() + rect.h() / 2.0F + (targetY - rect.y() - rect.h() / 2.0F) * ease;
                float alpha = (1.0F - t) / (k + 1);
                int a = Math.round(alpha * 255.0F) << 24;
                float e = Math.min(rect.edge(), Math.min(w, h) / 2.0F);
                float x = cx - w / 2.0F, y = cy - h / 2.0F;
                HudDraw.fillRect(graphics, x, y, w, e, a | GOLD);
                HudDraw.fillRect(graphics, x, y + h - e, w, e, a | DARK);
                HudDraw.fillRect(graphics, x, y + e, e, h - 2.0F * e, a | GOLD);
                HudDraw.fillRect(graphics, x + w - e, y + e, e, h - 2.0F * e, a | DARK);
            }
        }
    }
}
