// Stands in for the renamed vendor face/makeup SDK (com.renvivel, not served here): the thread pool network tasks
// run on; cancelAll drops the queued ones, cancelling those that are futures.
package com.renvivel.common.network;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class TaskExecutor extends ThreadPoolExecutor {
    private TaskExecutor(int corePoolSize, int maxPoolSize, long keepAliveTime, TimeUnit unit, ThreadFactory threadFactory) {
        super(corePoolSize, maxPoolSize, keepAliveTime, unit, new LinkedBlockingQueue<Runnable>(), threadFactory);
    }

    public static TaskExecutor create(int corePoolSize, int maxPoolSize, long keepAliveTime, TimeUnit unit,
            ThreadFactory threadFactory) {
        return new TaskExecutor(corePoolSize, maxPoolSize, keepAliveTime, unit, threadFactory);
    }

    public void cancelAll() {
        List<Runnable> queued = new ArrayList<>();
        getQueue().drainTo(queued);
        for (Runnable task : queued) {
            if (task instanceof Future) {
                ((Future<?>) task).cancel(false);
            }
        }
    }
}
