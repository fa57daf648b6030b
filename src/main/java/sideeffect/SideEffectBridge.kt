package sideeffect

import android.content.Context
import androidx.compose.runtime.Composable
import com.pritalix.android.ui.ViewEvent
import com.pritalix.android.ui.ViewModel
import com.pritalix.android.ui.delegate.SideEffect

/**
 * Shows a screen's side effects (dialogs, bottom sheets, snack bars, navigation) for a compose
 * screen; ScreenSideEffect hands each new effect of the view model to it.
 */
interface SideEffectBridge {
    /** [id] is the view state the effect came with. */
    @Composable
    fun handle(context: Context, model: ViewModel<out ViewEvent>, id: Int, effect: SideEffect)

    @Composable
    fun handleSideEffect(context: Context, vm: ViewModel<out ViewEvent>, viewState: Int, sideEffect: SideEffect) =
        handle(context, vm, viewState, sideEffect)
}
