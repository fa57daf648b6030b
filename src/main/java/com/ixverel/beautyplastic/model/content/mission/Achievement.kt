/*
 * One achievement step of a mission, pairing a state with its text; the renamed getters free the
 * plain getter names.
 */
package com.ixverel.beautyplastic.model.content.mission

import com.ixverel.beautyplastic.model.Model

data class Achievement(
    @get:JvmName("stateValue") val state: MissionAchievementState?,
    @get:JvmName("textValue") val text: String?
) : Model() {

    fun getState(): MissionAchievementState? = state
    fun getText(): String? = text
}
