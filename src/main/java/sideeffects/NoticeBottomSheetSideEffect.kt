package sideeffects

import com.pritalix.android.ui.delegate.SideEffect

/**
 * A notice bottom sheet with a title and a message; onConfirm runs on its confirm button.
 */
data class NoticeBottomSheetSideEffect(
    val title: String?,
    val message: String?,
    val onConfirm: (() -> Unit)? = null,
) : SideEffect.BottomDialog()
