/*
 * Holds a lazy-list item that draws an 80 dp vertical spacer and exposes it through content.
 */
package com.pritalix.android.review.write.procedure

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal object ProcedureAreaSelectionComposables {

    private val spacerItem: @Composable LazyItemScope.() -> Unit = {
        Spacer(modifier = Modifier.height(80.dp))
    }

    /**
     * Points at the same lambda instance as spacerItem, so every caller shares one stable item
     * function.
     */
    val content: @Composable LazyItemScope.() -> Unit = spacerItem
}
