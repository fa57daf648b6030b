/*
 * Holds the missions and their caution block; both start as null.
 */
package com.ixverel.beautyplastic.model.content.mission

import com.ixverel.beautyplastic.model.Model

class MissionList : Model() {

    var missions: List<Mission>? = null
        private set
    var caution: MissionCaution? = null
        private set

}
