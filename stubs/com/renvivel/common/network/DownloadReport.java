// Stands in for the renamed vendor face/makeup SDK (com.renvivel, not served here): what a download reports: its
// progress so far, or the file it completed.
package com.renvivel.common.network;

import java.io.File;

public abstract class DownloadReport {
    private final DownloadTask.Key key;

    DownloadReport(DownloadTask.Key key) {
        this.key = key;
    }

    public final DownloadTask.Key getKey() {
        return key;
    }

    public abstract static class ProgressReport extends DownloadReport {
        private final double progress;

        protected ProgressReport(DownloadTask.Key key, double progress) {
            super(key);
            this.progress = progress;
        }

        /** From 0 to 1. */
        public final double getProgress() {
            return progress;
        }
    }

    public abstract static class CompleteReport extends DownloadReport {
        private final File file;

        protected CompleteReport(DownloadTask.Key key, File file) {
            super(key);
            this.file = file;
        }

        public final File getFile() {
            return file;
        }
    }
}
