/*
 * Keeps the ExecutorFactory that callers get through getFactory, starting from a private default.
 * The default turns each createExecutor call into a fixed pool of one thread fed by an unbounded
 * queue, wrapped so that callers can submit work but cannot reconfigure the pool.
 */
package app.executor;

import com.google.firebase.messaging.threads.ThreadPriority;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public abstract class ExecutorProvider {
    private static final ExecutorFactory defaultFactory = new DefaultExecutorFactory();
    /**
     * Volatile, so a read on any thread sees the latest factory written to it; it starts as
     * defaultFactory.
     */
    private static volatile ExecutorFactory factory = defaultFactory;

    public static ExecutorFactory getFactory() {
        return factory;
    }

    private static class DefaultExecutorFactory implements ExecutorFactory {
        @Override
        public ExecutorService createExecutor(ThreadFactory factory, ThreadPriority priority) {
            return createFixedExecutor(1, factory, priority);
        }

        public ExecutorService createFixedExecutor(int numThreads, ThreadFactory threadFactory, ThreadPriority priority) {
            // Core and maximum sizes are both numThreads and the queue has no bound, so extra
            // tasks wait instead of adding threads or being rejected. With 1 thread and three
            // quick submissions, one task runs and two wait in order. An idle thread ends after 60
            // seconds, and the next task gets a new thread from threadFactory.
            ThreadPoolExecutor executor = new ThreadPoolExecutor(numThreads, numThreads, 60L, TimeUnit.SECONDS, new LinkedBlockingQueue(), threadFactory);
            // Idle core threads are released after the keep-alive time as well.
            executor.allowCoreThreadTimeOut(true);
            return Executors.unconfigurableExecutorService(executor);
        }
    }
}
