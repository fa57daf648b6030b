/*
 * Waits for the next frame, then requests focus on the search field.
 */
package com.ixverel.beautyplastic.activity.search

import kotlinx.coroutines.android.awaitFrame

internal suspend fun SearchActivity.restoreSearchFocus() {
    awaitFrame()
    getSearchFocusRequester().requestFocus()
}
