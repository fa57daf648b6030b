/*
 * Sets up the search screen by launching the keyword-event and search-event collectors in the
 * given scope, starting the scheme query, and hooking a back-stack listener. It then optionally
 * focuses the search box one frame later. The collectors are launched rather than awaited, so
 * their collection does not hold up the focus step.
 */
package com.ixverel.beautyplastic.activity.search

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.android.awaitFrame
import kotlinx.coroutines.launch
import u2.SearchBarController

internal suspend fun SearchActivity.bindSearchScreen(
    scope: CoroutineScope,
    action: () -> Unit,
    searchBar: SearchBarController,
    queryState: MutableState<String>
) {
    scope.launch { collectKeywordEvents(action) }
    launchSchemeQuery(scope)
    scope.launch { bindSearchEvents(searchBar, queryState) }
    supportFragmentManager.addOnBackStackChangedListener {
        val topFragment = getTopFragmentName(supportFragmentManager)
        // A null top-fragment name runs the same action that keyword events trigger.
        if (topFragment == null) {
            action.invoke()
        }
    }
    if (shouldAutoFocusSearch()) {
        awaitFrame()
        getSearchFocusRequester().requestFocus()
    }
}
