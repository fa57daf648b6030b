/*
 * Binds one Review into a recycled list row, either as a full detail page or as a truncated feed
 * card, depending on the review's type string. bindByModel first reads the Hackle A/B variation to
 * style the cards. It then fills the shared parts: profile, images, text, rating, concern tags and
 * category text. After that it branches: the detail path runs setupAdditionalInfo, which may hand
 * event data to setupEventForVariationB. The feed path clamps the text and opens the detail on a
 * row click. Bind also installs callbacks on the Review that capture this holder's views, and
 * clearSubscriptions blanks those views when the holder is recycled.
 */
package com.ixverel.beautyplastic.view.viewholder.review

import android.graphics.Paint
import android.os.Build
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.databinding.ViewholderReviewBinding
import com.ixverel.beautyplastic.databinding.ViewholderReviewConcernsTagBinding
import com.ixverel.beautyplastic.extension.dpToPx
import com.ixverel.beautyplastic.extension.fromHtml
import com.ixverel.beautyplastic.extension.heartBeatAnimation
import com.ixverel.beautyplastic.extension.ifNullOrEmpty
import com.ixverel.beautyplastic.extension.reduceHeightWithAnimation
import com.ixverel.beautyplastic.manager.RemoteConfigManager
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.etc.Concern
import com.ixverel.beautyplastic.model.content.event.Event
import com.ixverel.beautyplastic.model.content.review.Review
import com.ixverel.beautyplastic.model.content.user.AskType
import com.ixverel.beautyplastic.utils.PreferencesHelper
import com.ixverel.beautyplastic.utils.StringUtil
import com.ixverel.beautyplastic.view.custom.BadgeTextView
import com.ixverel.beautyplastic.view.custom.OnSingleClickListener
import com.ixverel.beautyplastic.view.viewholder.ModelBindingViewHolder
import io.hackle.sdk.common.Variation

class ReviewViewHolder(itemView: View) : ModelBindingViewHolder<ViewholderReviewBinding, Review>(itemView) {

    /**
     * Copied from the review on each bind and set to true by the show-tooltip listener, so a
     * second trigger for the same bound review returns early without replaying the animation.
     */
    private var isShowTooltip: Boolean = false

    /**
     * Holds a fixed list: bindByModel creates a new adapter for every bind instead of updating
     * one, so items never change after construction. The default handler ignores clicks.
     */
    private class ConcernTagAdapter(
        val items: List<Concern>,
        private val concernClickHandler: (Concern) -> Unit = {}
    ) : RecyclerView.Adapter<ConcernTagViewHolder>() {
        override fun getItemCount(): Int {
            return items.size
        }

        override fun onBindViewHolder(holder: ConcernTagViewHolder, position: Int) {
            items[position].run {
                // Named because inside the apply block below, this refers to the BadgeTextView,
                // and the click lambda must capture the concern, not the view.
                val concern = this
                holder.binding.badgeTextView.apply {
                    badgeText = "#${concern.name}"
                    textBadgeColor = BadgeTextView.BadgeTextViewColor.PRIMARY_200
                    textBadgeSize = BadgeTextView.BadgeTextViewSize.LARGE
                    // Set again on every bind, so a recycled tag row reports the concern it
                    // currently shows.
                    setOnClickListener {
                        concernClickHandler(concern)
                    }
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ConcernTagViewHolder {
            // attachToRoot is false because RecyclerView adds the row view to the parent itself.
            val binding = ViewholderReviewConcernsTagBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return ConcernTagViewHolder(binding)
        }
    }

    private class ConcernTagViewHolder(val binding: ViewholderReviewConcernsTagBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Runs once per holder. The strike-through flag is ORed into the existing paint flags, so the
     * original prices of both variations render crossed out on every later bind without being set
     * again.
     */
    init {
        binding.reviewContentLayout.originalPriceA.paintFlags =
            binding.reviewContentLayout.originalPriceA.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        binding.reviewContentLayout.originalPriceB.paintFlags =
            binding.reviewContentLayout.originalPriceB.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG

        binding.reviewContentLayout.guideChangeCategoriesTitle.text = itemView.context.applicationContext.getString(R.string.guide_change_categories).fromHtml()
    }

    /**
     * Applies only on API 24 and above. It returns early when the root already reports no
     * overlapping rendering, and otherwise forces that value to false.
     */
    private fun disableForceHasOverlappingRendering() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (!binding.root.hasOverlappingRendering) {
                return
            }
            binding.root.forceHasOverlappingRendering(false)
        }
    }

    /**
     * The only switch between the detail and feed layouts. The constant is on the left, so a null
     * type yields false and takes the feed path.
     */
    private fun isReviewDetail(item:Review) = "review.detail" == item.type

    /**
     * Decides box visibility before filling it. For example, if variationB is true and there is an
     * event but no doctor or hospital, additionalInfoBox is hidden even though the event section
     * is still filled below.
     */
    private fun setupAdditionalInfo(myReview: Review, variationB: Boolean) {
        val event = myReview.getEvent()
        val doctor = myReview.getSearchDoctor()
        val hospital = myReview.getHospital()

        if (event == null && doctor == null && hospital == null) {
            // event, doctor, hospital 정보가 없는 경우 View 접히기
            setViewsGone(binding.reviewContentLayout.additionalInfoBox)
        } else {
            if (doctor == null && hospital == null && variationB) {
                // 병원/의료진이 없고, 변형B이면 추가정보 전체 숨김
                setViewsGone(binding.reviewContentLayout.additionalInfoBox)
            } else {
                setViewsVisible(binding.reviewContentLayout.additionalInfoBox)
            }
        }

        // The event section is used only for NORMAL ask type reviews that have an event. In every
        // other case both event boxes, A and B, are hidden.
        if (myReview.askType == AskType.NORMAL && event != null) {
            if (variationB) {
                setupEventForVariationB(myReview, event)
            } else {
                with(binding.reviewContentLayout) {
                    eventInfoImageA.load(event.image)
                    eventInfoTextA.text = event.name
                    eventInfoBoxA.setOnClickListener { myReview.runHandler("goEventDetail") }

                    // A null price or discount price counts as 0, which hides the original price
                    // below and prints a zero discount price.
                    val price = event.price ?: 0
                    val discountPrice = event.discountPrice ?: 0
                    if (event.getDiscountRate() > 0) {
                        setViewsVisible(discountRateA)
                        // The rate is printed with a percent sign, so a rate of 30 shows as "30%".
                        // A rate of 0 or less hides the label.
                        discountRateA.text = "%d%%".format(event.getDiscountRate())
                    } else {
                        setViewsGone(discountRateA)
                    }

                    discountPriceA.text = StringUtil.toPriceString(discountPrice)
                    // The struck-through original price shows only when the price is positive and
                    // differs from the discount price. For example, 100000 against 70000 shows
                    // both prices, while 0 or an equal price shows only the discount price.
                    if (price > 0) {
                        if (price != discountPrice) {
                            setViewsVisible(originalPriceA)
                            originalPriceA.text = StringUtil.toDefaultNumFormat(price)
                        } else {
                            setViewsGone(originalPriceA)
                        }
                    } else {
                        setViewsGone(originalPriceA)
                    }

                    setViewsVisible(eventInfoBoxA)
                }
            }
        } else {
            setViewsGone(binding.reviewContentLayout.eventInfoBoxA, binding.reviewContentLayout.eventInfoBoxB)
        }
        // Each box is set explicitly in both cases, because a recycled holder can still carry the
        // previous review's visibility.
        if (doctor == null) {
            setViewsGone(binding.reviewContentLayout.doctorInfoBox)
        }
        if (hospital == null) {
            setViewsGone(binding.reviewContentLayout.hospitalInfoBox)
        }
        doctor?.let { doctorData ->
            with(binding.reviewContentLayout) {
                doctorInfoImage.load(doctorData.profilePhoto)
                doctorInfoText.text = "%s %s".format(doctorData.name, doctorData.position ?: "")
                // Only the visibility of the sub text depends on specialties. Its text is not set
                // here.
                if (doctorData.specialties.isNullOrEmpty().not()) {
                    setViewsVisible(doctorInfoSubText)
                } else {
                    setViewsGone(doctorInfoSubText)
                }

                doctorInfoBox.setOnClickListener { myReview.runHandler("goDoctorDetail") }
                setViewsVisible(doctorInfoBox)
            }
        }
        hospital?.let { hospitalData ->
            with(binding.reviewContentLayout) {
                hospitalInfoImage.load(hospitalData.image)
                hospitalInfoText.text = hospitalData.name
                hospitalInfoSubText.text = hospitalData.region
                hospitalInfoBox.setOnClickListener { myReview.runHandler("goHospitalDetail") }
                setViewsVisible(hospitalInfoBox)
            }
        }
    }

    /**
     * Applies the same discount and original price rules as the A branch, but to the B views.
     * bindByModel also calls it for feed cards.
     */
    private fun setupEventForVariationB(myReview: Review, event: Event) = with(binding.reviewContentLayout) {
        eventInfoImageB.load(event.image)
        eventInfoTextB.text = event.name
        eventInfoBoxB.setOnClickListener { myReview.runHandler("goEventDetail") }
        val price = event.price ?: 0
        val discountPrice = event.discountPrice ?: 0
        if (event.getDiscountRate() > 0) {
            setViewsVisible(discountRateB)
            discountRateB.text = "%d%%".format(event.getDiscountRate())
        } else {
            setViewsGone(discountRateB)
        }
        discountPriceB.text = StringUtil.toPriceString(discountPrice)
        if (price > 0) {
            if (price != discountPrice) {
                setViewsVisible(originalPriceB)
                originalPriceB.text = StringUtil.toDefaultNumFormat(price)
            } else {
                setViewsGone(originalPriceB)
            }
        } else {
            setViewsGone(originalPriceB)
        }
        setViewsVisible(eventInfoBoxB)
    }

    override fun createBinding(itemView: View): ViewholderReviewBinding  = ViewholderReviewBinding.bind(itemView)

    /**
     * Calls super first, then blanks the text fields and resets the custom views, so a recycled
     * row does not briefly show the previous review.
     */
    override fun clearSubscriptions() {
        super.clearSubscriptions()
        binding.reviewContentLayout.reviewProfile.reset()
        binding.reviewContentLayout.imageGrid.resetImages()
        binding.reviewContentLayout.reviewCategoryText.text = ""
        binding.reviewContentLayout.reviewSurgeryDateText.text = ""
        binding.reviewContentLayout.reviewContentText.text = ""
        binding.reviewContentLayout.reviewPostInfo.reset()
        binding.postAction.reset()
    }

    override fun bindByModel(data: Review) {
        // Read on every bind. Only Variation.B gets 16dp corners, a white background and a 1dp
        // stroke. Any other result falls to else and gets 8dp corners, grey_100 and no stroke.
        val hackleABTestVariation = RemoteConfigManager.getHackleABTestVariation(RemoteConfigManager.HackleABTestKey.ReviewDetail)
        when (hackleABTestVariation) {
            Variation.B -> {
                binding.reviewContentLayout.surgeryInfoBox.setRadius(16.dpToPx().toFloat())
                with(binding.reviewContentLayout.additionalInfoBox) {
                    setRadius(16.dpToPx().toFloat())
                    setCardBackgroundColor(binding.root.resources.getColor(R.color.white, null))
                    setStrokeWidth(1.dpToPx())
                }
            }
            else -> {
                binding.reviewContentLayout.surgeryInfoBox.setRadius(8.dpToPx().toFloat())
                with(binding.reviewContentLayout.additionalInfoBox) {
                    setRadius(8.dpToPx().toFloat())
                    setCardBackgroundColor(binding.root.resources.getColor(R.color.grey_100, null))
                    setStrokeWidth(0)
                }
            }
        }

        // The banner shows only on the detail layout, and only when the certified badge value is
        // true.
        binding.reviewBannerText.visibility = if (isReviewDetail(data) && data.getCertificatedReviewBadgeValue()) View.VISIBLE else View.GONE
        binding.reviewContentLayout.reviewProfile.setProfile(data)
        binding.reviewContentLayout.textviewBlindMessage.text = data.blindMessage
        binding.reviewContentLayout.imageGrid.bindModel(data)

        binding.reviewContentLayout.reviewContentText.text = data.getTrimmedText()
        // Post info is bound only while detachDisposable is non-null. Otherwise reviewPostInfo
        // keeps the state left by clearSubscriptions.
        detachDisposable?.let { binding.reviewContentLayout.reviewPostInfo.bindPost(data, it) }

        binding.postAction.setPostOption(data)
        // The owner of a blinded review does not get the post action bar.
        if (data.isBlind && data.isMine) {
            setViewsGone(binding.postAction)
        } else {
            setViewsVisible(binding.postAction)
        }

        data.rating?.let { rating ->
            binding.reviewContentLayout.starRatingView.apply {
                // toInt drops the fraction, so a rating of 4.5 draws 4 stars. A null rating hides
                // the view.
                ratingStarCount = rating.toInt()
                visibility = View.VISIBLE
            }
        } ?: setViewsGone(binding.reviewContentLayout.starRatingView)

        // A null or empty concern list takes the run branch and hides the whole tag box.
        data.concerns?.takeIf { it.isNotEmpty() }?.let {
            binding.reviewContentLayout.rvConcerns.adapter = ConcernTagAdapter(it, data.concernClickHandler)
            setViewsVisible(binding.reviewContentLayout.concernsBox)
        } ?: run {
            setViewsGone(binding.reviewContentLayout.concernsBox)
        }

        // Category names come first, then surgeryRe entries, joined with commas. For example,
        // ["A","B"] plus ["C"] gives "A, B, C". If categoryNames is null the text is empty, even
        // when surgeryRe has entries.
        val categoryText = data.categoryNames?.let {
            it + (data.surgeryRe ?: emptyList())
        }?.joinToString(", ") ?: ""

        // The detail layout shows the full text with no ellipsis and removes the row click that
        // the feed branch may have set on this recycled holder.
        if (isReviewDetail(data)) {
            setupAdditionalInfo(data, hackleABTestVariation == Variation.B)
            setViewsGone(binding.reviewContentLayout.reviewCategoryText, binding.reviewContentLayout.moreText)
            binding.reviewContentLayout.reviewContentText.maxLines = Int.MAX_VALUE
            binding.reviewContentLayout.reviewContentText.ellipsize = null
            binding.root.setOnClickListener(null)
            binding.reviewContentLayout.surgeryWayText.text = categoryText
            // A null price shows the fallback label. Otherwise the price goes through the
            // text_price format.
            binding.reviewContentLayout.surgeryCostText.text = if (data.price == null) "비용정보 없음" else {
                // The price is substituted into the text_price string resource with format, so
                // that resource must have a matching placeholder.
                Global.appContext.getString(R.string.text_price).format(data.price)
            }
            binding.reviewContentLayout.surgeryDateText.text = data.date.ifNullOrEmpty { "선택안함" }
            setViewsVisible(binding.reviewContentLayout.surgeryInfoBox)
        } else {
            // 변형B
            data.getEvent()?.let { event ->
                if (hackleABTestVariation == Variation.B && data.askType == AskType.NORMAL) {
                    // For feed cards, box B is filled only when both the variation is B and the
                    // ask type is NORMAL.
                    setupEventForVariationB(data, event)
                }
            }
            setViewsGone(binding.reviewContentLayout.additionalInfoBox)
            setViewsVisible(binding.reviewContentLayout.moreText)
            // Feed cards cut the text at four lines with a trailing ellipsis, and moreText is
            // shown alongside it.
            binding.reviewContentLayout.reviewContentText.maxLines = 4
            binding.reviewContentLayout.reviewContentText.ellipsize = TextUtils.TruncateAt.END

            // A tap anywhere on the row calls runDetail on the bound review.
            binding.root.setOnClickListener(object: OnSingleClickListener(){
                override fun onSingleClick(v: View) {
                    data.runDetail()
                }
            })
            disableForceHasOverlappingRendering()
            setViewsGone(binding.reviewContentLayout.surgeryInfoBox)
            binding.reviewContentLayout.reviewCategoryText.text = categoryText
            setViewsVisible(binding.reviewContentLayout.reviewCategoryText)
            // The date line shows only when surgeryTime is non-empty, prefixed by the
            // surgery_and_operation_date string.
            if (data.surgeryTime.isNullOrEmpty().not()) {
                setViewsVisible(binding.reviewContentLayout.reviewSurgeryDateText)
                binding.reviewContentLayout.reviewSurgeryDateText.text = "%s %s".format(Global.appContext.getString(R.string.surgery_and_operation_date), data.surgeryTime)
            } else {
                setViewsGone(binding.reviewContentLayout.reviewSurgeryDateText)
            }
        }

        // The blind notice shows only outside the blind page, for the owner's own blinded review.
        if (data.isBlindPage.not() && data.isBlind && data.isMine) {
            setViewsVisible(binding.reviewContentLayout.reviewBlind)
        } else {
            setViewsGone(binding.reviewContentLayout.reviewBlind)
        }

        // Stored on the model, so a later change to the blind state updates these views without a
        // rebind. It repeats the bind-time rules, using the new flag in place of data.isBlind.
        data.isBlindHandler = { isBlind: Boolean ->
            if (data.isBlindPage.not() && isBlind && data.isMine) {
                setViewsVisible(binding.reviewContentLayout.reviewBlind)
            } else {
                setViewsGone(binding.reviewContentLayout.reviewBlind)
            }
            if (isBlind && data.isMine) {
                setViewsGone(binding.postAction)
            } else {
                setViewsVisible(binding.postAction)
            }
        }

        // The tooltip and category guide block runs only for a detail review that is not scraped
        // and whose tooltip has not been shown yet.
        isShowTooltip = data.getIsShowTooltip()
        if (isReviewDetail(data) && !data.isScraped && isShowTooltip.not()) {
            // The stored preference gates only the tooltip itself. The category guide and the
            // show-tooltip listener below are still set up.
            if (PreferencesHelper.isReviewDetailTooltipShown().not()) {
                binding.postAction.scrapTooltipView.text = Global.appContext.getString(R.string.detail_scrap_tooltip_short).fromHtml()
                binding.postAction.scrapTooltipView.show()
                // The height switches to wrap content so the tooltip fits. Tapping the tooltip
                // hides it, then animates the bar from its measured height down to 62dp.
                binding.postAction.layoutParams?.height = ViewGroup.LayoutParams.WRAP_CONTENT

                binding.postAction.scrapTooltipView.setOnClickListener {
                    binding.postAction.scrapTooltipView.hide {
                        binding.postAction.reduceHeightWithAnimation(binding.postAction.measuredHeight, Global.appContext.dpToPx(62))
                    }
                }
            }

            // The comparison is with false, so a null modified value hides the guide, just as true
            // does. The guide is offered only to the owner.
            if (data.getIsModified() == false && data.isMine) {
                setViewsVisible(binding.reviewContentLayout.guideChangeCategories)
                binding.reviewContentLayout.guideChangeCategoriesButton.setOnClickListener {
                    // The handler is looked up at click time, so a missing key makes the tap do
                    // nothing. The stored value is cast to a function that takes the review.
                    val change = data.handlers["change_categories"] ?: return@setOnClickListener
                    (change as Function1<Model?, Unit?>).invoke(data)
                }
                binding.reviewContentLayout.guideNotChangeCategoriesButton.setOnClickListener {
                    val change = data.handlers["not_change_categories"] ?: return@setOnClickListener
                    (change as Function1<Model?, Unit?>).invoke(data)
                }
            } else {
                setViewsGone(binding.reviewContentLayout.guideChangeCategories)
            }

            data.setOnShowTooltipListener {
                // Returns early if the review is scraped or the tooltip has already been
                // triggered. Otherwise both the holder flag and the model flag are set first, so
                // later triggers stop here.
                if (data.isScraped || isShowTooltip) return@setOnShowTooltipListener

                isShowTooltip = true
                data.setShowTooltip(true)

                binding.postAction.postScrapButton.heartBeatAnimation(1.2f)
                // After 4000 ms it clicks the tooltip programmatically, which runs the
                // hide-and-shrink listener set above if that listener was attached.
                binding.postAction.scrapTooltipView.postDelayed({ binding.postAction.scrapTooltipView.performClick() }, 4000)
            }
        } else {
            // For feed cards, scraped reviews and already-shown tooltips, the tooltip view is
            // hidden.
            setViewsGone(binding.postAction.scrapTooltipView)
        }
    }
}
