package com.ixverel.beautyplastic.view.viewholder.talk

import android.view.View
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.databinding.ViewholderQnaTalkCellBinding
import com.ixverel.beautyplastic.model.content.talk.Talk
import com.ixverel.beautyplastic.utils.StringUtil
import com.ixverel.beautyplastic.view.custom.BadgeTextView
import com.ixverel.beautyplastic.view.custom.OnSingleClickListener
import com.ixverel.beautyplastic.view.viewholder.ModelBindingViewHolder

/**
 * Binds a Q&A talk row: optional image and badge, title, flattened body, a reply count, one reply
 * preview and an info line.
 */
class QnaTalkCellViewHolder(itemView: View) :
    ModelBindingViewHolder<ViewholderQnaTalkCellBinding, Talk>(
        itemView
    ) {
    override fun clearSubscriptions() {
        super.clearSubscriptions()

        // A recycled holder must not keep the previous row's doctor photo. setupReply shows it
        // again only when a doctor answer has one.
        binding.replyProfileImage.reset()
        binding.replyProfileImage.visibility = View.GONE
    }

    override fun bindByModel(data: Talk) {
        setupQna(data)
        setupReply(data)
        setupInfo(data)

        itemView.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View) {
                data.runDetail()
            }
        })

    }

    private fun setupInfo(data: Talk) {

        val infoTexts = mutableListOf<String?>()

        data.wUser?.user?.name?.let {
            infoTexts.add(it)
        }

        // The view count is always added, so the info line is never empty. Name and date appear
        // only when present, for example "name · views 1,234 · date".
        infoTexts.add("${Global.appContext.getString(R.string.look_count1)} ${StringUtil.toNumFormat(data.viewCount)}")

        data.createdAt?.let {
            infoTexts.add(it)
        }

        val infoText = infoTexts.joinToString(" ${Global.appContext.getString(R.string.dot)} ")

        binding.infoText.text = infoText
    }

    private fun setupQna(data: Talk) {

        setupTalkImage(data)

        when {
            data.isBest -> {
                binding.badge.badgeText = itemView.context.getString(R.string.badge_best)
                binding.badge.textBadgeColor = BadgeTextView.BadgeTextViewColor.COMMUNITY_600
                setViewsVisible(binding.badge)
            }
            data.isVote -> {
                binding.badge.badgeText = itemView.context.getString(R.string.badge_vote)
                binding.badge.textBadgeColor = BadgeTextView.BadgeTextViewColor.COMMUNITY_100
                setViewsVisible(binding.badge)
            }
            else -> {
                setViewsGone(binding.badge)
            }
        }

        binding.qnaTitleText.text = data.title
        // Newlines are removed, not replaced with spaces, so the lines run together.
        binding.qnaDescriptionText.text = data.text?.replace("\n","")

        val commentCount = data.commentCount
        // Prefers the server count, then the size of the answer list, then 0. With 5 comments and
        // 2 doctor answers the total is 7.
        val doctorAnswerCount = data.qnaDoctorAnswerCount ?: data.qnaDoctorAnswers?.size ?: 0
        val totalReplyCount = commentCount + doctorAnswerCount

        // Counts above 999 are shown as "999+"
        val replyCountText = if(totalReplyCount > 999)
            "999+"
        else
            totalReplyCount.toString()

        binding.replyCountText.text  = itemView.context.getString(R.string.doctor_qna_comment_count,replyCountText)
    }

    private fun setupReply(data: Talk) {

        val doctorAnswer = data.doctorAnswer
        val comment = data.comment

        // A doctor answer wins over a comment. If the chosen text is empty, the whole reply box is
        // hidden, even when an answer object exists.
        val replyText = doctorAnswer?.text ?: comment?.text ?: ""

        if (replyText.isEmpty()) {
            setViewsGone(binding.replyBox)
            return
        }

        doctorAnswer?.let {
            val doctor = it.searchDoctor

            if (!doctor?.profilePhoto.isNullOrEmpty()) {
                binding.replyProfileImage.load(doctor?.profilePhoto)
                setViewsVisible(binding.replyProfileImage)
            } else {
                setViewsGone(binding.replyProfileImage)
            }

            binding.replyNameText.text = "${doctor?.name ?: ""}${if (!doctor?.position.isNullOrEmpty()) " ${doctor?.position}" else ""}"

            val doctorCategoryTexts = mutableListOf<String>()
            if (doctor != null && doctor.hasSince) {
                val careerText =
                    String.format(Global.appContext.getString(R.string.format_career_year), doctor.getCareerYears().toInt())
                doctorCategoryTexts.add(careerText)
            }

            if (!doctor?.specialties.isNullOrEmpty()) {
                doctorCategoryTexts.add(Global.appContext.getString(R.string.hospital_specialist_1))
            }

            val doctorCategoryText = doctorCategoryTexts.joinToString(" ")

            if (doctorCategoryText.isEmpty()) {
                setViewsGone(binding.replySpecialityText)
            } else {
                binding.replySpecialityText.text = doctorCategoryText
                setViewsVisible(binding.replySpecialityText)
            }

            binding.replyTimeText.text = it.firstWriteAt
            binding.replyBodyText.text = it.text?.replace("\n","")

        } ?: run {
            // This branch only runs without a doctor answer. The empty-text return above means
            // comment is non-null here.
            if (comment != null) {
                setViewsGone(binding.replyProfileImage)
                binding.replyNameText.text = comment.wUser?.user?.name
                setViewsGone(binding.replySpecialityText)
                binding.replyTimeText.text = comment.createdAt
                binding.replyBodyText.text = comment.text?.replace("\n","")
            }
        }

        // Shown again on every bind, because an earlier row may have hidden the box.
        setViewsVisible(binding.replyBox)
    }

    private fun setupTalkImage(data: Talk) {

        if (data.images?.imageGridItemList.isNullOrEmpty()) {
            binding.qnaTalkImage.visibility = View.GONE
        } else {
            binding.qnaTalkImage.visibility = View.VISIBLE
            // Only the small version of the first grid image is shown.
            val imageUrl =  data.images?.imageGridItemList?.firstOrNull()?.smallImage
            binding.qnaTalkImage.load(imageUrl)
        }

    }

    override fun createBinding(itemView: View): ViewholderQnaTalkCellBinding {
        return ViewholderQnaTalkCellBinding.bind(itemView)
    }
}
