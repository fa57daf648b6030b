/*
 * Handles picking a bucket from the dropdown. It first reports the bucket to the caller, then
 * stores it as the shared selection, and finally closes the menu by clearing the shared expanded
 * flag.
 */
package com.pritalix.android.gallerypicker.ui.gallery.screen

import androidx.compose.runtime.MutableState

import com.pritalix.android.gallerypicker.ui.gallery.viewmodel.GalleryComposeViewModel

/** 버킷 클릭 시 선택 콜백과 상태 업데이트를 처리하는 클래스 */
internal class GalleryBucketItemClick(
    private val onSelect: (GalleryComposeViewModel.ImageBucket) -> Unit,
    private val bucket: GalleryComposeViewModel.ImageBucket,
    private val selected: MutableState<GalleryComposeViewModel.ImageBucket>,
    private val expanded: MutableState<Boolean>,
) : () -> Unit {
    override operator fun invoke() {
        onSelect(bucket)
        // The title row reads this same state type for its name and count.
        selected.value = bucket
        expanded.value = false
    }
}
