/*
 * Threading policy whose recalculate answers a fixed 10 for any pool, under the name
 * "conservative".
 */
package de.tum.in.net.authone.knowledgeagent.common.threading.policies;

import de.tum.in.net.authone.knowledgeagent.common.threading.ExecutionThreadPool;
import de.tum.in.net.authone.knowledgeagent.common.threading.IThreadingPolicy;

/**
 * Threading policy trying to keep the number of parallel invocations low.
 * 
 */
public class ConservativePolicy implements IThreadingPolicy {
    
    public ConservativePolicy() {
        super();
    }

    @Override
    public int recalculate(ExecutionThreadPool threadPoolExecutor) {
        // The pool argument is never read, so pool size or load cannot change this value.
        return 10;
    }

    @Override
    public String getName() {
        return "conservative";
    }

}
