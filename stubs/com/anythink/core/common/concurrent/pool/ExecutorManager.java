// Stand-in for the AnyThink/TopOn SDK internals: not the real SDK.
package com.anythink.core.common.concurrent.pool;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** One background thread runs every task, in order, whatever pool is named. */
public class ExecutorManager {
    private static final ExecutorManager INSTANCE = new ExecutorManager();
    private final ExecutorService executor = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "anythink-worker");
        thread.setDaemon(true);
        return thread;
    });

    public static ExecutorManager getInstance() {
        return INSTANCE;
    }

    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }

    public void executeOn(Runnable runnable, int poolType) {
        executor.execute(runnable);
    }
}
