/*
 * Callback with no arguments for a user question action.
 */
package com.ixverel.beautyplastic.activity.prepaymentevent

interface OnUserQuestionListener {

    fun actionUserQuestion()
}
