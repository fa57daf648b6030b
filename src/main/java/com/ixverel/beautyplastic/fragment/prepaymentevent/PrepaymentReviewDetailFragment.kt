/*
 * Shows one prepayment-event review in full. It fetches the review, maps the JSON into a
 * PrepaymentReview, then fills the reviewer, rating, photo, doctor, vote and like views and the
 * blind notice. The event and a seed review come from the arguments set by newInstance. initData,
 * also reached through refresh, runs fetchPrepaymentReview with show and dismiss loading handlers;
 * on success it runs setupPrepaymentReviewDetail and then a blind-state callback to the host.
 * prepaymentReviewDetail holds the fetched review and is read by the click handlers, the
 * user-question action and the ContentUpdateHelper subscription, so they act on whatever the
 * latest fetch produced.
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
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.activity.etc.SchemeWebViewActivity
import com.ixverel.beautyplastic.activity.prepaymentevent.OnPrepaymentEventReviewBlindChanged
import com.ixverel.beautyplastic.activity.prepaymentevent.OnUserQuestionListener
import com.ixverel.beautyplastic.databinding.FragmentPrepaymentReviewDetailBinding
import com.ixverel.beautyplastic.extension.blockTextToHtml
import com.ixverel.beautyplastic.extension.dpToPx
import com.ixverel.beautyplastic.extension.fromHtml
import com.ixverel.beautyplastic.extension.schemeToUrlPath
import com.ixverel.beautyplastic.fragment.BaseBindingFragment
import com.ixverel.beautyplastic.helper.ContentUpdateHelper
import com.ixverel.beautyplastic.helper.DataBindHelper
import com.ixverel.beautyplastic.helper.PresetHelper
import com.ixverel.beautyplastic.helper.RedirectHelper
import com.ixverel.beautyplastic.helper.SchemeHandler
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.ModelMapper
import com.ixverel.beautyplastic.model.content.image.Image
import com.ixverel.beautyplastic.model.content.prepaymentevent.PrepaymentEvent
import com.ixverel.beautyplastic.model.content.prepaymentevent.PrepaymentReview
import com.ixverel.beautyplastic.networks.DataRequestService
import com.ixverel.beautyplastic.networks.NetworkManager
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.user_tracking.babitracker.UblNavigation
import com.ixverel.beautyplastic.utils.AppUtil
import com.ixverel.beautyplastic.utils.StringUtil
import com.ixverel.beautyplastic.view.custom.GlideImageView
import com.ixverel.beautyplastic.view.custom.RoundRectTextView
import com.ixverel.beautyplastic.view.viewholder.etc.BlindInfoViewHolder
import com.ixverel.beautyplastic.viewmodel.DataListViewModel
import com.ixverel.beautyplastic.viewmodel.ViewModel
import com.trello.rxlifecycle.android.FragmentEvent

private const val ARG_PREPAYMENT_REVIEW = "arg_prepayment_review"
private const val ARG_PREPAYMENT_EVENT = "arg_prepayment_event"

class PrepaymentReviewDetailFragment :
    BaseBindingFragment<FragmentPrepaymentReviewDetailBinding, ViewModel>(),
    OnUserQuestionListener {

    /**
     * Review returned by the server; null until a fetch maps one, and reassigned by each refresh.
     */
    private var prepaymentReviewDetail: PrepaymentReview? = null
    /**
     * Host activity callback, set in onAttach only when the context implements the interface.
     */
    private var onPrepaymentEventReviewBlindChanged: OnPrepaymentEventReviewBlindChanged? = null
    /**
     * Created anew each time a review with blindInfo is bound; onDestroy recycles whichever one is
     * current.
     */
    private var blindInfoViewHolder: BlindInfoViewHolder? = null

    /**
     * Maps a score from 1 to 5 to the rating string array entry at index score minus 1, wrapped in
     * format characters; e.g. score 4 uses scores[3]. Null or any other value yields an empty
     * string.
     */
    private fun convertScoreToText(score: Int?): String {
        val scores =
            Global.appContext.resources.getStringArray(R.array.prepayment_event_rating_score)

        return when (score) {
            1 -> String.format("\"%s\"", scores[0])
            2 -> String.format("\"%s\"", scores[1])
            3 -> String.format("{\"%s\"}", scores[2])
            4 -> String.format("{\"%s\"}", scores[3])
            5 -> String.format("{\"%s\"}", scores[4])
            else -> ""
        }
    }

    /**
     * Used for the reader's own review: it clears the selected state, text colour, fill, stroke
     * and foreground, and drops the click listener so the button does nothing.
     */
    private fun disableClickLikeButton() {
        unusedBinding.likeButton.apply {
            isSelected = false
            setTextColor(ContextCompat.getColor(Global.appContext, R.color.grey_600))
            backgroundViewColor = null
            backgroundStrokeColor = null
            foreground = null
            setOnClickListener(null)
        }
    }

    /**
     * Picks the request URL from the seed review. A non-empty scheme is converted by
     * schemeToUrlPath; otherwise a path is built from the id. With no seed review, or with no
     * scheme and no id, it returns before any request, so none of the three handlers run.
     */
    private fun fetchPrepaymentReview(
        startHandler: Runnable,
        successHandler: Runnable,
        endHandler: Runnable
    ) {
        // Local copy of the lazy argument so the null checks below smart-cast it.
        val prepaymentReview = prepaymentReview
        val it = prepaymentReview?.scheme
        val network =
            if (prepaymentReview != null && it != null && it.isNotEmpty()) {
                DataRequestService
                    .Companion
                    .api()
                    .getUrl(this.prepaymentReview?.scheme?.schemeToUrlPath())
            } else {
                if (prepaymentReview == null) {
                    return
                }
                // Example: id 42 with no scheme requests prepayment_events/reviews/42.
                val it1 = prepaymentReview.id
                if (it1 == null) {
                    return
                }

                DataRequestService
                    .Companion
                    .api()
                    .getUrl("prepayment_events/reviews/$it1")
            }

        NetworkManager.request(
            network,
            startHandler,
            { response ->
                try {
                    // Reads the body as a JSON object and maps its data object. If mapping yields
                    // something other than a PrepaymentReview, the field becomes null; a parse
                    // exception leaves the previous value in place.
                    prepaymentReviewDetail =
                        (ModelMapper.map(
                            JsonParser
                                .parseString(response.body())
                                .asJsonObject
                                .get("data")
                                .asJsonObject
                        ) as? PrepaymentReview)
                            ?.apply {
                                // Binds the mapped review with a new DataListViewModel before it
                                // is stored.
                                DataBindHelper.bindData(
                                    this,
                                    requireContext(),
                                    DataListViewModel()
                                )
                            }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                // Runs even after a parse failure, so the success handler must cope with a null or
                // previous prepaymentReviewDetail.
                successHandler.run()
            },
            null,
            endHandler
        )
    }

    /**
     * Opens the question preset sheet only when both the fetched review's user and the event
     * argument are present; otherwise it does nothing.
     */
    override fun actionUserQuestion() {
        prepaymentReviewDetail
            ?.user
            ?.let { user ->
                prepaymentEvent?.let {
                    PresetHelper.PrepaymentReviewQuestionPreset().showPresetSheet(
                        requireContext(),
                        user,
                        it
                    )
                }
            }
    }

    override fun bindViews() {
        super.bindViews()

        // Listens until the fragment is destroyed and passes on only emitted models equal to the
        // review shown at that moment, merging each into it through update.
        ContentUpdateHelper
            .updateVariable
            .asObservable()
            .compose(
                bindUntilEvent<Model>(FragmentEvent.DESTROY)
            )
            .filter { it == prepaymentReviewDetail }
            .subscribe(
                { prepaymentReviewDetail?.update(it) },
                { e ->
                    e.printStackTrace()
                }
            )

        // Reads the reviewer from the latest fetch at click time.
        unusedBinding.reviewerName.setOnClickListener {
            RedirectHelper.goProfile(requireContext(), prepaymentReviewDetail?.user)
        }

        // Each photo click looks up the image of its own surgery type at click time, so listeners
        // set once here follow later refreshes.
        unusedBinding.beforePhoto.setOnClickListener(
            clickImage(
                Image.SurgeryType.BEFORE
            )
        )
        unusedBinding.afterPhoto.setOnClickListener(
            clickImage(
                Image.SurgeryType.AFTER
            )
        )
    }

    /**
     * Sends the tracking event first. It then finds the first image of the given surgery type; if
     * none exists or its scheme is null, nothing more happens. Otherwise it adds
     * is_show_button_area=0 when that parameter is missing and pushes the scheme.
     */
    private fun clickImage(input: Image.SurgeryType): View.OnClickListener =
        View.OnClickListener {
            EventTracker.shared.sendPrepaymentReviewPhotoClick()
            val surgeryComparison = input
            val image =
                prepaymentReviewDetail?.images?.firstOrNull { image -> image.surgery == surgeryComparison }
            val scheme = image?.scheme ?: return@OnClickListener
            val uri = Uri.parse(scheme)
            // Example: a scheme ending in ?id=7 becomes ?id=7&is_show_button_area=0, while an
            // existing value is left as is. The rewritten scheme is stored back on the image, so
            // later clicks skip this step.
            if (uri
                    .getQueryParameter("is_show_button_area") == null && image != null
            ) {
                image.scheme =
                    uri
                        .buildUpon()
                        .appendQueryParameter(
                            "is_show_button_area",
                            "0"
                        )
                        .build()
                        .toString()
            }
            SchemeHandler.push(requireActivity(), image?.scheme)
        }

    /**
     * Rebuilt on each access from the review argument, sending its id under the coupon_id key; the
     * id is null when the argument is missing.
     */
    override val ublNavigation: UblNavigation get() =
        UblNavigation
            .PREPAYMENT_EVENT_REVIEW
            .withNavigationSub(
                mapOf(
                    Pair("coupon_id", prepaymentReview?.id)
                )
            )

    /**
     * Shows loading and fetches. On success it binds the review and reports its blind info, which
     * may be null, to the host; loading is dismissed through the end handler.
     */
    override fun initData() {
        fetchPrepaymentReview(
            this::showLoading,
            {
                setupPrepaymentReviewDetail(prepaymentReviewDetail)
                // Runs after setup, so the host receives the blind info of the review just bound.
                onPrepaymentEventReviewBlindChanged?.onChanged(prepaymentReviewDetail?.blindInfo)
            },
            this::dismissLoading
        )
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        onPrepaymentEventReviewBlindChanged = context as? OnPrepaymentEventReviewBlindChanged
    }

    override fun onDestroy() {
        // Releases the blind info view holder, if one was created, before the fragment is torn
        // down.
        blindInfoViewHolder?.viewRecycled()

        super.onDestroy()
    }

    override fun onDetach() {
        onPrepaymentEventReviewBlindChanged = null

        super.onDetach()
    }

    /**
     * Styles the like button as liked or not: text colour, fill and stroke switch together between
     * the primary colours and the grey or white ones.
     */
    private fun setupLikeButton(isLiked: Boolean) {
        unusedBinding.likeButton.apply {
            this.isSelected = isLiked
            this.setTextColor(
                ContextCompat.getColor(
                    Global.appContext,
                    if (isLiked) R.color.primary_700 else R.color.grey_600
                )
            )
            this.backgroundViewColor = ColorStateList.valueOf(
                ContextCompat.getColor(
                    Global.appContext,
                    if (isLiked) R.color.primary_100 else R.color.white
                )
            )
            this.backgroundStrokeColor = ColorStateList.valueOf(
                ContextCompat.getColor(
                    Global.appContext,
                    if (isLiked) R.color.primary_600 else R.color.grey_200
                )
            )
        }
    }

    /**
     * Fills every review view from one model. Each optional section is shown when its data is
     * present and hidden otherwise, so a refresh with less data hides what an earlier bind showed.
     */
    private fun setupPrepaymentReviewDetail(review: PrepaymentReview?) {
        if (review == null) {
            return
        }

        // Sends the detail-view tracking event every time a review is bound, refreshes included.
        EventTracker.shared.sendViewPrepaymentReviewDetail(prepaymentEvent, review)

        unusedBinding.reviewerName.text = review.user?.name
        unusedBinding.reviewCreatedAt.text = review.firstWriteAt

        unusedBinding
            .badgeVerifyReview
            .text =
            String
                .format(
                    "%s (%s)",
                    Global.appContext.getString(R.string.badge_verify_review),
                    review.usedAt
                )

        // Joins the info items with the dot string padded by a space on each side; e.g. [A, B]
        // gives A, space, dot, space, B. An empty list joins to an empty string and hides the row.
        review
            .reviewInfoList
            .joinToString(String.format(" %s ", Global.appContext.getString(R.string.dot)))
            .takeIf { it.isNotEmpty() }
            ?.let {
                unusedBinding
                    .reviewInfo
                    .apply {
                        visibility = View.VISIBLE
                        text = it
                    }
            }
            ?: let {
                unusedBinding
                    .reviewInfo
                    .visibility = View.GONE
            }

        unusedBinding
            .optionName
            .text =
            review.couponBookName

        // The score text appears only for rating-only reviews; its markup passes through
        // blockTextToHtml and then fromHtml.
        if (review.isOnlyRating) {
            unusedBinding
                .ratingScoreText
                .apply {
                    visibility = View.VISIBLE
                    text = convertScoreToText(review.score).blockTextToHtml()?.fromHtml()
                }
        } else {
            unusedBinding
                .ratingScoreText
                .visibility = View.GONE
        }

        // The comparison block depends on images as a whole. The before photo and label are hidden
        // separately when beforeImages is empty, while the after photo is always loaded with the
        // first after image's small image, which may be null.
        if (review.images?.isNotEmpty() == true) {
            unusedBinding
                .comparisonPhotos
                .visibility = View.VISIBLE

            if (review.beforeImages?.isNotEmpty() == true) {
                unusedBinding
                    .beforePhoto
                    .visibility = View.VISIBLE
                unusedBinding
                    .beforeText
                    .visibility = View.VISIBLE
                unusedBinding
                    .beforePhoto
                    .loadReview(
                        imageUrl = review
                            .beforeImages
                            ?.firstOrNull()
                            ?.smallImage,
                        shapeType = 1
                    )
            } else {
                unusedBinding
                    .beforePhoto
                    .visibility = View.GONE
                unusedBinding
                    .beforeText
                    .visibility = View.GONE
            }

            unusedBinding
                .afterPhoto
                .loadReview(
                    imageUrl = review
                        .afterImages
                        ?.firstOrNull()
                        ?.smallImage,
                    shapeType = 1
                )
        } else {
            unusedBinding
                .comparisonPhotos
                .visibility = View.GONE
        }

        review
            .text
            ?.takeIf { it.isNotEmpty() }
            ?.let {
                unusedBinding
                    .reviewText
                    .apply {
                        visibility = View.VISIBLE
                        text = review.text
                    }
            }
            ?: let {
                unusedBinding
                    .reviewText
                    .visibility = View.GONE
            }

        // Shows the first doctor flagged as selected, with null counting as not selected, unless
        // its type is the unknown marker. With no such doctor, both doctor views are hidden.
        review
            .doctors
            ?.firstOrNull { eachDoctor -> eachDoctor.isSelected ?: false }
            ?.takeIf { it.type != "search_doctor.review.unknown" }
            ?.let { doctor ->
                unusedBinding
                    .searchDoctorImage
                    .apply {
                        visibility = View.VISIBLE
                        load(doctor.profilePhoto)
                    }

                unusedBinding
                    .searchDoctorName
                    .apply {
                        visibility = View.VISIBLE

                        // Example: with an empty writeName, name N and position P, the label is N
                        // P; with writeName W, it is W followed by the default position string.
                        val doctorName =
                            doctor.writeName
                                ?.takeIf { it.isNotEmpty() }
                                ?.let {
                                    doctor.writeName
                                } ?: doctor.name

                        text = String.format(
                            "%s %s",
                            doctorName,
                            if (doctor.writeName.isNullOrEmpty()) {
                                doctor.position
                            } else {
                                Global.appContext.getString(
                                    R.string.default_doctor_position
                                )
                            }
                        )
                    }
            }
            ?: let {
                unusedBinding
                    .searchDoctorImage
                    .visibility = View.GONE
                unusedBinding
                    .searchDoctorName
                    .visibility = View.GONE
            }

        // Cleared first so binding again after a refresh does not append a second set of vote
        // rows.
        unusedBinding
            .votesBriefView
            .removeAllViews()

        (review.votesBrief ?: listOf())
            .takeIf { it.isNotEmpty() }
            ?.let {
                unusedBinding
                    .votesBriefView
                    .visibility = View.VISIBLE
                // Adds one inflated row per brief, in list order.
                setupVotesBrief(unusedBinding.votesBriefView, it)
            }
            ?: let {
                unusedBinding
                    .votesBriefView
                    .visibility = View.GONE
            }

        // The reader's own review gets a button that does nothing and no liked handler. Otherwise
        // a tap calls runLike, and the handler restyles the button and rewrites its count label.
        if (review.isMine == true) {
            disableClickLikeButton()
            review.setLikedHandler(null)
        } else {
            setupLikeButton(review.isLiked ?: false)
            unusedBinding
                .likeButton
                .setOnClickListener { review.runLike() }

            review.setLikedHandler { isLiked ->
                setupLikeButton(isLiked)

                if (review.likeCount == 0) {
                    unusedBinding.likeButton.text =
                        Global.appContext.getString(R.string.text_help_with_count)
                } else {
                    unusedBinding.likeButton.text =
                        String.format(
                            "%s %s",
                            Global.appContext.getString(R.string.text_help_with_count),
                            StringUtil.toCountWithPlusMark(review.likeCount ?: 0, 999)
                        )
                }
            }
        }

        // Initial label: the plain label for a count of zero, else the label followed by
        // toCountWithPlusMark(count, 999). A null count takes the second branch and passes 0.
        if (review.likeCount == 0) {
            unusedBinding.likeButton.text =
                Global.appContext.getString(R.string.text_help_with_count)
        } else {
            unusedBinding.likeButton.text =
                String.format(
                    "%s %s",
                    Global.appContext.getString(R.string.text_help_with_count),
                    StringUtil.toCountWithPlusMark(review.likeCount ?: 0, 999)
                )
        }

        // For a blinded review, binds a new view holder to the notice. Its detail handler opens
        // the blind-reason policy page in a scheme web view, choosing the page by
        // AppUtil.isNotRelease().
        review
            .blindInfo
            ?.let { blindInfo ->
                unusedBinding
                    .blindInfoView
                    .root
                    .visibility = View.VISIBLE

                blindInfoViewHolder = BlindInfoViewHolder(unusedBinding.blindInfoView.root)
                blindInfoViewHolder?.bindByModel(blindInfo)
                blindInfo.detailHandler = {
                    RedirectHelper.goSchemeWebView(
                        requireContext(),
                        if (AppUtil.isNotRelease()) {
                            "https://sprint.home.clinic.example/policy/defamation"
                        } else {
                            "https://clinic.example/policy/defamation"
                        },
                        Global.appContext.getString(R.string.title_blind_reason),
                        SchemeWebViewActivity.ScreenType.DEFAULT
                    )
                }
            }
            ?: let {
                unusedBinding
                    .blindInfoView
                    .root
                    .visibility = View.GONE
            }
    }

    private fun setupReviewInfo(parent: FlexboxLayout, tags: List<String>) {
        val tag = tags.firstOrNull()
        if (tag == null) {
            return
        }

        parent.addView(
            RoundRectTextView((ContextThemeWrapper(parent.context, R.style.Font_Subtext2)))
                .also { tagView ->
                    tagView.backgroundViewColor = ColorStateList.valueOf(
                        ContextCompat.getColor(
                            Global.appContext,
                            R.color.grey_100
                        )
                    )
                    tagView.backgroundCornerRadius = 2.dpToPx()
                    tagView.text = tag
                    tagView.setPadding(
                        6.dpToPx(),
                        4.dpToPx(),
                        6.dpToPx(),
                        4.dpToPx()
                    )
                    tagView.setTextColor(
                        ContextCompat.getColor(
                            Global.appContext,
                            R.color.grey_600
                        )
                    )
                }
        )

        setupReviewInfo(parent, tags - tag)
    }

    /**
     * Adds one row per vote brief by handling the head and recursing on the rest, so the recursion
     * depth equals the list size. Subtracting briefItem removes only its first equal element,
     * which is the head, so duplicate briefs each still get a row.
     */
    private fun setupVotesBrief(
        parent: ViewGroup,
        votesBrief: List<PrepaymentReview.PrepaymentReviewVoteBrief>
    ) {
        if (votesBrief.isEmpty()) {
            return
        }

        val briefItem = votesBrief.firstOrNull()
        if (briefItem == null) {
            return
        }

        layoutInflater
            .inflate(
                R.layout.row_prepayment_event_review_votes_brief_with_tags,
                parent,
                false
            )
            .also {
                val image = it.findViewById<GlideImageView>(R.id.vote_brief_image)
                val title = it.findViewById<TextView>(R.id.vote_brief_title)
                val tagsView = it.findViewById<FlexboxLayout>(R.id.vote_brief_tags)

                image.load(briefItem.image)
                // The title passes through blockTextToHtml and fromHtml, like the rating text.
                title.text = briefItem.title.blockTextToHtml()?.fromHtml()

                // The tag area is shown only when the brief has at least one tag.
                briefItem
                    .tags
                    ?.takeIf { it.isNotEmpty() }
                    ?.let { tags ->
                        tagsView.visibility = View.VISIBLE
                        setupVotesBriefTags(tagsView, tags)
                    }
                    ?: let {
                        tagsView.visibility = View.GONE
                    }

                // Added to parent before recursing, so rows keep the list order.
                parent.addView(it)
            }

        setupVotesBrief(parent, votesBrief - briefItem)
    }

    /**
     * Adds one padded, rounded tag view per string, head first, recursing on the remainder.
     * Subtracting tag removes only the first equal string, so repeated tags each get a view.
     */
    private fun setupVotesBriefTags(parent: ViewGroup, tags: List<String>) {
        if (tags.isEmpty()) {
            return
        }

        val tag = tags.firstOrNull()
        if (tag == null) {
            return
        }

        parent.addView(
            RoundRectTextView(parent.context)
                .also { tagView ->
                    tagView.backgroundViewColor = ColorStateList.valueOf(
                        ContextCompat.getColor(
                            Global.appContext,
                            R.color.grey_100
                        )
                    )
                    tagView.setPadding(
                        12.dpToPx(),
                        12.dpToPx(),
                        12.dpToPx(),
                        12.dpToPx()
                    )
                    tagView.backgroundCornerRadius =
                        6.dpToPx()
                    tagView.text = tag
                }
        )

        setupVotesBriefTags(parent, tags - tag)
    }

    /**
     * Runs the whole fetch and bind again.
     */
    fun refresh() {
        initData()
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentPrepaymentReviewDetailBinding =
        FragmentPrepaymentReviewDetailBinding.inflate(
            inflater,
            container,
            false
        )

    /**
     * On API 33 and above this uses the typed getParcelable; older versions use the untyped call.
     * The value is null when there are no arguments or nothing is stored under the key.
     */
    private val prepaymentReview: PrepaymentReview? by lazy {
        arguments?.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getParcelable("arg_prepayment_review", PrepaymentReview::class.java)
            } else {
                it.getParcelable("arg_prepayment_review")
            }
        }
    }

    /**
     * Read the same way as prepaymentReview.
     */
    private val prepaymentEvent: PrepaymentEvent? by lazy {
        arguments?.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getParcelable("arg_prepayment_event", PrepaymentEvent::class.java)
            } else {
                it.getParcelable("arg_prepayment_event")
            }
        }
    }

    /**
     * Either argument may be null; a null review makes fetchPrepaymentReview return without a
     * request.
     */
    companion object {
        @JvmStatic
        fun newInstance(
            event: PrepaymentEvent?,
            review: PrepaymentReview?
        ): PrepaymentReviewDetailFragment =
            PrepaymentReviewDetailFragment()
                .apply {
                    arguments =
                        Bundle().apply {
                            putParcelable("arg_prepayment_event", event)
                            putParcelable("arg_prepayment_review", review)
                        }
                }
    }
}
