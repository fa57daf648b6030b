package co.ab180.airbridge.cache.job

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/**
 * Scope that keeps at most one running job at a time.
 */
public class ScopedJobHolder(
    tag: String,
    parentScope: CoroutineScope? = null
) : ManagedScope(parentScope = parentScope, tag = tag) {
    private var job: Job? = null
    private val lock = Any()

    /**
     * Get existing job or start new one if current job is not active
     * @param block The coroutine block to execute
     * @return The active job (either existing or newly started)
     */
    public override fun getOrStartJob(block: suspend CoroutineScope.() -> Unit): Job =
        synchronized(lock) {
            // A finished or cancelled job is replaced. The lock makes the check and the start
            // atomic, so concurrent callers share one job rather than each starting their own.
            if (job == null || job?.isActive == false) {
                job = super.getOrStartJob(block)
            }
            job!!
        }

    public override fun dispose() {
        // The held job is cancelled before the parent scope is disposed.
        cancelJob()
        super.dispose()
    }

    /**
     * Cancel the current job
     */
    public fun cancelJob() {
        synchronized(lock) {
            job?.cancel()
            job = null
        }
    }

    /**
     * Check if current job is active
     * @return true if job exists and is active
     */
    public fun isJobActive(): Boolean = synchronized(lock) {
        job != null && job!!.isActive
    }
}
