/*
 * Two message kinds for missions, each with a type string and a private label.
 */
package com.ixverel.beautyplastic.model.content.mission

enum class MissionType(val type: String, private val messageType: String) {
    INFO("info", "미션안내"),
    COMPLETE("complete", "미션완료");

    companion object {

        /**
         * Only COMPLETE becomes COMPLETE; INITIAL, PROGRESS, FAILURE and null all become INFO.
         */
        fun fromState(state: MissionState?): MissionType {
            return when (state) {
                MissionState.INITIAL -> INFO
                MissionState.COMPLETE -> COMPLETE
                else -> INFO
            }
        }
    }
}
