/*
 * Binds one chat message row. It picks a speech-bubble drawable and paddings from the message's
 * grouping flags, shows either a text body or an image body, and wires taps and long presses to
 * the message's select, detail and delete actions. bindData records the bound message and installs
 * isDeletedHandler and isReportMessageHandler on it. Both handlers check identity against
 * boundMessage, so a callback from a message this holder no longer shows does nothing.
 * clearSubscriptions drops that reference and calls resetView, which returns the views to hidden,
 * empty defaults before reuse.
 */
package com.ixverel.beautyplastic.view.viewholder.message

import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.extension.addLinks
import com.ixverel.beautyplastic.extension.dpToPx
import com.ixverel.beautyplastic.helper.SchemeHandler
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.message.Message
import com.ixverel.beautyplastic.model.content.message.MessageImage
import com.ixverel.beautyplastic.model.content.message.MessageText
import com.ixverel.beautyplastic.view.custom.RoundRectImageView
import com.ixverel.beautyplastic.view.viewholder.ModelViewHolder

class MessageContentViewHolder(itemView: View) : ModelViewHolder(itemView) {
    private val selectMessageImageView by lazy { itemView.findViewById<ImageView>(R.id.imageview_select_message) }
    private val timeText by lazy { itemView.findViewById<TextView>(R.id.time_text) }
    private val bubbleLayout by lazy { itemView.findViewById<View>(R.id.bubble_layout) }
    private val profileImage by lazy { itemView.findViewById<RoundRectImageView>(R.id.profile_image) }
    private val messageText by lazy { itemView.findViewById<TextView>(R.id.message_text) }
    private val messageImage by lazy { itemView.findViewById<RoundRectImageView>(R.id.message_image) }

    /**
     * The message's handlers compare this with === so that a recycled holder ignores events from a
     * message it showed earlier. It is set to null in clearSubscriptions.
     */
    private var boundMessage: Message? = null

    init {
        // Set once at construction so that the links added by addLinks in bindData respond to
        // taps.
        messageText?.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * Chooses the bubble shape from the message's place in a run of grouped messages, split by
     * isMine: neighbors on both sides gives 2, one after only gives 3, one before only gives 1,
     * and no neighbors gives 4. The both-sides case must be checked first, because each
     * single-flag branch would also match it.
     */
    private fun getBackgroundResource(message: Message): Int =
        when {
            message.hasGroupedMessageAfter && message.hasGroupedMessageBefore -> if (message.isMine) {
                R.drawable.speach_bubble_me_2
            } else {
                R.drawable.speach_bubble_other_2
            }
            message.hasGroupedMessageAfter -> if (message.isMine) {
                R.drawable.speach_bubble_me_3
            } else {
                R.drawable.speach_bubble_other_3
            }
            message.hasGroupedMessageBefore -> if (message.isMine) {
                R.drawable.speach_bubble_me_1
            } else {
                R.drawable.speach_bubble_other_1
            }
            else -> if (message.isMine) {
                R.drawable.speach_bubble_me_4
            } else {
                R.drawable.speach_bubble_other_4
            }
        }

    /**
     * Undoes everything bindData or setDeleteMessage may have set on these views: the icon and its
     * padding, the disabled state, the long-press listener, the text and the visibility.
     */
    private fun resetView() {
        profileImage?.reset()
        messageImage?.reset()

        messageText?.run {
            setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            compoundDrawablePadding = 0
            visibility = View.GONE
            text = ""
            isEnabled = true
            isFocusable = false
            setOnLongClickListener(null)
        }

        messageImage?.run {
            visibility = View.GONE
        }

        timeText.visibility = View.GONE
    }

    /**
     * Uses messageText as the deleted placeholder for both text and image messages. It puts a
     * left-side notice icon chosen by isMine and disables the view.
     */
    private fun setDeleteMessage(message: Message) {
        messageText?.run {
            visibility = View.VISIBLE
            setCompoundDrawablesWithIntrinsicBounds(
                if (message.isMine) R.drawable.ic_notice_me else R.drawable.ic_notice_other, 0, 0, 0,
            )
            compoundDrawablePadding = 6.dpToPx()

            text = Global.appContext.getString(R.string.deleted_message)
            isEnabled = false
        }
    }

    override fun bindData(data: Model?) {
        val goneView: (View?) -> Unit = { view -> view?.visibility = View.GONE }
        // Data that is not a Message leaves message null, so the whole block below is skipped and
        // the views keep their current state.
        val message = data as? Message

        message?.run {
            boundMessage = this
            // The time shows only on a message with no grouped message before it.
            if (!hasGroupedMessageBefore) {
                timeText.text = formatTime()
                timeText.visibility = View.VISIBLE
            } else {
                goneView(timeText)
            }

            selectMessageImageView?.run {
                visibility = if (isSelectable && !isDeleted) View.VISIBLE else View.GONE
                isSelected = isReportMessage
                setOnClickListener { select() }
            }

            profileImage?.run {
                // INVISIBLE, not GONE, keeps the avatar's layout space. The avatar is drawn only
                // when no grouped message follows.
                visibility = if (hasGroupedMessageAfter) View.INVISIBLE else View.VISIBLE
            }
            sender?.user?.image?.run { profileImage?.load(this) }
            // A tap opens the sender's detail only outside selection mode.
            profileImage?.setOnClickListener { if (!this.isSelectable) sender?.user?.runDetail() }

            when (this) {
                is MessageText -> {
                    messageText?.visibility = View.VISIBLE
                    if (isDeleted) {
                        setDeleteMessage(this)
                    } else {
                        messageText?.text = this.text
                        messageText?.addLinks(this.text, SchemeHandler.pattern)
                        // Only the user's own messages get long-press delete. The listener returns
                        // true, consuming the press, even when selection mode stops the delete.
                        // Passing null clears any listener left from an earlier binding.
                        messageText?.setOnLongClickListener(
                            if (isMine) {
                                View.OnLongClickListener {
                                    if (!isSelectable) runDelete()
                                    true
                                }
                            } else {
                                null
                            },
                        )
                    }
                    // The bubble background is set for both deleted and normal text messages.
                    messageText?.setBackgroundResource(getBackgroundResource(this))
                }
                else -> {
                    goneView(messageText)
                }
            }

            when (this) {
                is MessageImage -> {
                    // A deleted image hides the image and shows the placeholder in messageText.
                    // The branch above has already hidden messageText for non-text messages, so
                    // setDeleteMessage makes it visible again.
                    if (isDeleted) {
                        messageImage?.visibility = View.GONE
                        setDeleteMessage(this)
                    } else {
                        messageImage?.visibility = View.VISIBLE
                        messageImage?.load(smallImage, 1)
                        messageImage?.setOnClickListener { if (!isSelectable) runDetail() }
                        messageImage?.setOnLongClickListener(
                            if (isMine) {
                                View.OnLongClickListener {
                                    if (!isSelectable) {
                                        runDelete()
                                    }
                                    true
                                }
                            } else {
                                null
                            },
                        )
                    }
                }
                else -> {
                    goneView(messageImage)
                }
            }

            // The top padding follows hasGroupedMessageAfter and the bottom follows
            // hasGroupedMessageBefore. For example, a standalone message gets 10dp at top and
            // bottom, while one with grouped neighbors on both sides gets 1dp.
            bubbleLayout.setPadding(
                1.dpToPx(),
                if (!hasGroupedMessageAfter) 10.dpToPx() else 1.dpToPx(),
                10.dpToPx(),
                if (!hasGroupedMessageBefore) 10.dpToPx() else 1.dpToPx(),
            )

            // Runs when the message becomes deleted while shown. It rebuilds the row as the
            // deleted placeholder without another bindData: it clears the views, restores the
            // time, hides the selection marker and reloads the avatar that resetView reset.
            isDeletedHandler = {
                if (boundMessage === this) {
                    resetView()
                    if (!hasGroupedMessageBefore) timeText.visibility = View.VISIBLE
                    selectMessageImageView?.visibility = View.GONE
                    setDeleteMessage(this)
                    profileImage?.load(sender?.user?.image)
                }
            }

            // Only the selection marker's selected state changes here.
            isReportMessageHandler = { isReportMessage ->
                if (boundMessage === this) selectMessageImageView?.isSelected = isReportMessage
            }
        }
    }

    override fun clearSubscriptions() {
        super.clearSubscriptions()
        // Cleared before resetView, so any later handler call from the old message fails the
        // identity check.
        boundMessage = null
        resetView()
    }
}
