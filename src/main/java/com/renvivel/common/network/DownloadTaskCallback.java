/*
 * Handles a DownloadTask's start future. On success it checks whether the task was paused or
 * cancelled and reports an abort if so; a failed start future is ignored.
 */
package com.renvivel.common.network;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renvivel.common.utility.Unchecked;
import com.google.common.util.concurrent.FutureCallback;

class DownloadTaskCallback
        implements FutureCallback<Void> {
    private DownloadTask task;

    DownloadTaskCallback(@NonNull final DownloadTask task) {
        this.task = task;
    }

    @Override
    public void onFailure(@NonNull final Throwable t) {
    }

    /**
     * finally runs after the catch, so a stopped task reports onAbort and then onDownloadStart;
     * other throwables are rethrown unchecked, also after onDownloadStart.
     */
    @Override
    public void onSuccess(@Nullable final Void result) {
        try {
            task.throwIfStopped();
        } catch (BaseTask.PauseException | BaseTask.CancelException e) {
            task.monitor.onAbort();
            return;
        } catch (Throwable t) {
            throw Unchecked.of(t);
        } finally {
            task.monitor.onDownloadStart();
        }
    }
}
