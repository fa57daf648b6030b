/*
 * Confirm callback that gathers the selected images' paths and hands them to onConfirm as an
 * ArrayList.
 */
package com.pritalix.android.gallerypicker.ui.gallery.screen

import android.net.Uri

import androidx.compose.runtime.State

import com.pritalix.android.gallerypicker.ui.gallery.viewmodel.GalleryComposeViewModel

import kotlin.collections.toCollection

internal class SelectedImageUrisAction(
    private val onConfirm: (ArrayList<Uri>) -> Unit,
    private val state: State<GalleryComposeViewModel.GalleryUiState>,
) : () -> Unit {
    override fun invoke() {
        // Reads state.value on each call, so it sends the current selection in list order, without
        // null paths.
        state.value.pageList.selectedImages.map { it.imagePath }
            .filterNotNull()
            .toCollection(ArrayList())
            .let(onConfirm)
    }
}
