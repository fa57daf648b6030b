/*
 * Renders the list entry at index p2 as a NameButton labelled with its string. Pressing the button
 * selects that entry through SelectSearchComponent.
 */
package com.ixverel.beautyplastic.compose.design_guide

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

class SearchResultItem(
    private val list: List<Pair<@Composable () -> Unit, String>>,
    private val activity: ComposeDesignSystemViewerActivity
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(p1: LazyItemScope, p2: Int) {
        // A p2 outside list's bounds throws.
        list[p2].let {
            activity.NameButton(it.second, remember(activity, it) { SelectSearchComponent(activity, it) })
        }
    }
}
