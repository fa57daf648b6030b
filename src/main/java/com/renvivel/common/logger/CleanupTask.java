/*
 * Deletes files in the logger's directory whose last-modified time is more than two days before
 * the moment the task runs. FileLogger queues it first on its one-thread executor, so it finishes
 * before any later write. OldFileFilter does the age test, and each matching file is deleted.
 */
package com.renvivel.common.logger;

import androidx.annotation.NonNull;

import com.renvivel.common.utility.MoreCollections;

import java.io.File;
import java.io.FileFilter;
import java.util.concurrent.TimeUnit;

/**
 * Performs log folder cleanup work.
 */
final class CleanupTask
        implements Runnable {
    private FileLogger logger;

    CleanupTask(@NonNull final FileLogger logger) {
        this.logger = logger;
    }

    @Override
    public void run() {
        if (logger.logDir == null) {
            return;
        }

        if (logger.logDir.isDirectory()) {
            final long nowMillis = System.currentTimeMillis();
            // Files older than 48 hours are removed: one last modified 49 hours ago goes, one at
            // 47 hours stays.
            final long maxAgeMillis = TimeUnit.DAYS.toMillis(2);
            final FileFilter oldFiles = new OldFileFilter(logger, nowMillis, maxAgeMillis);

            final File[] oldLogFiles = logger.logDir.listFiles(oldFiles);
            if (!MoreCollections.isEmpty(oldLogFiles)) {
                // Delete results are ignored, so a file that can't be removed stays in place.
                for (final File old : oldLogFiles) {
                    //noinspection ResultOfMethodCallIgnored
                    old.delete();
                }
            }
        }
    }
}
