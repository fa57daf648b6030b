/*
 * Binds a Review into the PostActionBinding2 card in one of two layouts, chosen by whether its
 * type equals "review.detail". The detail layout shows the full text, the doctor, hospital and
 * event footer, the price and the date. The list layout shows four-line ellipsized text,
 * categories and surgery time, and opens the detail on a debounced root click. The init block sets
 * up styling once per holder, and bindReview resets each section's visibility because holders are
 * recycled. The review keeps an isBlindHandler lambda that re-runs the blind visibility rules on
 * this holder. In the detail layout, a scrap tooltip flow is coordinated through scrapRequested,
 * the review's show-tooltip flag and a listener that runs a pulse with a delayed auto-dismiss.
 */
package app.review.view

import android.graphics.Paint
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.ui.animateHeight
import app.ui.binding.BadgeItemBinding
import app.ui.binding.PostActionBinding2
import app.ui.dpIntToPx
import app.ui.dpToPx
import app.ui.pulse
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.extension.orElseIfBlank
import com.ixverel.beautyplastic.extension.toSpanned
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.etc.Concern
import com.ixverel.beautyplastic.model.content.event.Event
import com.ixverel.beautyplastic.model.content.review.Review
import com.ixverel.beautyplastic.model.content.user.AskType
import com.ixverel.beautyplastic.utils.FormatUtils
import com.ixverel.beautyplastic.utils.PreferencesHelper
import com.ixverel.beautyplastic.view.custom.BadgeTextView
import com.ixverel.beautyplastic.view.custom.DebouncedClickListener
import com.ixverel.beautyplastic.view.viewholder.BindingViewHolder

class ReviewCardViewHolder(itemView: View) : BindingViewHolder<PostActionBinding2>(itemView) {

    init {
        // Strike-through is set once here because bindEvent only sets the text and the paint flags
        // persist across binds.
        binding.footerInclude.strikeThroughText.paintFlags = binding.footerInclude.strikeThroughText.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        binding.footerInclude.eventOriginalPriceText.paintFlags = binding.footerInclude.eventOriginalPriceText.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG

        binding.footerInclude.noticeText.text = itemView.context.applicationContext.getString(R.string.review_notice).toSpanned()
    }

    /**
     * Guards runScrapAnimation so the pulse and the delayed dismiss start once per review.
     * bindReview reseeds it from the review's show-tooltip flag, so the guard follows the data
     * when the holder is recycled.
     */
    private var scrapRequested = false

    private fun getDefaultLabel(): String {
        return "선택안함"
    }

    /**
     * Invoked through data.isBlindHandler with this holder passed in. The blind banner appears
     * only for the user's own blinded review outside the blind page, and the action bar is hidden
     * for any own blinded review.
     */
    private fun updateBlindState(data: Review, viewHolder: ReviewCardViewHolder, blind: Boolean) {
        if (!data.isBlindPage && blind && data.isMine) {
            viewHolder.showViews(viewHolder.binding.footerInclude.blindLayout)
        } else {
            viewHolder.goneViews(viewHolder.binding.footerInclude.blindLayout)
        }
        if (blind && data.isMine) {
            viewHolder.goneViews(viewHolder.binding.actionView)
        } else {
            viewHolder.showViews(viewHolder.binding.actionView)
        }
    }

    private fun onScrapTooltipClick(viewHolder: ReviewCardViewHolder, v: View) {
        // The height is adjusted in the hide completion callback, so the action bar shrinks only
        // after the tooltip is gone.
        viewHolder.binding.actionView.scrapTooltipView.hide {
            adjustPostActionHeight(viewHolder)
        }
    }

    private fun adjustPostActionHeight(viewHolder: ReviewCardViewHolder) {
        val actionView = viewHolder.binding.actionView
        // Animates from the current measured height, which may be the WRAP_CONTENT height that
        // includes the tooltip, down to a fixed 62dp.
        actionView.animateHeight(viewHolder.binding.actionView.measuredHeight, Global.appContext.dpToPx(62))
    }

    private fun onChangeCategoriesClick(data: Review, v: View) {
        // If no handler is registered under this key, the safe call does nothing.
        data.handlers["change_categories"]?.invoke(data)
    }

    private fun onNotChangeCategoriesClick(data: Review, v: View) {
        data.handlers["not_change_categories"]?.invoke(data)
    }

    /**
     * Turns off the overlapping-rendering hint on the root. It returns early when the root already
     * reports no overlap, so the force call is skipped.
     */
    private fun clearOverlappingRendering() {
        val root = binding.root
        if (!root.hasOverlappingRendering) {
            return
        }

        root.forceHasOverlappingRendering(false)
    }

    private fun isReviewDetail(data: Review): Boolean {
        return "review.detail" == data.type
    }

    /**
     * Hides both footer cards when event, doctor and hospital are all null. Otherwise each part is
     * shown or hidden on its own. The event appears only for AskType.NORMAL.
     */
    private fun bindDoctorAndHospital(data: Review) {
        val event = data.getEvent()
        val doctor = data.getSearchDoctor()
        val hospital = data.getHospital()
        if (event == null && doctor == null && hospital == null) {
            goneViews(binding.footerInclude.doctorHospitalCard, binding.footerInclude.eventLayout)
            return
        }

        if (doctor != null || hospital != null) {
            showViews(binding.footerInclude.doctorHospitalCard)
        } else {
            goneViews(binding.footerInclude.doctorHospitalCard)
        }

        if (data.askType == AskType.NORMAL && event != null) {
            bindEvent(data, event)
        } else {
            goneViews(binding.footerInclude.eventLayout)
        }

        if (doctor != null) {
            binding.footerInclude.doctorImage.load(doctor.profilePhoto)
            // A null position still leaves the trailing space, giving the name followed by a
            // space.
            binding.footerInclude.doctorNameText.text = String.format("%s %s", doctor.name, doctor.position ?: "")
            // The condition is true when specialties is null or empty, so both cases hide the
            // specialty view.
            if (doctor.specialties?.isEmpty() != false) {
                goneViews(binding.footerInclude.doctorSpecialtyView)
            } else {
                showViews(binding.footerInclude.doctorSpecialtyView)
            }
            binding.footerInclude.doctorLayout.setOnClickListener { onDoctorClick(data, it) }
            showViews(binding.footerInclude.doctorLayout)
        } else {
            goneViews(binding.footerInclude.doctorLayout)
        }

        if (hospital != null) {
            binding.footerInclude.hospitalImage.load(hospital.image)
            binding.footerInclude.hospitalNameText.text = hospital.name
            binding.footerInclude.hospitalRegionText.text = hospital.region
            binding.footerInclude.hospitalLayout.setOnClickListener { onHospitalClick(data, it) }
            showViews(binding.footerInclude.hospitalLayout)
        } else {
            goneViews(binding.footerInclude.hospitalLayout)
        }
    }

    private fun onDoctorClick(data: Review, view: View?) {
        data.invokeHandlerFor("goDoctorDetail")
    }

    private fun onHospitalClick(data: Review, view: View) {
        data.invokeHandlerFor("goHospitalDetail")
    }

    private fun bindEvent(data: Review, event: Event) {
        binding.footerInclude.eventImage.load(event.image)
        binding.footerInclude.eventNameText.text = event.name
        binding.footerInclude.eventLayout.setOnClickListener { onEventClick(data, it) }

        // Null prices become 0. A null discountPrice therefore shows as a zero amount.
        val price = event.price ?: 0
        val discountPrice = event.discountPrice ?: 0

        if (event.getDiscountRate() > 0) {
            showViews(binding.footerInclude.eventDiscountRateText)
            // %% escapes the percent sign, so a rate of 15 shows as "15%".
            binding.footerInclude.eventDiscountRateText.text = String.format("%d%%", event.getDiscountRate())
        } else {
            goneViews(binding.footerInclude.eventDiscountRateText)
        }
        binding.footerInclude.eventPriceText.text = FormatUtils.formatWonAmount(discountPrice)

        // The struck-through original price appears only when it is positive and differs from the
        // sale price. For example, 100000 and 80000 show both amounts, while 80000 and 80000 show
        // one.
        if (price > 0 && price != discountPrice) {
            showViews(binding.footerInclude.eventOriginalPriceText)
            binding.footerInclude.eventOriginalPriceText.text = FormatUtils.formatWonAmount(price)
        } else {
            goneViews(binding.footerInclude.eventOriginalPriceText)
        }

        showViews(binding.footerInclude.eventLayout)
    }

    private fun onEventClick(data: Review, v: View) {
        data.invokeHandlerFor("goEventDetail")
    }

    private fun runScrapAnimation(data: Review, viewHolder: ReviewCardViewHolder) {
        // Runs only for an unscraped review whose tooltip has not been requested yet. Setting both
        // flags first blocks a repeat if the listener fires again.
        if (!data.isScraped && !viewHolder.scrapRequested) {
            viewHolder.scrapRequested = true
            data.setShowTooltip(true)
            viewHolder.binding.actionView.postScrapButton.pulse(1.2f)
            // After 4000 ms the tooltip is clicked programmatically. This reaches
            // onScrapTooltipClick only if bindReview attached that listener, which happens only
            // when the tooltip preference was not yet shown.
            viewHolder.binding.actionView.scrapTooltipView.postDelayed(
                {
                    viewHolder.binding.actionView.scrapTooltipView.performClick()
                },
                4000L,
            )
        }
    }

    override fun createBinding(itemView: View): PostActionBinding2 {
        return PostActionBinding2.bind(itemView)
    }

    /**
     * Clears text and resets subviews so a recycled holder shows nothing stale before the next
     * bindReview.
     */
    override fun clearSubscriptions() {
        super.clearSubscriptions()
        binding.footerInclude.profileView.reset()
        binding.footerInclude.categoryText.text = ""
        binding.footerInclude.surgeryTimeText.text = ""
        binding.footerInclude.contentText.text = ""
        binding.footerInclude.postInfoView.reset()
        binding.actionView.reset()
    }

    override fun bindItem(model: Model) {
        bindReview(model as Review)
    }

    fun bindReview(data: Review) {
        // Card corner radius and stroke are reapplied on every bind, in pixels converted from dp.
        binding.footerInclude.detailCard.radius = dpIntToPx(16).toFloat()
        val card = binding.footerInclude.doctorHospitalCard
        card.radius = dpIntToPx(16).toFloat()
        card.setCardBackgroundColor(binding.root.resources.getColor(R.color.review_card_background, null))
        card.strokeWidth = dpIntToPx(1)

        // The certified label appears only in the detail layout.
        binding.labelText.isVisible = isReviewDetail(data) && data.certificatedReviewBadge

        binding.footerInclude.profileView.setProfile(data)

        binding.footerInclude.blindMessageText.text = data.blindMessage
        binding.footerInclude.contentText.text = data.getTrimmedText()

        // When disposables is null, postInfoView is not bound and keeps its reset state from
        // clearSubscriptions.
        disposables?.let {
            binding.footerInclude.postInfoView.bindPost(data, it)
        }

        binding.actionView.setPostOption(data)
        // Applies the same action-bar rule that updateBlindState uses, for the initial state.
        if (data.isBlind && data.isMine) {
            goneViews(binding.actionView)
        } else {
            showViews(binding.actionView)
        }

        val rating = data.rating
        // Unlike the before/after card, a missing rating hides the stars instead of showing zero.
        if (rating != null) {
            binding.footerInclude.ratingView.ratingStarCount = rating.toInt()
            binding.footerInclude.ratingView.visibility = View.VISIBLE
        } else {
            goneViews(binding.footerInclude.ratingView)
        }

        val concerns = data.concerns
        if (concerns.isNullOrEmpty()) {
            goneViews(binding.footerInclude.concernLayout)
        } else {
            // A new adapter is created on each bind, so the concern list always reflects the
            // current review.
            binding.footerInclude.concernList.adapter = ConcernAdapter(data.concerns ?: emptyList(), data.concernClickHandler)
            showViews(binding.footerInclude.concernLayout)
        }

        // surgeryRe is appended only when categoryNames is non-null. For example, ["A"] and ["B"]
        // give "A, B", but a null categoryNames gives "" even when surgeryRe has items.
        val categoryNames = data.categoryNames?.plus(data.surgeryRe ?: emptyList())?.joinToString(", ") ?: ""
        if (isReviewDetail(data)) {
            bindDoctorAndHospital(data)

            goneViews(binding.footerInclude.categoryText, binding.footerInclude.summaryLayout)
            // The detail layout lifts the four-line limit that the list branch sets, because
            // holders are shared between the two layouts.
            binding.footerInclude.contentText.maxLines = Int.MAX_VALUE
            binding.footerInclude.contentText.ellipsize = null
            binding.root.setOnClickListener(null)

            binding.footerInclude.detailCategoryText.text = categoryNames

            // A null price shows a fixed label. Otherwise the price is truncated to Int before
            // formatting.
            binding.footerInclude.priceText.text = if (data.price == null) "비용정보 없음" else FormatUtils.formatWon(data.price!!.toInt())

            // A blank or missing date falls back to getDefaultLabel.
            binding.footerInclude.dateText.text = data.date.orElseIfBlank { getDefaultLabel() }

            showViews(binding.footerInclude.detailCard)
        } else {
            val event = data.getEvent()
            if (data.askType == AskType.NORMAL && event != null) {
                bindEvent(data, event)
            } else {
                goneViews(binding.footerInclude.eventLayout)
            }
            goneViews(binding.footerInclude.doctorHospitalCard)

            showViews(binding.footerInclude.summaryLayout)

            binding.footerInclude.contentText.maxLines = 4
            binding.footerInclude.contentText.ellipsize = TextUtils.TruncateAt.END
            // The debounced listener replaces the null root listener left by the detail branch, so
            // repeated taps do not open the detail twice.
            binding.root.setOnClickListener(object : DebouncedClickListener() {
                override fun onDebouncedClick(v: View) {
                    data.invokeDetailHandler()
                }
            })
            clearOverlappingRendering()

            goneViews(binding.footerInclude.detailCard)

            binding.footerInclude.categoryText.text = categoryNames
            showViews(binding.footerInclude.categoryText)

            // Surgery time is shown, prefixed by its label string, only when it is non-null and
            // non-empty.
            if (data.surgeryTime != null && data.surgeryTime!!.length > 0) {
                showViews(binding.footerInclude.surgeryTimeText)
                binding.footerInclude.surgeryTimeText.text = String.format("%s %s", Global.appContext.getString(R.string.surgery_time_label), data.surgeryTime)
            } else {
                goneViews(binding.footerInclude.surgeryTimeText)
            }
        }

        // Sets the initial banner with the same rule updateBlindState applies later.
        if (!data.isBlindPage && data.isBlind && data.isMine) {
            showViews(binding.footerInclude.blindLayout)
        } else {
            goneViews(binding.footerInclude.blindLayout)
        }
        // The review holds this lambda, which captures this holder, so a later blind change
        // updates whichever holder last bound the review.
        data.isBlindHandler = { blind ->
            updateBlindState(data, this, blind)
        }

        scrapRequested = data.getIsShowTooltip()

        val viewHolder = this

        // The tooltip and category-change prompt are handled only in the detail layout for an
        // unscraped review with no pending tooltip. Every other case falls through to the hide
        // below.
        if (isReviewDetail(data) && !data.isScraped && !scrapRequested) {
            if (!PreferencesHelper.isReviewDetailTooltipShown()) {
                binding.actionView.scrapTooltipView.text = Global.appContext.getString(R.string.scrap_tooltip).toSpanned()
                binding.actionView.scrapTooltipView.show()
                // WRAP_CONTENT lets the action bar grow to fit the tooltip. adjustPostActionHeight
                // later animates it back to 62dp.
                binding.actionView.layoutParams?.height = ViewGroup.LayoutParams.WRAP_CONTENT
                binding.actionView.scrapTooltipView.setOnClickListener {
                    onScrapTooltipClick(viewHolder, it)
                }
            }

            // Comparing with false means a null modified flag hides the prompt, as a true flag
            // does.
            if (data.getIsModified() == false && data.isMine) {
                showViews(binding.footerInclude.categoryChangeLayout)

                binding.footerInclude.changeCategoryButton.setOnClickListener {
                    onChangeCategoriesClick(data, it)
                }

                binding.footerInclude.keepCategoryButton.setOnClickListener {
                    onNotChangeCategoriesClick(data, it)
                }
            } else {
                goneViews(binding.footerInclude.categoryChangeLayout)
            }

            // The review triggers the scrap pulse through this listener. scrapRequested keeps it
            // from running twice.
            data.setOnShowTooltipListener {
                runScrapAnimation(data, viewHolder)
            }
            // Returning here keeps the tooltip and prompt that were just set up from being hidden
            // by the last line.
            return
        }
        goneViews(binding.actionView.scrapTooltipView, binding.footerInclude.categoryChangeLayout)
    }

    /**
     * Shows one clickable badge per concern and forwards each click to the review's
     * concernClickHandler.
     */
    private class ConcernAdapter(private val concerns: List<Concern>, private val concernClickHandler: (Concern) -> Unit) : RecyclerView.Adapter<ConcernAdapter.ConcernViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ConcernViewHolder {
            return ConcernViewHolder(BadgeItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }

        override fun getItemCount(): Int {
            return concerns.size
        }

        override fun onBindViewHolder(holder: ConcernViewHolder, position: Int) {
            holder.bindConcern(concerns[position])
        }

        inner class ConcernViewHolder(val binding: BadgeItemBinding) : RecyclerView.ViewHolder(binding.root) {
            fun bindConcern(data: Concern) {
                // Each concern name is prefixed with "#" and shown as a large PRIMARY_200 badge.
                binding.badgeText.badgeText = "#" + data.name
                binding.badgeText.textBadgeColor = BadgeTextView.BadgeTextViewColor.PRIMARY_200
                binding.badgeText.textBadgeSize = BadgeTextView.BadgeTextViewSize.LARGE
                binding.badgeText.setOnClickListener { concernClickHandler.invoke(data) }
            }
        }
    }
}
