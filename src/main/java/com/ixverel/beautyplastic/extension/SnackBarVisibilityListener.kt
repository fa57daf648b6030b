/*
 * Applies each emitted flag to the snackbar host view, showing it when true and hiding it when
 * false.
 */
package com.ixverel.beautyplastic.extension

import android.view.View
import androidx.compose.ui.platform.ComposeView
import kotlinx.coroutines.flow.FlowCollector

internal class SnackBarVisibilityListener(private val view: ComposeView) :
    FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        updateVisibility(value)
    }

    private fun updateVisibility(visible: Boolean) {
        if (visible) {
            // Moves the view above sibling views added after it, so the snackbar draws on top and
            // receives touches.
            view.bringToFront()
        }
        view.visibility = if (visible) View.VISIBLE else View.GONE
    }
}
