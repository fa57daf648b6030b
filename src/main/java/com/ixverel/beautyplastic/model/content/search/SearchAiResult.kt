/*
 * Holds the AI search section and picks one view for it: nothing when hidden, a disabled item when
 * not enabled, then the first present result among natural language, keyword, category and
 * hospital, and otherwise a loading item. getNaturalLanguageStatus and isEmptyResult follow the
 * same order of checks, and composeContent uses the status to decide whether an impression tracker
 * wraps the rendered view.
 */
package com.ixverel.beautyplastic.model.content.search

import androidx.compose.runtime.Composable
import com.ixverel.beautyplastic.compose.component.item.SearchAiDisabledItemComponent
import com.ixverel.beautyplastic.compose.component.item.SearchAiLoadingItemComponent
import com.ixverel.beautyplastic.compose.list.VisibilityTracker
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.ModelComposable
import com.ixverel.beautyplastic.model.ModelGettable

data class SearchAiResult(
    val enabled: Boolean = false,
    val naturalLanguage: SearchAiNaturalLanguage? = null,
    val keyword: SearchAiKeyword? = null,
    val category: SearchAiCategory? = null,
    val hospital: SearchAiHospital? = null,
    val isHidden: Boolean = false,
    val journal: String? = null
) : Model(), ModelComposable {

    @Composable
    private fun renderContent() {
        // Branch order sets priority, so when both naturalLanguage and keyword are set, only
        // naturalLanguage is shown.
        when {
            isHidden -> Unit
            !enabled -> SearchAiDisabledItemComponent()
            naturalLanguage != null -> naturalLanguage.composeContent()
            keyword != null -> keyword.composeContent()
            category != null -> category.composeContent()
            hospital != null -> hospital.composeContent()
            else -> SearchAiLoadingItemComponent()
        }
    }

    @Composable
    override fun composeContent() {
        // Null covers the hidden, disabled and loading states, so no impression is reported for
        // any of them.
        val naturalLanguageStatus = getNaturalLanguageStatus()
        // Impressions are only tracked once there is a result to show
        if (naturalLanguageStatus == null) {
            renderContent()
            return
        }

        VisibilityTracker(
            onVisibilityChanged = { visible ->
                if (visible) {
                    invokeHandlerFor("search_ai_summary_impression")
                }
            },
            content = { renderContent() }
        )
    }

    /**
     * Returns the items of the first section found among keyword, category and hospital. A keyword
     * without eventSectionTableHorizontal falls through to category, and naturalLanguage is never
     * consulted.
     */
    fun getChildren(): List<*> =
        keyword?.eventSectionTableHorizontal?.items
            ?: category?.sectionTableHorizontal?.items
            ?: hospital?.sectionTableHorizontal?.items
            ?: emptyList<ModelGettable>()

    /**
     * True in exactly the case where renderContent shows the loading item.
     */
    fun isEmptyResult(): Boolean = !isHidden && enabled && naturalLanguage == null && keyword == null && category == null && hospital == null

    /**
     * True only for a natural-language result without an answer; keyword, category or hospital
     * results give false.
     */
    fun getNaturalLanguageStatus(): Boolean? =
        if (isHidden || !enabled) {
            null
        } else if (naturalLanguage != null) {
            !naturalLanguage.hasAnswer
        } else if (keyword != null || category != null || hospital != null) {
            false
        } else {
            null
        }

}
