/*
 * Runs network work on one thread pool and holds requests back until an initialization step has
 * completed. Download tasks are executed directly and their futures are returned. Request tasks go
 * through requestRx, which first obtains the init future from the InitProvider and executes the
 * request only once that future yields an InitResponse. The provider receives a handler that runs
 * init requests on the same pool. The chained future is exposed as an RxJava Single with
 * ExecutionException wrappers removed. cancelAllTasks and shutdown both act on this one executor.
 */
package com.renvivel.common.network;

import com.renvivel.common.concurrent.ThreadFactoryBuilder;
import com.renvivel.common.guava.FluentFuture;
import com.renvivel.common.utility.Log;
import com.renvivel.common.utility.Unchecked;
import com.renvivel.perfectlib.internal.DebugSettings;
import com.renvivel.perfectlib.ymk.kernelctrl.networkmanager.task.InitResponse;
import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.ListenableFuture;
import io.reactivex.Completable;
import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

import java.io.File;
import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

public final class NetworkTaskManager {

    public interface InitRequestHandler {
        <T> ListenableFuture<RequestTask.Response<T>> initFuture(final RequestTask<T> requestTask);

    }

    /**
     * Given to the InitProvider so that init requests are queued on this manager's executor like
     * any other task. It returns the task's own future.
     */
    private final InitRequestHandler initRequestHandler = new InitRequestHandler() {
        @Override
        public <T> ListenableFuture<RequestTask.Response<T>> initFuture(RequestTask<T> requestTask) {
            executor.execute(requestTask);
            return requestTask.getFuture();
        }
    };

    final TaskExecutor executor;

    private final InitProvider<InitResponse> initProvider;

    private static final int processorCount = Runtime.getRuntime().availableProcessors();
    /**
     * Core and maximum sizes are both twice the processor count, so the pool has a fixed size: 4
     * processors give 8 threads.
     */
    private static final int corePoolSize = processorCount << 1;
    private static final int maxPoolSize = corePoolSize;
    private static final TimeUnit keepAliveUnit = TimeUnit.SECONDS;

    private NetworkTaskManager(InitProvider<InitResponse> initProvider, int priority) {
        // Idle threads are kept alive for 30 seconds.
        this(corePoolSize, maxPoolSize, 30, keepAliveUnit, initProvider, priority);
    }

    public NetworkTaskManager(
            int corePoolSize,
            int maxPoolSize,
            long keepAliveTime,
            @NonNull TimeUnit unit,
            @NonNull InitProvider<InitResponse> initProvider,
            int priority) {
        // Threads are named from a shared name plus a counter and are created with the given
        // priority.
        executor = TaskExecutor.create(corePoolSize, maxPoolSize, keepAliveTime, unit, new ThreadFactoryBuilder().withNameAndCounter("NetworkTaskManager").withPriority(priority).build());
        this.initProvider = Objects.requireNonNull(initProvider);
    }

    public NetworkTaskManager(InitProvider<InitResponse> initProvider) {
        this(initProvider, 0);
    }

    public void cancelAllTasks() {
        executor.cancelAll();
    }

    /**
     * Queues the task and returns its future immediately. Downloads do not wait for the init step.
     */
    public ListenableFuture<File> downloadFuture(@NonNull DownloadTask downloadTask) {
        executor.execute(downloadTask);
        return downloadTask.getFuture();
    }

    public <Result> Single<RequestTask.Response<Result>> requestRx(@NonNull final RequestTask<Result> task, Scheduler scheduler) {
        DebugLog.d("NetworkTaskManager", "[requestRx] start");
        DebugLog.d("NetworkTaskManager", "[requestFuture] start");
        // Init work starts when requestRx is called, not when the Single is subscribed. Likewise,
        // the request is executed as soon as init completes, whether or not anyone has subscribed.
        ListenableFuture<InitResponse> initResponseListenableFuture = initProvider.get(initRequestHandler);
        DebugLog.d("NetworkTaskManager", "[requestFuture] chain future");
        // The request is executed only from inside this function, that is, after the init future
        // has produced an InitResponse.
        ListenableFuture<RequestTask.Response<Result>> requestResultFuture = FluentFuture.from(initResponseListenableFuture).transformAsync(
                new AsyncFunction<InitResponse, RequestTask.Response<Result>>() {

                    @Override
                    public ListenableFuture<RequestTask.Response<Result>> apply(InitResponse initResponse) throws Exception {
                        DebugLog.d("NetworkTaskManager", "[requestFuture] transformAsync start");
                        executor.execute(task);
                        DebugLog.d("NetworkTaskManager", "[requestFuture] task executed");
                        ListenableFuture<RequestTask.Response<Result>> ret = task.getFuture();
                        DebugLog.d("NetworkTaskManager", "[requestFuture] transformAsync end");
                        return ret;
                    }
                }
        );
        DebugLog.d("NetworkTaskManager", "[requestFuture] end");

        DebugLog.d("NetworkTaskManager", "[requestRx] fromFuture");
        // Single.fromFuture blocks the subscribing thread on Future.get until the response
        // arrives. The scheduler below is what keeps that wait off the caller's thread.
        Single<RequestTask.Response<Result>> fillRx = Single.fromFuture(requestResultFuture)
                .onErrorResumeNext(new Function<Throwable, SingleSource<? extends RequestTask.Response<Result>>>() {
                    @Override
                    public SingleSource<? extends RequestTask.Response<Result>> apply(Throwable throwable) throws Exception {
                        Throwable cause;
                        // Unwraps the ExecutionException thrown by Future.get so subscribers see
                        // the task's own error. A wrapper with no cause is passed on unchanged.
                        if (throwable instanceof ExecutionException) {
                            cause = throwable.getCause();
                            if (cause != null) {
                                throwable = cause;
                            }
                        }
                        return Single.error(throwable);
                    }
                });
        DebugLog.d("NetworkTaskManager", "[requestRx] end");
        // With a null scheduler, the Single blocks whichever thread subscribes to it.
        if (scheduler != null)
            return fillRx.subscribeOn(scheduler);
        return fillRx;
    }

    /**
     * Uses the same provider and handler as requestRx, so callers can start or await init before
     * the first request.
     */
    public ListenableFuture<InitResponse> init() {
        return initProvider.get(initRequestHandler);
    }

    /**
     * Nothing happens until the Completable is subscribed. Running tasks are cancelled first, then
     * the pool stops accepting work, and the subscribing thread waits with no practical time limit
     * for it to terminate. An interrupt or other error during that wait is rethrown unchecked and
     * reaches the subscriber as an error.
     */
    public Completable shutdown() {
        return Completable.fromRunnable(new Runnable() {
            @Override
            public void run() {
                executor.cancelAll();
                executor.shutdown();

                try {
                    executor.awaitTermination(Long.MAX_VALUE, TimeUnit.SECONDS);
                } catch (Throwable e) {
                    throw Unchecked.of(e);
                }
            }
        });
    }

    public enum TaskPriority {
        LOW,
        NORMAL,
        HIGH
    }


    /**
     * Wraps the logger so these scheduling messages are written only when the requestScheduling
     * debug flag is set. When the flag is off, each method does nothing and returns 0.
     */
    static final class DebugLog {
        private DebugLog() {
        }

        public static int d(String tag, String msg) {
            return DebugSettings.flags.requestScheduling ? Log.d(tag, msg) : 0;
        }

        public static int e(String tag, String msg) {
            return DebugSettings.flags.requestScheduling ? Log.e(tag, msg) : 0;
        }

        public static int d(String tag, String msg, Throwable tr) {
            return DebugSettings.flags.requestScheduling ? Log.d(tag, msg, tr) : 0;
        }

        public static int e(String tag, String msg, Throwable tr) {
            return DebugSettings.flags.requestScheduling ? Log.e(tag, msg, tr) : 0;
        }
    }
}
