/*
 * Renders a chat action bubble with a title, an optional description, info text with clickable
 * links, a time, and a review link for info messages. The layout depends on who sent the message
 * and whether it has an image. With an image, a rounded thumbnail loads and the action keeps its
 * layout background. Without one, a top-corner bubble drawable replaces that background. Other
 * people's messages also show the sender's profile image. Every click is ignored while the message
 * is selectable. clearSubscriptions resets both images so the holder can be reused.
 */
package com.ixverel.beautyplastic.view.viewholder.message

import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.message.MessageAction
import com.ixverel.beautyplastic.model.content.message.MessageInfo
import com.ixverel.beautyplastic.utils.ContextUtil
import com.ixverel.beautyplastic.view.custom.GlideImageView
import com.ixverel.beautyplastic.view.custom.RoundRectImageView
import com.ixverel.beautyplastic.view.viewholder.ModelViewHolder

class MessageActionViewHolder(itemView: View) : ModelViewHolder(itemView) {
    private val actionLayout: RelativeLayout by lazy {
        itemView.findViewById(R.id.action_layout)
    }

    /**
     * Captured at construction, which forces the lazy actionLayout lookup. It restores the
     * layout's original background when a recycled holder that last showed a bubble row now shows
     * an image row.
     */
    private val defaultActionBackground = actionLayout.background

    private val titleText: TextView by lazy {
        itemView.findViewById(R.id.title_text)
    }

    private val descriptionText: TextView by lazy {
        itemView.findViewById(R.id.description_text)
    }

    private val infoLayout: LinearLayout by lazy {
        itemView.findViewById(R.id.info_layout)
    }

    private val infoText: TextView by lazy {
        itemView.findViewById(R.id.info_text)
    }

    private val timeText: TextView by lazy {
        itemView.findViewById(R.id.time_text)
    }

    private val linkReviewLayout: LinearLayout by lazy {
        itemView.findViewById(R.id.link_review_layout)
    }

    private val profileImage: RoundRectImageView by lazy {
        itemView.findViewById(R.id.profile_image)
    }

    private val thumbnailImage: GlideImageView by lazy {
        itemView.findViewById(R.id.thumbnail_image)
    }

    override fun bindData(data: Model?) {
        if (data is MessageAction) {
            if (data.isMine) {
                profileImage.visibility = View.GONE
                if (data.image != null) {
                    thumbnailImage.visibility = View.VISIBLE
                    // Own messages put the radius of 10 in the first corner argument, while other
                    // senders' messages put it in the second.
                    thumbnailImage.loadRounded(data.image, 10, 0, 0, 0)
                    actionLayout.background = defaultActionBackground
                    infoLayout.setBackgroundResource(R.drawable.speach_bubble_info_bottom)
                }
                else {
                    thumbnailImage.visibility = View.GONE
                    actionLayout.setBackgroundResource(R.drawable.speach_bubble_me_top_left)
                    infoLayout.setBackgroundResource(R.drawable.speach_bubble_info_bottom)
                }
            } else {
                profileImage.visibility = View.VISIBLE
                if (data.image != null) {
                    thumbnailImage.visibility = View.VISIBLE
                    thumbnailImage.loadRounded(data.image, 0, 10, 0, 0)
                    actionLayout.background = defaultActionBackground
                    infoLayout.setBackgroundResource(R.drawable.speach_bubble_info_bottom)
                }
                else {
                    thumbnailImage.visibility = View.GONE
                    actionLayout.setBackgroundResource(R.drawable.speach_bubble_other_top_right)
                    infoLayout.setBackgroundResource(R.drawable.speach_bubble_info_bottom)
                }

                // Other senders' messages require a sender with a user, and the non-null
                // assertions throw when either is missing.
                val user = data.sender!!.user!!

                profileImage.load(user.image)
                profileImage.setOnClickListener {
                    if (!data.isSelectable) data.sender!!.user!!.runDetail()
                }
            }

            titleText.text = data.title
            // A null or empty description hides its view so it takes no space.
            descriptionText.visibility = if (data.description.isNullOrEmpty()) View.GONE else View.VISIBLE
            descriptionText.text = data.description

            actionLayout.setOnClickListener {
                if (!data.isSelectable) data.runDetail()
            }
            infoText.text = data.text
            ContextUtil.setClickableUrl(infoText)

            // Only MessageInfo data shows the review link, which opens its review detail. Other
            // actions hide the link so a recycled row does not keep it.
            if (data is MessageInfo) {
                linkReviewLayout.visibility = View.VISIBLE
                linkReviewLayout.setOnClickListener {
                    if (!data.isSelectable) data.openReviewDetail()
                }
            } else {
                linkReviewLayout.visibility = View.GONE
            }

            timeText.text = data.formatTime()
        }
    }

    /**
     * Runs the base cleanup, then resets the profile image and clears the thumbnail so a reused
     * holder does not show or load the previous message's images.
     */
    override fun clearSubscriptions() {
        super.clearSubscriptions()
        profileImage.reset()
        thumbnailImage.clear()
    }
}
