/*
 * Binds a Hospital model into a compact list row with an image, badges, name, region, up to three
 * category chips, rating and counts, a scrap toggle and a row click. bindByModel runs each setup
 * step in turn, and each step sets texts first and then shows or hides views. The containers
 * badgeBox, ratingBox and infoBox are shown only when at least one direct child ended up visible,
 * so each container check must run after its children are updated. Rows where isNotInStoreCell()
 * is true get a reduced layout: the full address, a rating without count, a reservation count
 * instead of the info box, and no scrap button.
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

import androidx.appcompat.view.ContextThemeWrapper
import androidx.core.content.ContextCompat
import androidx.core.view.children

import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.databinding.ViewholderHospitalSmBinding
import com.ixverel.beautyplastic.extension.dpToPx
import com.ixverel.beautyplastic.model.content.hospital.Hospital
import com.ixverel.beautyplastic.utils.StringUtil
import com.ixverel.beautyplastic.view.custom.RoundRectTextView
import com.ixverel.beautyplastic.view.viewholder.ModelBindingViewHolder

import java.util.Locale

class HospitalSmViewHolder(
    itemView: View
) : ModelBindingViewHolder<ViewholderHospitalSmBinding, Hospital>(itemView) {

    private fun setupHospitalImage(hospital: Hospital) {
        // 정식 입점업체가 아니고 이미지 없는 경우에는 기본 이미지를 설정한다.
        if (hospital.isNotInStoreCell() && (hospital.image.isNullOrEmpty())) {
            binding.hospitalImage.load(R.drawable.img_hospital_default)
        } else {
            // In-store entries pass hospital.image as it is, even when it is null or empty; only
            // non-in-store entries fall back to the default drawable.
            binding.hospitalImage.load(hospital.image)
        }
    }

    private fun setupHospitalBadge(hospital: Hospital) {
        // Comparing with true makes a null flag count as false.
        if (hospital.isAd == true) {
            setViewsVisible(binding.badgeAd)
        } else {
            setViewsGone(binding.badgeAd)
        }
        // Colors are applied whether or not the ad badge is visible, so a recycled row never keeps
        // the previous row's palette: dark uses grey_700 with white text, otherwise grey_100 with
        // grey_500 text.
        if (hospital.getIsDarkBadge() == true) {
            binding.badgeAd.backgroundViewColor =
                ColorStateList.valueOf(
                    ContextCompat.getColor(
                        binding.badgeAd.context,
                        R.color.grey_700
                    )
                )
            binding.badgeAd.setTextColor(
                ContextCompat.getColor(
                    binding.badgeAd.context,
                    R.color.white
                )
            )
        } else {
            binding.badgeAd.backgroundViewColor =
                ColorStateList.valueOf(
                    ContextCompat.getColor(
                        binding.badgeAd.context,
                        R.color.grey_100
                    )
                )
            binding.badgeAd.setTextColor(
                ContextCompat.getColor(
                    binding.badgeAd.context,
                    R.color.grey_500
                )
            )
        }
        // CCTV 정보 중 하나라도 안전 표시가 되어 있으면 뱃지를 보여준다.
        if (hospital.infos?.hospitalInfoList?.any { it.type == "cctv" && it.isSafe == 1 } == true) {
            setViewsVisible(binding.cctvBadge)
        } else {
            setViewsGone(binding.cctvBadge)
        }
        if (hospital.askBadge == true) {
            setViewsVisible(binding.doctorBadge)
        } else {
            setViewsGone(binding.doctorBadge)
        }
        // At most one of hospitalBadge and phoneBadge is shown: non-in-store rows get the phone
        // badge, in-store rows the hospital badge.
        if (hospital.hospitalAskBadge == true) {
            if (hospital.isNotInStoreCell()) {
                setViewsGone(binding.hospitalBadge)
                setViewsVisible(binding.phoneBadge)
            } else {
                setViewsVisible(binding.hospitalBadge)
                setViewsGone(binding.phoneBadge)
            }
        } else {
            setViewsGone(binding.hospitalBadge, binding.phoneBadge)
        }
        // Must stay after every badge update above; when all badges are gone the whole box is
        // hidden.
        if (binding.badgeBox.children.any { it.visibility == View.VISIBLE }) {
            setViewsVisible(binding.badgeBox)
        } else {
            setViewsGone(binding.badgeBox)
        }
    }

    private fun setupHospital(hospital: Hospital) {
        binding.nameText.text = hospital.name
    }

    private fun setRegionText(hospital: Hospital) {
        if (hospital.isNotInStoreCell()) {
            binding.regionText.text = hospital.address
        } else {
            // A null region becomes an empty string, so the separator then starts the text.
            val sb = SpannableStringBuilder(hospital.region ?: "")
            hospital.address?.takeIf { it.isNotEmpty() }?.let {
                val index = sb.length
                // The address is cut to its first four space-separated words, so "A B C D E" shows
                // as "A B C D", after a five-character separator.
                sb.append("  |  ${it.split(" ").take(4).joinToString(" ")}")
                // For a region of length 2, index is 2 and the span covers 3 until 7: the second
                // space, the bar and the two trailing spaces get the divider color, while the
                // first space does not.
                sb.setSpan(
                    ForegroundColorSpan(ContextCompat.getColor(Global.appContext, R.color.text_divider)),
                    index + 1, index + 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            binding.regionText.text = sb
        }
    }

    private fun setCategories(hospital: Hospital) {
        val categories = hospital.getMainAndCategoryNames().let {
            val totalCount = it.size
            if (totalCount > 3) {
                // Five names give the first three plus "+2", four chips in all; exactly three
                // names give three chips and no counter.
                it.take(3) + "+${it.size - 3}"
            } else {
                it.take(3)
            }
        }
        // Chips are rebuilt on each bind, so clearing first keeps a recycled row from piling up
        // chips from earlier models.
        binding.categoryBox.removeAllViews()
        categories.asSequence().map {
            // Each chip is created in code with the item context wrapped by Font_Subtext11_1 as
            // its theme.
            RoundRectTextView(ContextThemeWrapper(itemView.context, R.style.Font_Subtext11_1)).apply {
                text = it
                backgroundViewColor =
                    ColorStateList.valueOf(ContextCompat.getColor(Global.appContext, R.color.grey_100))
                backgroundCornerRadius = 4.dpToPx().toFloat()
                setPadding(4.dpToPx(), 2.dpToPx(), 4.dpToPx(), 2.dpToPx())
            }
        }.forEach {
            binding.categoryBox.addView(it)
        }
        if (categories.isNotEmpty()) {
            setViewsVisible(binding.categoryBox)
        } else {
            setViewsGone(binding.categoryBox)
        }
    }

    private fun setInfoText(data: Hospital) {
        val count = data.reviewCount
        val starAvg = data.starAvg
        // Both the review count and the average must be positive, otherwise the rating text is
        // hidden.
        if (count > 0 && starAvg > 0) {
            // One decimal in the default locale, so 4.26 gives "4.3", or "4,3" where the locale
            // uses a comma.
            val starValue = String.format(Locale.getDefault(), "%.1f", starAvg)
            val spannable = if (data.isNotInStoreCell()) {
                SpannableString(starValue).apply {
                    setSpan(
                        StyleSpan(Typeface.BOLD),
                        0, starValue.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            } else {
                // For starValue "4.3", bold covers 0 until 3 and grey_500 runs from 4 to the end
                // over the bracketed count; the space at 3 stays unstyled.
                SpannableString("$starValue (${StringUtil.toNumFormat(count)})").apply {
                    setSpan(
                        StyleSpan(Typeface.BOLD),
                        0, starValue.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    setSpan(
                        ForegroundColorSpan(ContextCompat.getColor(Global.appContext, R.color.grey_500)),
                        starValue.length + 1, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            }
            binding.ratingText.text = spannable
            setViewsVisible(binding.ratingText)
        } else {
            setViewsGone(binding.ratingText)
        }

        // Checked after ratingText is updated, so an empty box is hidden.
        if (binding.ratingBox.children.any { it.visibility == View.VISIBLE }) {
            setViewsVisible(binding.ratingBox)
        } else {
            setViewsGone(binding.ratingBox)
        }

        if (data.isNotInStoreCell().not()) {
            val askedCount = data.askCount
            if (askedCount > 0) {
                // The grey span 0 until 2 matches the two-character label and bold starts at 3,
                // after the space; changing the label text requires changing these offsets.
                binding.askedText.text = SpannableString("상담 ${StringUtil.toNumFormat(askedCount)}").apply {
                    setSpan(
                        ForegroundColorSpan(ContextCompat.getColor(Global.appContext, R.color.grey_600)),
                        0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    setSpan(
                        StyleSpan(Typeface.BOLD),
                        3, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
                setViewsVisible(binding.askedText)
            } else {
                setViewsGone(binding.askedText)
            }
            val eventCount = data.eventCount
            if (eventCount > 0) {
                // Same scheme with a three-character label, so grey covers 0 until 3 and bold
                // starts at 4.
                binding.eventText.text = SpannableString("이벤트 ${StringUtil.toNumFormat(eventCount)}").apply {
                    setSpan(
                        ForegroundColorSpan(ContextCompat.getColor(Global.appContext, R.color.grey_600)),
                        0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    setSpan(
                        StyleSpan(Typeface.BOLD),
                        4, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
                setViewsVisible(binding.eventText)
            } else {
                setViewsGone(binding.eventText)
            }
            val doctorCount = data.doctorCount
            if (doctorCount > 0) {
                binding.doctorText.text = SpannableString("의사 ${StringUtil.toNumFormat(doctorCount)}").apply {
                    setSpan(
                        ForegroundColorSpan(ContextCompat.getColor(Global.appContext, R.color.grey_600)),
                        0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    setSpan(
                        StyleSpan(Typeface.BOLD),
                        3, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
                setViewsVisible(binding.doctorText)
            } else {
                setViewsGone(binding.doctorText)
            }
            // Checked after all three counts are set; with every count zero the info box is
            // hidden.
            if (binding.infoBox.children.any { it.visibility == View.VISIBLE }) {
                setViewsVisible(binding.infoBox)
            } else {
                setViewsGone(binding.infoBox)
            }
            // In-store rows hide the reservation box and non-in-store rows hide the info box, so
            // at most one of the two is visible.
            setViewsGone(binding.reservationBox)
        } else {
            if (data.askCount > 0) {
                binding.reservationCountText.text = StringUtil.toCountWithPlusMark(data.askCount, 9999)
                setViewsVisible(binding.reservationBox)
            } else {
                setViewsGone(binding.reservationBox)
            }
            setViewsGone(binding.infoBox)
        }
    }

    override fun bindByModel(data: Hospital) {
        // 이미지
        setupHospitalImage(data)
        // 뱃지
        setupHospitalBadge(data)
        // 기타 정보
        setupHospital(data)
        setRegionText(data)
        setCategories(data)
        setInfoText(data)
        // 찜 버튼
        binding.scrapButton.let { button ->
            // 정식 입점업체가 아니면 찜 버튼 안 보임.
            if (data.isNotInStoreCell()) {
                setViewsGone(button)
            } else {
                // isChecked is read from data.isLiked on each bind; the click only calls
                // data.notifyLike() and does not change the model here.
                button.isChecked = data.isLiked
                button.setOnClickListener {
                    data.notifyLike()
                }
                setViewsVisible(button)
            }
        }

        // The listener is set on every bind, so it captures the current model rather than one
        // bound earlier.
        binding.root.setOnClickListener {
            data.runDetail()
        }
    }

    /**
     * Binds the already-inflated itemView instead of inflating a new layout.
     */
    override fun createBinding(itemView: View): ViewholderHospitalSmBinding = ViewholderHospitalSmBinding.bind(itemView)

    /**
     * Runs the parent cleanup first, then resets the image and hides the badge box; the other
     * views are set again on the next bind.
     */
    override fun clearSubscriptions() {
        super.clearSubscriptions()
        binding.hospitalImage.reset()
        setViewsGone(binding.badgeBox)
    }
}
