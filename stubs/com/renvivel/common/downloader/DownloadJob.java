// Stands in for the renamed vendor face/makeup SDK (com.renvivel, not served here): one file download over HTTP:
// started once, it writes the file and reports its progress; it can be stopped and run again.
package com.renvivel.common.downloader;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.SettableFuture;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public final class DownloadJob {
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(2);
    private static final List<DownloadJob> RUNNING = new CopyOnWriteArrayList<>();

    private final ListenableFuture<?> taskFuture;
    private final URI uri;
    private final File file;
    private final int threadPriority;
    private final SettableFuture<Void> startFuture;
    private final SettableFuture<File> result = SettableFuture.create();
    private volatile double progress;
    private volatile Future<?> running;

    DownloadJob(DownloadJobBuilder builder) {
        taskFuture = builder.taskFuture;
        uri = builder.uri;
        file = builder.file;
        threadPriority = builder.threadPriority;
        startFuture = builder.startFuture;
    }

    /** Starts the download; the returned future ends with the written file. */
    public ListenableFuture<File> start() {
        RUNNING.add(this);
        run();
        return result;
    }

    /** The jobs still running for a task's future. */
    public static List<DownloadJob> runningFor(ListenableFuture<?> taskFuture) {
        List<DownloadJob> jobs = new ArrayList<>();
        for (DownloadJob job : RUNNING) {
            if (job.taskFuture == taskFuture) {
                jobs.add(job);
            }
        }
        return jobs;
    }

    /** Runs the stopped download again from the start. */
    public void restart() {
        run();
    }

    public double getProgress() {
        return progress;
    }

    private void run() {
        running = EXECUTOR.submit(new Runnable() {
            @Override
            public void run() {
                if (threadPriority != Integer.MAX_VALUE) {
                    android.os.Process.setThreadPriority(threadPriority);
                }
                download();
            }
        });
    }

    public void stop() {
        Future<?> current = running;
        if (current != null) {
            current.cancel(true);
        }
    }

    private void download() {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) uri.toURL().openConnection();
            connection.connect();
            if (startFuture != null) {
                startFuture.set(null);
            }
            long total = connection.getContentLengthLong();
            File parent = file.getParentFile();
            if (parent != null) {
                parent.mkdirs();
            }
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                long written = 0;
                int read;
                while ((read = in.read(buffer)) != -1) {
                    if (Thread.currentThread().isInterrupted()) {
                        return;
                    }
                    out.write(buffer, 0, read);
                    written += read;
                    if (total > 0) {
                        progress = Math.min(0.99, (double) written / total);
                    }
                }
            }
            progress = 1;
            RUNNING.remove(this);
            result.set(file);
        } catch (IOException | RuntimeException e) {
            if (startFuture != null) {
                startFuture.setException(e);
            }
            RUNNING.remove(this);
            result.setException(e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
