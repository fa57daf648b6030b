/*
 * Binds a Hospital model into a detail-style list row. bindHospital runs the image, badge, name,
 * address, tag and rating updaters in that order, then sets up the like check button and the row
 * click. Each updater writes text, spans or visibility into views of the shared
 * ProfileHeaderBinding3. Several then set a container's visibility from whether any of its
 * children ended up visible, so each container check must run after its children are set.
 * isNotInStoreCell splits most updaters into two layouts, such as a capped ask count versus a row
 * of labelled counters.
 */
package app.hospital.view

import com.ixverel.beautyplastic.R

import android.content.res.ColorStateList
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import androidx.appcompat.view.ContextThemeWrapper
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.core.view.isVisible
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.hospital.Hospital
import com.ixverel.beautyplastic.utils.FormatUtils
import com.ixverel.beautyplastic.view.custom.RoundRectTextView
import com.ixverel.beautyplastic.view.viewholder.BindingViewHolder
import app.ui.binding.ProfileHeaderBinding3
import java.util.Locale
import app.resources3.ColorRes
import app.resources3.DrawableRes
import app.resources3.StyleRes
import app.ui.dpIntToPx

class HospitalDetailViewHolder(itemView: View) :
    BindingViewHolder<ProfileHeaderBinding3>(itemView) {

    /**
     * Each flag is compared with == true, so a null flag hides its badge. The action button shows
     * only for ads, but it gets its dark or light colors whether it is shown or not.
     */
    private fun updateBadges(hospital: Hospital) {
        val isAd = hospital.isAd == true

        if (isAd) {
            showViews(binding.actionButton)
        } else {
            goneViews(binding.actionButton)
        }

        val darkBadge = hospital.getIsDarkBadge() == true

        if (darkBadge) {

            binding.actionButton
                .backgroundViewColor = ColorStateList.valueOf(ContextCompat.getColor(binding.actionButton.context, R.color.dark_badge_background))
            binding.actionButton
                .setTextColor(ContextCompat.getColor(binding.actionButton.context, R.color.dark_badge_text))

        } else {
            binding.actionButton
                .backgroundViewColor = ColorStateList.valueOf(ContextCompat.getColor(binding.actionButton.context, R.color.light_background))
            binding.actionButton
                .setTextColor(ContextCompat.getColor(binding.actionButton.context, R.color.secondary_text))
        }

        // The CCTV badge needs at least one info entry with type "cctv" and isSafe equal to 1. A
        // null infos or null list counts as no match.
        val isCCTVExpose = hospital.infos?.hospitalInfoList
            ?.any {
                it.type == "cctv" && it.isSafe == 1
            } == true

        if (isCCTVExpose) {

            showViews(binding.badgeOne)

        } else {

            goneViews(binding.badgeOne)
        }

        val isVisitReview = hospital.askBadge == true

        if (isVisitReview) {

            showViews(binding.badgeTwo)

        } else {

            goneViews(binding.badgeTwo)
        }

        // Badges three and four are mutually exclusive. With the flag set, a not-in-store cell
        // gets badge four and any other cell gets badge three. Without the flag, both are hidden.
        val isInStoreGood = hospital.hospitalAskBadge == true

        if (isInStoreGood) {

            if (hospital.isNotInStoreCell()) {

                goneViews(binding.badgeThree)
                showViews(binding.badgeFour)

            } else {

                showViews(binding.badgeThree)
                goneViews(binding.badgeFour)
            }

        } else {

            goneViews(binding.badgeThree, binding.badgeFour)
        }

        // The badge box is shown only while at least one badge is visible
        val section = binding.sectionOne
        // This reads the visibility just written above, so the check has to stay after every badge
        // update. Children left INVISIBLE do not count as visible.
        val hasVisibleBadge = section.children.any {
            it.visibility == View.VISIBLE
        }
        if (hasVisibleBadge) showViews(section)
        else goneViews(section)
    }

    /**
     * Only not-in-store cells with a null or empty image get the placeholder drawable. Every other
     * cell passes hospital.image to load, even when it is empty.
     */
    private fun updateImage(hospital: Hospital) {

        if (hospital.isNotInStoreCell() && hospital.image.isNullOrEmpty()) {

            binding.imageView.load(R.drawable.hospital_placeholder)

        } else {

            binding.imageView.load(
                hospital.image
            )
        }
    }

    /**
     * Both click handlers ignore the clicked view and delegate to the Hospital model.
     */
    private fun onCheckClick(hospital: Hospital, v: View) {

        hospital.notifyLike()
    }

    private fun onItemClick(hospital: Hospital, v: View) {

        hospital.invokeDetailHandler()
    }

    private fun updateTags(hospital: Hospital) {

        val categories = hospital.getMainAndCategoryNames()
        val count = categories.count()

        // At most three tags, followed by a "+N" tag for the rest
        val extractedCategories = categories.take(3).run {
            // For five categories this yields the first three plus "+2". With three or fewer, the
            // list is used unchanged. An empty list leaves the tag section hidden.
            if (count > 3) {
                plus("+${count - 3}")
            } else {
                this
            }
        }

        // Old tag views are cleared first because the holder is reused. Without this, tags from a
        // previous item would pile up.
        binding.sectionTwo.removeAllViews()

        extractedCategories.asSequence()
            .map { createTagView(it) }
            .forEach {
                binding.sectionTwo.addView(it)
            }

        if (extractedCategories.isNotEmpty()) {
            showViews(binding.sectionTwo)
        } else {
            goneViews(binding.sectionTwo)
        }
    }

    /**
     * Each tag view is built in code with the tag text style theme, a light rounded background
     * with a 4dp radius, and padding of 4dp horizontally and 2dp vertically.
     */
    private fun createTagView(tag: String): RoundRectTextView {
        val view = RoundRectTextView(
            ContextThemeWrapper(itemView.context, StyleRes.tagTextStyle)
        )

        view.text = tag

        view.backgroundViewColor = ColorStateList.valueOf(ContextCompat.getColor(Global.appContext, R.color.light_background))

        view.backgroundCornerRadius = (dpIntToPx(4)).toFloat()

        view.setPadding(dpIntToPx(4), dpIntToPx(2), dpIntToPx(4), dpIntToPx(2))

        return view
    }

    private fun updateRatings(hospital: Hospital) {
        val reviewTotal: Int = hospital.getReviewTotal()

        // A rating is shown only when there are reviews and a positive average. The average is
        // formatted to one decimal in the default locale, so 4.56 becomes "4.6", and some locales
        // use a comma.
        if (reviewTotal > 0 && hospital.starAvg > 0.0) {
            val avg = String.format(Locale.getDefault(), "%.1f", hospital.starAvg)

            val text: Spannable = when {
                hospital.isNotInStoreCell() -> {
                    SpannableString(avg).apply {
                        setSpan(StyleSpan(Typeface.BOLD), 0, avg.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }
                }

                else -> {
                    // The average is bold. The count part, from the opening parenthesis at
                    // avg.length + 1 to the end, is drawn in the secondary text color, and the
                    // space between them stays unstyled.
                    SpannableString("$avg (${FormatUtils.formatKoreanCount(reviewTotal)})")
                        .apply {
                            setSpan(StyleSpan(Typeface.BOLD), 0, avg.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                            setSpan(ForegroundColorSpan(ContextCompat.getColor(Global.appContext, R.color.secondary_text)), avg.length + 1, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                        }
                }
            }

            val labelFour = binding.labelFour
            labelFour.text = text
            showViews(labelFour)
        } else {
            goneViews(binding.labelFour)
        }

        // This runs after labelFour is updated, because sectionFour's visibility follows whether
        // any of its children is visible.
        val sectionFourShouldShow = binding.sectionFour.children.any {
            it.isVisible
        }

        when (sectionFourShouldShow) {
            true -> showViews(binding.sectionFour)
            else -> goneViews(binding.sectionFour)
        }

        // Not-in-store cells show only a capped ask count in sectionFive and hide the counter row.
        // Other cells do the reverse, so each branch hides the container the other branch uses.
        if (hospital.isNotInStoreCell()) {
            if (hospital.getAskCountRaw() > 0) {
                val labelSix = binding.labelSix
                labelSix.text = FormatUtils.formatCappedCount(hospital.getAskCountRaw(), 9999)
                showViews(binding.sectionFive)
            } else {
                goneViews(binding.sectionFive)
            }

            goneViews(binding.sectionThree)

        } else {
            val askCount = hospital.getAskCountRaw()
            if (askCount > 0) {
                // The two-character prefix gets the info color over indices 0 to 2, and bolding
                // starts at 3, past the separating space. These offsets must change if the prefix
                // text changes length.
                val text = SpannableString("상담 ${FormatUtils.formatKoreanCount(askCount)}").apply {
                    setSpan(ForegroundColorSpan(ContextCompat.getColor(Global.appContext, R.color.info_label)), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    setSpan(StyleSpan(Typeface.BOLD), 3, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                binding.titleText.text = text
                showViews(binding.titleText)
            } else {
                goneViews(binding.titleText)
            }

            val eventCount = hospital.eventCount
            if (eventCount > 0) {
                // This follows the same pattern with a three-character prefix, so the color span
                // ends at 3 and bold starts at 4.
                val text = SpannableString("이벤트 ${FormatUtils.formatKoreanCount(eventCount)}").apply {
                    setSpan(ForegroundColorSpan(ContextCompat.getColor(Global.appContext, R.color.info_label)), 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    setSpan(StyleSpan(Typeface.BOLD), 4, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                binding.labelTwo.apply {
                    this.text = text
                    showViews(this)
                }
            } else {
                goneViews(binding.labelTwo)
            }

            val doctorCount = hospital.getDoctorCountValue()
            if (doctorCount > 0) {
                val text = SpannableString("의사 ${FormatUtils.formatKoreanCount(doctorCount)}").apply {
                    setSpan(ForegroundColorSpan(ContextCompat.getColor(Global.appContext, R.color.info_label)), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    setSpan(StyleSpan(Typeface.BOLD), 3, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                binding.labelOne.apply {
                    this.text = text
                    showViews(this)
                }
            } else {
                goneViews(binding.labelOne)
            }

            // This is evaluated after the ask, event and doctor labels are set, for the same
            // reason as the other container checks.
            val sectionThreeShouldShow = binding.sectionThree.children.any { it.isVisible }
            if (sectionThreeShouldShow) {
                showViews(binding.sectionThree)
            } else {
                goneViews(binding.sectionThree)
            }

            goneViews(binding.sectionFive)
        }
    }

    private fun updateAddress(hospital: Hospital) {

        // Not-in-store cells show the raw address alone, with no region prefix and no trimming to
        // four words.
        if (hospital.isNotInStoreCell()) {

            binding.labelFive.text = hospital.address
            return
        }

        // A null region becomes empty, so with no region and no address the label ends up empty.
        val region = hospital.region ?: ""
        val text = SpannableStringBuilder(region)

        val address = hospital.address

        // Region followed by the first four words of the address, with a colored separator
        if (!address.isNullOrEmpty()) {
            // len marks where the separator begins, and the color span from len + 1 to len + 5
            // covers the bar and the spaces beside it. For example, region "Seoul" gives len 5,
            // and address "a b c d e" appends "  |  a b c d", coloring indices 6 to 9.
            val len = text.length
            text.append("  |  " + address.split(" ").take(4).joinToString(" "))
            text.setSpan(ForegroundColorSpan(ContextCompat.getColor(Global.appContext, R.color.address_separator)), len + 1, len + 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        binding.labelFive.text = text
    }

    private fun updateName(hospital: Hospital) {

        binding.labelThree.text = hospital.name
    }

    /**
     * Resets the image and hides the badge box when the holder is released. bindHospital
     * recomputes the box's visibility on the next bind.
     */
    override fun clearSubscriptions() {
        super.clearSubscriptions()

        binding.imageView.reset()
        goneViews(binding.sectionOne)
    }


    override fun bindItem(data: Model) {
        // The cast throws ClassCastException if any model other than Hospital is passed in.
        bindHospital(data as Hospital)
    }

    fun bindHospital(data: Hospital) {

        updateImage(data)
        updateBadges(data)
        updateName(data)
        updateAddress(data)
        updateTags(data)
        updateRatings(data)

        // The like check button exists only for in-store cells. Its checked state, listener and
        // visibility are reset on each bind so a recycled holder reflects the current item.
        val isStoreCheckShown = !data.isNotInStoreCell()

        when {

            isStoreCheckShown -> {

                binding.checkButton.apply {
                    isChecked = data.isLikedStatus()
                    setOnClickListener { onCheckClick(data, it) }
                    showViews(this)
                }
            }

            else -> {

                goneViews(binding.checkButton)
            }
        }

        // The row listener is replaced on every bind and captures the current item for
        // onItemClick.
        binding.root.setOnClickListener { onItemClick(data, it) }
    }

    override fun createBinding(itemView: View): ProfileHeaderBinding3 {

        return ProfileHeaderBinding3.bind(itemView)
    }
}
