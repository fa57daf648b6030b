// Stands in for the renamed vendor face/makeup SDK (com.renvivel, not served here): a started download, to cancel or
// to wait for as a future or a Single, with progress reports.
package com.renvivel.common.network;

import com.google.common.util.concurrent.ListenableFuture;

import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.functions.Consumer;

public interface DownloadHandle {
    boolean cancel();

    boolean isCancelled();

    /** From 0 to 1. */
    double getProgress();

    ListenableFuture<DownloadReport.CompleteReport> toFuture(ProgressCallback callback);

    Single<DownloadReport.CompleteReport> toSingle();

    Single<DownloadReport.CompleteReport> toSingle(Consumer<DownloadReport.ProgressReport> progress);

    Single<DownloadReport.CompleteReport> toSingle(Consumer<DownloadReport.ProgressReport> progress, Scheduler downstream);
}
