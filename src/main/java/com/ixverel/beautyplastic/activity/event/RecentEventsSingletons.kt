/*
 * Provides one reusable content lambda that shows RecentEventsScreen inside a Box padded by the
 * PaddingValues it is given.
 */
package com.ixverel.beautyplastic.activity.event

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

object RecentEventsSingletons {
    /**
     * Being an object val, the lambda instance is created once.
     */
    val contentLambda: @Composable() (PaddingValues) -> Unit = { innerPadding ->
        Box(
            modifier = Modifier
                .padding(innerPadding)
        ) {
            RecentEventsScreen()
        }

    }
}
