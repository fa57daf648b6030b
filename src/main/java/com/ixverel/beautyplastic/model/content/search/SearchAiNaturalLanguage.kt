/*
 * Holds one natural-language AI search answer with its follow-up queries and source links, and
 * picks its composable by hasAnswer. searchHandler and surveyState are plain mutable fields, so
 * callers can set them, and the stored survey state replaces the interface's write-ignoring
 * default.
 */
package com.ixverel.beautyplastic.model.content.search

import androidx.compose.runtime.Composable
import com.ixverel.beautyplastic.compose.component.item.SearchAiNaturalLanguageItemComponent
import com.ixverel.beautyplastic.compose.component.item.SearchAiNoAnswerItemComponent
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.ModelComposable

data class SearchAiNaturalLanguage(
    val answerId: String = "",
    val hasAnswer: Boolean = false,
    private val title: String = "",
    private val answer: String = "",
    override val followUpQueries: List<String> = emptyList(),
    private val sourceLink: List<SearchAiSourceLink> = emptyList()
) : Model(), ModelComposable, SearchAiNaturalLanguageGettable {
    override var searchHandler: ((String) -> Unit)? = null
    override var surveyState: Boolean? = null

    @Composable
    override fun ComposeModel() {
        // With default arguments hasAnswer is false, so an unfilled model renders the no-answer
        // component.
        if (hasAnswer) {
            SearchAiNaturalLanguageItemComponent(this)
        } else {
            SearchAiNoAnswerItemComponent(this)
        }
    }

    override fun GetDescription(): String {
        return answer
    }

    override fun GetTitle(): String {
        return title
    }

    /**
     * Never null here, although the interface type allows null.
     */
    override val sourceLinks: List<SearchAiSourceLink>?
        get() = sourceLink

    fun getSourceLinkItems(): List<SearchAiSourceLink> {
        return sourceLink
    }
}
