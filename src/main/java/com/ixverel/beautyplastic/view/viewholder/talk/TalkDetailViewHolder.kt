/*
 * Fills a talk post's detail view with its title, author profile, image list, linkified body text,
 * post info and actions, and an optional vote panel. bindByModel drives the binding, and when the
 * talk's vote has items it inflates one row per item through addVote. Each row subscribes to the
 * vote's ended and selected streams and switches between a tappable choice and a result showing
 * the count and percentage. Choices made in the list are kept in each VoteItem's nowSelect flag,
 * which the vote button checks through isVoteSelect before notifyVote. clearSubscriptions resets
 * the views, rows and vote controls to a hidden state.
 */
package com.ixverel.beautyplastic.view.viewholder.talk

import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.databinding.ViewholderTalkDetailBinding
import com.ixverel.beautyplastic.extension.addLinks
import com.ixverel.beautyplastic.extension.showToast
import com.ixverel.beautyplastic.helper.SchemeHandler
import com.ixverel.beautyplastic.model.content.talk.Talk
import com.ixverel.beautyplastic.model.content.talk.Vote
import com.ixverel.beautyplastic.model.content.talk.VoteItem
import com.ixverel.beautyplastic.utils.StringUtil
import com.ixverel.beautyplastic.view.custom.CustomProgressTextView
import com.ixverel.beautyplastic.view.custom.GlideImageView
import com.ixverel.beautyplastic.view.viewholder.ModelBindingViewHolder

import rx.Observable

class TalkDetailViewHolder(itemView: View) : ModelBindingViewHolder<ViewholderTalkDetailBinding, Talk>(itemView) {

    private val titleText by lazy { binding.titleText }
    private val profileView by lazy { binding.talkProfile }
    private val imageVerticalListView by lazy { binding.talkImagesVerticalListView }
    private val talkContentText by lazy { binding.talkContentText }

    private val talkPostInfo by lazy { binding.talkPostInfo }
    private val talkPostAction by lazy { binding.talkPostAction }

    private val voteLayout by lazy { binding.voteLayout }
    private val voteTitleText by lazy { binding.frameVote.tvVoteTitle }

    private val voteListLayout by lazy { binding.frameVote.linearVoteItemFrame }

    private val addVoteLayout by lazy { binding.frameVote.relAddVoteItem }

    private val voteButtonLayout by lazy { binding.frameVote.linearButtonLayout }
    private val voteButton by lazy { binding.frameVote.tvButton1 }
    private val voteTerminateButton by lazy { binding.frameVote.tvButton2 }
    private val voteEndText by lazy { binding.frameVote.tvEndVote }

    /**
     * Holds the background of every row added by addVote, so that a single-choice click can
     * repaint all rows at once; it is cleared together with the rows in clearSubscriptions.
     */
    internal val voteBackgroundList = ArrayList<RelativeLayout>()

    init {
        addVoteLayout.visibility = View.GONE
        // Needed so the clickable spans that addLinks puts into the body text react to taps.
        talkContentText.movementMethod = LinkMovementMethod.getInstance()
    }

    private fun addVote(vote: Vote?, voteItem: VoteItem) {

        val voteViewHolder = LayoutInflater.from(itemView.context).inflate(R.layout.row_vote_item, null) as ViewGroup

        // The row is attached to the list before its child views are looked up.
        voteListLayout.addView(voteViewHolder)

        val relBackground = voteViewHolder.findViewById<RelativeLayout>(R.id.rel_vote_item_background)
        val thumbImage = voteViewHolder.findViewById<GlideImageView>(R.id.iv_thumb)
        val thumbAddImage = voteViewHolder.findViewById<ImageView>(R.id.iv_add_thumb)
        val thumbCancelView = voteViewHolder.findViewById<ImageView>(R.id.iv_thumb_cancel)

        val voteProgressView = voteViewHolder.findViewById<CustomProgressTextView>(R.id.tv_progress)

        val voteTextView = voteViewHolder.findViewById<TextView>(R.id.tv_text)

        val checkView = voteViewHolder.findViewById<ImageView>(R.id.iv_check)
        val selectCheckView = voteViewHolder.findViewById<ImageView>(R.id.iv_select_check)

        val endVoteLayout = voteViewHolder.findViewById<LinearLayout>(R.id.linear_end_layout)

        val voteTextMessageText = voteViewHolder.findViewById<TextView>(R.id.tv_vote_text)
        val voteTextDescText = voteViewHolder.findViewById<TextView>(R.id.tv_vote_desc)

        // The starting colour comes from the item's selected flag; later taps change it through
        // nowSelect.
        if (voteItem.selected) {
            relBackground.setBackgroundResource(R.color.brand_color)
        } else {
            relBackground.setBackgroundResource(R.color.silver)
        }

        voteBackgroundList.add(relBackground)

        thumbCancelView.visibility = View.GONE

        // The add-thumbnail view stays hidden in both branches, and only an item with an image
        // gets a tappable thumbnail that runs its detail.
        if (!voteItem.image.isNullOrEmpty()) {
            thumbImage.visibility = View.VISIBLE
            thumbAddImage.visibility = View.GONE

            thumbImage.load(voteItem.image)
            thumbImage.setOnClickListener {
                voteItem.runDetail()
            }
        } else {
            thumbImage.visibility = View.GONE
            thumbAddImage.visibility = View.GONE
        }

        if (vote != null) {
            val voteObservable = vote.isEndedVariable.asObservable()
            val selectedObservable = vote.isSelectedVariable.asObservable()
            // combineLatest first emits once both the ended and selected streams have a value, and
            // again on every later change of either; t1 is ended and t2 is selected. Each row's
            // subscription also updates the shared button bar, so the same visibility is set once
            // per row.
            subscriptions.add(Observable.combineLatest(voteObservable, selectedObservable) { t1: Boolean, t2: Boolean ->
                voteButtonLayout.visibility = if (t1) View.GONE else View.VISIBLE
                voteButton.visibility = if (t2) View.GONE else View.VISIBLE
                voteEndText.visibility = if (t1) View.VISIBLE else View.GONE

                // When only one of the two buttons is visible, its inner margin is zeroed so that
                // it sits flush.
                if (voteButton.visibility == View.VISIBLE && voteTerminateButton.visibility == View.GONE) {
                    (voteButton.layoutParams as LinearLayout.LayoutParams).rightMargin = 0
                    voteButton.setLayoutParams(voteButton.layoutParams)
                } else if (voteButton.visibility == View.GONE && voteTerminateButton.visibility == View.VISIBLE) {
                    (voteTerminateButton.layoutParams as LinearLayout.LayoutParams).leftMargin = 0
                    voteTerminateButton.setLayoutParams(voteTerminateButton.layoutParams)
                }

                // The row shows results once the vote has ended or the user has already voted.
                t1 || t2
            }.subscribe { isAfterVote ->
                if (isAfterVote) {
                    voteTextView.setText("")
                    voteTextView.visibility = View.GONE
                    // Example: an item with count 3 out of totalCount 12 gives 25f, so the bar
                    // gets 0.25 and the text ends in 25%; a totalCount of 0 gives 0 instead of
                    // dividing by zero.
                    val votePercentage = if (vote.totalCount > 0) (voteItem.count.toFloat() / vote.totalCount) * 100f else 0f
                    voteProgressView.setMaximumPercentage(votePercentage / 100f)
                    voteProgressView.updateView()

                    endVoteLayout.visibility = View.VISIBLE
                    voteTextMessageText.setText(voteItem.text)

                    val message = Global.appContext.getString(R.string.users_count)
                    // toInt truncates, so 33.3 percent is shown as 33%.
                    voteTextDescText.setText("${String.format(message, StringUtil.toDefaultNumFormat(voteItem.count))} ${votePercentage.toInt()}%")

                    checkView.visibility = if (voteItem.selected) View.VISIBLE else View.GONE
                } else {
                    voteTextView.setText(voteItem.text)
                    voteTextView.visibility = View.VISIBLE

                    relBackground.setOnClickListener {
                        // isMultiple 0 is single choice, so every row is repainted silver and
                        // every item's nowSelect and selected are cleared first. As a result, a
                        // tap in single choice always selects the tapped item, while in multiple
                        // choice it toggles.
                        if (vote.isMultiple == 0) {
                            voteBackgroundList.forEach {
                                it.setBackgroundResource(R.color.silver)
                                it.findViewById<View>(R.id.iv_select_check).visibility = View.GONE
                            }

                            vote.voteItems?.voteItemList?.forEach {
                                it.nowSelect = false
                                it.selected = false
                            }
                        }

                        if (!voteItem.nowSelect) {
                            relBackground.setBackgroundResource(R.color.brand_color)
                            voteItem.nowSelect = true

                            selectCheckView.visibility = View.VISIBLE
                        } else {
                            relBackground.setBackgroundResource(R.color.silver)

                            voteItem.nowSelect = false

                            selectCheckView.visibility = View.GONE
                        }
                    }
                }
            })
        }
    }

    /**
     * Returns true as soon as one item has nowSelect set; a null list or a list with no flagged
     * item gives false.
     */
    private fun isVoteSelect(voteItemList: List<VoteItem>?): Boolean {
        voteItemList?.let {
            it.forEach {
                if (it.nowSelect)
                    return true
            }

            return false
        } ?: return false
    }

    /**
     * Clears the text, hides the vote controls and empties the rows and their backgrounds
     * together, so the single-choice reset in addVote only touches the rows of the current bind.
     */
    override fun clearSubscriptions() {
        super.clearSubscriptions()

        titleText.setText("")
        profileView.reset()
        talkContentText.setText("")
        talkPostInfo.reset()
        talkPostAction.reset()

        voteLayout.visibility = View.GONE
        voteTitleText.visibility = View.VISIBLE
        voteListLayout.removeAllViews()
        voteBackgroundList.clear()

        addVoteLayout.visibility = View.GONE

        voteButtonLayout.visibility = View.GONE
        voteButton.visibility = View.GONE
        voteTerminateButton.visibility = View.GONE
        voteEndText.visibility = View.GONE
    }

    override fun bindByModel(data: Talk) {

        titleText.setText(data.title)

        // The vote panel is filled only when the item list is non-empty; otherwise it keeps
        // whatever visibility it already had.
        if (data.wVote?.vote?.voteItems?.voteItemList != null && data.wVote?.vote?.voteItems?.voteItemList!!.isNotEmpty()) {
            voteButtonLayout.visibility = View.VISIBLE
            voteButton.visibility = View.VISIBLE
            // Only the author of the talk gets the terminate button.
            voteTerminateButton.visibility = if (data.isMine) View.VISIBLE else View.GONE

            voteButton.setText(R.string.vote)
            voteTerminateButton.setText(R.string.vote_end)

            // Counts the items that carry a non-empty image; this decides whether the image prompt
            // appears in the title.
            val thumbVoteItem = data.wVote?.vote?.voteItems?.voteItemList?.filter {
                it.image?.isNotEmpty() == true
            }

            val count = if (thumbVoteItem != null) thumbVoteItem.size else 0

            voteLayout.visibility = View.VISIBLE
            voteTitleText.visibility = View.VISIBLE
            voteListLayout.visibility = View.VISIBLE

            // In single choice, the image prompt is the whole title and is hidden when no item has
            // an image. In multiple choice, the title always shows the multiple prompt, and the
            // image prompt is appended after a bullet only when images exist.
            if (data.wVote?.vote != null && data.wVote?.vote?.isMultiple == 0) {
                voteTitleText.setText(Global.appContext.getString(R.string.vote_click_image))
                voteTitleText.visibility = if (count == 0) View.GONE else View.VISIBLE
            } else {
                voteTitleText.setText(
                    if (count == 0) Global.appContext.getString(R.string.vote_click_image_multiple)
                    else "${Global.appContext.getString(R.string.vote_click_image_multiple)} \u2219 ${Global.appContext.resources.getString(R.string.vote_click_image)}")
            }

            // Rows are appended in list order, each bound to the same vote object.
            data.wVote?.vote?.voteItems?.voteItemList?.forEach {
                addVote(data.wVote?.vote, it)
            }
        }
        profileView.setProfile(data)

        // The image list is shown only for a non-null, non-empty URL list.
        if (data.imageUrlList != null && data.imageUrlList!!.isNotEmpty()) {
            setViewsVisible(imageVerticalListView)
            imageVerticalListView.setImages(data.imageUrlList!!)
        } else {
            setViewsGone(imageVerticalListView)
        }

        val trimText = data.getTrimmedText()
        talkContentText.setText(trimText)

        // The same trimmed text is passed so that links are found in exactly what is displayed.
        talkContentText.addLinks(trimText, SchemeHandler.pattern)

        // Post info is bound only while a detach disposable exists.
        detachDisposable?.let {
            talkPostInfo.bindPost(data, it)
        }

        talkPostAction.setPostOption(data)

        // Voting needs at least one item flagged by nowSelect; otherwise a toast asks the user to
        // pick items.
        voteButton.setOnClickListener {
            if (isVoteSelect(data.wVote!!.vote!!.voteItems!!.voteItemList)) {
                data.wVote!!.vote!!.notifyVote()
            } else {
                Global.appContext.showToast(Global.appContext.getString(R.string.vote_empty_click_items))
            }
        }

        voteTerminateButton.setOnClickListener {
            data.wVote!!.vote!!.terminate()
        }

        // The action bar is hidden only when the post is both blinded and the user's own.
        talkPostAction.visibility = if (data.isBlind && data.isMine) View.GONE else View.VISIBLE
    }

    /**
     * Builds the generated binding from the already inflated item view.
     */
    override fun createBinding(itemView: View): ViewholderTalkDetailBinding {
        return ViewholderTalkDetailBinding.bind(itemView)
    }
}
