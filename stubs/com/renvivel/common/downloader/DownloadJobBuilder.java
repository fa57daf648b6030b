// Stands in for the renamed vendor face/makeup SDK (com.renvivel, not served here): what a download job fetches,
// where it writes, and whom it tells when it has started.
package com.renvivel.common.downloader;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.SettableFuture;

import java.io.File;
import java.net.URI;
import java.util.Objects;

public final class DownloadJobBuilder {
    ListenableFuture<?> taskFuture;
    DownloadThreadPriority priority = DownloadThreadPriority.BACKGROUND;
    URI uri;
    File file;
    int threadPriority = Integer.MAX_VALUE;
    SettableFuture<Void> startFuture;

    public DownloadJobBuilder() {
    }

    public DownloadJobBuilder setTaskFuture(ListenableFuture<?> taskFuture) {
        this.taskFuture = taskFuture;
        return this;
    }

    public DownloadJobBuilder setPriority(DownloadThreadPriority priority) {
        this.priority = priority;
        return this;
    }

    public DownloadJobBuilder setTarget(URI uri, File file) {
        this.uri = uri;
        this.file = file;
        return this;
    }

    public DownloadJobBuilder setThreadPriority(int threadPriority) {
        this.threadPriority = threadPriority;
        return this;
    }

    public DownloadJobBuilder setStartFuture(SettableFuture<Void> startFuture) {
        this.startFuture = startFuture;
        return this;
    }

    public DownloadJob build() {
        Objects.requireNonNull(uri, "uri can't be null");
        Objects.requireNonNull(file, "file can't be null");
        return new DownloadJob(this);
    }
}
