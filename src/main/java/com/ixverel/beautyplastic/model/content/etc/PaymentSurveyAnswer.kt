/*
 * Holds one question's answer as chosen choice ids or free text.
 */
package com.ixverel.beautyplastic.model.content.etc

data class PaymentSurveyAnswer(
    val questionId: Int,
    val choiceIds: List<Int> = emptyList(),
    val text: String? = null,
)
