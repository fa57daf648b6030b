package sideeffects

import com.pritalix.android.ui.delegate.SideEffect
import com.ixverel.beautyplastic.helper.CheckDialogHelper

/**
 * A check dialog that a binder or view model has set up; the screen shows it in its own fragment
 * manager, since the sender has none.
 */
data class CheckDialogSideEffect(val builder: CheckDialogHelper) : SideEffect.Dialog()
