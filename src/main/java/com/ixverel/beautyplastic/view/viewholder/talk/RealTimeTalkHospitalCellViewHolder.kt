/*
 * Binds one RealTimeTalk item into a hospital chat-room card with a cover image, an optional tag
 * badge, the name, a shared-info line and a participant line. The card elevation is set once at
 * construction because it does not depend on the item. bindByModel rewrites every text and the
 * click listener on each bind, so a recycled holder reflects only the current item.
 */
package com.ixverel.beautyplastic.view.viewholder.talk

import android.view.View
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.databinding.ViewholderRealTimeTalkHospitalCellBinding
import com.ixverel.beautyplastic.extension.dpToPx
import com.ixverel.beautyplastic.model.content.talk.RealTimeTalk
import com.ixverel.beautyplastic.utils.DateUtil
import com.ixverel.beautyplastic.utils.StringUtil
import com.ixverel.beautyplastic.view.custom.OnSingleClickListener
import com.ixverel.beautyplastic.view.custom.RoundRectImageView
import com.ixverel.beautyplastic.view.viewholder.ModelBindingViewHolder

class RealTimeTalkHospitalCellViewHolder(itemView: View) : ModelBindingViewHolder<ViewholderRealTimeTalkHospitalCellBinding, RealTimeTalk>(itemView) {
    override fun createBinding(itemView: View): ViewholderRealTimeTalkHospitalCellBinding {
        return ViewholderRealTimeTalkHospitalCellBinding.bind(itemView)
    }

    init {
        // Converts 3dp to pixels for the current display density, and requestLayout follows so the
        // new elevation is measured.
        binding.realTimeTalkHospitalImage.setCardElevation(itemView.context.dpToPx(3).toFloat())
        binding.realTimeTalkHospitalImage.requestLayout()
    }

    override fun bindByModel(data: RealTimeTalk) {
        binding.realTimeTalkHospitalImage.load(data.coverUrl)

        setViewsVisible(binding.realTimeTalkHospitalTypeBadge)
        // A null or empty tag hides the badge, and any other tag shows it with the tag text.
        data.tag?.takeIf { it.isNotEmpty() }?.let {
            setViewsVisible(binding.realTimeTalkHospitalTypeBadge)
            binding.realTimeTalkHospitalTypeBadge.text = data.tag
        } ?: kotlin.run {
            setViewsGone(binding.realTimeTalkHospitalTypeBadge)
        }

        binding.realTimeTalkHospitalName.text = data.name
        // A null count is treated as 0, so a null, zero or negative count falls to the generic
        // sentence, while a count of 5 gives the counted sentence.
        val sharedRealInfoCount = data.realInfoCount ?: 0
        if (sharedRealInfoCount > 0) {
            binding.realTimeTalkHospitalInfo.text = "리얼 정보 ${StringUtil.toNumFormat(sharedRealInfoCount)}개 공유 중"
        } else {
            binding.realTimeTalkHospitalInfo.text = "리얼 정보가 공유되고 있어요"
        }

        val lastMsgTime = data.lastMessage?.createdAt
        val memberCount = data.memberCount
        // A count of 9999 gets no space before the unit and 10000 gets one. The dot separator and
        // the formatted time are appended only when the last message has a timestamp.
        if (lastMsgTime != null) {
            binding.realTimeTalkInfo.text = String.format(
                "%s%s명 참여중 %s %s",
                StringUtil.toNumFormat(memberCount),
                if (memberCount >= 10000) " " else "",
                Global.appContext.getString(R.string.dot),
                DateUtil.formatDateTime(lastMsgTime)
            )
        } else {
            binding.realTimeTalkInfo.text = String.format(
                "%s%s명 참여중",
                StringUtil.toNumFormat(memberCount),
                if (memberCount >= 10000) " " else ""
            )
        }

        // Replaced on every bind so a click opens the detail of the item now bound.
        itemView.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View) {
                data.runDetail()
            }
        })

    }
}
