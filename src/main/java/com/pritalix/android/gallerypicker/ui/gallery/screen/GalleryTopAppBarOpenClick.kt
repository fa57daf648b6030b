/*
 * A zero-argument action that sets the held MutableState<Boolean> to true on each call and never
 * resets it.
 */
package com.pritalix.android.gallerypicker.ui.gallery.screen

import androidx.compose.runtime.MutableState

private class GalleryTopAppBarOpenClick(
    private val state:   MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        state.value = true
    }
}
