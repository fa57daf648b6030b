/*
 * Header row of the mission screen, shown through a layout resource. myPoint and the private
 * missionCount both start at 0.
 */
package com.ixverel.beautyplastic.model.content.mission

import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.ModelLayoutBindable
import com.ixverel.beautyplastic.R

class MissionHeader() : Model(), ModelLayoutBindable {

    var myPoint: Int = 0
        private set
    private var missionCount: Int = 0


    override fun getLayoutId(): Int? = R.layout.item_mission__header__gantry
}
