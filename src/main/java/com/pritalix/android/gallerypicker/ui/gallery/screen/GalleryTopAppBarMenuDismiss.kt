/*
 * Closes the dropdown by clearing the expanded flag it shares with the menu.
 */
package com.pritalix.android.gallerypicker.ui.gallery.screen

import androidx.compose.runtime.MutableState

/** 드롭다운을 닫기 위한 전용 클래스 */
internal class GalleryTopAppBarMenuDismiss(
    private val expanded: MutableState<Boolean>,
) : () -> Unit {
    override operator fun invoke() {
        expanded.value = false
    }
}
