package snackbar

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * The app-wide stream of snack bar requests that every started BaseActivity shows through
 * GlobalSnackBarManager.
 */
object GlobalSnackBarEvents {
    private val requests = MutableSharedFlow<SnackBarRequest>(extraBufferCapacity = 16)

    fun events(): Flow<SnackBarRequest> = requests.asSharedFlow()
}
