/*
 * Groups the action, presentation and navigation delegates into one value so they can be passed
 * together.
 */
package common

import com.pritalix.presentation.delegate.PresentationDelegate
import delegate.ActionDelegate
import delegate.NavigationDelegate

data class ViewModelDelegates(
    val actionDelegate: ActionDelegate,
    val sideEffectDelegate: PresentationDelegate,
    val navigationDelegate: NavigationDelegate,
)
