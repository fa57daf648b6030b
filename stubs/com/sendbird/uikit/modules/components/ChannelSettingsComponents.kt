// Stand-in for the Sendbird UIKit's channel settings screen parts (com.sendbird.sdk:uikit), which no registry here serves.
package com.sendbird.uikit.modules.components

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.sendbird.android.channel.GroupChannel

/** A bar with a back button, a title and an edit button. */
open class ChannelSettingsHeaderComponent {
    /**
     * In this stub rootView stays null, because onCreateView never stores the layout it builds; in
     * the UIKit, the root view is the one onCreateView created.
     */
    var rootView: View? = null
        internal set
    private var titleView: TextView? = null
    private var onLeftButtonClickListener: View.OnClickListener? = null
    private var onRightButtonClickListener: View.OnClickListener? = null

    /**
     * This stub ignores the inflater and args, while the UIKit's header applies settings from
     * args, such as its title.
     */
    open fun onCreateView(context: Context, inflater: LayoutInflater, parent: ViewGroup, args: Bundle?): View {
        return LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER_VERTICAL
            addView(Button(context).apply {
                text = "<"
                setOnClickListener { onLeftButtonClickListener?.onClick(it) }
            })
            titleView = TextView(context).apply { textSize = 18f }
            addView(titleView, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
            addView(Button(context).apply {
                text = "✎"
                setOnClickListener { onRightButtonClickListener?.onClick(it) }
            })
        }
    }

    open fun notifyChannelChanged(channel: GroupChannel) {
        titleView?.text = channel.name
    }

    fun setOnLeftButtonClickListener(listener: View.OnClickListener?) {
        onLeftButtonClickListener = listener
    }

    fun setOnRightButtonClickListener(listener: View.OnClickListener?) {
        onRightButtonClickListener = listener
    }
}

/** The channel's cover image, name and member count. */
open class ChannelSettingsInfoComponent {
    /**
     * As in the header, nothing here assigns rootView, so it stays null after onCreateView.
     */
    var rootView: View? = null
        internal set
    private var coverView: ImageView? = null
    private var nameView: TextView? = null
    private var memberCountView: TextView? = null

    open fun onCreateView(context: Context, inflater: LayoutInflater, parent: ViewGroup, args: Bundle?): View {
        val size = (80 * context.resources.displayMetrics.density).toInt()
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
            coverView = ImageView(context)
            addView(coverView, LinearLayout.LayoutParams(size, size))
            nameView = TextView(context).apply {
                textSize = 18f
                maxLines = 1
                ellipsize = TextUtils.TruncateAt.MIDDLE
            }
            addView(nameView)
            memberCountView = TextView(context)
            addView(memberCountView)
        }
    }

    open fun notifyChannelChanged(channel: GroupChannel) {
        nameView?.text = channel.name
        memberCountView?.text = channel.memberCount.toString()
        coverView?.let { view ->
            if (channel.coverUrl.isEmpty()) view.setImageDrawable(null) else Glide.with(view).load(channel.coverUrl).into(view)
        }
    }
}
