package com.ixverel.beautyplastic.compose.component.block

/**
 * The content lines of a treatment: side effects and its start and end dates. Empty by default.
 */
interface ContentBlockGettable {
    fun getSideEffectText(): String = ""

    fun getStartDateText(): String = ""

    fun getEndDateText(): String = ""
}
