/*
 * Binds one prepayment-event Q&A item into a reused card layout. The layout has an optional event
 * header, the question with its author, date, menu, like button and expand toggle, and an optional
 * answer card. bindByModel first resets the expand state, then fills the event, question and
 * answer sections and wires clicks to handlers on the model. boundQna records which item the
 * holder currently shows. The update and like callbacks stored on the model compare against it, so
 * a recycled holder ignores callbacks from an item it no longer displays.
 */
package com.ixverel.beautyplastic.view.viewholder.prepaymentevent

import android.content.res.ColorStateList
import android.view.View
import androidx.core.content.ContextCompat
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.prepaymentevent.PrepaymentEvent
import com.ixverel.beautyplastic.model.content.prepaymentevent.PrepaymentEventQna
import com.ixverel.beautyplastic.utils.FormatUtils
import com.ixverel.beautyplastic.view.viewholder.BindingViewHolder
import app.ui.binding.CardGridBinding
import com.ixverel.beautyplastic.R.color as ColorRes
import resources.ResourceIds
import app.ui.attachAutoTransition as attachChangeBoundsTransition
import app.ui.checkEllipsize as onEllipsisChecked

@Suppress("UNUSED_PARAMETER")
class PrepaymentEventQnaViewHolder(itemView: View) : BindingViewHolder<CardGridBinding>(itemView) {
    override fun createBinding(itemView: View) = CardGridBinding.bind(itemView)

    /**
     * Each view is looked up from the binding on first use and then cached for the life of the
     * holder.
     */
    private val eventCard by lazy { binding.footerCard }
    private val eventImage by lazy { binding.avatarImage }
    private val eventTitle by lazy { binding.infoText }
    private val eventSubtitle by lazy { binding.nameText }
    private val qnaBadge by lazy { binding.badgeText }
    private val qnaTitle by lazy { binding.footerPrice }
    private val qnaBody by lazy { binding.priceText }
    private val expandButton by lazy { binding.tagText }
    private val authorName by lazy { binding.footerSubtitle }
    private val dateText by lazy { binding.footerTitle }
    private val actionButton by lazy { binding.labelText }
    private val menuButton by lazy { binding.shareButton }
    private val qnaCard by lazy { binding.cardView }
    private val thumbnail by lazy { binding.coverImage }
    private val titleText by lazy { binding.ratingText }
    private val answerText by lazy { binding.titleText }
    private val summaryText by lazy { binding.subtitleText }

    /**
     * The item this holder shows now. Callbacks compare it by identity (===), so an item that has
     * moved to another row cannot change this one.
     */
    private var boundQna: PrepaymentEventQna? = null

    override fun bindItem(model: Model) {
        bindByModel(model as PrepaymentEventQna)
    }

    fun bindByModel(data: PrepaymentEventQna) {
        boundQna = data
        // Resets the body to two lines and the toggle to its unselected expand label, because a
        // recycled holder may still hold an expanded body from its previous item.
        qnaBody.maxLines = 2
        expandButton.isSelected = false
        expandButton.text = Global.appContext.getString(ResourceIds.expandLabel)
        bindEvent(data.getPrepaymentEvent())
        setupQuestion(data)
        bindQuestion(data)

        //; update
        data.setUpdateViewHandler { if (boundQna === it) setupQuestion(it) }

        //; detail
        if (!data.scheme.isNullOrEmpty()) {
            itemView.setOnClickListener {
                data.invokeDetailHandler()
            }
        } else {
            // Detail clicks are wired only when scheme is non-empty. Otherwise the listener is
            // cleared so the row does not keep the previous item's click.
            itemView.setOnClickListener(null)
        }
    }

    /**
     * The update handler set in bindByModel calls this again to rebuild the badge, text, author,
     * menu, expand and like state. It does not touch the event header or the answer card.
     */
    private fun setupQuestion(qna: PrepaymentEventQna) {
        qnaBadge.badgeText = qna.category
        qnaTitle.text = qna.title
        qnaBody.text = qna.question

        //; author
        authorName.text = qna.getUser()?.name
        dateText.text = qna.questionDate

        //; author mine
        val isMine = (qna.isMine == true)
        // The author name uses the highlight colour only for the user's own question.
        if (isMine) {
            authorName.setTextColor(ContextCompat.getColor(Global.appContext, ColorRes.text_highlight))
        } else {
            authorName.setTextColor(ContextCompat.getColor(Global.appContext, ColorRes.text_default))
        }
        authorName.setOnClickListener {
            openUserProfile(qna, it)
        }

        //; menu
        if (isMine && qna.hasAnswer()) {
            // The menu is hidden only when the question is the user's own and already answered. In
            // every other case it is shown and runs runMore.
            goneViews(menuButton)
            menuButton.setOnClickListener(null)
        } else {
            showViews(menuButton)
            menuButton.setOnClickListener {
                onMenuClick(qna, it)
            }
        }

        //; ellipse
        if (qna.isSimpleCell()) {
            // Simple cells never show the toggle. For other cells, the ellipsis check reports
            // through updateExpandVisibility, which shows the toggle when it receives true.
            goneViews(expandButton)
        } else {
            qnaBody.onEllipsisChecked {
                updateExpandVisibility(it)
            }
        }

        //; like
        if (isMine) {
            // Own questions get no like interaction. The button is reset and the model's like
            // handler is cleared, so later like callbacks cannot restyle this row.
            resetActionButton()
            qna.isLikedHandler = null
        } else {
            updateActionButton(qna.isLiked == true)

            actionButton.setOnClickListener {
                onActionClick(qna, it)
            }

            // The handler captures this holder and applies only while this holder still shows
            // this item, so like updates reach only the row currently showing it.
            qna.isLikedHandler = {
                if (boundQna === qna) applyAnswerState(qna, it)
            }
        }
        // The count follows the label unless likeCount is exactly 0. With 0 only the label shows,
        // and a null count is formatted as 0.
        if (qna.likeCount == null || qna.likeCount != 0) {
            actionButton.text = String.format(
                "%s %s",
                Global.appContext.getString(ResourceIds.likeLabel),
                FormatUtils.formatCappedCount(qna.likeCount ?: 0, 999)
            )
        } else {
            actionButton.text = Global.appContext.getString(ResourceIds.likeLabel)
        }
    }

    private fun bindEvent(event: PrepaymentEvent?) {
        // With no event, the header is hidden and its listener cleared so no stale event stays
        // clickable.
        if (event == null) {
            goneViews(eventCard)
            eventCard.setOnClickListener(null)
        } else {
            showViews(eventCard)
            eventImage.load(event.image)
            eventTitle.text = event.name
            eventSubtitle.text = event.hospitalName

            eventCard.setOnClickListener {
                openEvent(event, it)
            }
        }
    }

    private fun bindQuestion(qna: PrepaymentEventQna) {
        // The answer card appears only when hasAnswer() is true. Simple cells clamp the answer to
        // 2 lines, and other cells show it in full.
        if (qna.hasAnswer().not()) {
            goneViews(qnaCard)
        } else {
            showViews(qnaCard)
            thumbnail.load(qna.hospitalImage)
            titleText.text = qna.hospitalName
            answerText.text = qna.answerDate
            summaryText.text = qna.answer

            if (qna.isSimpleCell()) {
                summaryText.maxLines = 2
            } else {
                summaryText.maxLines = Int.MAX_VALUE
            }
        }
    }

    //; action
    private fun onMenuClick(qna: PrepaymentEventQna, view: View) {
        qna.runMore()
    }

    private fun onActionClick(qna: PrepaymentEventQna, view: View) {
        qna.runLike()
    }

    //; Event
    private fun openUserProfile(qna: PrepaymentEventQna, v: View) {
        qna.getUser()?.invokeDetailHandler()
    }

    private fun openEvent(eventData: PrepaymentEvent, v: View) {
        eventData.invokeDetailHandler()
    }

    //; update
    private fun applyAnswerState(qna: PrepaymentEventQna, isLiked: Boolean) {
        // Runs from the like handler with the new liked state. The count text uses whatever
        // likeCount the model holds at that moment, by the same 0 and null rule as setupQuestion.
        updateActionButton(isLiked)
        if (qna.likeCount == null || qna.likeCount != 0) {
            actionButton.text = String.format(
                "%s %s",
                Global.appContext.getString(ResourceIds.likeLabel),
                FormatUtils.formatCappedCount(qna.likeCount ?: 0, 999)
            )
        } else {
            actionButton.text = Global.appContext.getString(ResourceIds.likeLabel)
        }
    }

    private fun updateExpandVisibility(isHidden: Boolean) {
        // When true, the toggle is shown and made clickable. When false, it is hidden and reset to
        // unselected with the expand label, so a later bind starts collapsed.
        if (isHidden) {
            showViews(expandButton)
            expandButton.setOnClickListener {
                onExpandClick(it)
            }
        } else {
            goneViews(expandButton)
            expandButton.isSelected = false
            expandButton.text = Global.appContext.getString(ResourceIds.expandLabel)
            expandButton.setOnClickListener(null)
        }
    }

    private fun onExpandClick(view: View) {
        // Toggles by the previous selected state. If it was unselected, the body opens to
        // unlimited lines with the collapse label; if selected, it returns to 2 lines with the
        // expand label.
        val isSelected = expandButton.isSelected
        expandButton.isSelected = isSelected.not()
        // The transition is attached before maxLines changes so it comes ahead of the layout
        // change.
        qnaBody.attachChangeBoundsTransition()
        if (isSelected.not()) {
            expandButton.text = Global.appContext.getString(ResourceIds.collapseLabel)
            qnaBody.maxLines = Int.MAX_VALUE
        } else {
            expandButton.text = Global.appContext.getString(ResourceIds.expandLabel)
            qnaBody.maxLines = 2
        }
    }

    private fun updateActionButton(isLiked: Boolean) {
        actionButton.apply {
            this.isSelected = isLiked
            // Text colour, fill and stroke all follow isLiked, switching between the selected and
            // default colour resources.
            this.setTextColor(ContextCompat.getColor(Global.appContext, if (isLiked) ColorRes.text_highlight else ColorRes.text_default))
            this.backgroundViewColor = ColorStateList.valueOf(ContextCompat.getColor(Global.appContext, if (isLiked) ColorRes.background_selected else ColorRes.background_default))
            this.backgroundStrokeColor = ColorStateList.valueOf(ContextCompat.getColor(Global.appContext, if (isLiked) ColorRes.stroke_selected else ColorRes.stroke_default))
        }
    }

    /**
     * Unlike updateActionButton, this clears the fill, stroke and foreground to null and removes
     * the click listener.
     */
    private fun resetActionButton() {
        actionButton.apply {
            isSelected = false
            setTextColor(ContextCompat.getColor(Global.appContext, ColorRes.text_default))
            backgroundViewColor = null
            backgroundStrokeColor = null
            foreground = null
            setOnClickListener(null)
        }
    }
}
