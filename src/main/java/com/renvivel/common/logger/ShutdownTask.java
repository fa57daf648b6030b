package com.renvivel.common.logger;

import androidx.annotation.NonNull;

/**
 * Performs clean up work when FileLogger is closed.
 */
final class ShutdownTask
        implements Runnable {
    private FileLogger logger;

    ShutdownTask(@NonNull final FileLogger logger) {
        this.logger = logger;
    }

    @Override
    public void run() {
        logger.closeWriter();
        // This runs on the executor itself after the writer is closed. shutdownNow drops the
        // pending flush and any queued writes.
        logger.executor.shutdownNow();
    }
}
