/*
 * Shows a chat-channel notice at most until the user confirms it, using the channel URL as a
 * boolean key in PreferencesManager. The chained setters (each returns this instance through
 * apply) only store titles, texts and callbacks, and show() reads them all, so they must be called
 * before show(). When the channel's flag is already true, show() skips the popup and runs the
 * positive callback directly. Otherwise it fills a BottomPopupDialog.Builder, falling back to
 * string resources or fixed labels for null values, and confirming stores the flag so that later
 * calls skip the popup.
 */
package com.ixverel.beautyplastic.view.dialog

import android.content.Context
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.manager.PreferencesManager

class ChatNoticeBottomSheetDialog(private val context: Context, private val channelUrl: String) {

    /**
     * Created once with this object, and each show() applies a new builder to this same instance.
     */
    val dialog: BottomPopupDialog = BottomPopupDialog(context)
    var title: String? = null
    var description: String? = null

    var positiveButtonTitle: String? = null
    var positiveButtonCallback: (() -> Unit)? = null
    var negativeButtonTitle: String? = null
    var negativeButtonCallback: (() -> Unit)? = null
    /**
     * Stays true unless hideNegativeButton() is called, and then show() passes null as the
     * negative button.
     */
    var showNegativeButton: Boolean = true

    fun setNegativeButton(title: String? = null, callback: (() -> Unit)? = null) = apply {
        this.negativeButtonTitle = title
        this.negativeButtonCallback = callback
    }

    fun setPositiveButton(title: String? = null, callback: (() -> Unit)? = null) = apply {
        this.positiveButtonTitle = title
        this.positiveButtonCallback = callback
    }

    fun hideNegativeButton() = apply {
        this.showNegativeButton = false
    }

    fun setTitle(title: String) = apply {
        this.title = title
    }

    fun setDescription(description: String) = apply {
        this.description = description
    }

    fun show() {
        // 이미 확인한 채널이면 팝업 없이 바로 callback 작동
        if (PreferencesManager.getBoolean(channelUrl, false)) {
            // Only the positive callback runs on this path, and the negative callback is never
            // reached.
            positiveButtonCallback?.invoke()
        } else {
            dialog.applyBuilder(
                BottomPopupDialog.Builder(
                    title = this@ChatNoticeBottomSheetDialog.title ?: context.getString(R.string.real_time_talk_notice_title),
                    description = description ?: context.getString(R.string.real_time_talk_notice_description),
                    resourceImage = R.drawable.img_noti_chat_aos,
                    positiveButton = BottomPopupDialog.Builder.ButtonProperty(
                        positiveButtonTitle ?: "네, 확인했어요"
                    ) {
                        // The flag is stored before the caller's callback runs, so it is saved
                        // even if that callback throws.
                        PreferencesManager.store(channelUrl, true)

                        positiveButtonCallback?.invoke()
                    },
                    negativeButton = if (showNegativeButton) {
                        BottomPopupDialog.Builder.ButtonProperty(
                            negativeButtonTitle ?: "뒤로"
                        ) {
                            // The back button stores nothing, so the notice appears again on the
                            // next show() for this channel.
                            negativeButtonCallback?.invoke()
                        }
                    } else null
                )
            ).show()
        }
    }
}
