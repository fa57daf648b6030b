/*
 * Runs one download job as a BaseTask; execute calls download. download starts the job, or resumes
 * its paused runnables, then waits on it in 100 ms steps until done, pushing each progress reading
 * to the registered callbacks. It reports completion, abort or failure to a DownloadStateMonitor.
 * The constructor ties the job to this task's future and to a start future handled by
 * DownloadTaskCallback. On pause the scheduler's pending runnables are kept so the next run
 * resumes instead of restarting; on cancel the job's future is cancelled. Instances come only from
 * Builder, which requires a URI and a file.
 */
package com.renvivel.common.network;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renvivel.common.downloader.DownloadJob;
import com.renvivel.common.downloader.DownloadJobBuilder;
import com.renvivel.common.downloader.DownloadThreadPriority;
import com.renvivel.common.guava.MoreFutures;
import com.renvivel.common.utility.Unchecked;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.SettableFuture;

import java.io.File;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Download task which runs a download job and reports its progress to the registered callbacks.
 */
public final class DownloadTask
        extends BaseTask {
    @NonNull
    private final DownloadJob job;
    /**
     * Guarded by this; snapshotCallbacks copies it so callbacks run outside the lock.
     */
    @NonNull
    private final List<ProgressCallback> progressCallbacks = new ArrayList<ProgressCallback>();
    @NonNull
    private final File file;
    @NonNull
    private final Key key;
    /**
     * Package-visible so DownloadTaskCallback can report start and abort.
     */
    @NonNull
    final DownloadStateMonitor monitor;
    /**
     * Set by the pause path and handed to DownloadScheduler.resume on the next run.
     */
    private volatile Collection<Runnable> pendingRunnables;
    /**
     * Non-null once the job has started; its presence is what makes download resume instead of
     * starting again.
     */
    private volatile ListenableFuture<?> pendingFuture;
    /**
     * Volatile so getProgress on other threads sees the latest value written by the polling loop.
     */
    private volatile double progress;

    private DownloadTask(@NonNull final Builder builder) {
        super(builder.priority);

        file = builder.file;
        key = builder.key;

        // The job gets this task's future and background download priority; thread priority is set
        // only if the builder changed it from Integer.MAX_VALUE.
        final DownloadJobBuilder jobBuilder = DownloadScheduler.newJobBuilder()
                .setTaskFuture(getFuture())
                .setPriority(DownloadThreadPriority.BACKGROUND)
                .setTarget(builder.uri, builder.file);

        if (builder.threadPriority != Integer.MAX_VALUE) {
            jobBuilder.setThreadPriority(builder.threadPriority);
        }

        // When the job sets this start future, DownloadTaskCallback reports either the start or,
        // if the task was stopped meanwhile, an abort.
        final SettableFuture<Void> jobFuture = SettableFuture.create();
        MoreFutures.addCallback(jobFuture,
                new DownloadTaskCallback(this));
        jobBuilder.setStartFuture(jobFuture);

        job = jobBuilder.build();

        monitor = builder.monitor;
        // The monitor hears onUIClick as soon as the task is built, before any download runs.
        monitor.onUIClick();
    }

    /**
     * Each exit tells the monitor one outcome: complete on success, abort on pause or cancel,
     * failed otherwise; the exception is then rethrown unchecked to execute's caller.
     */
    @NonNull
    private File download() {
        try {
            throwIfStopped();

            // A first run starts the job; a run after a pause resumes the runnables saved by the
            // pause path.
            if (pendingFuture == null) {
                pendingFuture = job.start();
            } else {
                DownloadScheduler.resume(pendingRunnables);
            }

            progress = job.getProgress();
            // pollProgress returns exactly 1 once the job future is done; if the job itself
            // reports 1 first, pendingFuture.get below waits for the real end.
            while (progress != 1) {
                progress = pollProgress();
                final double finalProgress = progress;

                final boolean cancelledOrDone = getFuture().isCancelled() || getFuture().isDone();

                // skip notifying when task is canceled/done
                if (!cancelledOrDone) {
                    for (final ProgressCallback callback : snapshotCallbacks()) {
                        callback.onProgressChange(finalProgress);
                    }
                }

                // A stop request raised here lands in the pause or cancel handler below within
                // about one 100 ms poll.
                throwIfStopped();
            }

            // Surfaces a job failure as ExecutionException even when the loop ended on a progress
            // reading of 1.
            pendingFuture.get();
            monitor.onDownloadComplete();

            return file;
        } catch (BaseTask.PauseException e) {
            monitor.onAbort();
            // pendingFuture stays set, so the next run resumes with these runnables instead of
            // starting the job again.
            pendingRunnables = DownloadScheduler.pause(getFuture());
            throw Unchecked.of(e);
        } catch (BaseTask.CancelException e) {
            monitor.onAbort();
            if (pendingFuture != null) {
                // true interrupts the job if it is running.
                pendingFuture.cancel(true);
            }
            throw Unchecked.of(e);
        } catch (ExecutionException e) {
            // Unwraps the job's own error so the monitor and the caller see the root cause.
            final Throwable cause = e.getCause();
            monitor.onFailed(cause != null ? cause : e);
            throw Unchecked.of(cause != null ? cause : e);
        } catch (Throwable t) {
            // Any other throwable is reported to the monitor as a failure and rethrown.
            monitor.onFailed(t);
            throw Unchecked.of(t);
        }
    }

    /**
     * Waits up to 100 ms: completion returns exactly 1, a timeout returns the job's current
     * progress (a job 40% done yields 0.4), and a job failure is rethrown with its cause
     * unwrapped.
     */
    private double pollProgress() {
        try {
            pendingFuture.get(100, TimeUnit.MILLISECONDS);
            return 1;
        } catch (TimeoutException e) {
            return job.getProgress();
        } catch (ExecutionException e) {
            final Throwable cause = e.getCause();
            throw Unchecked.of(cause != null ? cause : e);
        } catch (Throwable t) {
            throw Unchecked.of(t);
        }
    }

    @NonNull
    private List<ProgressCallback> snapshotCallbacks() {
        // Copying under the lock lets callbacks be added during delivery; one added mid-delivery
        // gets the next reading.
        synchronized (this) {
            return new ArrayList<ProgressCallback>(progressCallbacks);
        }
    }

    @Override
    protected final Object execute() {
        return download();
    }

    /**
     * Add progress element.
     *
     * @param callback progress callback
     */
    public final void addProgressCallback(@NonNull final ProgressCallback callback) {
        // Progress is delivered only inside download, so a callback added after completion is
        // never called.
        synchronized (this) {
            progressCallbacks.add(callback);
        }
    }

    /**
     * Get target file.
     */
    @NonNull
    public final File getFile() {
        return file;
    }

    /**
     * Get task key (unique id).
     */
    @NonNull
    public final Key getKey() {
        return key;
    }

    /**
     * Get current download progress; 1 means complete.
     */
    public final double getProgress() {
        // 0 until download first reads the job's progress.
        return progress;
    }

    /**
     * Unique download task key, used to identity task information
     */
    public abstract static class Key {
        /**
         * Every key must define its own equals, hashCode and toString.
         */
        @Override
        public abstract boolean equals(@Nullable Object obj);

        @Override
        public abstract int hashCode();

        @NonNull
        @Override
        public abstract String toString();
    }

    /**
     * Builder of {@link DownloadTask}.
     */
    public static final class Builder {
        @Nullable
        private final URI uri;
        @Nullable
        private final File file;
        /**
         * Integer.MAX_VALUE means not set; the constructor forwards a thread priority to the job
         * only when it differs.
         */
        private int threadPriority = Integer.MAX_VALUE;
        @NonNull
        private NetworkTaskManager.TaskPriority priority = NetworkTaskManager.TaskPriority.NORMAL;
        /**
         * Defaults to the shared DownloadKey.NULL instance.
         */
        @NonNull
        private Key key = DownloadKey.NULL;
        @NonNull
        private DownloadStateMonitor monitor = DownloadStateMonitor.NOP;

        /**
         * Default task builder.
         *
         * @param uri  download uri
         * @param file download file
         */
        public Builder(@NonNull final URI uri, @NonNull final File file) {
            this.uri = Objects.requireNonNull(uri, "uri can't be null");
            this.file = Objects.requireNonNull(file, "file can't be null");
        }

        /**
         * Build a {@link DownloadTask} by current parameters.
         */
        @SuppressWarnings("UnnecessaryLocalVariable")
        @NonNull
        public final DownloadTask build() {
            // Each build creates a new task and job, and the monitor's onUIClick fires during this
            // call.
            final DownloadTask task = new DownloadTask(this);
            return task;
        }

        /**
         * Set task key.
         *
         * @param key task key
         */
        @NonNull
        public final Builder setKey(@NonNull final Key key) {
            this.key = Objects.requireNonNull(key, "key can't be null");
            return this;
        }

        /**
         * Set download state monitor.
         *
         * @param monitor monitor instance
         */
        @NonNull
        public final Builder setMonitor(@Nullable final DownloadStateMonitor monitor) {
            // Unlike the other setters, this one accepts null and falls back to the no-op monitor.
            this.monitor = monitor != null ? monitor : DownloadStateMonitor.NOP;
            return this;
        }

        /**
         * Set task priority.
         *
         * @param priority priority
         */
        @NonNull
        public final Builder setPriority(@NonNull final NetworkTaskManager.TaskPriority priority) {
            this.priority = Objects.requireNonNull(priority, "priority can't be null");
            return this;
        }

        /**
         * Set download thread priority.
         *
         * @param p thread priority
         */
        @NonNull
        public final Builder setThreadPriority(final int p) {
            // No range check; any value except Integer.MAX_VALUE is passed on to the job builder.
            this.threadPriority = p;
            return this;
        }
    }
}
