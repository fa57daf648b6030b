/*
 * Describes one survey question whose type is expected to match a companion constant; choices
 * defaults to an empty list.
 */
package com.ixverel.beautyplastic.model.content.etc

data class PaymentSurveyQuestion(
    val id: Int,
    /** single|multiple|text */
    val type: String,
    val title: String,
    val choices: List<PaymentSurveyChoice> = emptyList(),
) {
    companion object {
        const val TYPE_SINGLE = "single"
        const val TYPE_MULTIPLE = "multiple"
        const val TYPE_TEXT = "text"
    }
}
