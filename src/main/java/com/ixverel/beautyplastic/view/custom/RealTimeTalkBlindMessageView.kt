/*
 * Renders another user's chat message in a group channel, with a notice in place of the text for
 * blinded or reported chats. The constructor reads text appearances and background drawables from
 * the theme once and keeps the appearances in fields. drawMessage then sets visibility and padding
 * from the message's place in its group, merges those appearances into messageUIConfig when it is
 * set, and draws text, nickname, link preview, profile, time and quote through Sendbird UIKit
 * helpers. setupBlindMessage also writes tvMessage, so the order of the two calls decides what
 * that view finally shows.
 */
package com.ixverel.beautyplastic.view.custom

import android.content.Context
import com.ixverel.beautyplastic.manager.RealTimeTalkManager.checkBlindType
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import androidx.core.content.ContextCompat

import com.sendbird.android.channel.GroupChannel
import com.sendbird.android.message.BaseMessage
import com.sendbird.android.message.SendingStatus
import com.sendbird.uikit.consts.MessageGroupType
import com.sendbird.uikit.model.MessageListUIParams
import com.sendbird.uikit.model.TextUIConfig
import com.sendbird.uikit.utils.DrawableUtils
import com.sendbird.uikit.utils.MessageUtils
import com.sendbird.uikit.utils.ViewUtils
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.databinding.ViewRealTimeTalkBlindMessageBinding
import com.ixverel.beautyplastic.manager.RealTimeTalkManager

import kotlin.jvm.JvmOverloads

class RealTimeTalkBlindMessageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.sb_widget_other_user_message
) : GroupChannelMessageView(context, attrs, defStyleAttr) {
    /**
     * Inflating with attachToParent true adds the layout as this view's child during construction;
     * the layout getter below returns the same root.
     */
    override val binding: ViewRealTimeTalkBlindMessageBinding =
        ViewRealTimeTalkBlindMessageBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Style resource IDs read once from the theme in init and merged into messageUIConfig on every
     * drawMessage call.
     */
    private val sentAtAppearance: Int
    private val nicknameAppearance: Int
    private val messageAppearance: Int
    private val editedAppearance: Int
    private val mentionAppearance: Int
    /**
     * Highlights mentions of the current user with the theme's highlight color behind the text; it
     * is handed to drawTextMessage.
     */
    private val mentionedCurrentUserUIConfig: TextUIConfig

    init {
        // Each getResourceId call below falls back to its second argument when neither attrs nor
        // the default style sets that attribute; recycle in finally runs even if a read throws.
        val typedArray =
            context.theme.obtainStyledAttributes(attrs, R.styleable.MessageView_User, defStyleAttr, 0)
        try {
            sentAtAppearance =
                typedArray.getResourceId(25, R.style.SendbirdCaption4OnLight03)
            nicknameAppearance =
                typedArray.getResourceId(24, R.style.SendbirdCaption1OnLight02)
            messageAppearance =
                typedArray.getResourceId(23, R.style.SendbirdBody3OnLight01)
            val contentPanelBackgroundResId =
                typedArray.getResourceId(15, R.drawable.sb_shape_chat_bubble)
            val contentPanelBackgroundTint =
                typedArray.getColorStateList(16)
            val emojiReactionListBgResId =
                typedArray.getResourceId(0, R.drawable.sb_shape_chat_bubble_reactions_light)
            val ogtagBackgroundResId =
                typedArray.getResourceId(21, R.drawable.sb_message_og_background)
            val ogtagBackgroundTint =
                typedArray.getColorStateList(22)
            editedAppearance =
                typedArray.getResourceId(18, R.style.SendbirdBody3OnLight02)
            mentionAppearance =
                typedArray.getResourceId(20, R.style.SendbirdMentionLightOther)
            val mentionedBackgroundColorResId =
                typedArray.getResourceId(9, R.color.highlight)
            val mentionedAppearanceResId =
                typedArray.getResourceId(8, R.style.MentionedCurrentUserMessage)
            mentionedCurrentUserUIConfig = TextUIConfig.Builder(context, mentionedAppearanceResId)
                .setTextBackgroundColor(ContextCompat.getColor(context, mentionedBackgroundColorResId)).build()
            // This tinted bubble is only the starting background: drawMessage replaces it whenever
            // the config supplies otherMessageBackground.
            binding.contentPanel.background = DrawableUtils
                .setTintList(context, contentPanelBackgroundResId, contentPanelBackgroundTint)

            binding.emojiReactionListBackground.setBackgroundResource(emojiReactionListBgResId)

            binding.ogtagBackground.background = DrawableUtils
                .setTintList(context, ogtagBackgroundResId, ogtagBackgroundTint)
            // Both link-preview views get the same resource and tint, so their backgrounds match
            // until the config overrides them together.
            binding.ovOgtag.background = DrawableUtils
                .setTintList(context, ogtagBackgroundResId, ogtagBackgroundTint)

            // Dispatch longClick event to contentPanel as parent
            binding.ovOgtag.setOnLongClickListener { binding.contentPanel.performLongClick() }
        } finally {
            typedArray.recycle()
        }
    }

    override fun drawMessage(
        channel: GroupChannel,
        message: BaseMessage,
        messageGroupType: MessageGroupType
    ) {
        // Delivery status only gates the sent-at time; a pending or failed message still shows its
        // text.
        val isSucceeded = message.sendingStatus == SendingStatus.SUCCEEDED
        val hasOgMetaData = message.ogMetaData != null
        val hasReactions = message.reactions.isNotEmpty()
        // Profile goes on the last message of a run and nickname on the first: SINGLE shows both,
        // HEAD nickname only, TAIL profile only, BODY neither.
        val showProfile =
            messageGroupType == MessageGroupType.GROUPING_TYPE_SINGLE || messageGroupType == MessageGroupType.GROUPING_TYPE_TAIL
        val showNickname =
            messageGroupType == MessageGroupType.GROUPING_TYPE_SINGLE || messageGroupType == MessageGroupType.GROUPING_TYPE_HEAD
        val hasParentMessage = MessageUtils.hasParentMessage(message)

        // INVISIBLE rather than GONE keeps the avatar's space, so bubbles in one run stay aligned.
        binding.ivProfileView.visibility =
            if (showProfile) View.VISIBLE else View.INVISIBLE
        // A message with a parent hides the nickname even at the head of a group.
        binding.tvNickname.visibility =
            if (showNickname && !hasParentMessage) View.VISIBLE else View.GONE
        binding.emojiReactionListBackground.visibility =
            if (hasReactions) View.VISIBLE else View.GONE
        binding.ogtagBackground.visibility =
            if (hasOgMetaData) View.VISIBLE else View.GONE
        binding.ovOgtag.visibility =
            if (hasOgMetaData) View.VISIBLE else View.GONE

        // Same positions as the profile, but also requires a succeeded send; INVISIBLE keeps row
        // height stable.
        binding.tvSentAt.visibility = if (isSucceeded
            && (
                messageGroupType == MessageGroupType.GROUPING_TYPE_TAIL
                    || messageGroupType == MessageGroupType.GROUPING_TYPE_SINGLE
                )
        ) View.VISIBLE else View.INVISIBLE

        // When messageUIConfig is null, none of these merges or background swaps happen and the
        // drawables set in init stay in place.
        messageUIConfig?.let { config ->
            config.otherEditedTextMarkUIConfig.mergeFromTextAppearance(context, editedAppearance)
            config.otherMentionUIConfig.mergeFromTextAppearance(context, mentionAppearance)
            config.otherMessageTextUIConfig.mergeFromTextAppearance(context, messageAppearance)
            config.otherSentAtTextUIConfig.mergeFromTextAppearance(context, sentAtAppearance)
            config.otherNicknameTextUIConfig.mergeFromTextAppearance(context, nicknameAppearance)

            // Null backgrounds in the config leave whatever the view currently shows, including a
            // background set by an earlier draw.
            config.otherMessageBackground?.let { background ->
                binding.contentPanel.background = background
            }

            config.otherReactionListBackground?.let { background ->
                binding.emojiReactionListBackground.background = background
            }

            config.otherOgtagBackground?.let { background ->
                binding.ogtagBackground.background = background
                binding.ovOgtag.background = background
            }
        }

        // Draws into tvMessage with the current-user mention style from init.
        ViewUtils.drawTextMessage(
            binding.tvMessage,
            message,
            messageUIConfig,
            false,
            mentionedCurrentUserUIConfig,
            null
        )
        ViewUtils.drawNickname(
            binding.tvNickname,
            message,
            messageUIConfig,
            false
        )
        ViewUtils.drawOgtag(binding.ovOgtag, message.ogMetaData)
        ViewUtils.drawProfile(binding.ivProfileView, message)
        ViewUtils.drawSentAt(binding.tvSentAt, message, messageUIConfig)

        // Update padding
        val paddingTop =
            if (messageGroupType == MessageGroupType.GROUPING_TYPE_TAIL || messageGroupType == MessageGroupType.GROUPING_TYPE_BODY) {
                context.resources.getDimensionPixelSize(R.dimen.sb_size_1)
            } else {
                context.resources.getDimensionPixelSize(R.dimen.sb_size_8)
            }

        val paddingBottom = if (messageGroupType == MessageGroupType.GROUPING_TYPE_HEAD
            || messageGroupType == MessageGroupType.GROUPING_TYPE_BODY) {
            context.resources.getDimensionPixelSize(R.dimen.sb_size_1)
        } else {
            context.resources.getDimensionPixelSize(R.dimen.sb_size_8)
        }
        // Only top and bottom change; left and right padding from the layout are kept.
        binding.root.setPadding(
            binding.root.paddingLeft,
            paddingTop,
            binding.root.paddingRight,
            paddingBottom
        )

        // Draw quote replies if applicable
        ViewUtils.drawQuotedMessage(
            binding.quoteReplyPanel,
            channel,
            message,
            TextUIConfig.Builder(context, messageAppearance).build(),
            MessageListUIParams.Builder().build()
        )
    }

    override val layout: View
        get() = binding.root

    /**
     * Overwrites the text with one of two fixed notices and greys it; it does not hide the
     * nickname, profile or preview that drawMessage set.
     */
    fun setupBlindMessage(message: BaseMessage) {
        binding.run {
            tvMessage.run {
                // checkBlindType true picks the blinded-chat notice, false the reported-chat
                // notice.
                text =
                    if (message.checkBlindType())
                        "(블라인드 처리된 채팅입니다)"
                    else
                        "(신고처리된 채팅입니다)"
                setTextColor(ContextCompat.getColor(context.applicationContext, R.color.grey_600))
            }
        }
    }
}
