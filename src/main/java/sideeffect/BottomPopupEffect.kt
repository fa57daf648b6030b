package sideeffect

import com.pritalix.android.ui.delegate.SideEffect
import com.ixverel.beautyplastic.model.content.etc.BottomPopup
import sheet.ReasonSheet

/**
 * A bottom popup that asks for one or more reasons (and, with hasEditText, a typed one) before the
 * confirm action runs.
 */
data class BottomPopupEffect(
    val popup: BottomPopup,
    val reasons: List<Pair<Int, String>>,
    val hasEditText: Boolean,
    val action: ReasonSheet.Action.Confirm
) : SideEffect.BottomDialog()
