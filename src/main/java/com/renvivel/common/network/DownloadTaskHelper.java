/*
 * Builds and runs a single file download. FileDownloader collects the URI, the destination, an
 * optional unzip destination, the priority, key and monitor, and an optional thread priority.
 * startDownload copies these into a DownloadFileHandle and starts it on a NetworkTaskManager. The
 * handle builds a DownloadTask, forwards the task's progress to its own listeners and submits the
 * task. It then chains two transform steps in order onto the download future and sets its own
 * future from the end of that chain.
 */
package com.renvivel.common.network;

import com.renvivel.common.concurrent.CallingThread;
import com.renvivel.common.guava.FluentFuture;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.SettableFuture;

import java.io.File;
import java.net.URI;
import java.util.Objects;

public final class DownloadTaskHelper
{

    private DownloadTaskHelper()
    {

    }

    /**
     * Each setter returns this for chaining. Only setURI must be called before startDownload.
     */
    public static final class FileDownloader
    {
        private URI uri;
        /**
         * Integer.MAX_VALUE means "not set". start passes a thread priority to the task builder
         * only when this value was changed, so otherwise the builder's own default applies.
         */
        private int threadPriority = Integer.MAX_VALUE;
        private File destination;
        private File unzipDestination;
        private NetworkTaskManager.TaskPriority priority = NetworkTaskManager.TaskPriority.NORMAL;
        /**
         * These defaults keep key and monitor non-null when their setters are never called.
         */
        private DownloadTask.Key key = (DownloadTask.Key) DownloadKey.NULL;
        private DownloadStateMonitor monitor = (DownloadStateMonitor)DownloadStateMonitor.NOP;

        public FileDownloader setURI(URI uri)
        {
            this.uri = Objects.requireNonNull(uri);
            return this;
        }

        public FileDownloader setDestination(File destination)
        {
            this.destination = Objects.requireNonNull(destination);
            return this;
        }

        /**
         * Setting this also changes the target given to the base handle, which then gets the unzip
         * destination instead of the download destination.
         */
        public FileDownloader setWithUnZip(File destination)
        {
            this.unzipDestination = Objects.requireNonNull(destination);
            return this;
        }

        public FileDownloader setThreadPriority(int threadPriority)
        {
            this.threadPriority = threadPriority;
            return this;
        }

        public FileDownloader setPriority(NetworkTaskManager.TaskPriority priority)
        {
            this.priority = (NetworkTaskManager.TaskPriority)Objects.requireNonNull(priority, "priority can't be null");
            return this;
        }

        public FileDownloader setKey(DownloadTask.Key key)
        {
            this.key = (DownloadTask.Key)Objects.requireNonNull(key, "key can't be null");
            return this;
        }

        public FileDownloader setMonitor(DownloadStateMonitor monitor)
        {
            this.monitor = monitor;
            return this;
        }

        /**
         * Throws NullPointerException if setURI was never called, because the handle requires a
         * URI. The handle is started before it is returned, so the download is already queued when
         * the caller receives it.
         */
        public DownloadHandle startDownload(NetworkTaskManager networkTaskManager)
        {
            DownloadTaskHelper.DownloadFileHandle downloadFileHandle = new DownloadTaskHelper.DownloadFileHandle(this);
            downloadFileHandle.start(networkTaskManager);
            return downloadFileHandle;
        }
    }

    static final class DownloadFileHandle extends BaseDownloadHandle
    {
        /**
         * Volatile because start assigns it on the caller's thread while getProgress may read it
         * from other threads. It stays null until start runs.
         */
        private volatile DownloadTask downloadTask;
        private final URI uri;
        private final int threadPriority;
        final File destination;
        final File unzipDestination;
        File outputFile;
        private final NetworkTaskManager.TaskPriority priority;
        final DownloadTask.Key key2;
        private final DownloadStateMonitor monitor;

        private DownloadFileHandle(DownloadTaskHelper.FileDownloader builder)
        {
            // The base handle gets the final location of the result. With destination d and no
            // unzip destination it receives d; with unzip destination u it receives u.
            super(builder.key, builder.unzipDestination == null?builder.destination:builder.unzipDestination);
            this.uri = Objects.requireNonNull(builder.uri);
            this.destination = builder.destination;
            this.unzipDestination = builder.unzipDestination;
            this.threadPriority = builder.threadPriority;
            this.priority = builder.priority;
            this.key2 = builder.key;
            this.monitor = builder.monitor;
        }

        public void start(NetworkTaskManager networkTaskManager)
        {
            // The handle's own future is completed only through setFuture at the end, so it
            // follows the outcome of the chained steps rather than the raw download.
            final SettableFuture futureSender = this.getFuture();
            final DownloadTask.Builder downloadTaskBuilder = (new DownloadTask.Builder(this.uri, this.destination)).setPriority(this.priority).setKey(this.key2).setMonitor(this.monitor);
            if(threadPriority != Integer.MAX_VALUE)
            {
                downloadTaskBuilder.setThreadPriority(threadPriority);
            }
            this.downloadTask = downloadTaskBuilder.build();
            this.downloadTask.addProgressCallback(new ProgressCallback()
            {
                @Override
                public void onProgressChange(double progress)
                {
                    DownloadTaskHelper.DownloadFileHandle.this.notifyProgress(progress);
                }
            });

            // Submitting the task to the manager's executor starts the download. The two
            // transforms are then applied to its result in this order before the callback is
            // attached.
            ListenableFuture downloadFuture = networkTaskManager.downloadFuture(this.downloadTask);
            FluentFuture startDownloadFuture = FluentFuture.from(downloadFuture);
            FluentFuture unzipResultFuture = startDownloadFuture.transform(new DownloadTaskHelper$DownloadFileHandle$3(this));
            FluentFuture renameFuture = unzipResultFuture.transform(new DownloadTaskHelper$DownloadFileHandle$2(this));
            futureSender.setFuture(renameFuture.addCallback(new DownloadTaskHelper$DownloadFileHandle$1(this), CallingThread.ANY));

        }

        /**
         * Reports 0.0 until start has built the task, and the task's own progress after that.
         */
        public double getProgress()
        {
            return this.downloadTask != null?this.downloadTask.getProgress():0.0D;
        }
    }
}
