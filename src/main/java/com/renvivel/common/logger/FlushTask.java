/*
 * Pushes the logger's buffered output to the file when a writer is open, ignoring I/O errors;
 * LogWriteTask schedules it after each write.
 */
package com.renvivel.common.logger;

import androidx.annotation.NonNull;

import java.io.IOException;

@SuppressWarnings("WeakerAccess")
final class FlushTask
        implements Runnable {
    private FileLogger logger;

    FlushTask(@NonNull final FileLogger logger) {
        this.logger = logger;
    }

    @Override
    public void run() {
        if (logger.writer != null) {
            try {
                logger.writer.flush();
            } catch (IOException e) {
                // ignore
            }
        }
    }
}
