/*
 * Shows the selected images inside an animated visibility scope, reading them from the UI state
 * and sending each removal back to the view model.
 */
package com.pritalix.android.gallerypicker.ui.gallery.screen

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import com.pritalix.android.gallerypicker.ui.gallery.viewmodel.GalleryComposeViewModel

@Composable
fun AnimatedVisibilityScope.GalleryScreenSelectedContent(
    galleryComposeViewModel: GalleryComposeViewModel,
    uiState: State<GalleryComposeViewModel.GalleryUiState>
) {
    // Reading uiState.value here subscribes this composable, so it recomposes when the state
    // changes, and each recomposition builds a new remover object.
    GallerySelectedListScreen(
        images = uiState.value.pageList.selectedImages,
        onRemove = GalleryScreenRemoveImage2(galleryComposeViewModel),
    )
}
