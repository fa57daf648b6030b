/*
 * Reports whether the soft keyboard is open as a Compose value that recomposes its reader when the
 * keyboard shows or hides. The listener is bound to the current view inside a DisposableEffect,
 * and each global layout pass writes into remembered state. ListenerDisposable takes the listener
 * off when the effect leaves or the view changes.
 */
package keyboard

import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver.OnGlobalLayoutListener
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalView

// 현재 화면의 키보드 상태에 따라 변경되는 값을 생성한다.
@Composable
fun rememberKeyboardVisible(): Boolean {

    val view = LocalView.current
    val visible = remember { mutableStateOf(false) }

    // Keyed on the view, so a new view unregisters the old listener before registering again.
    DisposableEffect(view) {
        addKeyboardListener(view, visible)
    }

    return isVisible(visible)
}

private fun isVisible(state: MutableState<Boolean>): Boolean {
    return state.value
}

private fun setVisible(state: MutableState<Boolean>, visible: Boolean) {
    state.value = visible
}

private fun DisposableEffectScope.addKeyboardListener(
    view: View,
    visible: MutableState<Boolean>
): DisposableEffectResult {

    val listener = OnGlobalLayoutListener {
        updateVisibility(view, visible)
    }

    view.viewTreeObserver.addOnGlobalLayoutListener(listener)

    return ListenerDisposable(view, listener)
}

// 보이는 영역 아래로 가려진 높이가 전체 높이의 15%를 넘으면 키보드가 열린 것으로 본다.
private fun updateVisibility(view: View, visible: MutableState<Boolean>) {

    val rect = Rect().also { view.getWindowVisibleDisplayFrame(it) }
    val displayHeight = view.rootView.height

    // For example, with a root height of 2000 and a frame bottom of 1200, the hidden 800 exceeds
    // 300, so the value is true.
    setVisible(visible, (displayHeight - rect.bottom) > (displayHeight * 0.15))
}
