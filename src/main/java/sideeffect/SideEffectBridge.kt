package sideeffect

import android.content.Context
import androidx.compose.runtime.Composable
import com.pritalix.android.ui.ViewEvent
import com.pritalix.android.ui.ViewModel
import com.pritalix.android.ui.delegate.SideEffect

/**
 * Carries out a screen's side effect (dialog, toast, scheme, navigation, ...) in the app.
 */
interface SideEffectBridge {
    @Composable
    fun handle(
        context: Context,
        model: ViewModel<out ViewEvent>,
        id: Int,
        effect: SideEffect
    )
}
