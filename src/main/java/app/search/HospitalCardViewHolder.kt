/*
 * Binds one shared card layout for either a SearchDoctor or a Hospital, choosing which parts to
 * show by the model's runtime type. Views are looked up lazily by id, so each lookup happens once
 * per holder and throws if the id is missing. Both branches set the image, the ask-user badge, the
 * name and location line, the close action and the click listeners. The doctor branch shows career
 * and review stats in infoLayout and hides the tag row; the hospital branch fills and shows the
 * tag row and hides infoLayout. A null model or any other type leaves the views as they were.
 */
package app.search

import com.ixverel.beautyplastic.R

import android.content.res.ColorStateList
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
import app.resources3.ColorRes
import app.resources3.ResourceIds
import app.resources3.ResourceIds2
import app.resources3.StyleRes
import app.ui.dpIntToPx
import app.ui.formatDurationMonths
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.hospital.Hospital
import com.ixverel.beautyplastic.model.content.hospital.SearchDoctor
import com.ixverel.beautyplastic.utils.FormatUtils
import com.ixverel.beautyplastic.view.custom.BadgeTextView
import com.ixverel.beautyplastic.view.custom.HospitalInfoTextView
import com.ixverel.beautyplastic.view.custom.RoundRectImageView
import com.ixverel.beautyplastic.view.custom.RoundRectTextView
import com.ixverel.beautyplastic.view.viewholder.BaseViewHolder

class HospitalCardViewHolder(itemView: View) : BaseViewHolder(itemView) {

    private val imageView: RoundRectImageView by lazy { itemView.requireViewById(R.id.image) }
    private val badgeView: BadgeTextView by lazy { itemView.requireViewById(R.id.badge) }
    private val actionView: View by lazy { itemView.requireViewById(R.id.action_button) }
    private val nameView: TextView by lazy { itemView.requireViewById(R.id.name_text) }
    private val locationView: HospitalInfoTextView by lazy { itemView.requireViewById(R.id.hospital_info) }
    private val infoLayout: LinearLayout by lazy { itemView.requireViewById(R.id.info_layout) }
    private val careerView: TextView by lazy { itemView.requireViewById(R.id.career_text) }
    private val reviewView: TextView by lazy { itemView.requireViewById(R.id.review_text) }
    private val tagContainer: LinearLayout by lazy { itemView.requireViewById(R.id.tag_layout) }

    /**
     * Action-button taps go to the model's delete handler, and row taps go to its detail handler.
     * The same pairing holds for doctors below.
     */
    private fun onHospitalActionClick(hospital: Hospital, view: View) {
        hospital.invokeDeleteHandler()
    }

    private fun onHospitalItemClick(hospital: Hospital, view: View) {
        hospital.invokeDetailHandler()
    }

    private fun onDoctorActionClick(doctor: SearchDoctor, view: View) {
        doctor.invokeDeleteHandler()
    }

    private fun onDoctorItemClick(doctor: SearchDoctor, view: View) {
        doctor.invokeDetailHandler()
    }

    /**
     * Only the two listed type strings show the close action. Any other type hides it, including a
     * doctor or hospital with a different cell type. It runs first in each branch, so a recycled
     * card never keeps the previous item's button state.
     */
    private fun updateActionVisibility(model: Model) {
        when (model.type) {
            "search_doctor.cell.tag_close_small" -> showViews(actionView)
            "hospital.cell.tag_close_small" -> showViews(actionView)
            else -> goneViews(actionView)
        }
    }

    override fun bind2(model: Model?) {
        when (model) {
            is SearchDoctor -> {
                val doctor = model as? SearchDoctor ?: return
                updateActionVisibility(doctor)

                // Doctor photos get a 45 dp corner radius and hospital images 12 dp. Because both
                // kinds share this holder, the radius is set again on every bind.
                imageView.setRadius(dpIntToPx(45).toFloat())
                imageView.load(doctor.profilePhoto)
                // A null count is treated as 0. Only a positive count shows the badge, with the
                // number passed through FormatUtils.formatThousands.
                val qnaCount = doctor.askUserCount ?: 0
                if (qnaCount > 0) {
                    badgeView.badgeText = String.format(
                            Global.requireAppContext().getString(R.string.ask_user_count_format),
                            FormatUtils.formatThousands(qnaCount)
                        )
                    showViews(badgeView)
                } else {
                    goneViews(badgeView)
                }
                // A null name or position becomes an empty string, so if both are null the text is
                // a single space.
                val name = SpannableStringBuilder("${doctor.name ?: ""} ${doctor.position ?: ""}")
                val speciality = doctor.specialties
                if (!speciality.isNullOrEmpty()) {
                    // index is the length before the append, and the appended text starts with a
                    // space, so the label begins at index + 1. All three spans cover index + 1 up
                    // to index + 4, which is three characters. For example, with a 12-character
                    // name they cover 13 to 16. This assumes the label is at least three
                    // characters long.
                    val index = name.length
                    name.append(" ${Global.requireAppContext().getString(R.string.specialist_label)}")
                    name.setSpan(
                        ForegroundColorSpan(
                            ContextCompat.getColor(Global.requireAppContext(), R.color.specialist_label_text)
                        ),
                        index + 1, index + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    name.setSpan(
                        StyleSpan(android.graphics.Typeface.NORMAL),
                        index + 1, index + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    name.setSpan(
                        AbsoluteSizeSpan(dpIntToPx(13)),
                        index + 1, index + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
                nameView.text = name
                // Region is passed first and name second. Both are null when the doctor has no
                // hospital.
                locationView.setHospitalInfo(doctor.hospital?.region, doctor.hospital?.name)

                // The career line depends on hasSince, not on the month count. A doctor with
                // hasSince set but a null or zero count still shows the line, formatted from 0
                // months.
                if (doctor.hasSince) {
                    careerView.text = SpannableString("경력 ${formatDurationMonths(doctor.getCareerMonths() ?: 0)}").apply {
                        // 첫 두 글자만 색상 변경 (예: "경력")
                        setSpan(
                            ForegroundColorSpan(
                                ContextCompat.getColor(Global.requireAppContext(), R.color.stat_label_text)
                            ), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        // 나머지 글자 bold
                        setSpan(
                            StyleSpan(android.graphics.Typeface.BOLD),
                            3, length, Spannable.SPAN_INCLUSIVE_INCLUSIVE
                        )
                    }
                    showViews(careerView)
                } else {
                    goneViews(careerView)
                }

                // This uses the same text comparison as the doctor card, so only the exact string
                // "0" hides the review line.
                if (doctor.reviewCountText != "0") {
                    reviewView.text = SpannableString("시술후기 ${doctor.reviewCountText}").apply {
                        // 첫 네 글자만 색상 변경 (예: "시술후기")
                        setSpan(
                            ForegroundColorSpan(
                                ContextCompat.getColor(Global.requireAppContext(), R.color.stat_label_text)
                            ), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        // 나머지 글자 bold
                        setSpan(
                            StyleSpan(android.graphics.Typeface.BOLD),
                            5, length, Spannable.SPAN_INCLUSIVE_INCLUSIVE
                        )
                    }
                    showViews(reviewView)
                } else {
                    goneViews(reviewView)
                }


                // Doctor cards show the stats box and hide tags, and the hospital branch does the
                // reverse. Each bind therefore sets both, whatever kind of item the card held
                // before.
                showViews(infoLayout)
                goneViews(tagContainer)

                // Both listeners capture this doctor and are replaced on every bind.
                actionView.setOnClickListener { onDoctorActionClick(doctor, it) }
                itemView.setOnClickListener { onDoctorItemClick(doctor, it) }
            }

            is Hospital -> {
                val hospital =
                    model as? Hospital ?: return
                updateActionVisibility(hospital)

                imageView.setRadius(dpIntToPx(12).toFloat())
                imageView.load(hospital.image)
                val qnaCount = hospital.askUserCount ?: 0
                if (qnaCount > 0) {
                    badgeView.badgeText = String.format(
                            Global.requireAppContext().getString(R.string.ask_user_count_format),
                            FormatUtils.formatThousands(qnaCount)
                        )
                    showViews(badgeView)
                } else {
                    goneViews(badgeView)
                }
                nameView.text = hospital.name
                // Hospitals pass their location as the first argument and no name.
                locationView.setHospitalInfo(hospital.location, null)
                // Chips from the previous bind are removed first. Without this, a recycled card
                // would keep adding chips on top of the old ones.
                tagContainer.removeAllViews()

                // Main categories come first in the list, so they fill the first chip slots.
                val tags =
                    (hospital.mainCategoryNames.orEmpty() + hospital.categoryNames.orEmpty())
                val all = tags
                val count = all.size
                val show = all.take(3)
                // At most three tags are shown, plus a "+N" chip for the rest. For example, five
                // tags A to E give chips A, B, C and "+2". Empty strings are filtered only after
                // this cut, so an empty tag still uses a slot and still counts toward N.
                val rest = if (count > 3) show + "+${count - 3}" else show
                rest.filter { it.isNotEmpty() }.forEach { tag ->
                    val chip =
                        RoundRectTextView(ContextThemeWrapper(itemView.context, StyleRes.tagChipTheme)).apply {
                            text = tag
                            backgroundViewColor = ColorStateList.valueOf(
                                    ContextCompat.getColor(Global.requireAppContext(), R.color.tag_background)
                                )
                            backgroundCornerRadius = (dpIntToPx(4)).toFloat()
                            setPadding(dpIntToPx(4), dpIntToPx(2), dpIntToPx(4), dpIntToPx(2))
                        }
                    tagContainer.addView(chip)
                }
                // The tag row is shown even when no chip was added.
                showViews(tagContainer)
                goneViews(infoLayout)

                // These listeners capture this hospital and replace any doctor listeners set on an
                // earlier bind.
                actionView.setOnClickListener { onHospitalActionClick(hospital, it) }
                itemView.setOnClickListener { onHospitalItemClick(hospital, it) }
            }
        }
    }
}
