/*
 * Describes a bottom check-list dialog as a BottomDialog side effect. It bundles an optional
 * source popup, the items, a text-input flag and the confirm button.
 */
package app.request

import app.dialog.CheckListDialog
import com.pritalix.android.ui.delegate.SideEffect
import app.request.BottomPopup

data class BottomCheckListDialog(
    val bottomPopup: BottomPopup?,
    val checkList: ArrayList<BottomPopup.DisabledCheckList>,
    val hasEditText: Boolean,
    val positiveButton: CheckListDialog.Builder.ButtonProperty
) : SideEffect.BottomDialog()
