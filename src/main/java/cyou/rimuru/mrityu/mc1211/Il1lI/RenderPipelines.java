package cyou.rimuru.mrityu.mc1211.Il1lI;

import java.util.ArrayList;
import java.util.List;

// the mod's render pipelines and the snippets they share
public final class RenderPipelines {

    /** the base of every pipeline: nothing preset */
    public static final RenderPipeline.Snippet do_ = new RenderPipeline.Snippet(null, null);
    /** gui drawing: translucent, no depth writes */
    public static final RenderPipeline.Snippet for_ = new RenderPipeline.Snippet(BlendMode.do_, false);

    private static final List<RenderPipeline> PIPELINES = new ArrayList<>();

    private RenderPipelines() {
    }

    /** registers a pipeline and returns it */
    public static RenderPipeline do_(RenderPipeline pipeline) {
        PIPELINES.add(pipeline);
        return pipeline;
    }
}
