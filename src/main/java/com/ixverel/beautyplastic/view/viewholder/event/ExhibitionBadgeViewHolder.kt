/*
 * Shows one badge image in a list cell, choosing the drawable from an integer tag.
 */
package com.ixverel.beautyplastic.view.viewholder.event

import androidx.recyclerview.widget.RecyclerView

import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.databinding.ViewholderExhibitionBadgeBinding

class ExhibitionBadgeViewHolder(val binding: ViewholderExhibitionBadgeBinding): RecyclerView.ViewHolder(binding.root) {

    /**
     * 태그 값에 맞는 배지 이미지를 설정한다.
     * 1~7: 기획전 배지, 8: 사전예약 배지
     */
    fun bind(tag: Int) {
        // The when expression turns the tag into the drawable resource id passed to
        // setImageResource, so supporting a new tag means adding a branch here.
        binding.image.setImageResource(when(tag) {
            1 -> R.drawable.ic_exhibition_badge_1
            2 -> R.drawable.ic_exhibition_badge_2
            3 -> R.drawable.ic_exhibition_badge_3
            4 -> R.drawable.ic_exhibition_badge_4
            5 -> R.drawable.ic_exhibition_badge_5
            6 -> R.drawable.ic_exhibition_badge_6
            7 -> R.drawable.ic_exhibition_badge_7
            8 -> R.drawable.ic_badge_prepayment
            else -> -1
        })
    }
}
