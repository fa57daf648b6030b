// Stands in for the renamed vendor face/makeup SDK (com.renvivel, not served here): runs download jobs on a small
// pool (see
// DownloadJob). Pausing a task's job stops it and hands back what runs it again.
package com.renvivel.common.network;

import com.google.common.util.concurrent.ListenableFuture;
import com.renvivel.common.downloader.DownloadJob;
import com.renvivel.common.downloader.DownloadJobBuilder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class DownloadScheduler {
    private DownloadScheduler() {
    }

    public static DownloadJobBuilder newJobBuilder() {
        return new DownloadJobBuilder();
    }

    /** Stops the jobs of [taskFuture]; returns what restarts them. */
    public static Collection<Runnable> pause(ListenableFuture<?> taskFuture) {
        List<Runnable> restarts = new ArrayList<>();
        for (final DownloadJob job : DownloadJob.runningFor(taskFuture)) {
            job.stop();
            restarts.add(new Runnable() {
                @Override
                public void run() {
                    job.restart();
                }
            });
        }
        return restarts;
    }

    public static void resume(Collection<Runnable> restarts) {
        if (restarts != null) {
            for (Runnable restart : restarts) {
                restart.run();
            }
        }
    }
}
