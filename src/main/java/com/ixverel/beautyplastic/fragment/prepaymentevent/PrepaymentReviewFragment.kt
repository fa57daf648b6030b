/*
 * Shows one prepayment event review: the event and review passed as arguments are read lazily, the
 * full review is fetched from the server, and the result is bound into the header binding's views.
 * The fetched review is kept in its own field, apart from the argument review. Binding, like
 * handling, image taps, content updates and the blind-info panel all use the fetched review, while
 * the argument copy only supplies the request path and the tracking id. After each load the host
 * activity, if it implements BlindInfoListener, receives the review's blind info. When onDismissed
 * is called, a question dialog opens for the review's author and event.
 */
package com.ixverel.beautyplastic.fragment.prepaymentevent

import android.content.Context
import android.content.res.ColorStateList
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.view.ContextThemeWrapper
import androidx.core.content.ContextCompat
import com.google.android.flexbox.FlexboxLayout
import com.google.gson.JsonParser
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.activity.etc.SchemeWebViewActivity
import com.ixverel.beautyplastic.activity.prepaymentevent.BlindInfoListener
import com.ixverel.beautyplastic.activity.prepaymentevent.SimpleCallback
import com.ixverel.beautyplastic.extension.stripScheme
import com.ixverel.beautyplastic.extension.toSpanned
import com.ixverel.beautyplastic.extension.wrapHtmlColor
import com.ixverel.beautyplastic.fragment.BindingViewModelFragment
import com.ixverel.beautyplastic.helper.ContentUpdateHelper
import com.ixverel.beautyplastic.helper.ModelBinder
import com.ixverel.beautyplastic.helper.PrepaymentQuestionDialog
import com.ixverel.beautyplastic.helper.RedirectHelper
import com.ixverel.beautyplastic.helper.SchemeHandler
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.ModelMapper
import com.ixverel.beautyplastic.model.content.etc.BlindItemType
import com.ixverel.beautyplastic.model.content.image.Image
import com.ixverel.beautyplastic.model.content.prepaymentevent.PrepaymentEvent
import com.ixverel.beautyplastic.model.content.prepaymentevent.PrepaymentReview
import com.ixverel.beautyplastic.networks.NetworkManager
import com.ixverel.beautyplastic.networks.ServerUrlConfig
import com.ixverel.beautyplastic.user_tracking.babitracker.UblNavigation
import com.ixverel.beautyplastic.utils.AppUtil
import com.ixverel.beautyplastic.utils.FormatUtils
import com.ixverel.beautyplastic.view.custom.GlideImageView
import com.ixverel.beautyplastic.view.custom.RoundRectTextView
import com.ixverel.beautyplastic.viewmodel.DataListViewModel
import com.ixverel.beautyplastic.viewmodel.MemoViewModel
import com.trello.rxlifecycle.android.FragmentEvent
import app.ui.binding.ProfileHeaderBinding2
import resources.ArrayRes
import com.ixverel.beautyplastic.R.color as ColorRes
import com.ixverel.beautyplastic.R.layout as LayoutIds
import com.ixverel.beautyplastic.R.id as ResourceIds
import com.ixverel.beautyplastic.R.string as ResourceIds2
import app.resources3.StyleRes
import retrofit2.Call
import app.ui.dpIntToPx
import app.ui.filterNonNullAndMap
import app.viewholder.BlindInfoHolder

class PrepaymentReviewFragment : BindingViewModelFragment<ProfileHeaderBinding2, MemoViewModel>(),
    SimpleCallback {

    /**
     * Argument copy of the review, used only for the request path in fetchReview and the tracking
     * id; it is read from the Bundle on first access.
     */
    private val reviewDelegate: PrepaymentReview? by lazy { readReviewArgument() }
    private val eventDelegate: PrepaymentEvent? by lazy { readEventArgument() }
    /**
     * Set in onAttach only when the host context implements BlindInfoListener, and cleared in
     * onDetach, so it is null while detached.
     */
    private var listener: BlindInfoListener? = null
    private var blindInfoHolder: BlindInfoHolder? = null
    /**
     * Review parsed from the server response; it stays null until a fetch succeeds and is replaced
     * on every successful reload.
     */
    private var review: PrepaymentReview? = null

    companion object {

        /*
            프리결제 이벤트 후기
         */
        @JvmStatic
        fun newInstance(
            event: PrepaymentEvent?,
            review: PrepaymentReview?
        ) = PrepaymentReviewFragment().apply {
            // The keys must match the ones read in readEventArgument and readReviewArgument; null
            // values are stored as they are and read back as null.
            arguments = Bundle().apply {
                putParcelable("arg_prepayment_event", event)
                putParcelable("arg_prepayment_review", review)
            }
        }
    }

    /**
     * The coupon_id parameter comes from the argument review, so it is available before the fetch
     * finishes; it is null when no review was passed.
     */
    override val ublNavigation: UblNavigation
        get() = UblNavigation.PREPAYMENT_EVENT_REVIEW.withParams(mapOf("coupon_id" to getReview()?.id))

    override fun onViewReady() {
        super.onViewReady()

        // Updates are applied only when they equal the fetched review, and the subscription ends
        // at DESTROY, so it cannot outlive the fragment.
        ContentUpdateHelper.updateVariable.asObservable().filterNonNullAndMap()
            .compose(bindUntilEvent(FragmentEvent.DESTROY))
            .filter(this::isCurrentReview)
            .subscribe(this::applyReviewModel) { e -> e.printStackTrace() }

        requireBinding.run {
            // The nickname view opens the author's profile; cover and avatar open the before and
            // after surgery images, told apart in openSurgeryImage by which view was tapped.
            tag.setOnClickListener(this@PrepaymentReviewFragment::openUserProfile)
            cover.setOnClickListener(this@PrepaymentReviewFragment::openSurgeryImage)
            avatar.setOnClickListener(this@PrepaymentReviewFragment::openSurgeryImage)
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        ProfileHeaderBinding2.inflate(inflater, container, false)

    override fun onPostViewCreated() {
        // Loading is shown when the request starts; after the response is handled the review is
        // bound, and hideLoading runs as the end handler.
        fetchReview(
            Runnable(this::showLoading),
            Runnable(this::onReviewLoaded),
            Runnable(this::hideLoading)
        )
    }

    /**
     * Adds one inflated vote item per brief, then recurses on the rest of the list, so [a, b] adds
     * a, then b. The recursion depth equals the list size. When parent is null, items are inflated
     * but never attached.
     */
    private fun addVoteBriefs(parent: ViewGroup?, votesBrief: List<PrepaymentReview.PrepaymentReviewVoteBrief>) {
        if (votesBrief.isEmpty()) return

        val vote = votesBrief.firstOrNull() ?: return
        val item =
            layoutInflater.inflate(LayoutIds.item_vote_brief, parent, false)

        val imageView: GlideImageView = item.findViewById(ResourceIds.vote_brief_image)
        val prescription: TextView = item.findViewById(ResourceIds.vote_brief_title)
        val tags: FlexboxLayout = item.findViewById(ResourceIds.vote_brief_tags)

        imageView.load(vote.image)

        prescription.text = vote.title.wrapHtmlColor()?.toSpanned()
        if (!vote.tags.isNullOrEmpty()) {
            tags.visibility = View.VISIBLE
            // Tag views are appended to the item's flexbox one per tag, in list order.
            addTagViews(tags, vote.tags)
        } else {
            tags.visibility = View.GONE
        }

        parent?.addView(item)
        addVoteBriefs(parent, votesBrief - vote)
    }

    /**
     * Builds one rounded tag view per string, with 12dp padding on every side and a 6dp corner
     * radius, and recurses on the remaining tags. Removing tag drops its first occurrence, which
     * is the head of the list, so a duplicate tag later in the list is still shown.
     */
    private fun addTagViews(parent: ViewGroup, tags: List<String>) {
        if (tags.isEmpty()) return
        val tag = tags.firstOrNull() ?: return

        val context = parent.context
        val tagView = RoundRectTextView(context)
        val txColor = ContextCompat.getColor(
            Global.requireAppContext(),
            ColorRes.tag_background
        )
        tagView.backgroundViewColor = ColorStateList.valueOf(txColor)

        val padding = dpIntToPx(12)
        tagView.setPadding(padding, padding, padding, padding)

        tagView.backgroundCornerRadius = dpIntToPx(6).toFloat()
        tagView.text = tag
        parent.addView(tagView)
        addTagViews(parent, tags - tag)
    }

    private fun addTagChips(parent: FlexboxLayout?, tags: List<String>) {

        // The list is consumed one chip per call, and an empty list ends the recursion.
        val tag = tags.firstOrNull() ?: return

        // The chip takes its text style from the theme wrapper and gets 6dp horizontal and 4dp
        // vertical padding with a 2dp corner radius.
        val tagView = RoundRectTextView(
            ContextThemeWrapper(
                parent!!.context,
                StyleRes.tagChipStyle
            )
        ).apply {
            backgroundViewColor =
                ColorStateList.valueOf(
                    ContextCompat.getColor(
                        Global.requireAppContext(),
                        ColorRes.tag_background
                    )
                )
            backgroundCornerRadius = dpIntToPx(2).toFloat()
            text = tag
            setPadding(dpIntToPx(6), dpIntToPx(4), dpIntToPx(6), dpIntToPx(4))
            setTextColor(ContextCompat.getColor(Global.requireAppContext(), ColorRes.text_default))
        }.also {
            parent.addView(it)
        }.also {
            addTagChips(parent, tags - tag)
        }
    }

    /*
        점수별 라벨을 강조 표시용 문자열로 변환
     */
    private fun formatScore(score: Int?): String {
        // Scores 1 to 5 pick labels at indexes 0 to 4, so the array needs at least five entries.
        // Any other value, null included, gives an empty string. For scores 1 and 2 the label is
        // only quoted; for 3 to 5 the quoted label is also put in braces, so a score of 4 gives
        // the fourth label as {"label"}.
        val labels = Global.requireAppContext().resources.getStringArray(ArrayRes.reviewScoreLabels)
        return when (score) {
            1 -> String.format("\"%s\"", labels[0])
            2 -> String.format("\"%s\"", labels[1])
            3 -> String.format("{\"%s\"}", labels[2])
            4 -> String.format("{\"%s\"}", labels[3])
            5 -> String.format("{\"%s\"}", labels[4])
            else -> ""
        }
    }

    private fun openUserProfile(view: View) {
        RedirectHelper.goUserProfile(requireContext(), review?.user)
    }

    /**
     * Opens the defamation policy page in the scheme web view and ignores the model argument. The
     * debug-build check picks which of the two hosts is used.
     */
    private fun openDefamationPolicy(model: Model) {
        val link = if (AppUtil.isDebugBuild())
            "https://sprint.home.clinicreview.example/policy/defamation" else
            "https://clinicreview.example/policy/defamation"
        RedirectHelper.goSchemeWebView(
            requireContext(),
            link,
            Global.requireAppContext().getString(
                ResourceIds2.defamation_policy_title
            ),
            SchemeWebViewActivity.ScreenType.DEFAULT
        )
    }

    /**
     * Runs through the review's isLikedHandler when the like state changes. It restyles the button
     * and rebuilds the label the same way as bindReview. A count of 0 shows the label alone, while
     * a null count shows the label followed by the formatted value of 0, capped at 999.
     */
    private fun onLikeChanged(review: PrepaymentReview, like: Boolean) {
        updateLikeButton(like)
        val count = review.likeCount

        if (count != null && count == 0) {
            requireBinding.action.text = Global.requireAppContext().getString(
                ResourceIds2.like_label
            )
        } else {
            val likeLabel = Global.requireAppContext().getString(
                ResourceIds2.like_label
            )
            val formattedCount = FormatUtils.formatCappedCount(count ?: 0, 999)
            requireBinding.action.text = String.format("%s %s", likeLabel, formattedCount)
        }
    }

    private fun onLikeClicked(review: PrepaymentReview, view: View) {
        // Only asks the review to toggle; the button is restyled when the review calls back
        // through isLikedHandler.
        review.triggerLike()
    }

    private fun onReviewLoaded() {
        // Binding does nothing when the fetch or parse failed and review is still null; blind info
        // goes to the listener only when the loaded review has one.
        bindReview(review)
        review?.blindInfo?.let { this.listener?.onBlindInfoSelected(it) }
    }

    /**
     * Fills every part of the header from the fetched review, showing or hiding each section
     * depending on whether its data exists. It can run again on reload, which is why the footer is
     * cleared and the like handlers are reassigned each time.
     */
    private fun bindReview(review: PrepaymentReview?) {
        if (review == null) return

        requireBinding.run {

            /*
                닉네임
             */
            tag.text = review.user?.name

            /*
                첫 작성 일시
             */
            shares.text = review.firstWriteAt

            /*
                시술 일시
             */
            follow.text = String.format("%s (%s)", Global.requireAppContext().getString(
                ResourceIds2.used_at_label
            ),
                review.usedAt
            )

            /*
							해시태그
             */
            val sep = String.format(" %s ", Global.requireAppContext().getString(
                ResourceIds2.tag_separator
            ))

            // Tags are joined with the separator string padded by a space on each side, and the
            // row is hidden when no tags exist.
            val tagText = review.tagTexts.joinToString(sep)
            if (tagText.isNotEmpty()) {
                views.visibility = View.VISIBLE
                views.text = tagText
            } else {
                views.visibility = View.GONE
            }

            review.couponBookName.also {
                likes.text = it
            }

            // For reviews without content, the score label is shown in place of the text.
            if (review.isEmptyContent) {
                comments.visibility = View.VISIBLE
                comments.text = formatScore(review.score).wrapHtmlColor()?.toSpanned()
            } else
                comments.visibility = View.GONE

            /*
                이미지
             */
            if (!review.imageGridItems.isNullOrEmpty()) {
                container.visibility = View.VISIBLE

                // The before image and its subtitle appear only when before images exist. The
                // after image is always loaded into avatar, even when its list is empty and the
                // source is null.
                val before = review.getBeforeImages()
                if (!before.isNullOrEmpty()) {
                    cover.visibility = View.VISIBLE
                    subtitle.visibility = View.VISIBLE
                    cover.loadAdaptive(review.getBeforeImages()?.firstOrNull()?.smallImage, 1)

                } else {
                    cover.visibility = View.GONE
                    subtitle.visibility = View.GONE
                }

                avatar.loadAdaptive(review.getAfterImages()?.firstOrNull()?.smallImage, 1)
            } else {
                container.visibility = View.GONE
            }

            if (!review.text.isNullOrEmpty()) {
                date.visibility = View.VISIBLE
                date.text = review.text
            } else {
                date.visibility = View.GONE
            }

            /*
             선택된 의사
             */
            val searchDoctor = review.searchDoctors?.find { it.isSelected == true }
            // Only the first doctor marked as selected counts, and the unknown-doctor type is
            // hidden as if no doctor were selected.
            if (searchDoctor == null || searchDoctor.type == "search_doctor.review.unknown") {
                userIcon.visibility = View.GONE
                caption.visibility = View.GONE
            } else {
                userIcon.visibility = View.VISIBLE
                caption.visibility = View.VISIBLE
                userIcon.load(searchDoctor.profilePhoto)
                // A write name gets the doctor suffix; otherwise the name is followed by the
                // position, or by a trailing space when the position is null.
                caption.text = if (!searchDoctor.writeName.isNullOrEmpty()) {
                    String.format("%s %s", searchDoctor.writeName, Global.requireAppContext().getString(
                        ResourceIds2.doctor_suffix))

                } else {
                    String.format("%s %s", searchDoctor.name, searchDoctor.position ?: "")
                }
            }

            /*
                투표 브리프
             */
            footer.removeAllViews()
            // Null entries are dropped before building, and removeAllViews above keeps a reload
            // from duplicating items.
            val votesBrief = review.votesBrief?.filterNotNull() ?: emptyList()
            if (votesBrief.isNotEmpty()) {
                footer.visibility = View.VISIBLE
                addVoteBriefs(footer, votesBrief)
            } else {
                footer.visibility = View.GONE
            }

            /*
                본인 포스팅 시 좋아요 비활성화
             */
            if (review.isMine == true) {
                resetLikeButton()
                review.isLikedHandler = null
            } else {
                updateLikeButton(review.isLiked == true)
                action.setOnClickListener { onLikeClicked(review, it) }
                review.isLikedHandler = { like -> onLikeChanged(review, like) }
            }

            // Same rule as in onLikeChanged: a count of exactly 0 shows only the label, and any
            // other value, null included, adds the count capped at 999.
            if (review.likeCount != null && review.likeCount == 0) {
                action.text = Global.requireAppContext().getString(
                    ResourceIds2.like_label
                )
            } else {
                val likeLabel = Global.requireAppContext().getString(
                    ResourceIds2.like_label
                )
                val formattedCount = FormatUtils.formatCappedCount(review.likeCount ?: 0, 999)
                action.text = String.format("%s %s", likeLabel, formattedCount)
            }

            // blind info
            val blindInfo = review.blindInfo
            if (blindInfo != null) {
                // The item type is set before binding, so the holder treats this info as a
                // prepayment review's. A new holder is built on every bind.
                blindInfo.itemType = BlindItemType.PREPAYMENT_REVIEW
                toolbar.root.visibility = View.VISIBLE

                this@PrepaymentReviewFragment.blindInfoHolder = BlindInfoHolder(
                    toolbar.root
                )
                this@PrepaymentReviewFragment.blindInfoHolder?.bindInfo(blindInfo)
                // The holder's detail action opens the defamation policy page.
                blindInfo.detailHandler = {
                    openDefamationPolicy(it)
                }
            } else
                toolbar.root.visibility = View.GONE
        }
    }

    /**
     * Used for the author's own review: it clears background, stroke and foreground, and removes
     * the click listener so taps do nothing.
     */
    private fun resetLikeButton() {
        requireBinding.action.run {
            isSelected = false
            setTextColor(ContextCompat.getColor(Global.requireAppContext(), ColorRes.text_default))
            backgroundViewColor = null
            backgroundStrokeColor = null
            foreground = null
            setOnClickListener(null)
        }
    }

    /**
     * Text, background and stroke colours each switch between a selected and a default resource
     * according to like.
     */
    private fun updateLikeButton(like: Boolean) {
        requireBinding.action.run {
            isSelected = like
            setTextColor(
                ContextCompat.getColor(
                    Global.requireAppContext(),
                    if (like) ColorRes.like_text_selected else ColorRes.text_default
                )
            )
            backgroundViewColor =
                ColorStateList.valueOf(
                    ContextCompat.getColor(
                        Global.requireAppContext(),
                        if (like) ColorRes.like_background_selected else ColorRes.like_background_default
                    )
                )
            backgroundStrokeColor =
                ColorStateList.valueOf(
                    ContextCompat.getColor(
                        Global.requireAppContext(),
                        if (like) ColorRes.like_stroke_selected else ColorRes.like_stroke_default
                    )
                )
        }
    }

    private fun isCurrentReview(model: Model): Boolean {
        // Compared with equals against the fetched review, so updates arriving before a load,
        // while review is null, are filtered out.
        return model == this.review
    }

    private fun applyReviewModel(model: Model) {
        review?.onBind(model)
    }

    private fun openSurgeryImage(view: View) {
        // Any view other than cover, meaning avatar, maps to AFTER.
        val imageType =
            if (view == requireBinding.cover) Image.SurgeryType.BEFORE else Image.SurgeryType.AFTER
        val item = review?.imageGridItems?.find { it.surgery == imageType }

        val scheme = Uri.parse(item?.scheme ?: "")

        // A scheme without is_show_button_area gets it set to 0, and the result is stored back on
        // the item, so later taps keep the parameter without adding it again.
        if (scheme.getQueryParameter("is_show_button_area") == null && item != null) {
            item.scheme = scheme.buildUpon().appendQueryParameter("is_show_button_area", "0")
                .build().toString()
        }
        // With no matching image item, the handler receives a null scheme.
        SchemeHandler.handleScheme(requireActivity(), item?.scheme)
    }

    private fun readEventArgument(): PrepaymentEvent? {
        val args = arguments ?: return null
        // From API 33 the typed getParcelable overload is used; older versions fall back to the
        // deprecated untyped one.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            args.getParcelable("arg_prepayment_event", PrepaymentEvent::class.java)
        } else {
            @Suppress("DEPRECATION")
            args.getParcelable("arg_prepayment_event")
        }
    }

    private fun readReviewArgument(): PrepaymentReview? {
        val args = arguments ?: return null
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            args.getParcelable("arg_prepayment_review", PrepaymentReview::class.java)
        } else {
            @Suppress("DEPRECATION")
            args.getParcelable("arg_prepayment_review")
        }
    }

    private fun fetchReview(startHandler: Runnable, successHandler: Runnable, endHandler: Runnable) {
        // A non-empty scheme on the argument review is preferred, with its scheme prefix stripped,
        // over the id-based path. With neither, the method returns before enqueuing, so none of
        // the three handlers runs.
        val call: Call<String> = if (!getReview()?.scheme.isNullOrEmpty()) {
            ServerUrlConfig.getApiService().getUrl(getReview()?.scheme?.let { it.stripScheme() }.orEmpty())
        } else {
            val reviewId = getReview()?.id ?: return
            ServerUrlConfig.getApiService().getUrl("prepayment_events/reviews/$reviewId")
        }

        NetworkManager.enqueueRequest(call, startHandler, {
            try {
                // Expects a JSON object with a data object. Any parse or mapping error is caught
                // and printed, and review then keeps its previous value.
                val response = JsonParser.parseString(it.body() as String).asJsonObject
                val data = response["data"].asJsonObject
                // The mapped model is kept only if it is a PrepaymentReview; otherwise review
                // becomes null. It is bound with a new DataListViewModel.
                review = (ModelMapper.createModelFromJson(data) as? PrepaymentReview)?.also { loaded ->
                    ModelBinder.bind(
                        loaded,
                        requireContext(),
                        DataListViewModel()
                    )
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // Runs whether or not parsing succeeded, so onReviewLoaded must cope with a null
            // review.
            successHandler.run()
        }, endHandler = endHandler)
    }

    private fun getEvent(): PrepaymentEvent? {
        return eventDelegate
    }

    private fun getReview(): PrepaymentReview? {
        return reviewDelegate
    }

    /**
     * Repeats the full fetch and rebind from the argument review.
     */
    fun reload() = onPostViewCreated()

    override fun onDismissed() {
        // The dialog needs both the fetched review's author and the argument event; if either is
        // missing, nothing is shown.
        val user = review?.user ?: return
        val event = getEvent() ?: return
        PrepaymentQuestionDialog().showQuestionDialog(requireContext(), user, event)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = context as? BlindInfoListener
    }

    override fun onDetach() {
        listener = null
        super.onDetach()
    }

    override fun onDestroy() {
        // Releases the holder created by the most recent bind before the fragment is torn down.
        blindInfoHolder?.recycle()
        super.onDestroy()
    }

}
