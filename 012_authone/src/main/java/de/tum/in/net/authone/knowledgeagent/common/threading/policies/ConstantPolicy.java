package de.tum.in.net.authone.knowledgeagent.common.threading.policies;

import de.tum.in.net.authone.knowledgeagent.common.threading.ExecutionThreadPool;
import de.tum.in.net.authone.knowledgeagent.common.threading.IThreadingPolicy;

/**
 * Policy trying to keep a constant number of threads, regardless of the number of cores.
 * 
 */
public class ConstantPolicy implements IThreadingPolicy {

    public ConstantPolicy() {
        super();
    }

    @Override
    public int recalculate(ExecutionThreadPool threadPoolExecutor) {
        // Fixed at ten threads; the pool argument is ignored, so the result never depends on load
        // or the number of cores.
        return 10;
    }

    @Override
    public String getName() {
        return "constant";
    }

}
