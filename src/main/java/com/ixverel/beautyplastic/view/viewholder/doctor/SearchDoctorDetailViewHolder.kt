/*
 * Binds a SearchDoctor model into a search-result row: the profile photo, a combined
 * name-and-position line, a specialties line and an info box of career, review count and answer
 * count. bindByModel fills the top views and hides the name or specialties view when its value is
 * null, then setInfoText builds each info line as a SpannableString with a grey label and a bold
 * value. bindByModel only ever hides the name and specialties views, never shows them, so
 * clearSubscriptions resets the image and makes them visible again before the row is reused.
 */
package com.ixverel.beautyplastic.view.viewholder.doctor

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.databinding.ViewholderSearchDoctorDetailBinding
import com.ixverel.beautyplastic.extension.convertCareerMonthToString
import com.ixverel.beautyplastic.model.content.hospital.SearchDoctor
import com.ixverel.beautyplastic.view.viewholder.ModelBindingViewHolder

class SearchDoctorDetailViewHolder(itemView: View) :
    ModelBindingViewHolder<ViewholderSearchDoctorDetailBinding, SearchDoctor>(itemView) {
    override fun createBinding(itemView: View): ViewholderSearchDoctorDetailBinding =
        ViewholderSearchDoctorDetailBinding.bind(itemView)

    override fun bindByModel(data: SearchDoctor) {
        binding.circleimageviewDoctorProfile.load(data.profilePhoto)

        data.name?.also {
            // A null position still leaves the trailing space, so a name "A" with no position
            // shows as "A ".
            val doctorNamePosition = "$it ${data.position ?: ""}"
            binding.textviewDoctorNamePosition.text = doctorNamePosition
        } ?: setViewsGone(binding.textviewDoctorNamePosition)

        data.specialties?.also {
            // The specialties value is inserted into the resource's format pattern with
            // String.format.
            val specialties = Global.appContext.getString(R.string.search_doctor_specialist).format(it)
            binding.textviewDoctorSpecialties.text = specialties
        } ?: setViewsGone(binding.textviewDoctorSpecialties)

        setInfoText(data)
    }

    // 경력, 리뷰 수, 답변 수 입력
    private fun setInfoText(data: SearchDoctor) {
        with(binding) {
            (data.getCareerMonths() ?: 0).let { calcu ->
                if (calcu > 0) {
                    // The span offsets below assume the career label is exactly two characters
                    // followed by one space: grey covers indices 0–1, index 2 is the space, and
                    // bold runs from index 3 to the end. A label of another length would misplace
                    // both styles.
                    val infoText1 = "${Global.appContext.getString(R.string.title_career)} ${calcu.convertCareerMonthToString()}".run {
                        SpannableString(this).apply {
                            setSpan(
                                ForegroundColorSpan(ContextCompat.getColor(Global.appContext, R.color.grey_600)),
                                0,
                                2,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                            setSpan(
                                StyleSpan(Typeface.BOLD),
                                3,
                                this.length,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                        }
                    }

                    // The career and review lines set visibility in both branches, so a recycled
                    // row never keeps a previous model's state for them.
                    careerText.text = infoText1
                    careerText.visibility = View.VISIBLE
                } else {
                    careerText.visibility = View.GONE
                }
            }

            // 리뷰 수
            data.reviewCountText.also { reviewCount ->
                if (reviewCount != "0") {
                    // The count is compared as text, so only the exact string "0" hides the line.
                    // The offsets assume a four-character prefix: grey covers 0–3, index 4 is left
                    // plain, and bold starts at 5.
                    val infoText2 = Global.appContext.getString(R.string.format_search_doctor_review_count).format(reviewCount).run {
                        SpannableString(this).apply {
                            setSpan(
                                ForegroundColorSpan(ContextCompat.getColor(Global.appContext, R.color.grey_600)),
                                0,
                                4,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                            setSpan(
                                StyleSpan(Typeface.BOLD),
                                5,
                                this.length,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                        }
                    }
                    reviewText.text = infoText2
                    reviewText.visibility = View.VISIBLE
                } else {
                    reviewText.visibility = View.GONE
                }
            }

            // 답변 수
            data.qnaAnswerCountText.also { qnaCount ->
                if (qnaCount != "0") {
                    // Same two-character label layout as the career line, but the bold span uses
                    // inclusive flags, so text inserted at its edges would also turn bold.
                    val infoText2 = Global.appContext.getString(R.string.format_search_doctor_qna_doctor_count).format(qnaCount).run {
                        SpannableString(this).apply {
                            setSpan(
                                ForegroundColorSpan(ContextCompat.getColor(Global.appContext, R.color.grey_600)),
                                0,
                                2,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                            setSpan(
                                StyleSpan(Typeface.BOLD),
                                3,
                                this.length,
                                Spannable.SPAN_INCLUSIVE_INCLUSIVE
                            )
                        }
                    }
                    answerText.text = infoText2
                    setViewsVisible(answerText)
                } else {
                    setViewsGone(answerText)
                }
            }
            // Must run after the three blocks above because it reads their final visibility; the
            // box is hidden only when all three lines are gone.
            infoBox.visibility = if (careerText.isVisible || reviewText.isVisible || answerText.isVisible) View.VISIBLE else View.GONE
        }
    }

    private fun visibleAllView() {
        binding.apply {
            arrayOf(
                circleimageviewDoctorProfile,
                textviewDoctorNamePosition,
                textviewDoctorSpecialties
            ).also {
                // The spread operator passes the array's elements as separate vararg arguments.
                setViewsVisible(*it)
            }
        }
    }

    override fun clearSubscriptions() {
        super.clearSubscriptions()
        // Clears the previous doctor's photo so a reused row does not briefly show it.
        binding.circleimageviewDoctorProfile.reset()
        visibleAllView()
    }
}
