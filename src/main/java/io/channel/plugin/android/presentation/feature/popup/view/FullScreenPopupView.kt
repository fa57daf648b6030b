/*
 * Full-screen popup that fills its content view from the item, picks a close-button style from the
 * item's previews, and sends a marketing view event on each show. Content click handling is
 * rebuilt on every show through setupClickListeners, which dispatches on the kind of content item.
 * The popup and action-button callbacks are stored in fields, so they can be set before or after
 * show. onHide resets the content view.
 */
package io.channel.plugin.android.presentation.feature.popup.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import com.dordavel.channel.plugin.android.action.MarketingAction
import com.dordavel.channel.plugin.android.action.UserAction
import com.dordavel.channel.plugin.android.databinding.ChPluginViewPushFullScreenBinding
import com.dordavel.channel.plugin.android.model.rest.Marketing
import io.channel.plugin.android.model.api.Action
import io.channel.plugin.android.model.enumerate.AlertLevel
import io.channel.plugin.android.presentation.common.message.model.MessageContentItem
import io.channel.plugin.android.presentation.common.message.view.FullScreenPopupContentView
import io.channel.plugin.android.view.button.CancelButton

class FullScreenPopupView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : BasePopupView<ChPluginViewPushFullScreenBinding>(context, attrs, defStyleAttr) {

    /**
     * Invoked from listeners bound in onShow; both defaults are no-ops, so clicks before setup do
     * nothing.
     */
    private var onPopupClickListener: (chatId: String) -> Unit = {}
    /**
     * Marketing is non-null here, unlike the base signature, so action clicks fire only when the
     * item has marketing.
     */
    private var onActionButtonClickListener: (String, Marketing, String, Action) -> Unit = { _, _, _, _ -> }

    override fun initBinding(): ChPluginViewPushFullScreenBinding {
        return ChPluginViewPushFullScreenBinding.inflate(LayoutInflater.from(context), this, true)
    }

    override fun onHide() {
        // Runs after the base has already cleared chatId and alertLevel.
        binding.chPopupFullScreenPopupContent.reset()
    }

    override fun onShow(item: MessageContentItem) {
        binding.chPopupFullScreenPopupContent.setItem(item)

        binding.chImageFullScreenPopupClose.setType(item.getCloseButtonColor())

        setupClickListeners(item)
        // Sent after the listeners are bound, using the chatId that show stored.
        MarketingAction.sendViewEvent(item.marketing, chatId)
    }

    override fun setOnPopupClickListener(listener: (chatId: String) -> Unit) {
        onPopupClickListener = listener
    }

    override fun setOnPopupCloseButtonClickListener(listener: (chatId: String, alertLevel: AlertLevel?) -> Unit) {
        // Reads chatId at click time, so a click after hide does nothing.
        binding.chButtonPopupClose.setOnClickListener {
            chatId?.let { listener.invoke(it, alertLevel) }
        }
    }

    override fun setOnActionButtonClickListener(
        listener: (chatId: String, marketing: Marketing?, messageId: String, action: Action) -> Unit
    ) {
        onActionButtonClickListener = listener
    }

    private fun setupClickListeners(item: MessageContentItem) {
        // A tap on the content area counts as a popup click, the same as tapping the media item.
        binding.chPopupFullScreenPopupContent.setOnClickListener {
            chatId?.let { onPopupClickListener.invoke(it) }
        }

        // Captured per show, so click events report this item's marketing.
        val marketing = item.marketing
        // An action button fires only when chatId, messageId and marketing are all present,
        // otherwise the click is dropped; item kinds not listed do nothing.
        binding.chPopupFullScreenPopupContent.setOnContentItemClickListener { contentItem ->
            when (contentItem) {
                FullScreenPopupContentView.ContentItem.Volume -> {
                    // A volume tap only sends a click event with no link, and the popup stays
                    // open.
                    MarketingAction.sendClickEvent(marketing, null, chatId)
                }
                is FullScreenPopupContentView.ContentItem.Link -> {
                    MarketingAction.sendClickEvent(marketing, contentItem.link, chatId)
                    // A link sends its click event first and then closes the popup.
                    UserAction.closePopUp()
                }
                FullScreenPopupContentView.ContentItem.Media -> chatId?.let { onPopupClickListener.invoke(it) }
                is FullScreenPopupContentView.ContentItem.ActionButton ->
                    chatId?.let { safeChatId ->
                        item.messageId?.let { safeMessageId ->
                            item.marketing?.let { safeMarketing ->
                                onActionButtonClickListener.invoke(
                                    safeChatId,
                                    safeMarketing,
                                    safeMessageId,
                                    contentItem.action
                                )
                            }
                        }
                    }
                else -> Unit
            }
        }
    }

    // Dark close button when the popup shows a previewable file or a web page preview
    private fun MessageContentItem.getCloseButtonColor(): CancelButton.Type {
        // One previewable file is enough to pick Dark; with no files and no preview URL the button
        // is Light.
        if (files?.any { it.isPreviewable } == true
            || webPage?.previewUrl != null
        ) {
            return CancelButton.Type.Dark
        }
        return CancelButton.Type.Light
    }
}
