package res

import com.ixverel.beautyplastic.R

/**
 * Readable names for the app's string resources, as the screens refer to them.
 */
object SystemString {
    const val EmptySearchResultText = R.string.empty_search_result_text
    const val FoundKeywordsText = R.string.found_keywords_text
}
