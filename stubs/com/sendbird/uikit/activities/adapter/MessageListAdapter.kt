// Stand-in for the Sendbird UIKit's message list adapter (com.sendbird.uikit), which no registry here serves.
package com.sendbird.uikit.activities.adapter

import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.sendbird.android.SendbirdChat
import com.sendbird.android.channel.BaseChannel
import com.sendbird.android.channel.GroupChannel
import com.sendbird.android.message.AdminMessage
import com.sendbird.android.message.BaseMessage
import com.sendbird.android.message.FileMessage
import com.sendbird.android.message.Reaction
import com.sendbird.uikit.activities.viewholder.GroupChannelMessageViewHolder
import com.sendbird.uikit.activities.viewholder.MessageViewHolder
import com.sendbird.uikit.activities.viewholder.MessageViewHolderFactory
import com.sendbird.uikit.consts.ClickableViewIdentifier
import com.sendbird.uikit.consts.MessageGroupType
import com.sendbird.uikit.interfaces.OnIdentifiableItemClickListener
import com.sendbird.uikit.interfaces.OnIdentifiableItemLongClickListener
import com.sendbird.uikit.interfaces.OnItemClickListener
import com.sendbird.uikit.interfaces.OnItemLongClickListener
import com.sendbird.uikit.interfaces.OnMessageListUpdateHandler
import com.sendbird.uikit.model.MessageUIConfig
import com.sendbird.uikit.utils.ViewUtils

open class MessageListAdapter(
    protected var channel: GroupChannel,
    private val useMessageGroupUI: Boolean,
) : RecyclerView.Adapter<MessageViewHolder>() {

    private var items: List<BaseMessage> = emptyList()
    private val messageUIConfig = MessageUIConfig()

    var onListItemClickListener: OnIdentifiableItemClickListener<BaseMessage>? = null
    var onListItemLongClickListener: OnIdentifiableItemLongClickListener<BaseMessage>? = null

    fun getMessageUIConfig(): MessageUIConfig? = messageUIConfig

    open fun getItem(position: Int): BaseMessage = items[position]

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int = MessageViewHolderFactory.getMessageType(getItem(position)).ordinal

    /** Takes the messages to show, oldest first. */
    fun setItems(channel: GroupChannel, messages: List<BaseMessage>, callback: OnMessageListUpdateHandler?) {
        this.channel = channel
        items = messages.toList()
        // The whole list is redrawn and the callback runs at once, whereas UIKit's adapter works
        // out the changes with DiffUtil first and calls back only after they are applied.
        notifyDataSetChanged()
        callback?.onListUpdated(items)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MessageViewHolder {
        // The viewType is ignored, so every message gets the same plain text row whatever its
        // type, whereas UIKit builds a view holder that fits each message type.
        val holder = DefaultMessageViewHolder(DefaultMessageViewHolder.createView(parent))
        holder.messageUIConfig = messageUIConfig
        holder.clickableViewMap.forEach { (identifier, view) ->
            view.setOnClickListener {
                val position = holder.bindingAdapterPosition
                if (position != RecyclerView.NO_POSITION) {
                    onListItemClickListener?.onIdentifiableItemClick(it, identifier, position, getItem(position))
                }
            }
            view.setOnLongClickListener {
                val position = holder.bindingAdapterPosition
                if (position == RecyclerView.NO_POSITION) return@setOnLongClickListener false
                onListItemLongClickListener?.onIdentifiableItemLongClick(it, identifier, position, getItem(position))
                true
            }
        }
        return holder
    }

    override fun onBindViewHolder(holder: MessageViewHolder, position: Int) {
        holder.bind(channel, getItem(position), groupTypeAt(position))
    }

    /** Runs of consecutive messages from one sender within a minute are drawn as one group. */
    private fun groupTypeAt(position: Int): MessageGroupType {
        if (!useMessageGroupUI) return MessageGroupType.GROUPING_TYPE_SINGLE
        val current = getItem(position)
        val joinsPrevious = position > 0 && sameGroup(getItem(position - 1), current)
        val joinsNext = position < itemCount - 1 && sameGroup(current, getItem(position + 1))
        return when {
            joinsPrevious && joinsNext -> MessageGroupType.GROUPING_TYPE_BODY
            joinsPrevious -> MessageGroupType.GROUPING_TYPE_TAIL
            joinsNext -> MessageGroupType.GROUPING_TYPE_HEAD
            else -> MessageGroupType.GROUPING_TYPE_SINGLE
        }
    }

    private fun sameGroup(earlier: BaseMessage, later: BaseMessage): Boolean =
        earlier !is AdminMessage && later !is AdminMessage &&
            earlier.sender?.userId != null && earlier.sender?.userId == later.sender?.userId &&
            later.createdAt - earlier.createdAt < 60_000

    /** A plain row: the sender's name, the text (or file name) and the time. */
    private class DefaultMessageViewHolder(private val root: LinearLayout) : GroupChannelMessageViewHolder(root) {
        private val nickname = root.getChildAt(0) as TextView
        private val body = root.getChildAt(1) as TextView
        private val sentAt = root.getChildAt(2) as TextView
        private val clickableViews = linkedMapOf(
            ClickableViewIdentifier.Profile.name to nickname as android.view.View,
            ClickableViewIdentifier.Chat.name to body as android.view.View,
        )

        override fun bind(channel: BaseChannel, message: BaseMessage, messageGroupType: MessageGroupType) {
            val mine = message.sender?.userId != null && message.sender?.userId == SendbirdChat.getCurrentUser()?.userId
            root.gravity = when {
                message is AdminMessage -> Gravity.CENTER_HORIZONTAL
                mine -> Gravity.END
                else -> Gravity.START
            }
            val showNickname = !mine && message !is AdminMessage &&
                (messageGroupType == MessageGroupType.GROUPING_TYPE_SINGLE || messageGroupType == MessageGroupType.GROUPING_TYPE_HEAD)
            nickname.visibility = if (showNickname) android.view.View.VISIBLE else android.view.View.GONE
            ViewUtils.drawNickname(nickname, message, messageUIConfig, false)
            if (message is FileMessage) body.text = message.name else ViewUtils.drawTextMessage(body, message, messageUIConfig, false, null, null)
            ViewUtils.drawSentAt(sentAt, message, messageUIConfig)
        }

        override fun getClickableViewMap(): Map<String, android.view.View> = clickableViews

        /**
         * The empty body means reactions are never drawn, unlike UIKit's message rows, which show
         * them under the message.
         */
        override fun setEmojiReaction(
            reactionList: List<Reaction>,
            emojiReactionClickListener: OnItemClickListener<String>?,
            emojiReactionLongClickListener: OnItemLongClickListener<String>?,
            moreButtonClickListener: android.view.View.OnClickListener?,
        ) {
        }

        companion object {
            fun createView(parent: ViewGroup): LinearLayout {
                val context = parent.context
                val padding = (8 * context.resources.displayMetrics.density).toInt()
                return LinearLayout(context).apply {
                    orientation = LinearLayout.VERTICAL
                    layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    setPadding(padding, padding / 2, padding, padding / 2)
                    addView(TextView(context))
                    addView(TextView(context))
                    addView(TextView(context).apply { textSize = 11f })
                }
            }
        }
    }
}
