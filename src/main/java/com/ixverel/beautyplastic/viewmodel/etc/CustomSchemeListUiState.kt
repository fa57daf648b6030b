/*
 * Immutable UI state for a scheme list screen: a cover value, header text, and a page state that
 * holds the empty-list placeholder.
 */
package com.ixverel.beautyplastic.viewmodel.etc

/**
 * pageState has no default, so callers must always pass it.
 */
data class CustomSchemeListUiState(
    val cover: Int = -1,
    val headerText: String = "",
    val pageState: PageState
) {
    data class PageState(
        val schemeListEmpty: SchemeListComposeViewModel.SchemeListEmpty = SchemeListComposeViewModel.SchemeListEmpty(),
    )
}
