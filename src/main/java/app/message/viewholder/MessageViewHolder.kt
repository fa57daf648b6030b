/*
 * Renders text and image chat messages as grouped bubbles. bind2 sets the time, selection icon,
 * avatar, text or image content, bubble drawable and padding from the grouping flags. It then
 * registers deletion and report callbacks on the message itself. Those callbacks compare
 * boundMessage by identity, so a message whose holder has since been rebound cannot repaint
 * another row. clearSubscriptions nulls boundMessage and resets the views, which turns any later
 * callbacks into no-ops.
 */
package app.message.viewholder

import com.ixverel.beautyplastic.R

import android.text.method.LinkMovementMethod
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.ImageView
import android.widget.TextView
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.helper.SchemeHandler
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.message.Message
import com.ixverel.beautyplastic.model.content.message.MessageImage
import com.ixverel.beautyplastic.model.content.message.MessageText
import com.ixverel.beautyplastic.view.custom.RoundRectImageView
import com.ixverel.beautyplastic.view.viewholder.BaseViewHolder
import app.resources3.DrawableRes
import app.resources3.ResourceIds
import resources.StringIds
import app.ui.dpIntToPx
import app.ui.setHighlightedText

/**
 * [MessageViewHolder] 消息
 */
class MessageViewHolder(itemView: View) : BaseViewHolder(itemView) {

    private val selectIcon by lazy { itemView.requireViewById<ImageView>(R.id.message_select) }
    private val timeView by lazy { itemView.requireViewById<TextView>(R.id.message_time) }
    private val container by lazy { itemView.requireViewById<View>(R.id.message_container) }

    private val avatarView by lazy { itemView.requireViewById<RoundRectImageView>(R.id.message_avatar) }
    private val textView by lazy { itemView.requireViewById<TextView>(R.id.message_text) }
    private val imageView by lazy { itemView.requireViewById<RoundRectImageView>(R.id.message_image) }

    /**
     * This is the message currently shown. The callbacks compare it by identity, and it is null
     * after clearSubscriptions.
     */
    private var boundMessage: Message? = null

    init {

        // Touching textView here resolves its lazy lookup at construction. The movement method
        // makes clickable spans in the text respond to taps.
        textView?.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * Picks the bubble shape from the message's place in its group, and the two-neighbour case
     * must be tested first. Example: a message from this user with a grouped message after it but
     * none before gives bubble_mine_first.
     */
    private fun getBubbleResource(message: Message) = when {

        message.hasGroupedMessageAfter && message.hasGroupedMessageBefore ->

            if (message.isMine) R.drawable.bubble_mine_middle else R.drawable.bubble_other_middle

        message.hasGroupedMessageAfter -> if (message.isMine) R.drawable.bubble_mine_first else R.drawable.bubble_other_first

        message.hasGroupedMessageBefore -> if (message.isMine) R.drawable.bubble_mine_last else R.drawable.bubble_other_last

        else -> if (message.isMine) R.drawable.bubble_mine_single else R.drawable.bubble_other_single
    }

    /**
     * Returns the text, image and time views to a blank state. It runs on recycling and also when
     * a shown message is deleted.
     */
    private fun resetViews() {

        avatarView?.reset()

        imageView?.reset()

        textView?.run {
            setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)

            compoundDrawablePadding = 0

            setVisibility(GONE)
            text = ""
            isEnabled = true
            isFocusable = false

            setOnLongClickListener(null)
        }

        imageView?.visibility = GONE

        timeView.visibility = GONE
    }

    /**
     * Replaces the text with the deleted notice, using a side-specific icon with a 6dp gap, and
     * disables the view.
     */
    private fun showSystemText(message: Message) {

        textView?.run {

            setVisibility(VISIBLE)

            val icon = if (message.isMine) R.drawable.ic_deleted_mine else R.drawable.ic_deleted_other

            setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0)

            compoundDrawablePadding = dpIntToPx(6)

            text = Global.appContext.getString(StringIds.message_deleted)

            isEnabled = false
        }
    }

    override fun bind2(model: Model?) {

        val message = model as? Message ?: return

        boundMessage = message

        // The time appears only on the message that has no grouped message before it.
        if (!message.hasGroupedMessageBefore) {

            timeView.text = message.formatTime()

            timeView.visibility = VISIBLE

        } else {

            timeView.visibility = GONE
        }

        selectIcon?.run {

            // The icon shows only for selectable, undeleted messages. Its selected state mirrors
            // isReportMessage, and a tap calls select().
            visibility =
                if (message.isSelectable && !message.isDeleted) VISIBLE else GONE

            isSelected = message.isReportMessage

            setOnClickListener { message.select() }
        }

        avatarView?.run {

            // INVISIBLE keeps the avatar's space. Only a message with nothing grouped after it
            // shows the picture.
            visibility = if (message.hasGroupedMessageAfter) View.INVISIBLE else VISIBLE

            message.sender?.user?.image?.let { load(it) }

            setOnClickListener {

                if (!message.isSelectable) {

                    message.sender?.user?.invokeDetailHandler()
                }
            }
        }

        // The text and image branches each hide their own view when the message is of the other
        // type.
        val text = message as? MessageText

        if (null != text) {

            textView?.visibility = VISIBLE

            if (text.isDeleted) {

                showSystemText(text)

            } else {

                textView?.text = text.text

                // The highlighted text is applied using SchemeHandler.pattern and replaces the
                // plain text set just above.
                textView?.let { view ->

                    view.setHighlightedText(text.text, SchemeHandler.pattern)
                }

                // takeIf yields null for others' messages, which removes the listener so their
                // long presses are not consumed. For own messages, a long press deletes unless the
                // message is selectable, and the press is consumed either way.
                textView?.setOnLongClickListener(
                    View.OnLongClickListener {

                        if (text.isMine) {

                            if (!text.isSelectable) {

                                text.invokeDeleteHandler()
                            }

                            return@OnLongClickListener true
                        }

                        return@OnLongClickListener false
                    }.takeIf {

                        text.isMine
                    }
                )
            }

            // The bubble is applied to deleted text too, so the deleted notice keeps the group
            // shape.
            textView?.setBackgroundResource(getBubbleResource(text))

        } else {

            textView?.visibility = GONE
        }

        val image = message as? MessageImage

        if (null != image) {

            if (image.isDeleted) {

                imageView?.visibility = GONE

                // A deleted image falls back to the deleted notice in the text view, which
                // showSystemText makes visible.
                showSystemText(image)

            } else {

                imageView?.visibility = VISIBLE

                imageView?.load(image.smallImage, 1)

                imageView?.setOnClickListener {

                    if (!image.isSelectable) {

                        image.invokeDetailHandler()
                    }
                }

                imageView?.setOnLongClickListener(
                    View.OnLongClickListener {

                        if (image.isMine) {

                            if (!image.isSelectable) {

                                image.invokeDeleteHandler()
                            }

                            return@OnLongClickListener true
                        }

                        return@OnLongClickListener false
                    }.takeIf {

                        image.isMine
                    }
                )
            }

        } else {

            imageView?.visibility = GONE
        }

        // The handler can fire after the holder is rebound, hence the identity check. After
        // resetViews it restores the time for a group head, hides the select icon, shows the
        // notice and reloads the avatar, which the reset had cleared.
        message.isDeletedHandler = { _ ->

            if (boundMessage === message) {

                resetViews()

                if (!message.hasGroupedMessageBefore) timeView.visibility = VISIBLE

                selectIcon?.visibility = GONE

                showSystemText(message)

                avatarView?.load(message.sender?.user?.image)
            }
        }

        // A report change only updates the icon's selected state, and only if this message is
        // still bound.
        message.isReportMessageHandler = { select ->

            if (boundMessage === message) {

                selectIcon?.isSelected = select
            }
        }

        // Left padding is 1dp and right padding is 10dp. Top padding is 10dp unless a grouped
        // message follows, and bottom padding is 10dp unless one precedes; otherwise each is 1dp.
        container.setPadding(
            dpIntToPx(1),
            if (!message.hasGroupedMessageAfter) dpIntToPx(10) else dpIntToPx(
                1
            ),
            dpIntToPx(10),
            (if (!message.hasGroupedMessageBefore) dpIntToPx(10) else dpIntToPx(
                1
            ))
        )
    }

    override fun clearSubscriptions() {

        super.clearSubscriptions()

        // Clearing the bound message turns handlers still attached to the old message into no-ops.
        boundMessage = null

        resetViews()
    }
}
