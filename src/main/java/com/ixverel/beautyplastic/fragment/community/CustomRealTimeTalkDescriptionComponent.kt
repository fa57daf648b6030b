/*
 * Shows a real-time talk channel's description in a channel header as one line that the user can
 * expand and collapse. onCreateView inflates the layout and keeps the container, text and arrow
 * views. notifyChannelChanged fills those views from the channel and puts the text back in its
 * collapsed state. Both click paths go through changeDescriptionView. The arrow button's selected
 * flag is the only record of whether the text is expanded, and the view fields stay null until
 * onCreateView runs.
 */
package com.ixverel.beautyplastic.fragment.community

import android.content.Context
import com.ixverel.beautyplastic.model.content.talk.RealTimeTalk
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import com.sendbird.android.channel.GroupChannel
import com.sendbird.uikit.modules.components.ChannelHeaderComponent
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.extension.changeBoundsAnimation
import com.ixverel.beautyplastic.extension.checkEllipsize
import com.ixverel.beautyplastic.manager.RealTimeTalkManager

internal class CustomRealTimeTalkDescriptionComponent : ChannelHeaderComponent() {
    private var channelDescriptionContainer: View? = null
    private var channelDescriptionTextView: TextView? = null
    private var channelDescriptionTopBottomArrowButton: ImageButton? = null

    /**
     * Flips the button's selected flag and sets maxLines to match, so selected means expanded.
     * With a null button the flag reads as true, giving false, so the text collapses.
     */
    private fun changeDescriptionView(button: View?) {
        val selected = !(button?.isSelected ?: true)
        button?.isSelected = selected
        // Called before maxLines changes so the animation helper runs ahead of the size change.
        this.channelDescriptionTextView?.changeBoundsAnimation()
        if (selected) {
            // expand
            channelDescriptionTextView?.maxLines = Int.MAX_VALUE
        } else {
            // collapse
            channelDescriptionTextView?.maxLines = 1
        }
    }

    override fun notifyChannelChanged(channel: GroupChannel) {
        // A null or empty description hides the whole container.
        val realTimeTalkResponse = RealTimeTalk(channel).getDescription()
        if (realTimeTalkResponse?.isNotEmpty() == true) {
            channelDescriptionContainer?.visibility = View.VISIBLE
            channelDescriptionTextView?.text = realTimeTalkResponse

            // Every channel update starts collapsed, whatever the user had expanded before.
            channelDescriptionTextView?.maxLines = 1

            // The arrow only appears when the one-line text is ellipsized, so a short description
            // gives nothing to expand.
            channelDescriptionTextView?.let { textView ->
                textView.checkEllipsize {
                    if (it) {
                        channelDescriptionTopBottomArrowButton?.visibility = View.VISIBLE
                    } else {
                        channelDescriptionTopBottomArrowButton?.visibility = View.GONE
                    }
                }
            }

            // Cleared so that the next tap reads as "expand" and matches the one-line text set
            // above.
            channelDescriptionTopBottomArrowButton?.isSelected = false
        } else {
            channelDescriptionContainer?.visibility = View.GONE
        }
    }

    override fun onCreateView(context: Context, inflater: LayoutInflater, parent: ViewGroup, args: Bundle?): View {
        val view = LayoutInflater.from(context).inflate(R.layout.component_header_real_time_talk_detail, parent, false)

        this.channelDescriptionContainer = view.findViewById(R.id.channel_description_container)
        this.channelDescriptionTextView = view.findViewById(R.id.channel_description)
        this.channelDescriptionTopBottomArrowButton = view.findViewById(R.id.top_bottom_arrow)

        // A tap anywhere on the header toggles through the arrow button, so header and arrow taps
        // share one selected state.
        view.setOnClickListener {
            changeDescriptionView(channelDescriptionTopBottomArrowButton)
        }

        this.channelDescriptionTopBottomArrowButton?.setOnClickListener {
            changeDescriptionView(it)
        }

        return view

    }
}
