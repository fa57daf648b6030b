package com.ixverel.beautyplastic.model.content.search

import com.ixverel.beautyplastic.compose.component.block.DescriptionGettable2
import com.ixverel.beautyplastic.compose.component.block.TitleGettable2
import com.ixverel.beautyplastic.model.ModelGettable

interface SearchAiNaturalLanguageGettable : ModelGettable, TitleGettable2,
    DescriptionGettable2 {
    /**
     * Defaults are an empty list for queries and links, but null for searchHandler.
     */
    val followUpQueries: List<String?>?
        get() = emptyList()
    var surveyState: Boolean?
        get() = null
        // Writes are ignored unless an implementation stores the state.
        set(value) {}

    val searchHandler: ((String) -> Unit)?
        get() = null

    val sourceLinks: List<SearchAiSourceLink>?
        get() = emptyList()

    /**
     * The follow-up queries offered as suggestions, without the null entries.
     */
    fun getSuggestionList(): List<String> = followUpQueries.orEmpty().filterNotNull()
}
