package cyou.rimuru.mrityu.mc1211.Il1lI;

import java.util.ArrayList;
import java.util.List;

// one batch of instanced quads for the overlay pass (IIl1l draws it): 12 floats per instance streamed into a data
// texture, plus origin, scale, alpha, offset, colour, radius and extra values. Batches queued for the frame are kept
// in a static list that is emptied with the other post passes; a batch keeps its texture across frames and is
// uploaded again only while dirty.
public final class QuadBatch {
    private static final List<QuadBatch> live = new ArrayList<>();

    float[] do__5 = new float[0];
    int new_;
    float long_;
    int try__2;
    int byte__2;
    boolean if__3 = true;
    boolean do__6;
    double do__7;
    double if__4;
    double for__3;
    float goto_;
    float try_;
    float byte_;
    float char_;
    float else_;
    float enum_;
    float new__2;
    float if__2;
    float for__2;
    float int__2;

    // drops the batches queued for this frame
    static void clear() {
        live.clear();
    }

    static boolean hasVisible() {
        for (QuadBatch batch : live) {
            if (batch.new_ > 0 && batch.long_ > 0.0F) {
                return true;
            }
        }
        return false;
    }

    static List<QuadBatch> getQueued() {
        return live;
    }

    // the strongest alpha among the queued batches
    static float getStrongestAlpha() {
        float strongest = 0.0F;
        for (QuadBatch batch : live) {
            strongest = Math.max(strongest, batch.long_);
        }
        return strongest;
    }
}
