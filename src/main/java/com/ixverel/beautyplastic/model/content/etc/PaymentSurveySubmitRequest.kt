/*
 * Submission payload that pairs a question set id with its answers.
 */
package com.ixverel.beautyplastic.model.content.etc

data class PaymentSurveySubmitRequest(
    val questionSetId: Int,
    val answers: List<PaymentSurveySubmitAnswer>,
)
