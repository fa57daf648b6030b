// Stand-in for the Sendbird UIKit's screen modules (com.sendbird.sdk:uikit), which no registry here serves.
// A module lays out the components of one screen.
package com.sendbird.uikit.modules

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import com.sendbird.uikit.modules.components.ChannelHeaderComponent
import com.sendbird.uikit.modules.components.ChannelSettingsHeaderComponent
import com.sendbird.uikit.modules.components.ChannelSettingsInfoComponent
import com.sendbird.uikit.modules.components.MessageInputComponent
import com.sendbird.uikit.modules.components.MessageListComponent

/** Header, message list and input, top to bottom. */
open class ChannelModule(context: Context) {
    /**
     * Unlike the UIKit's ChannelModule, which also has a status component for its loading and
     * error states, this stub lays out only the header, the message list and the input.
     */
    var headerComponent: ChannelHeaderComponent = ChannelHeaderComponent()
    var messageListComponent: MessageListComponent = MessageListComponent()
    var messageInputComponent: MessageInputComponent = MessageInputComponent()

    open fun onCreateView(context: Context, inflater: LayoutInflater, args: Bundle?): View {
        val root = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        val header = headerComponent.onCreateView(context, inflater, root, args)
        headerComponent.rootView = header
        root.addView(header, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        val list = messageListComponent.onCreateView(context, inflater, root, args)
        messageListComponent.rootView = list
        root.addView(list, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        val input = messageInputComponent.onCreateView(context, inflater, root, args)
        messageInputComponent.rootView = input
        root.addView(input, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        return root
    }
}

/** Header, channel info and a leave button, top to bottom. */
open class ChannelSettingsModule(context: Context) {
    class Params {
        var useHeader: Boolean = true
    }

    val params: Params = Params()
    var headerComponent: ChannelSettingsHeaderComponent = ChannelSettingsHeaderComponent()
    var channelSettingsInfoComponent: ChannelSettingsInfoComponent = ChannelSettingsInfoComponent()
    internal var onLeaveClickListener: View.OnClickListener? = null

    open fun onCreateView(context: Context, inflater: LayoutInflater, args: Bundle?): View {
        val root = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        val matchWidth = { LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT) }
        if (params.useHeader) {
            val header = headerComponent.onCreateView(context, inflater, root, args)
            headerComponent.rootView = header
            root.addView(header, matchWidth())
        }
        val info = channelSettingsInfoComponent.onCreateView(context, inflater, root, args)
        channelSettingsInfoComponent.rootView = info
        root.addView(info, matchWidth())
        // A plain leave button takes the place of the UIKit's channel settings menu component,
        // whose rows include leaving the channel.
        root.addView(Button(context).apply {
            text = "채팅방 나가기"
            setOnClickListener { onLeaveClickListener?.onClick(it) }
        }, matchWidth())
        return root
    }
}
