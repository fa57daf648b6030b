/*
 * Binds one search-result card that shows either a doctor or a hospital in the same layout.
 * bindData picks a branch by the model's runtime type, and setupByModelType uses the model's type
 * string to decide whether the delete control shows. Each branch sets the image radius, the
 * consult badge, the title and the hospital line. It then shows its own info box and hides the
 * other branch's box, so a reused card never keeps rows from the other kind. Clicks on the card
 * and on the delete control are passed back to the bound model.
 */
package com.ixverel.beautyplastic.view.viewholder.doctor

import android.content.res.ColorStateList
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.view.ContextThemeWrapper
import androidx.core.content.ContextCompat
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.extension.convertCareerMonthToString
import com.ixverel.beautyplastic.extension.dpToPx
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.hospital.Hospital
import com.ixverel.beautyplastic.model.content.hospital.SearchDoctor
import com.ixverel.beautyplastic.utils.StringUtil
import com.ixverel.beautyplastic.view.custom.BadgeTextView
import com.ixverel.beautyplastic.view.custom.HospitalInfoTextView
import com.ixverel.beautyplastic.view.custom.RoundRectImageView
import com.ixverel.beautyplastic.view.custom.RoundRectTextView
import com.ixverel.beautyplastic.view.viewholder.ModelViewHolder

class SearchDoctorCardCellViewHolder(itemView: View) : ModelViewHolder(itemView) {

    /**
     * Each view is looked up with findViewById on first access and then cached for the life of the
     * holder.
     */
    private val imageView: RoundRectImageView by lazy { itemView.findViewById(R.id.image) }
    private val badgeApplyConsultCountView: BadgeTextView by lazy { itemView.findViewById(R.id.badge_ask_user_count) }
    private val deleteApplyConsult by lazy { itemView.findViewById<View>(R.id.delete_apply_consult) }
    private val titleTextView by lazy { itemView.findViewById<TextView>(R.id.title) }
    private val hospitalInfoTextView: HospitalInfoTextView by lazy { itemView.findViewById(R.id.hospital_info) }

    private val doctorInfoBox: LinearLayout by lazy { itemView.findViewById(R.id.doctor_info_box) }
    private val careerInfoText by lazy { itemView.findViewById<TextView>(R.id.career_info_text) }
    private val reviewInfoText by lazy { itemView.findViewById<TextView>(R.id.review_info_text) }

    private val hospitalCategoryBox: LinearLayout by lazy { itemView.findViewById(R.id.hospital_category_box) }

    /**
     * Only the two "tag_close_small" types, one for doctors and one for hospitals, show the delete
     * control. Every other type hides it, which also hides a control left visible by an earlier
     * bind.
     */
    private fun setupByModelType(model: Model) {
        when (model.type) {
            "search_doctor.cell.tag_close_small" ->
                setViewsVisible(deleteApplyConsult)

            "hospital.cell.tag_close_small" ->
                setViewsVisible(deleteApplyConsult)

            else ->
                setViewsGone(deleteApplyConsult)
        }
    }

    /**
     * A model that is neither a SearchDoctor nor a Hospital matches neither check, so the card
     * keeps whatever it showed from its last bind.
     */
    override fun bindData(data: Model?) {
        if (data is SearchDoctor) {
            setupByModelType(data)
            data.let { doctor ->
                imageView.setRadius(45.dpToPx().toFloat()) // 썸네일은 round rect라 radius 조절
                imageView.load(doctor.profilePhoto)

                // A null count is treated as 0, so the badge is hidden both when the count is
                // missing and when it is zero.
                val askUserCount = doctor.askUserCount ?: 0
                if (askUserCount > 0) {
                    badgeApplyConsultCountView.badgeText =
                        String.format(
                            Global.appContext.getString(R.string.format_badge_recommend_event),
                            StringUtil.toDefaultNumFormat(askUserCount)
                        )
                    setViewsVisible(badgeApplyConsultCountView)
                } else {
                    setViewsGone(badgeApplyConsultCountView)
                }

                // A missing name or position becomes an empty string, so the separating space
                // stays; a null position gives "name " with a trailing space.
                val titleText = SpannableStringBuilder(
                    "${doctor.name ?: ""} ${doctor.position ?: ""}"
                )
                if (doctor.specialties.isNullOrEmpty().not()) {
                    // Length of the title before the specialist text is appended; the span offsets
                    // below count from this index.
                    val speIStart = titleText.length
                    titleText.append(" ${Global.appContext.getString(R.string.hospital_specialist_1)}")
                    // All three spans cover speIStart+1 to speIStart+4, which skips the appended
                    // leading space and styles the next three characters. For a title "A B" of
                    // length 3, the styled range is 4 to 7.
                    titleText.setSpan(
                        ForegroundColorSpan(
                            ContextCompat.getColor(
                                Global.appContext,
                                R.color.primary_700
                            )
                        ),
                        speIStart + 1,
                        speIStart + 4,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    titleText.setSpan(
                        StyleSpan(Typeface.NORMAL),
                        speIStart + 1,
                        speIStart + 4,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    titleText.setSpan(
                        AbsoluteSizeSpan(13.dpToPx()),
                        speIStart + 1,
                        speIStart + 4,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
                titleTextView.text = titleText

                val region = doctor.hospital?.region
                hospitalInfoTextView.setHospitalInfo(region, doctor.hospital?.name)

                // The career row shows only when hasSince is true. Otherwise it is hidden, so a
                // reused card does not keep an earlier doctor's row.
                if (doctor.hasSince) {
                    // This only runs when hasSince is true. A null value still falls back to 0
                    // months.
                    val since = doctor.getCareerMonths() ?: 0
                    // The grey span 0..2 covers the two-character label "경력". Bold starts at 3,
                    // just after the space, and runs to the end, so only the career value is bold.
                    val sinceText = SpannableString("경력 ${since.convertCareerMonthToString()}").apply {
                        setSpan(ForegroundColorSpan(ContextCompat.getColor(
                            Global.appContext,
                            R.color.grey_600
                        )), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                        setSpan(StyleSpan(Typeface.BOLD),
                            3,
                            this.length,
                            SpannableString.SPAN_INCLUSIVE_INCLUSIVE)
                    }
                    careerInfoText.text = sinceText
                    setViewsVisible(careerInfoText)
                } else {
                    setViewsGone(careerInfoText)
                }

                // The review row is hidden only when reviewCountText equals "0". The number shown
                // comes from reviewCount, which is a separate field.
                val reivewCount = "0"
                if (doctor.reviewCountText != reivewCount) {
                    // Grey covers the four-character label, index 4 is the space, and bold runs
                    // from 5 to the end over the count.
                    val reviewText = SpannableString("시술후기 ${doctor.reviewCount}").apply {
                        setSpan(ForegroundColorSpan(ContextCompat.getColor(
                            Global.appContext,
                            R.color.grey_600
                        )), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                        setSpan(StyleSpan(Typeface.BOLD),
                            5,
                            this.length,
                            SpannableString.SPAN_INCLUSIVE_INCLUSIVE)
                    }
                    reviewInfoText.text = reviewText
                    setViewsVisible(reviewInfoText)
                } else {
                    setViewsGone(reviewInfoText)
                }

                // Doctor cards use the career/review box and never the category chips, so the
                // hospital box is hidden here.
                setViewsVisible(doctorInfoBox)
                setViewsGone(hospitalCategoryBox)

                // Both listeners are set again on every bind, so they act on the model now shown
                // and not on one bound earlier.
                deleteApplyConsult.setOnClickListener {
                    doctor.runDelete()
                }

                itemView.setOnClickListener {
                    doctor.runDetail()
                }
            }
        } else if (data is Hospital) {
            setupByModelType(data)
            data.let { hospital ->
                imageView.setRadius(12.dpToPx().toFloat()) // 썸네일은 round rect라 radius 조절
                imageView.load(hospital.image)

                val askUserCount = hospital.askUserCount ?: 0
                if (askUserCount > 0) {
                    badgeApplyConsultCountView.badgeText =
                        String.format(
                            Global.appContext.getString(R.string.format_badge_recommend_event),
                            StringUtil.toDefaultNumFormat(askUserCount)
                        )
                    setViewsVisible(badgeApplyConsultCountView)
                } else {
                    setViewsGone(badgeApplyConsultCountView)
                }

                val hospitalName = hospital.name
                titleTextView.text = hospitalName

                // Hospitals pass their location and null, whereas doctors pass their hospital's
                // region and name.
                hospitalInfoTextView.setHospitalInfo(hospital.location, null)
                // Removes chips added by an earlier bind of this holder; without this, chips would
                // build up each time the holder is reused.
                hospitalCategoryBox.removeAllViews()

                // Shows at most three categories, plus a "+N" tag for the rest
                hospital.mainCategoryNames.orEmpty()
                    .plus(hospital.categoryNames.orEmpty())
                    .run {
                        // Main categories come first, then the others. With five names, the first
                        // three are kept and "+2" is added; with three or fewer, all of them are
                        // kept. Empty names are filtered out after this cut, so later names do not
                        // take their place.
                        if (size > 3) {
                            take(3) + "+${size - 3}"
                        } else {
                            take(3)
                        }
                    }
                    .filter { it.isNotEmpty() }
                    .forEach {
                        // Each chip is built in code with a themed context for its text style, a
                        // grey_100 fill, 4dp corners and 4dp horizontal by 2dp vertical padding.
                        val roundRectTextView =
                            RoundRectTextView(ContextThemeWrapper(itemView.context, R.style.Font_Subtext11_1)).apply {
                                text = it
                                backgroundViewColor =
                                    ColorStateList.valueOf(
                                        ContextCompat.getColor(
                                            Global.appContext,
                                            R.color.grey_100
                                        )
                                    )
                                backgroundCornerRadius = 4.dpToPx().toFloat()
                                setPadding(
                                    4.dpToPx(),
                                    2.dpToPx(),
                                    4.dpToPx(),
                                    2.dpToPx()
                                )
                            }
                        hospitalCategoryBox.addView(roundRectTextView)
                    }

                // This mirrors the doctor branch: the category box is shown and the career/review
                // box is hidden.
                setViewsVisible(hospitalCategoryBox)

                setViewsGone(doctorInfoBox)

                deleteApplyConsult.setOnClickListener {
                    hospital.runDelete()
                }

                itemView.setOnClickListener {
                    hospital.runDetail()
                }
            }
        }
    }
}
