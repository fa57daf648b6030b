package imagepicker

import android.content.Context
import imagepicker.showResultToast as showPickResultToast

/** The picker result helpers in the call form PickImagesUtils.method(...) that screens use. */
object PickImagesUtils {
    /** Tells the user when picked images were dropped: over the limit, or already picked. */
    fun showResultToast(result: PickImagesResult, context: Context) = result.showPickResultToast(context)

    /** The common handling of every picker result: the dropped-images toast. */
    fun handleResult(result: PickImagesResult, context: Context) = result.showPickResultToast(context)
}
