/*
 * Holds a benefit mission's id, name, point total and nullable scheme, compared by value.
 */
package com.ixverel.beautyplastic.model.content.babisale

data class BenefitMission(
    val missionId: Long,
    val name: String,
    val totalPoint: Int,
    val scheme: String?,

)
