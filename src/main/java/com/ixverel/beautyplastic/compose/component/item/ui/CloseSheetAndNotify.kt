package com.ixverel.beautyplastic.compose.component.item.ui

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.runtime.MutableState

// Hides the sheet, marks it invisible and then notifies the caller.
@OptIn(ExperimentalMaterial3Api::class)
internal suspend fun closeSheetAndNotify(
    sheetState: SheetState,
    visible: MutableState<Boolean>,
    onClose: (() -> Unit)?,
) {
    // hide suspends until done, so visible turns false only once hidden.
    sheetState.hide()
    visible.value = false
    onClose?.invoke()
}
