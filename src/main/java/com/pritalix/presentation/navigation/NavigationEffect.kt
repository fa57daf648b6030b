/*
 * Forwards navigation events from a flow to the navigation callback taken from composition locals,
 * collecting only while the hosting lifecycle is resumed.
 */
package com.pritalix.presentation.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import me.LocalNavigationCallback
import me.NavEvent

@Composable
fun NavigationEffect(
    navigationFlow: Flow<NavEvent>,
) {
    val navigationCallback = LocalNavigationCallback.current
    val lifecycleOwner = LocalLifecycleOwner.current

    // Keyed on Unit, so the effect starts once per composition entry and keeps the flow and
    // callback it first captured.
    LaunchedEffect(Unit) {
        // Collection is cancelled when the lifecycle drops below RESUMED and restarted on resume,
        // so no event is delivered while paused.
        lifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            navigationFlow
                .collect { navigationCallback(it) }
        }
    }
}
