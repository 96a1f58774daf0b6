package cyou.rimuru.mrityu.mc1211.Il1lI;

import java.util.ArrayList;
import java.util.List;

// the mod's render pipelines and the snippets they share
public final class RenderPipelines {

    /** the base of every pipeline: nothing preset */
    public static final RenderPipeline.Snippet BASE_SNIPPET = new RenderPipeline.Snippet(null, null);
    /** gui drawing: translucent, no depth writes */
    public static final RenderPipeline.Snippet GUI_SNIPPET = new RenderPipeline.Snippet(BlendMode.TRANSLUCENT, false);

    private static final List<RenderPipeline> PIPELINES = new ArrayList<>();

    private RenderPipelines() {
    }

    /** registers a pipeline and returns it */
    public static RenderPipeline register(RenderPipeline pipeline) {
        PIPELINES.add(pipeline);
        return pipeline;
    }
}
