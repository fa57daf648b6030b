/*
 * Creates the logger's worker thread with a fixed name and the lowest thread priority, so file
 * logging yields to other work.
 */
package com.renvivel.common.logger;

import androidx.annotation.NonNull;

import java.util.concurrent.ThreadFactory;

/**
 * Factory that sets the desired thread name.
 */
final class LoggerThreadFactory
        implements ThreadFactory {
    private FileLogger owner;

    LoggerThreadFactory(@NonNull final FileLogger owner) {
        this.owner = owner;
    }

    @NonNull
    @Override
    public Thread newThread(@NonNull final Runnable r) {
        final Thread thread = new Thread(r, "sdk::FileLogger");
        thread.setPriority(Thread.MIN_PRIORITY);
        return thread;
    }
}
