/*
 * Holds one static single-thread executor for background work; shutdown stops it and clears the
 * field, and the next execute lazily creates a fresh one.
 */
package com.fenvolin.common.pay.executor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TaskExecutor {
    private static ExecutorService executor = Executors.newSingleThreadExecutor();

    public static void execute(Runnable task) {
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor();
        }

        executor.execute(task);
    }

    public static void shutdown() {
        if (executor == null) {
            return;
        }

        if (executor.isShutdown()) {
            return;
        }

        // Already queued tasks still finish, but no new ones are accepted; nulling the field lets
        // execute replace it.
        executor.shutdown();
        executor = null;
    }
}
