/*
 * A fetched question set with its id, an optional title and its questions.
 */
package com.ixverel.beautyplastic.model.content.etc

data class PaymentSurveyResponse(
    val questionSetId: Int,
    val title: String? = null,
    val questions: List<PaymentSurveyQuestion>,
)
