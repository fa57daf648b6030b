/*
 * Parcelable screen state for the write-review event list: whether a search is active and which
 * empty-state content to show.
 */
package com.ixverel.beautyplastic.viewmodel.review

import android.os.Parcelable
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.compose.list.EmptyItem
import kotlinx.parcelize.Parcelize

@Parcelize
data class WriteReviewEventListState(val isSearch: Boolean = false, val emptyList: EmptyList = EmptyList.REVIEW_LIST): Parcelable {
    /**
     * Each constant carries the icon, title and subtitle items drawn when the list has no entries.
     */
    enum class EmptyList(val list: List<EmptyItem>) {
        /**
         * The plain review list has no empty-state items, so nothing is drawn when it is empty.
         */
        REVIEW_LIST(emptyList()),
        SEARCH_LIST(listOf(
            EmptyItem.EmptyIcon(icon = R.drawable.icon_caution_large),
            EmptyItem.EmptyTitle(R.string.empty_search_write_review_event_list),
            EmptyItem.EmptySubTitle(R.string.empty_search_write_review_event_list_description)
        ))
    }
}
