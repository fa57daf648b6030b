/*
 * A click handler usable as a plain function: it passes the keyword to the receiver, if there is
 * one, then logs the click.
 */
package com.ixverel.beautyplastic.compose.search

import com.ixverel.beautyplastic.activity.search.SearchKeywordReceiver
import com.ixverel.beautyplastic.user_tracking.EventTracker

class KeywordChipClick(
    private val receiver: SearchKeywordReceiver?,
    private val keyword: String,
    private val keywordType: String,
    private val index: Int,
) : () -> Unit {
    override fun invoke() {
        receiver?.onKeywordSelected(keyword)
        // The logged position is one-based.
        EventTracker.trackKeywordClick(keywordType, keyword, index + 1)
    }
}
