/*
 * Submitted form of one answer, with an optional single choice id and optional text.
 */
package com.ixverel.beautyplastic.model.content.etc

data class PaymentSurveySubmitAnswer(
    val questionId: Int,
    val choiceId: Int? = null,
    val textAnswer: String? = null,
)
