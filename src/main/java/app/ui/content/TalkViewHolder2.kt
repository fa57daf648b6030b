/*
 * Renders one talk post in a list: title, profile, images, linked content text, info and action
 * bars, and a vote panel when the post has a non-empty vote item list. render fills the views and
 * calls addVoteItem once per item; each row subscribes to the vote's ended and selected streams,
 * and updateVotePanel turns those two flags into panel visibility and a choice between a tappable
 * header and a result bar. Row taps go to onVoteSelected, which records picks in each item's
 * nowSelect. The vote button calls notifyVote only after hasSelectedItem finds a pick.
 * clearSubscriptions removes the inflated rows, empties itemLayouts and resets visibilities so the
 * holder can be reused for another post.
 */
package app.ui.content

import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import app.ui.binding.PostItemBinding
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.helper.SchemeHandler
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.talk.Talk
import com.ixverel.beautyplastic.model.content.talk.Vote
import com.ixverel.beautyplastic.model.content.talk.VoteItem
import com.ixverel.beautyplastic.utils.FormatUtils
import com.ixverel.beautyplastic.view.custom.CustomProgressTextView
import com.ixverel.beautyplastic.view.custom.GlideImageView
import com.ixverel.beautyplastic.view.custom.ImageVerticalListView
import com.ixverel.beautyplastic.view.custom.PostActionView
import com.ixverel.beautyplastic.view.custom.PostInfoView
import com.ixverel.beautyplastic.view.custom.ProfileView
import com.ixverel.beautyplastic.view.viewholder.BindingViewHolder
import app.resources3.ColorRes
import app.resources3.LayoutIds2
import app.resources3.ResourceIds
import app.resources3.ResourceIds2
import rx.Observable
import app.ui.setHighlightedText
import com.ixverel.beautyplastic.extension.showToast

class TalkViewHolder2(itemView: View) : BindingViewHolder<PostItemBinding>(itemView) {

    /**
     * Each view is looked up from the binding on first access and then cached by lazy; init
     * touches voteRoot and contentText, so those two resolve at construction.
     */
    private val titleView: AppCompatTextView by lazy { (binding as PostItemBinding).title }
    private val profileView: ProfileView by lazy { (binding as PostItemBinding).profile }
    private val imageList: ImageVerticalListView by lazy { (binding as PostItemBinding).imageList }
    private val contentText: AppCompatTextView by lazy { (binding as PostItemBinding).content }
    private val infoView: PostInfoView by lazy { (binding as PostItemBinding).postInfo }
    private val actionView: PostActionView by lazy { (binding as PostItemBinding).postAction }

    private val voteContainer: FrameLayout by lazy { (binding as PostItemBinding).voteContainer }
    private val voteStatus: TextView by lazy { (binding as PostItemBinding).voteLayout.voteStatus }
    private val voteList: LinearLayout by lazy { (binding as PostItemBinding).voteLayout.voteList }
    private val voteRoot: RelativeLayout by lazy { (binding as PostItemBinding).voteLayout.voteRoot }
    private val voteInfoLayout: LinearLayout by lazy { (binding as PostItemBinding).voteLayout.voteInfoLayout }
    private val voteButton: TextView by lazy { (binding as PostItemBinding).voteLayout.voteButton }
    private val resetButton: TextView by lazy { (binding as PostItemBinding).voteLayout.resetButton }
    private val voteHint: TextView by lazy { (binding as PostItemBinding).voteLayout.voteHint }

    /**
     * Row layouts of the current vote in list order; onVoteSelected walks it to clear
     * single-choice picks, so it must be emptied together with voteList on reuse.
     */
    private val itemLayouts = ArrayList<RelativeLayout>()

    init {
        // The vote panel starts hidden; render shows it only for posts with vote items.
        voteRoot.visibility = View.GONE
        // Lets link spans in the content text react to taps.
        contentText.movementMethod = LinkMovementMethod.getInstance()
    }

    override fun createBinding(viewRoot: View): PostItemBinding {
        return PostItemBinding.bind(viewRoot)
    }

    /**
     * Runs on recycle; besides dropping subscriptions it resets each view that render or
     * addVoteItem may change, so a post without a vote does not show the previous post's panel.
     */
    override fun clearSubscriptions() {
        super.clearSubscriptions()
        titleView.text = ""
        profileView.reset()
        contentText.text = ""
        infoView.reset()
        actionView.reset()
        voteContainer.visibility = View.GONE
        voteStatus.visibility = View.VISIBLE
        // Rows and their cached layouts are cleared together; otherwise a later single-choice tap
        // would also reset rows that are no longer shown.
        voteList.removeAllViews()
        itemLayouts.clear()
        voteRoot.visibility = View.GONE
        voteInfoLayout.visibility = View.GONE
        voteButton.visibility = View.GONE
        resetButton.visibility = View.GONE
        voteHint.visibility = View.GONE
    }

    private fun addVoteItem(vote: Vote?, item: VoteItem) {
        val itemView: ViewGroup = LayoutInflater.from(itemView.context).inflate(LayoutIds2.item_vote, null) as ViewGroup
        voteList.addView(itemView)
        val rlLayout = itemView.findViewById<RelativeLayout>(ResourceIds.rl_layout)
        val ivIcon = itemView.findViewById<GlideImageView>(ResourceIds.iv_icon)
        val ivIconDummy = itemView.findViewById<ImageView>(ResourceIds.iv_icon_dummy)
        val ivIconBg = itemView.findViewById<ImageView>(ResourceIds.iv_icon_bg)
        val prgBar = itemView.findViewById<CustomProgressTextView>(ResourceIds.prg_bar)
        val tvHeader = itemView.findViewById<TextView>(ResourceIds.tv_header)
        val checkButton = itemView.findViewById<ImageView>(ResourceIds.check_button)
        val checked = itemView.findViewById<ImageView>(ResourceIds.checked)
        val votedLayout = itemView.findViewById<LinearLayout>(ResourceIds.voted_layout)
        val tvVotedCount = itemView.findViewById<TextView>(ResourceIds.tv_voted_count)
        val tvVotedPercentage = itemView.findViewById<TextView>(ResourceIds.tv_voted_percentage)

        // Background follows the item's selected flag at bind time; later taps change it through
        // onVoteSelected.
        rlLayout.setBackgroundResource(when(item.selected) {
            true -> ColorRes.selected_background
            else -> ColorRes.normal_background
        })
        itemLayouts.add(rlLayout)
        ivIconBg.visibility = View.GONE

        // Items without an image hide both the icon and its placeholder; with an image, tapping
        // the icon calls onItemClicked rather than the row handler.
        if (item.image != null && item.image.isNotEmpty()) {
            ivIcon.visibility = View.VISIBLE
            ivIconDummy.visibility = View.GONE
            ivIcon.load(item.image)
            ivIcon.setOnClickListener {
                onItemClicked(item, it)
            }
        } else {
            ivIcon.visibility = View.GONE
            ivIconDummy.visibility = View.GONE
        }

        // combineLatest emits once both flags have a value and again on each change of either; the
        // subscription is kept in subscriptions so clearSubscriptions ends it. Every row runs
        // updateVotePanel on each emission, so with 3 rows the panel visibilities are set three
        // times to the same values.
        if (vote != null) {
            subscriptions.add(Observable.combineLatest(vote.isEndedVariable.asObservable(),
                vote.isSelectedVariable.asObservable()
            ) { a: Boolean, b: Boolean ->
                updateVotePanel(this, a, b)
            }.subscribe { value ->
                when (value) {
                    // Result mode (ended or selected): the header and the row tap handler are
                    // removed, and the bar, count and percentage are shown.
                    true -> {
                        tvHeader.text = ""
                        tvHeader.visibility = View.GONE
                        rlLayout.setOnClickListener(null)
                        // Float division: 3 of 12 gives 25.0, which is passed to the bar as 0.25.
                        val percent = if (vote.totalCount > 0) (item.count.toFloat() / vote.totalCount) * 100 else 0f
                        prgBar.setMaximumPercentage(percent / 100)
                        prgBar.animateProgress()
                        votedLayout.visibility = View.VISIBLE
                        tvVotedCount.text = item.text
                        // The count is thousands-formatted into the localized format and the whole
                        // percent is appended; 25.7 shows as 25 because toInt truncates.
                        val format = String.format(Global.requireAppContext().getString(ResourceIds2.vote_count_format), FormatUtils.formatThousands(item.count))
                        tvVotedPercentage.text = "$format ${percent.toInt()}%"
                        checkButton.visibility = if (item.selected) View.VISIBLE else View.GONE
                    }
                    // Voting still open: the header shows the item text and a tap toggles the row,
                    // passing the row's checked image to onVoteSelected.
                    false -> {
                        tvHeader.text = item.text
                        tvHeader.visibility = View.VISIBLE
                        rlLayout.setOnClickListener { onVoteSelected(vote, this, item, rlLayout, checked, it) }
                    }
                }
            })
        }
    }

    /**
     * Forwards the tap to the item's detail handler.
     */
    private fun onItemClicked(item: VoteItem, it: View) {
        item.invokeDetailHandler()
    }

    // Returns true once the vote has ended or a selection was made, which switches the items to the result view
    private fun updateVotePanel(s: TalkViewHolder2, a: Boolean, b: Boolean): Boolean {
        // Info layout shows while the vote runs, hint shows once it has ended, and the vote button
        // hides once a selection exists. Example: a=false, b=true gives info visible, button gone,
        // hint gone, and a return of true.
        s.voteInfoLayout.visibility = if (a) {
            View.GONE
        } else {
            View.VISIBLE
        }
        s.voteButton.visibility = if (b) {
            View.GONE
        } else {
            View.VISIBLE
        }
        s.voteHint.visibility = if (a) {
            View.VISIBLE
        } else {
            View.GONE
        }

        // When only one of the two buttons is visible, its inner margin is zeroed so it is not
        // offset toward the hidden neighbour; when both are visible or both are gone, margins are
        // left as they are.
        if (s.voteButton.visibility == View.VISIBLE && s.resetButton.visibility == View.GONE) {
            val lp = s.voteButton.layoutParams as LinearLayout.LayoutParams
            lp.rightMargin = 0
            s.voteButton.layoutParams = lp
        } else if (s.voteButton.visibility == View.GONE && s.resetButton.visibility == View.VISIBLE) {
            val lp = s.resetButton.layoutParams as LinearLayout.LayoutParams
            lp.leftMargin = 0
            s.resetButton.layoutParams = lp
        }

        return a || b
    }

    private fun onVoteSelected(
        vote: Vote,
        s: TalkViewHolder2,
        item: VoteItem,
        rlLayout: RelativeLayout,
        tvVotedPercentage: ImageView,
        it: View
    ) {
        // isMultiple 0 is treated as single choice: every row and each item's nowSelect and
        // selected are cleared before the tapped item is toggled. Because of that reset, tapping
        // an already picked row in single mode selects it again rather than clearing it.
        if (vote.isMultiple == 0) {
            // 단일 선택의 경우 모두 선택되지 않게 변경
            for (v in s.itemLayouts) {
                v.setBackgroundResource(ColorRes.normal_background)
                v.findViewById<View>(ResourceIds.checked).visibility =
                    View.GONE
            }
            vote.voteItems?.voteItemList?.forEach {
                it.nowSelect = false
                it.selected = false
            }
        }
        // Toggle: a picked row returns to the normal background and hides its checked image,
        // otherwise it is marked and shown as checked.
        if (item.nowSelect) {
            rlLayout.setBackgroundResource(ColorRes.normal_background)
            item.nowSelect = false
            tvVotedPercentage.visibility = View.GONE
        } else {
            rlLayout.setBackgroundResource(ColorRes.selected_background)
            item.nowSelect = true
            tvVotedPercentage.visibility = View.VISIBLE
        }
    }

    /**
     * Stops at the first item with nowSelect set; a null list gives false.
     */
    private fun hasSelectedItem(itemList: List<VoteItem>?): Boolean {
        var ret = false
        itemList?.let {
            for (item in it) { // 아이템 중 선택한 것이 있는지 검색
                if (item.nowSelect) {
                    ret = true
                    break
                }
            }
        }
        return ret
    }

    private fun onVoteButtonClick(s: TalkViewHolder2, newData: Talk, it: View) {
        // The !! chain relies on the vote structure that render checked before showing the button;
        // with no pick a toast appears and notifyVote is not called.
        if (!s.hasSelectedItem(newData.wVote!!.vote!!.voteItems!!.voteItemList)) {
            showToast(Global.requireAppContext(), Global.requireAppContext().getString(ResourceIds2.select_vote_item))
            return
        }

        newData.wVote!!.vote!!.notifyVote()
    }

    private fun onResetClick(newData: Talk, it: View) {
        // The reset button that triggers this is visible only when the post is the user's own.
        newData.wVote!!.vote!!.terminate()
    }

    override fun bindItem(model: Model) {
        // Casts without a check, so only Talk models can be bound to this holder.
        render(model as Talk)
    }

    fun render(newData: Talk) {
        titleView.text = newData.title
        // The panel is built only when every level down to a non-empty item list exists; otherwise
        // the vote views keep the hidden state from init or clearSubscriptions.
        if (newData.wVote != null && newData.wVote!!.vote != null && newData.wVote!!.vote!!.voteItems != null
                && newData.wVote!!.vote!!.voteItems!!.voteItemList != null
                && newData.wVote!!.vote!!.voteItems!!.voteItemList!!.isNotEmpty()) {

            voteInfoLayout.visibility = View.VISIBLE
            voteButton.visibility = View.VISIBLE
            resetButton.visibility = when(newData.isMine) {
                true -> View.VISIBLE
                else -> View.GONE
            }
            voteButton.setText(ResourceIds2.vote_button)
            resetButton.setText(ResourceIds2.reset_button)

            // Set to 1 at the first item with a non-empty image; it decides whether the image hint
            // text is shown.
            var hasImage = 0
            for (voteItem in newData.wVote!!.vote!!.voteItems!!.voteItemList!!) {
                if (voteItem.image != null && voteItem.image.isNotEmpty()) {
                    hasImage = 1
                    break
                }
            }
            voteContainer.visibility = View.VISIBLE
            voteRoot.visibility = View.VISIBLE
            voteStatus.visibility = View.VISIBLE
            voteList.visibility = View.VISIBLE

            // Single choice shows only the image hint, and hides the status entirely when no item
            // has an image; any other isMultiple value shows the multiple label, joined to the
            // hint by a bullet when images exist.
            if (newData.wVote?.vote != null && newData.wVote?.vote?.isMultiple == 0) {
                voteStatus.text = Global.requireAppContext().getString(ResourceIds2.vote_image_hint)
                voteStatus.visibility = when(hasImage) {
                    0 -> View.GONE
                    else -> View.VISIBLE
                }
            } else {
                var text = ""
                val app = Global.requireAppContext()
                text = when(hasImage) {
                    0 -> {
                        app.getString(ResourceIds2.vote_multiple)
                    }
                    else -> {
                        app.getString(ResourceIds2.vote_multiple) + " \u2219 " + app.resources.getString(
                            ResourceIds2.vote_image_hint)
                    }
                }
                voteStatus.text = text
            }

            // Rows are appended in list order, and each starts its own flag subscription.
            for (voteItem in newData.wVote!!.vote!!.voteItems!!.voteItemList!!) {
                addVoteItem(newData.wVote?.vote, voteItem)
            }
        }
        profileView.setProfile(newData)
        val imageURLList = newData.getImageUrlList()
        if (imageURLList != null && imageURLList.isNotEmpty()) {
            showViews(imageList)
            // The list is fetched again here rather than reusing imageURLList.
            imageList.setImages(newData.getImageUrlList()!!)
        } else {
            goneViews(imageList)
        }
        var contentTextString = newData.getContentText()
        contentText.text = contentTextString
        setHighlightedText(contentText, contentTextString, SchemeHandler.pattern)

        // The info view is bound only when disposables is non-null.
        disposables?.let { compositeDisposable ->
            infoView.bindPost(newData, compositeDisposable)
        }

        actionView.setPostOption(newData)
        // Listeners capture this call's newData and are replaced on every render, so a reused
        // holder acts on the post it currently shows.
        voteButton.setOnClickListener { onVoteButtonClick(this, newData, it) }
        resetButton.setOnClickListener { onResetClick(newData, it) }
        // Actions are hidden only when the post both asks to hide them and belongs to the user.
        actionView.visibility = if (newData.hidesPostActions() && newData.isMine) {
            View.GONE
        } else {
            View.VISIBLE
        }
    }
}
