package refresh

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Asks the home recommendation list to reload. ver turns true while a reload is pending, and
 * onCosmetic clears it once the screen has taken it.
 */
object RefreshBus {
    private val pending = MutableStateFlow(false)

    val ver: StateFlow<Boolean> = pending.asStateFlow()

    fun onCosmetic() {
        pending.value = false
    }
}
