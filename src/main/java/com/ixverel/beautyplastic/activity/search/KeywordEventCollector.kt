/*
 * Suspends while collecting keyword events, running the action for each one.
 */
package com.ixverel.beautyplastic.activity.search

internal suspend fun SearchActivity.collectKeywordEvents(action: () -> Unit) {
    getKeywordEvents().collect(InvokeCallbackCollector(action))
}
