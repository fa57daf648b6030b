/*
 * Binds the mission list header: a fixed title and button label from string resources, the user's
 * point total formatted by StringUtil.toPriceString, and a button that runs the header's detail
 * action.
 */
package com.ixverel.beautyplastic.view.viewholder.mission

import android.view.View
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.databinding.ViewholderMissionHeaderBinding
import com.ixverel.beautyplastic.model.content.mission.MissionHeader
import com.ixverel.beautyplastic.utils.StringUtil
import com.ixverel.beautyplastic.view.viewholder.ModelBindingViewHolder

class MissionHeaderViewHolder(itemView: View) : ModelBindingViewHolder<ViewholderMissionHeaderBinding, MissionHeader>(itemView) {
    override fun bindByModel(data: MissionHeader) = with(binding) {
        title.text = itemView.context.getString(R.string.benefit_zone_mission_header_title)
        myPoint.text = StringUtil.toPriceString(data.myPoint)
        button.text = itemView.context.getString(R.string.show_history)
        // The listener is replaced on every bind, so a recycled holder always calls the currently
        // bound header.
        button.setOnClickListener {
            data.runDetail()
        }
    }

    override fun createBinding(itemView: View): ViewholderMissionHeaderBinding =
        ViewholderMissionHeaderBinding.bind(itemView)
}
