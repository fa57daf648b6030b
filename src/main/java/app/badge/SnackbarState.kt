/*
 * Holds the current snackbar as Compose-observable state, so readers recompose when it changes;
 * clear empties it and show fills it only when it is empty.
 */
package app.badge

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

class SnackbarState {

    private var nextId = 0L

    var state by mutableStateOf<NavigationBarItem?>(null)
        private set

    fun clear() {
        state = null
    }

    fun show(
        message: String,
        label: String? = null,
        enabled: Boolean = false,
        action: (() -> Unit)? = null
    ): Boolean {
        // A second show while one is pending is refused with false rather than queued or replaced.
        if (state != null) return false

        state = NavigationBarItem(
            code = nextId++,
            message = message,
            label = label,
            enabled = enabled,
            action = action
        )

        return true
    }

}
