package com.ixverel.beautyplastic.model.content.search

import com.ixverel.beautyplastic.model.Model

/**
 * A source shown under a natural-language answer: its title, and the scheme a tap on it opens
 * through the detail handler.
 */
data class SearchAiSourceLink(
    val title: String = ""
) : Model()
