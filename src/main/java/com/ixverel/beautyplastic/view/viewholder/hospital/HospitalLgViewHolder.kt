/*
 * Fills a large hospital card from a Hospital model. bindByModel runs a fixed sequence of setters
 * for badges, the banner image, name, region, category chips and counters, then wires the scrap
 * and card clicks to the model. Each group of optional views is shown or hidden from the model
 * data, and each container (badgeBox, infoBox, categoryBox) is shown only when something inside it
 * is shown. Holders are recycled, so every setter writes both its visible and its gone branch, and
 * clearSubscriptions resets the image and hides badgeBox until the next bind decides them again.
 */
package com.ixverel.beautyplastic.view.viewholder.hospital

import android.content.res.ColorStateList
import android.graphics.Typeface
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.view.ContextThemeWrapper
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.core.view.isVisible
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.databinding.ViewholderHospitalLgBinding
import com.ixverel.beautyplastic.extension.dpToPx
import com.ixverel.beautyplastic.model.content.hospital.Hospital
import com.ixverel.beautyplastic.utils.StringUtil
import com.ixverel.beautyplastic.utils.ViewUtil
import com.ixverel.beautyplastic.view.custom.RoundRectTextView
import com.ixverel.beautyplastic.view.viewholder.ModelBindingViewHolder
import java.util.Locale

class HospitalLgViewHolder(itemView: View) :
    ModelBindingViewHolder<ViewholderHospitalLgBinding, Hospital>(itemView) {

    /**
     * Listeners are set again on every bind, so a recycled holder calls the model it currently
     * shows and not an earlier one.
     */
    override fun bindByModel(data: Hospital) {
        setupBadge(data)
        setupHospitalImage(data)
        setupHospital(data)
        setRegionText(data)
        setCategories(data)
        setInfoText(data)

        binding.scrapButton.run {
            isChecked = data.isLiked
            setOnClickListener { data.notifyLike() }
        }
        binding.root.setOnClickListener {
            data.runDetail()
        }
    }

    override fun createBinding(itemView: View): ViewholderHospitalLgBinding {
        return ViewholderHospitalLgBinding.bind(itemView)
    }

    /**
     * On top of the base cleanup, the loaded image is reset and the badge row hidden; setupBadge
     * on the next bind sets both again.
     */
    override fun clearSubscriptions() {
        super.clearSubscriptions()
        binding.hospitalImage.reset()
        setViewsGone(binding.badgeBox)
    }

    /**
     * Each badge is shown only on a true value, and the == true checks treat null as false.
     * badgeBox visibility must be computed last, after every child has been set, because it reads
     * their current visibility.
     */
    private fun setupBadge(hospital: Hospital) {
        // 광고
        if (hospital.isAd == true) {
            setViewsVisible(binding.badgeAd)
        } else {
            setViewsGone(binding.badgeAd)
        }
        // CCTV
        run {
            // badge CCTV 표시 조건
            hospital.infos?.hospitalInfoList?.forEach { info ->
                if (info.type == "cctv" && info.isSafe == 1) {
                    setViewsVisible(binding.cctvBadge)
                    return@run
                }
            }
            // Reached only when no info has type "cctv" with isSafe 1, including when infos or its
            // list is null; a match leaves through return@run and skips this line.
            setViewsGone(binding.cctvBadge)
        }

        // 의사 배지
        if (hospital.askBadge == true) {
            setViewsVisible(binding.doctorBadge)
        } else {
            setViewsGone(binding.doctorBadge)
        }

        // 병원 배지
        if (hospital.hospitalAskBadge == true) {
            setViewsVisible(binding.hospitalBadge)
        } else {
            setViewsGone(binding.hospitalBadge)
        }

        if (binding.badgeBox.children.any { it.isVisible }) {
            setViewsVisible(binding.badgeBox)
        } else {
            setViewsGone(binding.badgeBox)
        }
    }

    /**
     * Only the three listed cell types resize the image to the window width minus 36dp with a
     * fixed aspect. For example, a width of 1000px gives a height of 1000*490/760 = 644 for a or
     * lg and 1000*250/760 = 328 for b, since integer division drops the fraction. Any other type
     * leaves the width and height as they already are.
     */
    private fun setupHospitalImage(hospital: Hospital) {
        with(binding.hospitalImage.layoutParams as LinearLayout.LayoutParams) {
            when (hospital.type) {
                "hospital.cell.a" -> { // 가로 세로 760, 490
                    width = ViewUtil.windowWidth - ViewUtil.dpToPixel(36)
                    height = (width * 490) / 760
                }
                "hospital.cell.b" -> { // 가로 세로 760, 250
                    width = ViewUtil.windowWidth - ViewUtil.dpToPixel(36)
                    height = (width * 250) / 760
                }
                "hospital.cell.lg" -> { // 가로 세로 760, 490
                    width = ViewUtil.windowWidth - ViewUtil.dpToPixel(36)
                    height = (width * 490) / 760
                }
            }
            // Reassigning the params is what makes the view lay itself out again with the changed
            // size.
            binding.hospitalImage.layoutParams = this
        }
        binding.hospitalImage.load(hospital.image)
    }

    private fun setupHospital(hospital: Hospital) {
        binding.nameText.text = hospital.name
    }

    /**
     * Builds "region  |  address", with the address cut to its first four space-separated words. A
     * null or empty address leaves only the region, and a null region becomes an empty string.
     */
    private fun setRegionText(hospital: Hospital) {
        binding.regionText.text = SpannableStringBuilder(hospital.region.orEmpty()).apply {
            hospital.address?.also { address ->
                if (address.isNotEmpty()) {
                    val start = length
                    append("  |  ")
                        .append(address.split(" ").take(4).joinToString(" "))
                    // The span runs from offset start+1 to start+5 of the separator, which covers
                    // the bar. For example, region "Gangnam" (length 7) gives start 7, so offsets
                    // 8 up to 12 are grey.
                    setSpan(
                        ForegroundColorSpan(ContextCompat.getColor(Global.appContext, R.color.grey_300)),
                        start + 1, start + 5,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            }
        }
    }

    /**
     * Shows up to three names as chips, then one "+N" chip for the rest. For example, five names
     * give the first three plus "+2", and three or fewer names give no extra chip.
     */
    private fun setCategories(hospital: Hospital) {
        with(hospital.getMainAndCategoryNames()) {
            val count = size
            val take = take(3).run {
                if (count > 3) {
                    plus("+${this@with.size - 3}")
                } else {
                    this
                }
            }
            binding.categoryBox.run {
                // Old chips are removed first so a recycled holder does not keep the chips of an
                // earlier hospital.
                removeAllViews()
                take.map {
                    // Each chip takes its text style from a theme wrapper around the item context,
                    // with a grey rounded background, 4dp corners and padding of 4dp by 2dp.
                    RoundRectTextView(
                        ContextThemeWrapper(
                            itemView.context,
                            R.style.Font_Subtext11_1
                        )
                    ).apply {
                        text = it
                        backgroundViewColor =
                            ColorStateList.valueOf(
                                ContextCompat.getColor(
                                    Global.appContext,
                                    R.color.grey_100
                                )
                            )
                        backgroundCornerRadius = 4.dpToPx().toFloat()
                        setPadding(4.dpToPx(), 2.dpToPx(), 4.dpToPx(), 2.dpToPx())
                    }
                }.forEach { view -> addView(view) }
            }
            // An empty name list leaves no chips, so the box is hidden.
            if (take.isNotEmpty()) {
                setViewsVisible(binding.categoryBox)
            } else {
                setViewsGone(binding.categoryBox)
            }
        }
    }

    /**
     * Each counter is shown only when it is above zero, and the rating needs both a review count
     * and a positive average. infoBox is decided last, from its children's visibility.
     */
    private fun setInfoText(data: Hospital) {
        // 평점
        if (data.reviewCount > 0 && data.starAvg > 0.0) {
            // The default locale formats the average with one decimal digit. The spans use
            // rate.length, so a comma as the decimal separator does not shift them.
            val rate = String.format(Locale.getDefault(), "%.1f", data.starAvg)
            binding.ratingText.text = SpannableString("$rate (${StringUtil.toNumFormat(data.reviewCount)})").apply {
                // For example, rate "4.5" bolds offsets 0 to 3, and the grey span starts at 4,
                // after the space, covering the bracketed review count.
                setSpan(
                    StyleSpan(Typeface.BOLD),
                    0,
                    rate.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                setSpan(
                    ForegroundColorSpan(ContextCompat.getColor(Global.appContext, R.color.grey_500)),
                    rate.length + 1,
                    length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            setViewsVisible(binding.ratingText)
        } else {
            setViewsGone(binding.ratingText)
        }
        // 상담신청
        if (data.askCount > 0) {
            // The label has two characters, so offsets 0 to 2 are grey, offset 2 is the space, and
            // the number from offset 3 is bold. The doctor counter below uses the same offsets.
            binding.askedText.text = SpannableString("상담 ${StringUtil.toNumFormat(data.askCount)}").apply {
                setSpan(
                    ForegroundColorSpan(ContextCompat.getColor(Global.appContext, R.color.grey_600)),
                    0, 2,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                setSpan(
                    StyleSpan(Typeface.BOLD),
                    3, length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            setViewsVisible(binding.askedText)
        } else {
            setViewsGone(binding.askedText)
        }
        // 이벤트
        if (data.eventCount > 0) {
            // This label has three characters, so the space sits at offset 3 and the bold number
            // starts at 4.
            binding.eventText.text = SpannableString("이벤트 ${StringUtil.toNumFormat(data.eventCount)}").apply {
                setSpan(
                    ForegroundColorSpan(ContextCompat.getColor(Global.appContext, R.color.grey_600)),
                    0, 3,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                setSpan(
                    StyleSpan(Typeface.BOLD),
                    4, length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            setViewsVisible(binding.eventText)
        } else {
            setViewsGone(binding.eventText)
        }
        // 의사
        if (data.doctorCount > 0) {
            binding.doctorText.text = SpannableString("의사 ${StringUtil.toNumFormat(data.doctorCount)}").apply {
                setSpan(
                    ForegroundColorSpan(ContextCompat.getColor(Global.appContext, R.color.grey_600)),
                    0, 2,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                setSpan(
                    StyleSpan(Typeface.BOLD),
                    3, length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            setViewsVisible(binding.doctorText)
        } else {
            setViewsGone(binding.doctorText)
        }
        if (binding.infoBox.children.any { it.isVisible }) {
            setViewsVisible(binding.infoBox)
        } else {
            setViewsGone(binding.infoBox)
        }
    }
}
