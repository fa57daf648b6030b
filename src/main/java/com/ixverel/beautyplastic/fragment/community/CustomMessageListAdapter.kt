/*
 * Extends the Sendbird UIKit message list so that four kinds of app message use their own view
 * holders, and all other messages use the base adapter. getItemViewType picks a code from the
 * message's customType, data, blinded state and sender. onCreateViewHolder turns that code into a
 * layout, sets the holder's messageUIConfig and wires its click views. Each click looks up the row
 * position at the moment of the tap. Profile and button taps go to onItemClickListener, other taps
 * go to the base onListItemClickListener, and long taps go to onListItemLongClickListener.
 */
package com.ixverel.beautyplastic.fragment.community

import android.view.LayoutInflater
import com.ixverel.beautyplastic.manager.RealTimeTalkManager.isBlinded
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.sendbird.android.channel.GroupChannel
import com.sendbird.android.message.BaseMessage
import com.sendbird.uikit.activities.adapter.MessageListAdapter
import com.sendbird.uikit.activities.viewholder.GroupChannelMessageViewHolder
import com.sendbird.uikit.activities.viewholder.MessageViewHolder
import com.sendbird.uikit.interfaces.OnIdentifiableItemClickListener
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.manager.RealTimeTalkManager
import com.ixverel.beautyplastic.view.viewholder.talk.RealTimeTalkMessageReportedViewHolder
import com.ixverel.beautyplastic.view.viewholder.talk.RealTimeTalkMessageUserChannelStatusViewHolder
import com.ixverel.beautyplastic.view.viewholder.talk.RealTimeTalkMyMessageButtonViewHolder
import com.ixverel.beautyplastic.view.viewholder.talk.RealTimeTalkOtherMessageButtonViewHolder

class CustomMessageListAdapter(channel: GroupChannel, useMessageGroupUI: Boolean) :
    MessageListAdapter(channel, useMessageGroupUI) {

    companion object {
        /**
         * Returned by getItemViewType and matched in onCreateViewHolder; any other code is handed
         * to the base adapter's onCreateViewHolder.
         */
        private const val VIEW_MESSAGE_USER_CHANNEL_STATUS = 1001
        private const val VIEW_MESSAGE_REPORTED = 1002
        private const val VIEW_MY_MESSAGE_WITH_BUTTON = 1003
        private const val VIEW_OTHER_MESSAGE_WITH_BUTTON = 1004
    }

    /**
     * Set by the screen that uses this adapter; while it is null, profile and button taps are
     * dropped.
     */
    var onItemClickListener: OnIdentifiableItemClickListener<BaseMessage>? = null




    /**
     * Each entry's key is passed through to the listener, so the receiver can tell which part of
     * the row was tapped.
     */
    private fun bindClickView(viewHolder: GroupChannelMessageViewHolder) {
        viewHolder.clickableViewMap.entries
            .forEach {
                val key = it.key
                val view = it.value
                view.setOnClickListener { clickedView ->
                    if (clickedView == null) {
                        return@setOnClickListener
                    }
                    // Read at tap time rather than bind time; NO_POSITION, which happens when the
                    // row is being removed or laid out, makes the tap do nothing.
                    val position = viewHolder.adapterPosition
                    if (position != RecyclerView.NO_POSITION) {
                        // Profile and button clicks go to this adapter's own listener
                        val listener =
                            if (key == "Profile" || key == "MESSAGE_BUTTON")
                                onItemClickListener
                            else onListItemClickListener

                        listener?.onIdentifiableItemClick(
                            clickedView,
                            key,
                            position,
                            getItem(position)
                        )
                    }
                }
            }
    }

    private fun bindLongClickView(viewHolder: GroupChannelMessageViewHolder) {
        viewHolder.clickableViewMap.entries
            .forEach {
                val key = it.key
                val view = it.value

                // Returns true for every long tap at a valid position, even when no long-click
                // listener is set, so the tap counts as handled.
                view.setOnLongClickListener { clickedView ->
                    if (clickedView == null) {
                        return@setOnLongClickListener false
                    }
                    val position = viewHolder.adapterPosition
                    if (position == RecyclerView.NO_POSITION) {
                        return@setOnLongClickListener false
                    }
                    onListItemLongClickListener?.onIdentifiableItemLongClick(
                        clickedView, key, position,
                        getItem(position)
                    )
                    true
                }
            }
    }

    override fun getItemViewType(position: Int): Int {
        var ret : Int
        val message = getItem(position)

        // Order decides the result: a blinded message whose customType is the button type is shown
        // as reported, and a status message whose data has neither USER_JOIN nor USER_LEAVE falls
        // through to the later checks.
        when {
            message.customType == RealTimeTalkManager.MessageCustomType.MESSAGE_USER_CHANNEL_STATUS.type &&
            message.data.contains(Regex("USER_JOIN|USER_LEAVE")) -> ret = VIEW_MESSAGE_USER_CHANNEL_STATUS

            // Compares with true, so a null result counts as not blinded.
            message.isBlinded(RealTimeTalkManager.getCurrentUser()?.userId) == true -> ret = VIEW_MESSAGE_REPORTED

            message.customType == RealTimeTalkManager.MessageCustomType.MESSAGE_WITH_BUTTON.type -> ret =
                if(message.sender?.userId == RealTimeTalkManager.getCurrentUser()?.userId) VIEW_MY_MESSAGE_WITH_BUTTON else VIEW_OTHER_MESSAGE_WITH_BUTTON

            else -> {
                ret = super.getItemViewType(position)
            }
        }
        return ret
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MessageViewHolder {

        // Inflates without attaching, because RecyclerView attaches holder views itself.
        val createView: (layoutId: Int) -> View = { id ->
            LayoutInflater.from(parent.context)
                .inflate(id, parent, false)
        }

        val ret: MessageViewHolder = when (viewType) {
            VIEW_MESSAGE_USER_CHANNEL_STATUS -> {
                // Status rows get neither a UI config nor click wiring.
                RealTimeTalkMessageUserChannelStatusViewHolder(
                    createView(R.layout.viewholder_real_time_talk_user_channel_status)
                )
            }

            VIEW_MESSAGE_REPORTED -> {
                // Reported rows react to taps but get no long-tap handling.
                RealTimeTalkMessageReportedViewHolder(
                    createView(R.layout.viewholder_real_time_talk_blind_message)!!
                ).apply {
                    this.messageUIConfig = getMessageUIConfig()
                    bindClickView(this)
                }
            }

            VIEW_MY_MESSAGE_WITH_BUTTON -> {
                RealTimeTalkMyMessageButtonViewHolder(
                    createView(R.layout.viewholder_real_time_talk_my_button_message)!!
                ).apply {
                    messageUIConfig = getMessageUIConfig()
                    bindClickView(this)
                    bindLongClickView(this)
                }
            }

            VIEW_OTHER_MESSAGE_WITH_BUTTON -> {
                RealTimeTalkOtherMessageButtonViewHolder(
                    createView(R.layout.viewholder_real_time_talk_other_button_message)!!
                ).apply {
                    messageUIConfig = getMessageUIConfig()
                    bindClickView(this)
                    bindLongClickView(this)
                }
            }


            else ->
                return super.onCreateViewHolder(parent, viewType)
        }
        return ret
    }

}
