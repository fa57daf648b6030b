/*
 * Binds a community talk row: thumbnail, badge, title, writer line, view and comment counts, and a
 * blind notice on the user's own hidden posts. The counts stay live through subscriptions to the
 * talk's observable variables. The blind notice stays live through a handler stored on the talk
 * itself. After the parts set their visibility, the barrier margin is chosen from it, and a click
 * goes to the talk's detail handler.
 */
package com.ixverel.beautyplastic.view.viewholder.talk

import android.view.View
import com.ixverel.beautyplastic.R.string as ResourceIds2
import app.ui.applyTo
import app.ui.bindColorText
import com.ixverel.beautyplastic.databinding.ViewholderTalkBinding
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.talk.Talk
import com.ixverel.beautyplastic.utils.FormatUtils
import com.ixverel.beautyplastic.view.custom.BadgeTextView
import com.ixverel.beautyplastic.view.custom.DebouncedClickListener
import com.ixverel.beautyplastic.view.viewholder.BindingViewHolder

class TalkViewHolder(itemView: View) : BindingViewHolder<ViewholderTalkBinding>(itemView) {

	companion object {
		/**
		 * Margin in dp given to the barrier when either the image or the blind card is showing.
		 */
		private const val DEFAULT_MARGIN_DP = 8
	}

	/**
	 * Each view is looked up from the binding on first access and then reused on later binds.
	 */
	private val thumbnailView by lazy { binding.talkImage }
	private val cardView by lazy { binding.talkBlind }
	private val barrier by lazy { binding.barrierImage }
	private val blindMessageView by lazy { binding.textviewBlindMessage }
	private val badgeView by lazy { binding.badge }
	private val titleView by lazy { binding.talkTitleText }
	private val commentCountView by lazy { binding.talkCommentCountText }
	private val writerNameView by lazy { binding.talkUserName }
	private val tagView by lazy { binding.talkUserIdentity }
	private val infoView by lazy { binding.talkInfo }
	/**
	 * The talk most recently bound here; the blind handler compares against it to ignore talks
	 * this holder no longer shows.
	 */
	private var boundTalk: Talk? = null

	override fun createBinding(itemView: View): ViewholderTalkBinding = ViewholderTalkBinding.bind(itemView)

	override fun clearSubscriptions() {
		super.clearSubscriptions()
		// Hides the thumbnail and badge so a reused holder shows neither until the next bind
		// decides.
		thumbnailView.reset()
		thumbnailView.visibility = View.GONE
		badgeView.visibility = View.GONE
	}

	override fun bindItem(model: Model) = bindTalk(model as Talk)

	fun bindTalk(data: Talk) {
		bindThumbnail(data)
		bindCategory(data)
		bindTitleAndBadge(data)
		bindWriter(data)
		setupTalkCommentCount(data)
		bindBlindState(data)

		// Must run after bindThumbnail and bindBlindState, because it reads the visibility they
		// just set; for example, no images and no blind card gives a margin of 0.
		val parentLayoutId = if (thumbnailView.visibility == View.VISIBLE || cardView.visibility == View.VISIBLE) {
			DEFAULT_MARGIN_DP
		} else {
			0
		}

		barrier.setDpMargin(parentLayoutId)
		itemView.setOnClickListener(TalkClickListener(data))
	}

	private fun bindThumbnail(item: Talk) {
		if (item.images?.imageGridItemList.isNullOrEmpty()) {
			thumbnailView.visibility = View.GONE
		} else {
			thumbnailView.visibility = View.VISIBLE
			// Only the first grid item's small image is loaded.
			thumbnailView.load(item.images?.imageGridItemList?.firstOrNull()?.smallImage)
		}
	}

	private fun bindCategory(item: Talk) {
		// The computed texts are not shown anywhere.
		val categoryName = "${item.categoryName} "
		val qnaCategoryName = item.qnaCategoryName?.takeIf { it.isNotEmpty() }
			?.let {
				"${Global.requireAppContext().getString(ResourceIds2.separator)}$it"
			}.orEmpty()
		val doctorName = if (item.qnaDoctorAnswers.isNullOrEmpty()) ""
		else Global.requireAppContext().getString(ResourceIds2.separator)
	}

	private fun bindTitleAndBadge(item: Talk) {
		titleView.text = item.title
		val showBadge = item.isBest || item.isNotice || item.isVote

		if (showBadge) {
			// The branch order sets priority when several flags are true: notice beats best and
			// vote, and a talk that is both best and vote shows BEST.
			when {
				item.isNotice -> {
					badgeView.badgeText = "공지"
					badgeView.textBadgeColor = BadgeTextView.BadgeTextViewColor.GREY_800
				}
				item.isBest -> {
					badgeView.badgeText = "BEST"
					badgeView.textBadgeColor = BadgeTextView.BadgeTextViewColor.COMMUNITY_600
				}
				item.isVote -> {
					badgeView.badgeText = "투표"
					badgeView.textBadgeColor = BadgeTextView.BadgeTextViewColor.COMMUNITY_100
				}
			}

			badgeView.visibility = View.VISIBLE
		} else {
			badgeView.visibility = View.GONE
		}
	}

	private fun bindWriter(item: Talk) {
		val writer = item.wUser?.user

		if (writer != null) {
			showViews(writerNameView)
			writerNameView.text = writer.name
		} else {
			goneViews(writerNameView)
		}

		writer?.getIdentityColorText()?.let {
			showViews(tagView)
			tagView.bindColorText(it)
		} ?: goneViews(tagView)

		// Produces separator, view label, count, separator, date; the leading separator appears
		// only when a writer name comes before it.
		val bindInfo: (Talk) -> Unit = { updatedItem ->
			infoView.text = buildString {
				append(if (item.wUser?.user != null) " ${Global.requireAppContext().getString(ResourceIds2.separator)} " else "")
				append(Global.requireAppContext().getString(ResourceIds2.view_count_label))
				append(" ")
				append(FormatUtils.formatKoreanCount(updatedItem.viewCount))
				append(" ")
				append(Global.requireAppContext().getString(ResourceIds2.separator))
				append(" ")
				append(updatedItem.createdAt)
			}
		}

		bindInfo(item)

		// Redraws on each view-count change. The lambda reads viewCount from the talk rather than
		// from the emitted value, so it depends on the talk already holding the new count.
		item.viewCountVariable.asObservable().subscribe { bindInfo(item) }
			.applyTo(disposables)
			.applyTo(subscriptions)
	}

	private fun setupTalkCommentCount(item: Talk) {
		// Caps the display at three digits: 999 shows 999, and 1000 shows 999+.
		val bindCommentCount: (Int) -> String = {
			if (it > 999) "999+" else it.toString()
		}

		commentCountView.text = bindCommentCount(item.commentCount)
		// Applies the same cap to every later count the talk emits.
		item.commentCountVariable.asObservable()
			.map(bindCommentCount)
			.subscribe { commentCountView.text = it }
			.applyTo(disposables)
			.applyTo(subscriptions)
	}

	private fun bindBlindState(item: Talk) {
		// The card appears only for a blind talk written by the current user; every other talk
		// hides it.
		item.takeIf { it.isBlind && it.isMine }?.apply {
			showViews(cardView)
			blindMessageView.text = blindMessage
		} ?: run {
			goneViews(cardView)
		}

		boundTalk = item
		// The handler lives on the talk and can outlive this bind. The identity check stops a talk
		// this holder has since moved away from from toggling the card of the row now shown.
		item.isBlindHandler = {
			if (boundTalk === item) {
				if (it && item.isMine) {
					showViews(cardView)
					blindMessageView.text = item.blindMessage
				} else {
					goneViews(cardView)
				}
			}
		}
	}

	class TalkClickListener(private val talk: Talk) : DebouncedClickListener() {
		/**
		 * Clicks reach the talk's detail handler only through onDebouncedClick.
		 */
		override fun onDebouncedClick(v: View) = talk.invokeDetailHandler()
	}
}
