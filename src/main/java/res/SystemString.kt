package res

import com.ixverel.beautyplastic.R

/**
 * Readable names for the app's id resources, as the screens refer to them.
 */
object SystemString {
    const val EmptySearchResultText = R.id.empty_search_result_text
    const val FoundKeywordsText = R.id.found_keywords_text
}
