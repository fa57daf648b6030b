package app.ui.navigation

import kotlinx.coroutines.CoroutineScope

/**
 * The scope a navigator launches its side effects in.
 */
interface BaseNavigator {
    val delegateCoroutineScope: CoroutineScope
}
