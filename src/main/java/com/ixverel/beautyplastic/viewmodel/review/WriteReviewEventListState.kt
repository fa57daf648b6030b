package com.ixverel.beautyplastic.viewmodel.review

import android.os.Parcelable
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.compose.list.EmptyComponent
import kotlinx.parcelize.Parcelize

@Parcelize
data class WriteReviewEventListState(val isSearch: Boolean = false, val emptyList: EmptyList = EmptyList.REVIEW_LIST): Parcelable {
    /**
     * Components shown when the list is empty.
     */
    enum class EmptyList(val list: List<EmptyComponent>) {
        /**
         * The plain review list has no empty-state components; only search results add an icon,
         * title and subtitle.
         */
        REVIEW_LIST(emptyList()),
        SEARCH_LIST(listOf(
            EmptyComponent.EmptyIcon(),
            EmptyComponent.EmptyTitle(R.string.empty_search_write_review_event_list),
            EmptyComponent.EmptySubTitle(R.string.empty_search_write_review_event_list_description)
        ))
    }
}
