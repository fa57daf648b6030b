// Stands in for the renamed vendor face/makeup SDK (com.renvivel, not served here): builds a thread
// factory from a name (optionally numbered per thread) and a priority.
package com.renvivel.common.concurrent;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class ThreadFactoryBuilder {
    private String name = "thread";
    private boolean counted;
    private int priority = Thread.NORM_PRIORITY;

    public ThreadFactoryBuilder withName(String name) {
        this.name = name;
        this.counted = false;
        return this;
    }

    /** Threads are named name-1, name-2, ... */
    public ThreadFactoryBuilder withNameAndCounter(String name) {
        this.name = name;
        this.counted = true;
        return this;
    }

    public ThreadFactoryBuilder withPriority(int priority) {
        this.priority = priority;
        return this;
    }

    public ThreadFactory build() {
        final String threadName = name;
        final boolean numbered = counted;
        final int threadPriority = priority;
        final AtomicInteger counter = new AtomicInteger();
        return new ThreadFactory() {
            @Override
            public Thread newThread(Runnable runnable) {
                Thread thread = new Thread(runnable, numbered ? threadName + "-" + counter.incrementAndGet() : threadName);
                thread.setPriority(Math.max(Thread.MIN_PRIORITY, Math.min(Thread.MAX_PRIORITY, threadPriority)));
                return thread;
            }
        };
    }
}
