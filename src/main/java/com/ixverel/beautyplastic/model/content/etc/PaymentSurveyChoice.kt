/*
 * One selectable option of a survey question, with its id and display text.
 */
package com.ixverel.beautyplastic.model.content.etc

data class PaymentSurveyChoice(
    val id: Int,
    val content: String,
)
