/*
 * Carries a BottomPopupDialog builder plus an adjustViewBounds flag as a BottomDialog side effect.
 */
package app.request

import com.pritalix.android.ui.delegate.SideEffect
import com.ixverel.beautyplastic.view.dialog.BottomPopupDialog

data class BottomPopup(
    val builder: BottomPopupDialog.Builder,
    val adjustViewBounds: Boolean
) : SideEffect.BottomDialog()
