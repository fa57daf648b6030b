/*
 * Holds the completion screen's title and recommendation button label and scheme.
 */
package com.ixverel.beautyplastic.viewmodel.event

data class EventAskEndUiState(
    val title: String = "",
    val recommendationButtonTitle: String = "",
    val recommendationButtonScheme: String = ""
)
