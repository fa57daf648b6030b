/*
 * Holds the shared state of a download handle: its key, destination file, a settable completion
 * future and a concurrent set of progress callbacks. Progress reaches callers through
 * notifyProgress. Completion reaches them through the future that getFuture exposes. Callers can
 * observe the result as a ListenableFuture of a complete report, or as an RxJava Single that also
 * emits progress reports. toSingle feeds progress and completion into a one-element replay
 * subject, then maps, filters and takes the first matching event; cancel cancels the completion
 * future.
 */
package com.renvivel.common.network;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renvivel.common.concurrent.CallingThread;
import com.renvivel.common.guava.MoreFutures;
import com.google.common.collect.Sets;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.SettableFuture;
import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.ReplaySubject;
import io.reactivex.subjects.Subject;

import java.io.File;
import java.util.Collection;
import java.util.Objects;

/**
 * Base download handle implementation which provides some basic facility for {@link
 * DownloadHandle}'s implementation.
 */
public abstract class BaseDownloadHandle
        implements DownloadHandle {
    private final DownloadTask.Key key;
    private final File file;
    private final SettableFuture<File> completionFuture = SettableFuture.create();
    /**
     * Concurrent set: callbacks can be added while notifyProgress iterates, and adding the same
     * callback twice keeps one entry.
     */
    private final Collection<ProgressCallback> progressCallbacks = Sets.newConcurrentHashSet();

    public BaseDownloadHandle(@NonNull final DownloadTask.Key key, @NonNull final File destination) {
        this.key = key;
        file = destination;
    }

    /**
     * requireNonNull rejects null; nothing in this class removes a callback once added.
     */
    private void registerCallback(@NonNull final ProgressCallback callback) {
        progressCallbacks.add(Objects.requireNonNull(callback));
    }

    /**
     * Calls each callback on the caller's thread; an exception from one stops delivery to the
     * rest.
     */
    protected void notifyProgress(final double progress) {
        for (final ProgressCallback callback : progressCallbacks) {
            callback.onProgressChange(progress);
        }
    }

    /**
     * false means the running download isn't interrupted through this future; returns false if the
     * future was already done or cancelled.
     */
    @Override
    public boolean cancel() {
        return completionFuture.cancel(false);
    }

    @NonNull
    public final File getFile() {
        return file;
    }

    @NonNull
    public final SettableFuture<File> getFuture() {
        return completionFuture;
    }

    @NonNull
    public final DownloadTask.Key getKey() {
        return key;
    }

    @Override
    public boolean isCancelled() {
        return completionFuture.isCancelled();
    }

    /**
     * A null callback only skips registration; each call creates a fresh report future that
     * ReportFutureCallback fills when the file future settles.
     */
    @Override
    @NonNull
    public ListenableFuture<DownloadReport.CompleteReport> toFuture(
            @Nullable final ProgressCallback callback) {
        if (callback != null) {
            registerCallback(callback);
        }

        final SettableFuture<File> file = getFuture();
        final SettableFuture<DownloadReport.CompleteReport> report = SettableFuture.create();

        Futures.addCallback(file,
                new ReportFutureCallback(this, report, file),
                CallingThread.ANY);

        return report;
    }

    @NonNull
    @Override
    public Single<DownloadReport.CompleteReport> toSingle() {
        return toSingle(null, null);
    }

    @NonNull
    @Override
    public Single<DownloadReport.CompleteReport> toSingle(final Consumer<DownloadReport.ProgressReport> progress) {
        return toSingle(progress, null);
    }

    @NonNull
    @Override
    public Single<DownloadReport.CompleteReport> toSingle(
            final Consumer<DownloadReport.ProgressReport> progress,
            final Scheduler downstream) {
        // A missing progress consumer becomes a no-op so doOnNext has a handler.
        final Consumer<DownloadReport.ProgressReport> progressHandler = progress != null ? progress : new NoOpConsumer();

        // Size 1 keeps only the latest event, so a late subscriber still sees the current state;
        // toSerialized serializes onNext calls arriving from different threads.
        final Subject<ProgressArgs> subject = ReplaySubject.<ProgressArgs>createWithSize(1).toSerialized();
        // Each toSingle call adds another callback that stays in the set after the Single ends.
        registerCallback(new SubjectProgressCallback(subject, this));

        final SettableFuture<File> fileFuture = getFuture();
        MoreFutures.addCallback(fileFuture,
                new SubjectCompletionCallback(subject, this, fileFuture),
                CallingThread.ANY);

        // Gives the replay subject a value before anyone subscribes; this also re-sends the
        // current progress to every other registered callback.
        notifyProgress(getProgress());

        // subscribeOn moves subscription to the io scheduler; with no downstream scheduler, events
        // arrive on whichever thread emits them.
        final Observable o = subject.subscribeOn(Schedulers.io());

        // firstOrError makes the Single succeed with the first event that passes CompleteFilter
        // and CompleteReportMapper, or fail if the subject errors or completes before one does.
        return (downstream == null ? o : o.observeOn(downstream))
                .map(new ProgressReportMapper())
                .doOnNext(progressHandler)
                .filter(new CompleteFilter())
                .map(new CompleteReportMapper())
                .firstOrError();
    }

    /**
     * Built either from a progress event's key and file or from a key and file directly.
     */
    static final class CompleteReportImpl
            extends DownloadReport.CompleteReport {
        CompleteReportImpl(@NonNull final ProgressArgs progressArgs) {
            super(progressArgs.key, progressArgs.file);
        }

        CompleteReportImpl(@NonNull final DownloadTask.Key key, @NonNull final File file) {
            super(key, file);
        }
    }

    /**
     * Keeps the raw args so later stages can still reach the file behind a progress report.
     */
    static final class ProgressReportImpl
            extends DownloadReport.ProgressReport {
        @NonNull
        final ProgressArgs args;

        ProgressReportImpl(@NonNull final ProgressArgs args) {
            super(args.key, args.progress);
            this.args = args;
        }
    }

    /**
     * Immutable event carried through the subject: key, progress value and destination file.
     */
    static class ProgressArgs {
        @NonNull
        private final File file;
        @NonNull
        private final DownloadTask.Key key;
        private final double progress;

        ProgressArgs(@NonNull final DownloadTask.Key key,
                final double progressPercetage,
                @NonNull final File file) {
            this.key = key;
            this.progress = progressPercetage;
            this.file = file;
        }
    }

    /**
     * A no-op progress consumer.
     */
    static final class NoOpConsumer
            implements Consumer<DownloadReport.ProgressReport> {
        @Override
        public void accept(@NonNull final DownloadReport.ProgressReport o)
                throws Exception {
        }
    }
}
