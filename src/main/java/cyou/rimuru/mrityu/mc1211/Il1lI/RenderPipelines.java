package cyou.rimuru.mrityu.mc1211.Il1lI;

import java.util.ArrayList;
import java.util.List;

// the mod's render pipelines and the snippets they share
public final class RenderPipelines {

    /** the base of every pipeline: nothing preset */
    public static final lI1ll.Snippet do_ = new lI1ll.Snippet(null, null);
    /** gui drawing: translucent, no depth writes */
    public static final lI1ll.Snippet for_ = new lI1ll.Snippet(BlendMode.do_, false);

    private static final List<lI1ll> PIPELINES = new ArrayList<>();

    private RenderPipelines() {
    }

    /** registers a pipeline and returns it */
    public static lI1ll do_(lI1ll pipeline) {
        PIPELINES.add(pipeline);
        return pipeline;
    }
}
