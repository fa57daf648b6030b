// Stand-in for the Sendbird UIKit's channel screen parts (com.sendbird.sdk:uikit), which no registry here serves.
package com.sendbird.uikit.modules.components

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sendbird.android.channel.GroupChannel
import com.sendbird.android.message.BaseMessage
import com.sendbird.uikit.activities.adapter.MessageListAdapter
import com.sendbird.uikit.interfaces.OnItemClickListener

/** A bar with a back button, the channel name and a button to the channel's settings. */
open class ChannelHeaderComponent {
    var rootView: View? = null
        internal set
    private var titleView: TextView? = null
    private var onLeftButtonClickListener: View.OnClickListener? = null
    private var onRightButtonClickListener: View.OnClickListener? = null

    open fun onCreateView(context: Context, inflater: LayoutInflater, parent: ViewGroup, args: Bundle?): View {
        return LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER_VERTICAL
            addView(Button(context).apply {
                text = "<"
                setOnClickListener { onLeftButtonClickListener?.onClick(it) }
            })
            titleView = TextView(context).apply {
                maxLines = 1
                ellipsize = TextUtils.TruncateAt.END
                textSize = 18f
            }
            addView(titleView, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
            addView(Button(context).apply {
                text = "≡"
                setOnClickListener { onRightButtonClickListener?.onClick(it) }
            })
        }
    }

    open fun notifyChannelChanged(channel: GroupChannel) {
        // Shows the channel's name as it is. The UIKit builds the title from the members'
        // nicknames when the channel has no name of its own.
        titleView?.text = channel.name
    }

    fun setOnLeftButtonClickListener(listener: View.OnClickListener?) {
        onLeftButtonClickListener = listener
    }

    fun setOnRightButtonClickListener(listener: View.OnClickListener?) {
        onRightButtonClickListener = listener
    }
}

/** The list of the channel's messages, newest at the bottom. */
open class MessageListComponent {
    var rootView: View? = null
        internal set
    private var recyclerView: RecyclerView? = null
    private var listAdapter: MessageListAdapter? = null
    internal var onMessageProfileClickListener: OnItemClickListener<BaseMessage>? = null

    val adapter: MessageListAdapter? get() = listAdapter

    open fun onCreateView(context: Context, inflater: LayoutInflater, parent: ViewGroup, args: Bundle?): View {
        return RecyclerView(context).apply {
            layoutManager = LinearLayoutManager(context).apply { stackFromEnd = true }
            adapter = listAdapter
            recyclerView = this
        }
    }

    fun setAdapter(adapter: MessageListAdapter) {
        listAdapter = adapter
        recyclerView?.adapter = adapter
    }

    fun setOnMessageProfileClickListener(listener: OnItemClickListener<BaseMessage>?) {
        onMessageProfileClickListener = listener
    }

    internal fun notifyDataSetChanged(channel: GroupChannel, messages: List<BaseMessage>) {
        listAdapter?.setItems(channel, messages, null)
        if (messages.isNotEmpty()) recyclerView?.scrollToPosition(messages.size - 1)
    }
}

/** The text field with a button on the left and a send button. */
open class MessageInputComponent {
    var rootView: View? = null
        internal set
    private var inputView: EditText? = null
    private var onInputLeftButtonClickListener: View.OnClickListener? = null
    internal var onSendListener: ((String) -> Unit)? = null

    open fun onCreateView(context: Context, inflater: LayoutInflater, parent: ViewGroup, args: Bundle?): View {
        return LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER_VERTICAL
            addView(Button(context).apply {
                text = "+"
                setOnClickListener { onInputLeftButtonClickListener?.onClick(it) }
            })
            inputView = EditText(context).apply { maxLines = 4 }
            addView(inputView, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
            addView(Button(context).apply {
                text = "↑"
                setOnClickListener {
                    val text = inputView?.text?.toString()?.trim().orEmpty()
                    if (text.isNotEmpty()) {
                        onSendListener?.invoke(text)
                        inputView?.setText("")
                    }
                }
            })
        }
    }

    fun setOnInputLeftButtonClickListener(listener: View.OnClickListener?) {
        onInputLeftButtonClickListener = listener
    }

    /** Shows which message the next one answers; null clears it. */
    internal fun setReplyTarget(message: BaseMessage?) {
        inputView?.hint = message?.let { "↪ ${it.sender?.nickname ?: ""}: ${it.message}" }
    }
}
