package toast

import android.content.Context
import android.widget.Toast
import com.ixverel.beautyplastic.extension.showToast

object ToastHelper {
    /** Shows [message] as a toast for [duration] (a Toast length); a null or empty message shows nothing. */
    fun show(context: Context, message: String?, duration: Int = Toast.LENGTH_SHORT) {
        context.showToast(message, duration)
    }
}
