package app.request

import androidx.fragment.app.FragmentManager
import com.pritalix.android.ui.delegate.SideEffect
import com.ixverel.beautyplastic.helper.CheckDialogBuilder

/**
 * A confirm dialog a view model or request asks its screen to show, built ahead with a
 * CheckDialogBuilder; the screen shows it with its own fragment manager.
 */
class ActionDialogEvent(val builder: CheckDialogBuilder) : SideEffect.Dialog() {
    fun showIn(fragmentManager: FragmentManager) {
        builder.showIfAbsent(fragmentManager)
    }
}
