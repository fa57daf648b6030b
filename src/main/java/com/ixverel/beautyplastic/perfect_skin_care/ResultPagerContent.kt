/*
 * Renders one pager page. It looks up the content url for that page and passes it to the
 * activity's SubPage composable, along with the page index, the shared list states and a collapse
 * action.
 */
package com.ixverel.beautyplastic.perfect_skin_care

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.ixverel.beautyplastic.compose.component._etc.BottomFabScrollConnection
import com.ixverel.beautyplastic.compose.component._etc.ExitUntilCollapsedScrollConnection

class ResultPagerContent(
    private val data: PerfectSkinCareResultViewModel.IndexData,
    private val activity: PerfectSkinCareResultActivity,
    private val list: SnapshotStateList<LazyListState>,
    private val connection: ExitUntilCollapsedScrollConnection,
    private val connection1: BottomFabScrollConnection
) {
    @Composable
    operator fun invoke(scope: PagerScope, page: Int) {
        // Missing contents, a page index past the end or a null url all give an empty url instead
        // of throwing.
        val url = data.contents?.getOrNull(page)?.url ?: ""
        // Keyed on both connections, so the action is rebuilt only when either one changes.
        val onCollapse = remember(connection, connection1) { ResultCollapseAction(connection, connection1) }
        activity.SubPage(url, page, list, onCollapse)
    }
}
