/*
 * Binds one doctor's answer in a Q&A thread into a list row, showing the doctor's profile,
 * hospital, answer text, like state and ask button. bindByModel drives the flow: setupDoctor fills
 * the doctor views and calls setupHospital, then setupQnaAnswer fills the answer and calls
 * setupLikeButton. The row redraws its like state through a handler it registers on the answer
 * model. Every listener is reassigned on each bind, so a recycled row only acts on its current
 * answer.
 */
package com.ixverel.beautyplastic.view.viewholder.talk

import android.content.res.ColorStateList
import android.view.View
import androidx.core.content.ContextCompat
import com.ixverel.beautyplastic.Global.Companion.appContext
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.databinding.ViewholderQnaDoctorAnswerBinding
import com.ixverel.beautyplastic.model.content.hospital.Hospital
import com.ixverel.beautyplastic.model.content.hospital.SearchDoctor
import com.ixverel.beautyplastic.model.content.talk.QnaDoctorAnswer
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.utils.StringUtil
import com.ixverel.beautyplastic.view.custom.CircleImageView
import com.ixverel.beautyplastic.view.viewholder.ModelBindingViewHolder

class QnaDoctorAnswerViewHolder(itemView: View) :
    ModelBindingViewHolder<ViewholderQnaDoctorAnswerBinding, QnaDoctorAnswer>(itemView) {

    /**
     * The view properties resolve lazily from binding on first access, so they are first read
     * during binding.
     */
    private val doctorThumbnailImageView: CircleImageView by lazy { binding.doctorThumbnail }
    private val doctorNameTextView by lazy { binding.doctorName }
    private val doctorCareerTextView by lazy { binding.doctorCareer }
    private val doctorHospitalInfoTextView by lazy { binding.doctorHospitalInfo }
    private val createdAtTextView by lazy { binding.qnaDoctorAnswerCreatedAt }
    private val qnaAnswerTextView by lazy { binding.qnaDoctorAnswerText }
    private val moreTextView by lazy { binding.moreText }
    private val headerClickView by lazy { binding.headerClickView }
    private val likeButton by lazy { binding.likeButton }
    private val likeButtonText by lazy { binding.likeButtonText }
    private val askButton by lazy { binding.askButton }


    private fun setupDoctor(searchDoctor: SearchDoctor?) {
        // With no doctor, the doctor and hospital views are cleared.
        if (searchDoctor == null) {
            // Recycled rows would otherwise keep the previous doctor's photo and text.
            doctorThumbnailImageView.reset()
            doctorNameTextView.text = null
            doctorCareerTextView.text = null
            doctorHospitalInfoTextView.text = null
            return
        }

        doctorThumbnailImageView.load((searchDoctor.profilePhoto))

        // A null position becomes an empty string, leaving only a trailing space after the name.
        doctorNameTextView.text =
            String.format("%s %s", searchDoctor.name, searchDoctor.position ?: "")

        // getCareerYears() is converted with toInt before formatting, so any fractional part is
        // dropped. The specialist label is added whenever specialties is non-null, even if it
        // holds no entries.
        val career =
            String.format(
                appContext.getString(R.string.format_career_year),
                searchDoctor.getCareerYears().toInt()
            ) +
                    if (searchDoctor.specialties != null) " " + appContext.getString(R.string.hospital_specialist_1)
                    else ""

        doctorCareerTextView.text = career

        setupHospital(searchDoctor.hospital)
    }

    /**
     * With no hospital, only the hospital line is cleared and the doctor fields stay as set.
     */
    private fun setupHospital(hospital: Hospital?) {
        if (hospital == null) {
            doctorHospitalInfoTextView.text = null
            return
        }

        val builder = StringBuilder()

        // The region prefix is added only when it is non-empty. For example, region "Seoul" and
        // name "A" give "Seoul <dot> A", and a null name shows the no_hospital_info text.
        if (hospital.region?.isNotEmpty() == true) {
            builder.append(hospital.region)
            builder.append(" ")
            builder.append(appContext.getString(R.string.dot))
            builder.append(" ")
        }

        builder.append(hospital.name ?: appContext.getString(R.string.no_hospital_info))

        doctorHospitalInfoTextView.text = builder.toString()
    }

    private fun setupLikeButton(qnaDoctorAnswer: QnaDoctorAnswer) {
        val isLiked = qnaDoctorAnswer.isLiked
        likeButton.isSelected = isLiked
        // The stroke and text colors switch together between primary_600 and grey_500, following
        // isLiked.
        likeButton.backgroundStrokeColor =
            if (isLiked) ColorStateList.valueOf(
                ContextCompat.getColor(
                    appContext,
                    R.color.primary_600
                )
            )
            else ColorStateList.valueOf(ContextCompat.getColor(appContext, R.color.grey_500))

        likeButtonText.isSelected = isLiked
        likeButtonText.setTextColor(
            if (isLiked) ContextCompat.getColor(appContext, R.color.primary_600)
            else ContextCompat.getColor(appContext, R.color.grey_500)
        )

        // A zero count shows only the label. Otherwise the label is followed by the count as
        // formatted by StringUtil.toCountWithPlusMark with a limit of 999.
        likeButtonText.text = if (qnaDoctorAnswer.likeCount == 0)
            appContext.getString(R.string.text_help_with_count)
        else
            String.format(
                "%s %s",
                appContext.getString(R.string.text_help_with_count),
                StringUtil.toCountWithPlusMark(qnaDoctorAnswer.likeCount, 999)
            )
    }

    private fun setupQnaAnswer(answer: QnaDoctorAnswer) {
        createdAtTextView.text = answer.firstWriteAt
        qnaAnswerTextView.text = answer.text
        setupLikeButton(answer)
        // On click, the tracking event is sent first and then the model's like handler is invoked.
        likeButton.setOnClickListener {
            EventTracker.shared.sendQuestionDetailHelpButtonClick()
            answer.invokeLikeHandler()
        }

        // The registered handler re-runs setupLikeButton, so a change to the like state redraws
        // this row's button.
        answer.setIsLikedHandler { setupLikeButton(answer) }

        if (answer.askScheme.isNullOrEmpty()) {
            askButton.visibility = View.GONE
            // The no-op listener replaces any listener left by an earlier answer on a recycled
            // row.
            askButton.setOnClickListener {
                // do nothing
            }
        }
        else {
            askButton.visibility = View.VISIBLE
            askButton.setOnClickListener {
                answer.invokeAskHandler()
            }
        }
    }

    override fun bindByModel(data: QnaDoctorAnswer) {
        setupDoctor(data.searchDoctor)
        setupQnaAnswer(data)
        // Header taps open the detail view, and taps on the more text invoke the report handler.
        headerClickView.setOnClickListener {
            data.runDetail()
        }
        moreTextView.setOnClickListener {
            data.invokeReportHandler()
        }
    }

    override fun createBinding(itemView: View): ViewholderQnaDoctorAnswerBinding =
        ViewholderQnaDoctorAnswerBinding.bind(itemView)
}
