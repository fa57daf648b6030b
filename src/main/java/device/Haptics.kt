package device

import android.app.Activity
import android.content.Context
import android.view.HapticFeedbackConstants

/**
 * Haptic feedback for taps, played on the activity window's decor view.
 */
object Haptics {
    enum class Type {
        Click,
    }

    class Request(val type: Type)

    fun perform(context: Context, request: Request) {
        val view = (context as? Activity)?.window?.decorView ?: return
        when (request.type) {
            Type.Click -> view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
        }
    }
}
