/*
 * Shows one doctor search result as a card: a profile header with name, hospital, a ranking badge,
 * career line and subjects, followed by one Q&A cell for each of the doctor's answers. bindByModel
 * fills the header first and then inflates the answer cells straight into binding.root, so the
 * cells follow the header in list order. Cells are added on every bind and only clearSubscriptions
 * removes them, so it must run before the holder is rebound or cells pile up. Tapping the header
 * opens the doctor's detail, and tapping a cell pushes that talk's scheme.
 */
package com.ixverel.beautyplastic.view.viewholder.talk

import android.app.Activity
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import androidx.core.view.isGone
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.databinding.ViewholderDoctorQnaListBinding
import com.ixverel.beautyplastic.databinding.ViewholderQnaTalkCellBinding
import com.ixverel.beautyplastic.helper.SchemeHandler
import com.ixverel.beautyplastic.model.content.hospital.SearchDoctor
import com.ixverel.beautyplastic.model.content.talk.Talk
import com.ixverel.beautyplastic.view.viewholder.ModelBindingViewHolder

class DoctorQnaListViewHolder(itemView: View) :
    ModelBindingViewHolder<ViewholderDoctorQnaListBinding, SearchDoctor>(itemView) {


    override fun clearSubscriptions() {
        super.clearSubscriptions()
        // Keep the doctor profile (first child) and drop the answer cells added on bind
        if (binding.root.childCount > 1) {
            // For example, a root with the header and three answer cells has four children, so
            // three views are removed starting at index 1.
            binding.root.removeViews(1, binding.root.childCount - 1)
        }
    }
    override fun bindByModel(data: SearchDoctor) {
        setupDoctorProfile(data)
        addAnswers(data)
    }

    private fun setupDoctorProfile(data: SearchDoctor) {
        val doctor = data

        binding.doctorProfileImage.load(doctor.profilePhoto)
        // A null or empty position gives the bare name; otherwise the position follows after one
        // space.
        binding.doctorName.text = data.name + if (data.position.isNullOrEmpty()) "" else " ${data.position}"
        binding.hospitalName.text = data.hospitalName
        // The badge is hidden first so a reused holder does not keep a previous doctor's badge; it
        // is shown only for a non-null rank of 3 or lower.
        binding.rankingBadge.isGone = true
        doctor.rank?.takeIf { it <= 3 }?.let { rank ->
            binding.rankingBadge.isGone = false
            binding.rankingBadge.gradientColor = makeBadgeGradientColor(rank)
            binding.rankingBadge.badgeText = itemView.resources.getString(R.string.doctor_qna_answer_ranking, rank)
            binding.rankingBadge.gradientTextColor = Color.WHITE
        }

        // 경력 및 전문과
        data.apply {
            // An empty career string hides both the career text and its divider, and a non-empty
            // one shows them together.
            makeDoctorCareer(this).run {
                if (isEmpty()) setViewsGone(binding.doctorCareer, binding.divider)
                else {
                    binding.doctorCareer.text = this
                    setViewsVisible(binding.doctorCareer, binding.divider)
                }
            }
            // A null subject list leaves the text null rather than an empty string.
            binding.doctorSubjects.text = subject?.joinToString(", ")
        }


        binding.doctorProfileBox.setOnClickListener {  data.runDetail() }
    }

    private fun addAnswers(data: SearchDoctor) {
        data.doctorAnswers?.forEach { talk ->
            addAnswerView(talk)
        }
    }

    private fun addAnswerView(talk: Talk) {
        // Passing true attaches each new cell to binding.root as its last child, which is what
        // clearSubscriptions later removes.
        val bi = ViewholderQnaTalkCellBinding.inflate(LayoutInflater.from(itemView.context), binding.root, true)
        setupTalkImage(bi, talk)
        bi.qnaTitleText.text = talk.title
        bi.qnaDescriptionText.text = talk.text
        bi.replyBodyText.text = talk.doctorAnswer?.text
        // Only the answer body is shown, with the reply author, time and counters hidden.
        setViewsGone(bi.replyProfileImage, bi.replyNameText, bi.replySpecialityText, bi.replyDot, bi.replyTimeText)
        setViewsGone(bi.infoText, bi.replyCountText)
        // A context that is not an Activity is passed on as null.
        bi.root.setOnClickListener { SchemeHandler.push(itemView.context as? Activity, talk.scheme) }
    }

    private fun setupTalkImage(binding: ViewholderQnaTalkCellBinding, talk: Talk) {
        // Only the first grid image's small version is loaded, and null images or an empty list
        // hide the view.
        if(talk.images?.imageGridItemList.isNullOrEmpty()) {
            binding.qnaTalkImage.isGone= true
        }
        else {
            binding.qnaTalkImage.isGone = false
                binding.qnaTalkImage.load(talk.images?.imageGridItemList?.firstOrNull()?.smallImage)

        }
    }


    private fun makeDoctorCareer(data: SearchDoctor): String {
        val career = mutableListOf<String>()
        // The career year count is truncated by toInt before it is formatted.
        if (data.hasSince) career.add(String.format(itemView.resources.getString(R.string.format_career_year), data.getCareerYears().toInt()))
        if (!data.specialties.isNullOrEmpty()) career.add(itemView.resources.getString(R.string.hospital_specialist_1))
        // A doctor with a since value and specialties gets the year text and the specialist label
        // joined by a space; a doctor with neither gets an empty string.
        return career.joinToString(" ")
    }

    /**
     * Each rank maps to two comma-separated hex colors for the gradient, and any other rank gives
     * null.
     */
    private fun makeBadgeGradientColor(ranking: Int): String? {
        return when (ranking) {
            1 -> "#FFA100,#FFD967"
            2 -> "#8C8C9B,#CCCCD2"
            3 -> "#C4796E,#E5B5AD"
            else -> null
        }
    }

    override fun createBinding(itemView: View) = ViewholderDoctorQnaListBinding.bind(itemView)
}
