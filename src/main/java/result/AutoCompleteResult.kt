package result

import com.ixverel.beautyplastic.model.content.search.AutoCompleteKeyword

/**
 * The suggestions the autocomplete request gave for a keyword; a failed request gives a
 * SearchError instead.
 */
data class AutoCompleteResult(val keywords: List<AutoCompleteKeyword>?)
