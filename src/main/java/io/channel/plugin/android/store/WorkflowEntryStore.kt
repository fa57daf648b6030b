/*
 * Keeps the current workflow entry, null until set, in one process-wide store from get(); reset
 * calls reset on that state.
 */
package io.channel.plugin.android.store

import io.channel.plugin.android.model.api.WorkflowEntry
import io.channel.plugin.android.store.base.Store
import io.channel.plugin.android.store.state.State

class WorkflowEntryStore : Store() {

    val workflowEntry = State<WorkflowEntry?>(null)

    override fun reset() {
        workflowEntry.reset()
    }

    companion object {
        @JvmStatic
        fun get() : WorkflowEntryStore = getInstance(WorkflowEntryStore::class.java)
    }
}
