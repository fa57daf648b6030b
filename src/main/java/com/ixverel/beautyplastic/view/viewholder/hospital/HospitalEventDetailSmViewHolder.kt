/*
 * Binds one Hospital to a small list row that shows an image, badges, name, region with a
 * shortened address, and a rating line. bindByModel is the entry point and calls each setup method
 * in turn. Each setup method writes its own views in the shared binding. The badge row is cleared
 * and rebuilt on each bind, and clearSubscriptions resets the image and hides that row between
 * uses of the holder.
 */
package com.ixverel.beautyplastic.view.viewholder.hospital

import android.graphics.Typeface
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.children
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.databinding.ViewholderHospitalEventDetailSmBinding
import com.ixverel.beautyplastic.model.content.hospital.Hospital
import com.ixverel.beautyplastic.utils.StringUtil
import com.ixverel.beautyplastic.view.custom.BadgeTextView
import com.ixverel.beautyplastic.view.viewholder.ModelBindingViewHolder

class HospitalEventDetailSmViewHolder(itemView: View) :
    ModelBindingViewHolder<ViewholderHospitalEventDetailSmBinding, Hospital>(itemView) {

    /**
     * The rating line is shown only when reviewCount is above zero, so a hospital with no reviews
     * shows no line at all.
     */
    private fun setInfoText(data: Hospital) {
        if (data.reviewCount > 0) {
            val ratingText = data.starAvg.toString()
            binding.ratingText.text =
                SpannableString("$ratingText (${StringUtil.toNumFormat(data.reviewCount)})").apply {
                    // The bold span covers only the average, and the grey span starts one past it
                    // to skip the space. For "4.5 (…)", bold covers 0..3 and grey runs from index
                    // 4, the "(", to the end.
                    setSpan(StyleSpan(Typeface.BOLD), 0, ratingText.length, SPAN_EXCLUSIVE_EXCLUSIVE)
                    setSpan(
                        ForegroundColorSpan(
                            ContextCompat.getColor(
                                Global.appContext,
                                R.color.grey_500
                            )
                        ),
                        ratingText.length + 1,
                        this.length,
                        SPAN_EXCLUSIVE_EXCLUSIVE,
                    )
                }
            setViewsVisible(binding.ratingText)
        } else {
            setViewsGone(binding.ratingText)
        }
    }

    private fun setRegionText(hospital: Hospital) {
        // A null region becomes empty text, so the line then starts directly with the separator.
        val region = hospital.region ?: ""
        binding.regionText.text = SpannableStringBuilder(region).apply {
            val address = hospital.address
            if (!address.isNullOrEmpty()) {
                val previousLength = this.length
                // Only the first four space-separated words of the address are kept, so "A B C D
                // E" becomes "A B C D".
                append("  |  ${address.split(" ").take(4).joinToString(" ")}")
                // With a region of length 5, the appended text starts at index 5. The span 6..10
                // then colors the second space, the bar and the two trailing spaces. The address
                // itself keeps the default color.
                this.setSpan(
                    ForegroundColorSpan(
                        ContextCompat.getColor(
                            Global.appContext,
                            R.color.text_divider,
                        )
                    ),
                    previousLength + 1,
                    previousLength + 5,
                    SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }
    }

    private fun setupHospital(hospital: Hospital) {
        binding.nameText.text = hospital.name
    }

    private fun setupHospitalBadge(hospital: Hospital) {
        // Clearing first keeps badges from an earlier bind from piling up when the holder is
        // reused.
        binding.badgeBox.removeAllViews()

        if (hospital.infos?.hospitalInfoList?.any {
                it.type == "cctv" && it.isSafe == 1
            } == true) {
            binding.badgeBox.addView(
                BadgeTextView(itemView.context).apply {
                    this.badgeText = "대리수술안심존"
                    this.textBadgeSize = BadgeTextView.BadgeTextViewSize.SMALL
                    this.textBadgeColor = BadgeTextView.BadgeTextViewColor.PRIMARY_100
                }
            )
        }

        // Night and holiday badges are only added when operation times exist
        hospital.operationTime?.apply {

            // Groups the matching entries by "dayFrom~dayTo" and joins the day names of each group
            // with commas. It then puts each group on its own line. Any matching entry gives
            // non-empty text, so the callers below only test whether something matched.
            fun makeOperationTimeToString(condition: (Hospital.OperationTime) -> Boolean): String {
                return filter(condition).groupBy {
                    "${it.dayFrom}~${it.dayTo}"
                }.mapValues { (key, values) ->
                    "${values.joinToString(",") { it.dayName?.ko.toString() }} $key"
                }.values.joinToString("\n")
            }

            // An entry counts only if it has the weekend day type and both a start and an end.
            val 공휴일진료 = makeOperationTimeToString { // 공휴일
                it.dayType == Hospital.DayType.WEEKEND
                        && !it.dayFrom.isNullOrEmpty()
                        && !it.dayTo.isNullOrEmpty()
            }.isNotEmpty()
            // An entry counts if it has the night flag set and is not marked as a day off.
            val 야간진료 = makeOperationTimeToString { // 야간진료
                it.dayNight == 1 && it.dayOff == 0
            }.isNotEmpty()

            // Badges are added in a fixed order: the cctv badge, night, holiday, then parking.
            if (야간진료) {
                binding.badgeBox.addView(
                    BadgeTextView(itemView.context).apply {
                        this.badgeText = "야간진료"
                        this.textBadgeSize = BadgeTextView.BadgeTextViewSize.SMALL
                        this.textBadgeColor = BadgeTextView.BadgeTextViewColor.GREY_100
                    }
                )
            }

            if (공휴일진료) {
                binding.badgeBox.addView(
                    BadgeTextView(itemView.context).apply {
                        this.badgeText = "휴일진료"
                        this.textBadgeSize = BadgeTextView.BadgeTextViewSize.SMALL
                        this.textBadgeColor = BadgeTextView.BadgeTextViewColor.GREY_100
                    }
                )
            }
        }

        val 주차가능 = hospital.isParking == 1
        if (주차가능) {
            binding.badgeBox.addView(
                BadgeTextView(itemView.context).apply {
                    this.badgeText = "주차가능"
                    this.textBadgeSize = BadgeTextView.BadgeTextViewSize.SMALL
                    this.textBadgeColor = BadgeTextView.BadgeTextViewColor.GREY_100
                }
            )
        }

        // New BadgeTextViews start out visible, so this shows the row exactly when at least one
        // badge was added above.
        if (binding.badgeBox.children.any { it.visibility == View.VISIBLE }) {
            setViewsVisible(binding.badgeBox)
        } else {
            setViewsGone(binding.badgeBox)
        }
    }

    private fun setupHospitalImage(hospital: Hospital) {
        binding.hospitalImage.load(hospital.image)
    }

    /**
     * Resets the image and hides the badge row so nothing stale shows before the next bind fills
     * them again.
     */
    override fun clearSubscriptions() {
        super.clearSubscriptions()
        binding.hospitalImage.reset()
        setViewsGone(binding.badgeBox)
    }

    override fun bindByModel(data: Hospital) {
        setupHospitalImage(data)
        setupHospitalBadge(data)
        setupHospital(data)
        setRegionText(data)
        setInfoText(data)

        // Each bind replaces the listener, so a tap opens the detail of the hospital most recently
        // bound.
        binding.root.setOnClickListener {
            data.runDetail()
        }
    }

    override fun createBinding(itemView: View): ViewholderHospitalEventDetailSmBinding =
        ViewholderHospitalEventDetailSmBinding.bind(itemView)

}
