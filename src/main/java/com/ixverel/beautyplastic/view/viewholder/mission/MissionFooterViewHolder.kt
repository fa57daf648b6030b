/*
 * Renders the mission caution footer as an underlined title that opens the caution's detail when
 * tapped.
 */
package com.ixverel.beautyplastic.view.viewholder.mission

import android.graphics.Paint
import android.view.View
import com.ixverel.beautyplastic.databinding.ViewholderMissionFooterBinding
import com.ixverel.beautyplastic.model.content.mission.MissionCaution
import com.ixverel.beautyplastic.view.viewholder.ModelBindingViewHolder

class MissionFooterViewHolder(itemView: View) : ModelBindingViewHolder<ViewholderMissionFooterBinding, MissionCaution>(itemView) {
    override fun bindByModel(data: MissionCaution) {
        binding.title.text = data.title
        // underline
        binding.title.paintFlags = binding.title.paintFlags or Paint.UNDERLINE_TEXT_FLAG

        binding.title.setOnClickListener {
            data.runDetail()
        }
    }

    override fun createBinding(itemView: View): ViewholderMissionFooterBinding =
        ViewholderMissionFooterBinding.bind(itemView)
}
