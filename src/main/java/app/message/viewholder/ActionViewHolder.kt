/*
 * Binds a MessageAction into an action card. It picks the avatar visibility, the image corner
 * rounding and the backgrounds from which side sent the action. It then fills the title,
 * description, body text and time. Every click handler does nothing while the message is
 * selectable. The info row appears only for MessageInfo. clearSubscriptions releases the avatar
 * and image loads when the holder is recycled.
 */
package app.message.viewholder

import com.ixverel.beautyplastic.R

import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.message.MessageAction
import com.ixverel.beautyplastic.model.content.message.MessageInfo
import com.ixverel.beautyplastic.utils.AppViewUtils
import com.ixverel.beautyplastic.view.custom.GlideImageView
import com.ixverel.beautyplastic.view.custom.RoundRectImageView
import com.ixverel.beautyplastic.view.viewholder.BaseViewHolder
import app.resources3.DrawableRes
import app.resources3.ResourceIds

/**
 * [ActionViewHolder] 基础Action消息
 * 展示基础消息ActionView
 */
class ActionViewHolder(itemView: View) : BaseViewHolder(itemView) {

    /**
     * Each view is looked up lazily on first access, and requireViewById throws if the id is
     * missing from the inflated layout.
     */
    private val container by lazy { itemView.requireViewById<RelativeLayout>(R.id.action_container) }

    private val titleView by lazy { itemView.requireViewById<TextView>(R.id.action_title) }

    private val descriptionView by lazy { itemView.requireViewById<TextView>(R.id.action_description) }

    private val buttonsRow by lazy { itemView.requireViewById<LinearLayout>(R.id.action_buttons) }
    private val textView by lazy { itemView.requireViewById<TextView>(R.id.action_text) }
    private val dateView by lazy { itemView.requireViewById<TextView>(R.id.message_time) }

    private val infoRow by lazy { itemView.requireViewById<LinearLayout>(R.id.action_info) }

    private val senderAvatar by lazy { itemView.requireViewById<RoundRectImageView>(R.id.message_avatar) }

    private val actionImage by lazy { itemView.requireViewById<GlideImageView>(R.id.action_image) }

    override fun bind2(model: Model?) {

        // A null model or any model other than MessageAction leaves every view as it was.
        val action = model as? MessageAction ?: return

        if (action.isMine) {

            senderAvatar.visibility = View.GONE

            if (null != action.image) {

                actionImage.visibility = View.VISIBLE
                // The own-side and other-side branches pass 10 in different argument positions, so
                // the image corners are mirrored between the two sides.
                actionImage.loadRounded(action.image, 10, 0, 0, 0)

                // With an image, only the button row gets a background here. The container
                // background is assigned only in the branch without an image.
                buttonsRow.setBackgroundResource(R.drawable.action_buttons_background)

            } else {

                actionImage.visibility = View.GONE

                container.setBackgroundResource(R.drawable.action_background_mine)
                buttonsRow.setBackgroundResource(R.drawable.action_buttons_background)
            }

        } else {

            senderAvatar.visibility = View.VISIBLE

            if (null != action.image) {

                actionImage.visibility = View.VISIBLE
                actionImage.loadRounded(action.image, 0, 10, 0, 0)

                buttonsRow.setBackgroundResource(R.drawable.action_buttons_background)

            } else {

                actionImage.visibility = View.GONE

                container.setBackgroundResource(R.drawable.action_background_other)
                buttonsRow.setBackgroundResource(R.drawable.action_buttons_background)
            }

            // The sender and user are force-unwrapped, so an incoming action with no sender or
            // user throws here.
            senderAvatar.load(action.sender!!.user!!.image)

            senderAvatar.setOnClickListener {

                // Avatar taps do nothing while the message is selectable, the same guard used on
                // the container and the info row.
                if (!(action.isSelectable)) {

                    action.sender!!.user!!.invokeDetailHandler()
                }
            }
        }

        titleView.text = action.title

        // The null-safe comparison treats a null description as empty, so the view is hidden for
        // both null and "".
        descriptionView.visibility =
            if (action.description?.isNotEmpty() == true) VISIBLE else GONE

        descriptionView.text = action.description

        container.setOnClickListener {

            if (!(action.isSelectable)) {

                action.invokeDetailHandler()
            }
        }

        textView.text = action.text

        // Linkify runs after the text is set, so links are built from the current action text.
        AppViewUtils.enableLinkify(textView)

        // Only a MessageInfo shows the info row, which then opens the review detail on tap.
        if (action is MessageInfo) {

            infoRow.visibility = VISIBLE

            infoRow.setOnClickListener {

                if (!(action.isSelectable)) {

                    action.openReviewDetail()
                }
            }

        } else {

            // The row is hidden explicitly because a recycled holder may still show it from an
            // earlier MessageInfo.
            infoRow.visibility = GONE
        }

        dateView.text = action.formatTime()
    }

    override fun clearSubscriptions() {

        super.clearSubscriptions()

        senderAvatar.reset()

        actionImage.clear()
    }
}
