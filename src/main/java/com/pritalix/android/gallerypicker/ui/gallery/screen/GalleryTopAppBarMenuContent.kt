/*
 * Fills the bucket dropdown with one DropdownMenuItem per bucket in the page state. Each item is
 * labelled by GalleryBucketItemLabel and clicked through a GalleryBucketItemClick that writes the
 * caller's selected and expanded states.
 */
package com.pritalix.android.gallerypicker.ui.gallery.screen

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

import com.pritalix.android.gallerypicker.ui.gallery.viewmodel.GalleryComposeViewModel

/** 앨범 버킷 목록 DropdownMenuItem 렌더링 전용 클래스 */
internal class GalleryTopAppBarMenuContent(
    private val pageState: GalleryComposeViewModel.GalleryUiState.PageState,
    private val onSelect: (GalleryComposeViewModel.ImageBucket) -> Unit,
    private val selected: MutableState<GalleryComposeViewModel.ImageBucket>,
    private val expanded: MutableState<Boolean>,
) : @Composable ColumnScope.() -> Unit {
    @Composable
    override operator fun invoke(scope: ColumnScope) {
        // Items follow the bucketNames order, and an empty list leaves the menu with no items.
        pageState.bucketNames.forEach { bucket ->
            DropdownMenuItem(
                text = GalleryBucketItemLabel(bucket),
                onClick = remember(onSelect, bucket, selected, expanded) {
                    // remember is keyed on all four inputs, so the click object is rebuilt only
                    // when one of them changes, not on every recomposition.
                    GalleryBucketItemClick(
                        onSelect = onSelect,
                        bucket = bucket,
                        selected = selected,
                        expanded = expanded
                    )
                },
            )
        }
    }
}
