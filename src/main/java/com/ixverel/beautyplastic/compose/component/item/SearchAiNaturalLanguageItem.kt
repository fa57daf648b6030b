package com.ixverel.beautyplastic.compose.component.item

import com.ixverel.beautyplastic.model.content.search.SearchAiNaturalLanguageGettable

/**
 * Declares an item type implementing SearchAiNaturalLanguageGettable with no members of its own.
 */
class SearchAiNaturalLanguageItem : SearchAiNaturalLanguageGettable
