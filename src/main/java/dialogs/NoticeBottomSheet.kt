package dialogs

import android.content.Context
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.view.dialog.BottomPopupDialog

/**
 * A notice in a bottom popup: a title, a message and one confirm button. Set the content, then
 * show(); without content nothing is shown.
 */
class NoticeBottomSheet(private val context: Context) {

    /**
     * cancelable lets a tap outside or back close the sheet; onConfirm runs on the confirm button.
     */
    data class Content(
        val title: String?,
        val message: String?,
        val cancelable: Boolean,
        val onConfirm: (() -> Unit)?,
    )

    private var content: Content? = null

    fun setContent(content: Content) = apply {
        this.content = content
    }

    fun show() {
        val content = content ?: return
        val dialog = BottomPopupDialog(context)
        dialog.applyBuilder(
            BottomPopupDialog.Builder(
                title = content.title.orEmpty(),
                description = content.message.orEmpty(),
                positiveButton = BottomPopupDialog.Builder.ButtonProperty(context.getString(R.string.confirm)) {
                    dialog.dismiss()
                    content.onConfirm?.invoke()
                }
            )
        )
        dialog.setCancelable(content.cancelable)
        dialog.show()
    }
}
