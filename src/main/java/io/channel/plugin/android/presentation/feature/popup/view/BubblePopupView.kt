/*
 * Bubble popup that renders a message item's contents and an optional form, and anchors itself to
 * the top or bottom of a FrameLayout parent. onShow hides the contents card when the item has no
 * popup contents and hides the form section when there is no form. It also rebinds link and
 * action-button clicks for the current item. Popup and close clicks go through listeners on the
 * root and the close button, which read the chatId stored by show. setPopupPosition changes the
 * existing layout params in place and reassigns them.
 */
package io.channel.plugin.android.presentation.feature.popup.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.view.isVisible
import com.dordavel.channel.plugin.android.R
import com.dordavel.channel.plugin.android.action.MarketingAction
import com.dordavel.channel.plugin.android.action.UserAction
import com.dordavel.channel.plugin.android.databinding.ChPluginViewPushBubbleBinding
import com.dordavel.channel.plugin.android.model.rest.Marketing
import com.dordavel.channel.plugin.android.util.Utils
import io.channel.plugin.android.enumerate.BubblePosition
import io.channel.plugin.android.model.api.Action
import io.channel.plugin.android.model.enumerate.AlertLevel
import io.channel.plugin.android.open.option.BubbleOption
import io.channel.plugin.android.presentation.common.message.model.MessageContentItem
import io.channel.plugin.android.presentation.common.message.view.hasNoPopUpContents

class BubblePopupView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : BasePopupView<ChPluginViewPushBubbleBinding>(context, attrs, defStyleAttr) {
    /**
     * Kept in a field because the inner view's action listener is rebound on every onShow and
     * calls this one; it is a no-op until set.
     */
    private var actionButtonClickListener: (String, Marketing?, String, Action) -> Unit = { _, _, _, _ -> }

    override fun initBinding(): ChPluginViewPushBubbleBinding {
        return ChPluginViewPushBubbleBinding.inflate(LayoutInflater.from(context), this, true)
    }

    override fun onShow(item: MessageContentItem) {
        // The contents card and the form section below are toggled separately, so an item can show
        // a form with no contents, or the reverse.
        if (item.hasNoPopUpContents) {
            binding.chCardBubblePopupContents.isVisible = false
        } else {
            binding.chCardBubblePopupContents.isVisible = true
            binding.chViewBubblePopup.apply {
                setItem(item)
                // Rebound on every show, so the lambda captures this item's marketing; the click
                // event is sent before the popup is closed.
                setOnLinkClickListener { link ->
                    MarketingAction.sendClickEvent(item.marketing, link, chatId)
                    UserAction.closePopUp()
                }
                setOnActionButtonClickListener { action ->
                    val chatId = chatId ?: return@setOnActionButtonClickListener
                    val messageId = item.messageId ?: return@setOnActionButtonClickListener
                    actionButtonClickListener.invoke(chatId, item.marketing, messageId, action)
                }
            }
        }
        // Visibility is set on every show, so a form from an earlier item does not stay visible.
        binding.chLayoutBubblePopupForm.apply {
            val form = item.form
            if (form == null) {
                isVisible = false
            } else {
                isVisible = true
                binding.chFormBubblePopup.setItem(form, null)
            }
        }
    }

    /**
     * There is nothing to reset, because content and listeners are rebound on the next show.
     */
    override fun onHide() {}

    override fun setOnPopupClickListener(listener: (chatId: String) -> Unit) {
        // Bound once but reads chatId when clicked, so it reports whichever item is currently
        // shown and does nothing after hide.
        binding.chRootBubblePopup.setOnClickListener {
            chatId?.let { listener.invoke(it) }
        }
    }

    override fun setOnPopupCloseButtonClickListener(listener: (chatId: String, alertLevel: AlertLevel?) -> Unit) {
        binding.chButtonPopUpClose.setOnClickListener {
            chatId?.let { safeChatId -> listener.invoke(safeChatId, alertLevel) }
        }
    }

    override fun setOnActionButtonClickListener(
        listener: (chatId: String, marketing: Marketing?, messageId: String, action: Action) -> Unit
    ) {
        this.actionButtonClickListener = listener
    }

    /**
     * A null option falls back to a default BubbleOption. The method returns unchanged unless both
     * this view and the container use FrameLayout params, since gravity and margins are set on
     * that type.
     */
    fun setPopupPosition(bubbleOption: BubbleOption?) {
        val option = bubbleOption ?: BubbleOption()
        val currentLayoutParam = layoutParams
        if (currentLayoutParam !is FrameLayout.LayoutParams) return
        val containerLayoutParam = binding.chLayoutBubblePopupContainer.layoutParams
        if (containerLayoutParam !is FrameLayout.LayoutParams) return
        // Horizontal margins are kept from the current params; only vertical placement changes.
        val leftMargin = currentLayoutParam.leftMargin
        val rightMargin = currentLayoutParam.rightMargin
        // The 4dp padding goes on the side away from the anchored edge: on top for BOTTOM, on the
        // bottom for TOP.
        val yMargin = Utils.dpToPx(4f)
        when (option.position) {
            BubblePosition.BOTTOM -> {
                currentLayoutParam.gravity = Gravity.BOTTOM
                // The option's pixel Y margin lifts the container off the bottom edge, and the top
                // margin is zeroed so an earlier TOP placement does not linger.
                containerLayoutParam.setMargins(leftMargin, 0, rightMargin, option.pixelsYMargin.toInt())

                binding.chLayoutBubblePopupContainer.setPadding(
                    0,
                    yMargin.toInt(),
                    0,
                    0
                )

                binding.chLayoutPopupGradient.background =
                    getThemedDrawable(R.drawable.ch_plugin_background_popup_gradient_black_bottom_top)
            }
            BubblePosition.TOP -> {
                currentLayoutParam.gravity = Gravity.TOP
                // This mirrors the BOTTOM case: the Y margin is applied from the top and the
                // bottom margin is zeroed.
                containerLayoutParam.setMargins(leftMargin, option.pixelsYMargin.toInt(), rightMargin, 0)

                binding.chLayoutBubblePopupContainer.setPadding(
                    0,
                    0,
                    0,
                    yMargin.toInt()
                )

                binding.chLayoutPopupGradient.background =
                    getThemedDrawable(R.drawable.ch_plugin_background_popup_gradient_black_top_bottom)
            }
        }
        // The changed params are assigned back so the view and the container pick up the new
        // gravity and margins.
        layoutParams = currentLayoutParam
        binding.chLayoutBubblePopupContainer.layoutParams = containerLayoutParam
    }
}
