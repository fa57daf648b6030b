/*
 * Builds the channel settings info view through the library's own onCreateView, then sets the
 * channel name TextView, if the layout has one, to truncate long names with an ellipsis at the
 * end.
 */
package com.ixverel.beautyplastic.fragment.community

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.sendbird.uikit.modules.components.ChannelSettingsInfoComponent
import com.ixverel.beautyplastic.R

internal class RealTimeTalkSettingInfoComponent : ChannelSettingsInfoComponent() {
    override fun onCreateView(
        context: Context,
        inflater: LayoutInflater,
        parent: ViewGroup,
        args: Bundle?
    ): View {
        return super.onCreateView(context, inflater, parent, args).also {
            it.findViewById<TextView>(R.id.tvChannelName)?.ellipsize = TextUtils.TruncateAt.END
        }
    }
}
