/*
 * Unregisters a global layout listener when a Compose effect is disposed.
 */
package keyboard

import android.view.View
import android.view.ViewTreeObserver.OnGlobalLayoutListener
import androidx.compose.runtime.DisposableEffectResult

class ListenerDisposable(
    private val view: View,
    private val listener: OnGlobalLayoutListener
) : DisposableEffectResult {
    /**
     * Needs the same listener instance that was added, or nothing is removed.
     */
    override fun dispose() {
        view.viewTreeObserver.removeOnGlobalLayoutListener(listener)
    }

}
