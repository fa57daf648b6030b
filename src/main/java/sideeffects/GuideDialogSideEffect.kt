package sideeffects

import com.pritalix.android.ui.delegate.SideEffect

/**
 * A guide popup with an image, a message, a title and one button; onClose runs when it is closed
 * without the button.
 */
data class GuideDialogSideEffect(
    val image: String?,
    val message: String?,
    val title: String?,
    val buttonText: String?,
    val onButtonClick: (() -> Unit)? = null,
    val onClose: (() -> Unit)? = null,
) : SideEffect.BottomDialog()
