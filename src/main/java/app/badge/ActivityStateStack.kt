package app.badge

import android.app.Activity
import java.util.WeakHashMap

/**
 * Keeps the snackbar states registered for each activity; the last one added is on top.
 */
internal object ActivityStateStack {

    /**
     * Activity keys are held weakly, so a destroyed activity is not kept alive by this map.
     * WeakHashMap is unsynchronized.
     */
    private val stateByActivity = WeakHashMap<Activity, MutableList<SnackbarState>>()

    fun topState(activity: Activity): SnackbarState? {
        return stateByActivity[activity]?.lastOrNull()
    }

    fun push(activity: Activity, state: SnackbarState) {
        val states = stateByActivity.getOrPut(activity) { mutableListOf() }
        states.add(state)
    }

    fun remove(activity: Activity, state: SnackbarState) {
        val states = stateByActivity[activity] ?: return
        // This removes one matching entry, so a state pushed twice must be removed twice.
        states.remove(state)
        // Empty lists are dropped so that topState returns null.
        if (states.isEmpty()) stateByActivity.remove(activity)
    }

}
