/*
 * Accepts files last modified more than maxAgeMillis before nowMillis; CleanupTask passes one
 * instant, so every file is judged against the same time.
 */
package com.renvivel.common.logger;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.FileFilter;

final class OldFileFilter
        implements FileFilter {
    private FileLogger logger;
    private long nowMillis;
    private long maxAgeMillis;

    OldFileFilter(FileLogger logger, long nowMillis, long maxAgeMillis) {
        this.logger = logger;
        this.nowMillis = nowMillis;
        this.maxAgeMillis = maxAgeMillis;
    }

    @Override
    public boolean accept(@NonNull File pathname) {
        final long lastModified = pathname.lastModified();
        final long interval = nowMillis - lastModified;

        // lastModified returns 0 for a missing file, giving a huge interval; a future timestamp
        // gives a negative interval and the file is kept.
        return interval > 0 && interval > maxAgeMillis;
    }
}
