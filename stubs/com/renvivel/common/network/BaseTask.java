// Stands in for the renamed vendor face/makeup SDK (com.renvivel, not served here): a network task run on the
// task executor. Its future ends with what the task returns, or with what it throws; a cancelled
// future stops the task at its next check.
package com.renvivel.common.network;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.SettableFuture;

public abstract class BaseTask<T> implements Runnable {
    private final NetworkTaskManager.TaskPriority priority;
    private final SettableFuture<T> future = SettableFuture.create();
    private volatile boolean paused;

    protected BaseTask(NetworkTaskManager.TaskPriority priority) {
        this.priority = priority;
    }

    public NetworkTaskManager.TaskPriority getPriority() {
        return priority;
    }

    public ListenableFuture<T> getFuture() {
        return future;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void run() {
        if (future.isDone()) {
            return;
        }
        try {
            future.set((T) execute());
        } catch (PauseException e) {
            // left unfinished; the task may be queued again
        } catch (Throwable t) {
            future.setException(t);
        }
    }

    /** The task's work; by default runTask. */
    protected Object execute() {
        return runTask();
    }

    protected Object runTask() {
        throw new UnsupportedOperationException("task has no work");
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    /** Throws CancelledException once the future is cancelled. */
    protected final void checkCancelled() {
        if (future.isCancelled()) {
            throw new CancelledException();
        }
    }

    /** Throws CancelException once the future is cancelled, PauseException while paused. */
    final void throwIfStopped() {
        if (future.isCancelled()) {
            throw new CancelException();
        }
        if (paused) {
            throw new PauseException();
        }
    }

    public static class CancelledException extends RuntimeException {
    }

    public static class CancelException extends RuntimeException {
    }

    public static class PauseException extends RuntimeException {
    }
}
