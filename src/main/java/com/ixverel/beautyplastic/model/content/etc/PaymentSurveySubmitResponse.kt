/*
 * Result of a submission, where both the mission id and the point amount may be null.
 */
package com.ixverel.beautyplastic.model.content.etc

data class PaymentSurveySubmitResponse(
    val missionId: String?,
    val pointAmount: Int?,
)
