/*
 * Writes each reported uploading flag into a Compose MutableState, so Compose code that reads that
 * state recomposes when it changes.
 */
package com.ixverel.beautyplastic.fragment.review

import androidx.compose.runtime.MutableState

internal class UploadingStateUpdater(
    private val state: MutableState<Boolean>,
) : (Boolean) -> Unit {
    override fun invoke(isUploading: Boolean) {
        state.value = isUploading
    }
}
