/*
 * After the base class handles a channel change, sets the title TextView to the channel's name; if
 * the root view or title view is missing, nothing is set.
 */
package com.ixverel.beautyplastic.fragment.community

import android.widget.TextView
import com.sendbird.android.channel.GroupChannel
import com.sendbird.uikit.modules.components.ChannelSettingsHeaderComponent
import com.ixverel.beautyplastic.R

internal class RealTimeTalkSettingsHeaderComponent : ChannelSettingsHeaderComponent() {
    override fun notifyChannelChanged(channel: GroupChannel) {
        super.notifyChannelChanged(channel)
        rootView?.findViewById<TextView>(R.id.title)?.text = channel.name
    }
}
