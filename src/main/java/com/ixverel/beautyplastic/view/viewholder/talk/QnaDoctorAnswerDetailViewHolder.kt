/*
 * Fills one row of a talk Q&A detail list with a doctor's answer and a card about that doctor.
 * bindByModel feeds the model's searchDoctor to setupDoctor, which fills the card and hands the
 * doctor's hospital to setupHospital, and then passes the whole answer to setupQnaAnswer. The view
 * fields look up their views from the binding made by createBinding on first use and keep them for
 * the holder's life.
 */
package com.ixverel.beautyplastic.view.viewholder.talk

import android.view.View

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView

import com.google.android.material.card.MaterialCardView
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.databinding.ViewholderQnaDoctorAnswerDetailBinding
import com.ixverel.beautyplastic.model.content.hospital.Hospital
import com.ixverel.beautyplastic.model.content.hospital.SearchDoctor
import com.ixverel.beautyplastic.model.content.talk.QnaDoctorAnswer
import com.ixverel.beautyplastic.view.custom.CircleImageView
import com.ixverel.beautyplastic.view.custom.ProfileView
import com.ixverel.beautyplastic.view.custom.RoundRectImageView
import com.ixverel.beautyplastic.view.viewholder.ModelBindingViewHolder

class QnaDoctorAnswerDetailViewHolder(itemView: View) : ModelBindingViewHolder<ViewholderQnaDoctorAnswerDetailBinding, QnaDoctorAnswer>(itemView) {
    override fun createBinding(itemView: View): ViewholderQnaDoctorAnswerDetailBinding = ViewholderQnaDoctorAnswerDetailBinding.bind(itemView)

    private val qnaDoctorAnswerTitleTextView: AppCompatTextView by lazy { binding.qnaDoctorAnswerTitle }
    private val profileView: ProfileView by lazy { binding.profileView }
    private val qnaAnswerTextView: AppCompatTextView by lazy { binding.qnaDoctorAnswerText }

    private val goSearchDoctorDetailContainer: MaterialCardView by lazy { binding.goSearchDoctorDetailContainer }
    private val doctorThumbnailImageView: CircleImageView by lazy { binding.doctorThumbnail }
    private val doctorNameTextView: AppCompatTextView by lazy { binding.doctorName }
    private val doctorCareerTextView: AppCompatTextView by lazy { binding.doctorCareer }
    private val doctorHospitalInfoTextView: AppCompatTextView by lazy { binding.doctorHospitalInfo }
    private val askDoctorBadgeImageView: AppCompatImageView by lazy { binding.badgeAskDoctor }
    private val oneMinDoctorBadgeImageView: AppCompatImageView by lazy { binding.badgeOneMinDoctor }

    /**
     * A null doctor returns at once and leaves every card view as it was.
     */
    private fun setupDoctor(searchDoctor: SearchDoctor?) {
        if (searchDoctor == null) return

        doctorThumbnailImageView.load(searchDoctor.profilePhoto)

        // A doctor named A with position B shows as "A B". A null position shows only the name.
        doctorNameTextView.text = if (searchDoctor.position == null) searchDoctor.name else String.format(
            "%s %s", searchDoctor.name, searchDoctor.position
        )

        // The career years go through toInt before they fill format_career_year. A non-null
        // specialties value, even an empty one, appends a space and the specialist label.
        doctorCareerTextView.text = String.format(
            Global.appContext.getString(R.string.format_career_year),
            searchDoctor.getCareerYears().toInt()
        ) + if (searchDoctor.specialties != null) " " + Global.appContext.getString(R.string.hospital_specialist_1) else ""

        // A null askBadge counts as false, so it hides the badge.
        if (searchDoctor.askBadge == true) {
            setViewsVisible(askDoctorBadgeImageView)
        } else {
            setViewsGone(askDoctorBadgeImageView)
        }

        // A zero or negative videoCount hides the badge. Both badges are set either way so a
        // reused holder never keeps the previous doctor's badge.
        if (searchDoctor.videoCount > 0) {
            setViewsVisible(oneMinDoctorBadgeImageView)
        } else {
            setViewsGone(oneMinDoctorBadgeImageView)
        }

        // A null hospital leaves the hospital line as it was.
        setupHospital(searchDoctor.hospital)

        // The listener is replaced on each bind, so a tap opens the doctor bound last.
        goSearchDoctorDetailContainer.setOnClickListener { searchDoctor.runDetail() }
    }

    private fun setupHospital(hospital: Hospital?) {
        if (hospital == null) return

        val stringBuilder = StringBuilder()

        // A null or empty region drops the prefix. Otherwise the text is region, dot, then name.
        if (!hospital.region.isNullOrEmpty()) {
            stringBuilder.append(hospital.region)
                .append(" ")
                .append(Global.appContext.getString(R.string.dot))
                .append(" ")
        }

        // A null name shows the no_hospital_info text instead.
        stringBuilder.append(hospital.name ?: Global.appContext.getString(R.string.no_hospital_info))

        doctorHospitalInfoTextView.text = stringBuilder.toString()
    }

    private fun setupQnaAnswer(qnaDoctorAnswer: QnaDoctorAnswer) {
        qnaDoctorAnswerTitleTextView.text = qnaDoctorAnswer.title
        // The whole answer model goes to the profile view, not just an author field.
        profileView.setProfile(qnaDoctorAnswer)
        qnaAnswerTextView.text = qnaDoctorAnswer.text
    }

    override fun bindByModel(data: QnaDoctorAnswer) {
        setupDoctor(data.searchDoctor)
        setupQnaAnswer(data)
    }
}
