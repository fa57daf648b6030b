/*
 * Shows a bottom popup asking the user to confirm a channel, and stores a confirmation under the
 * channel URL so later show() calls skip the popup and run the confirm action directly. Callers
 * chain the setters and then call show(), which reads the stored labels, texts and actions at that
 * moment. Only confirming writes the preference, so after a cancel the popup appears again.
 */
package com.ixverel.beautyplastic.view.dialog

import android.content.Context
import android.view.View
import app.core2.AppPreferences
import com.ixverel.beautyplastic.R

class ChannelDialogBuilder(private val context: Context, private val channelUrl: String) {

    private var title: String? = null
    private var description: String? = null
    private var cancelLabel: String? = null
    private var cancelAction: (() -> Unit)? = null
    private var confirmLabel: String? = null
    private var confirmAction: (() -> Unit)? = null
    /**
     * When false, show() passes no negative button, so the popup has only the confirm button.
     */
    private var showCancel: Boolean = true

    private val dialog = BottomPopupDialog(context)

    // 뒤로 버튼
    private fun onCancelClick(builder: ChannelDialogBuilder, it: View) {
        // Reads the action from the builder argument, which show() passes as this builder.
        builder.cancelAction?.invoke()
    }

    // 네 버튼
    private fun onConfirmClick(it: View) {
        // 확인 버튼 누르면 이 팝업 보지 않기
        AppPreferences.putBoolean(channelUrl, true)
        confirmAction?.invoke()
    }

    fun setTitle(title: String): ChannelDialogBuilder {
        this.title = title
        return this
    }

    fun setConfirmButton(label: String?, action: (() -> Unit)?): ChannelDialogBuilder {
        this.confirmLabel = label
        this.confirmAction = action
        return this
    }

    fun setCancelButton(cancelLabel: String?, cancelAction: (() -> Unit)?): ChannelDialogBuilder {
        this.cancelLabel = cancelLabel
        this.cancelAction = cancelAction
        return this
    }

    fun hideCancel(): ChannelDialogBuilder {
        this.showCancel = false
        return this
    }

    fun setDescription(description: String): ChannelDialogBuilder {
        this.description = description
        return this
    }

    fun show() {
        // 저장된 값이 있을경우 그대로 Action 실행해주고 팝업은 띄우지 않음
        if (AppPreferences.getBoolean(channelUrl, false)) {
            // The confirm action still runs, so callers get the same follow-up whether or not the
            // popup appears.
            confirmAction?.invoke()
            return
        }
        // An unset title or description falls back to string resources, while unset button labels
        // fall back to fixed text.
        val title = this.title ?: context.getString(R.string.dialog_channel_default_title)
        val description = this.description ?: context.getString(R.string.dialog_channel_default_description)
        val confirmButton = BottomPopupDialog.Builder.ButtonProperty(confirmLabel ?: "네, 확인했어요") {
            onConfirmClick(it)
        }
        val cancelButton = if (showCancel) BottomPopupDialog.Builder.ButtonProperty(cancelLabel
                ?: "뒤로") {
            onCancelClick(this, it)
        } else null
        dialog.applyBuilder(BottomPopupDialog.Builder(title = title
                , description = description
                , resourceImage = R.drawable.lottie_channel_dialog
                , negativeButton = cancelButton
                , positiveButton = confirmButton)
        ).show()
    }
}
