/*
 * Hosts a Compose list screen of surgery events. newInstance packs an optional category and a
 * filter list into the fragment's arguments. ComposeContent creates the list state, draws
 * DataListView with an icon-and-title empty state, and hooks the view model's update subscription
 * through OldScreenSideEffect. The factory builds the view model with no arguments.
 */
package com.ixverel.beautyplastic.fragment.event

import android.os.Bundle
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.compose.DataListComposeFragment
import com.ixverel.beautyplastic.compose.list.DataListView
import com.ixverel.beautyplastic.compose.list.EmptyItem
import com.ixverel.beautyplastic.extension.toArrayList
import com.ixverel.beautyplastic.model.content.category.FavoriteCategory
import com.ixverel.beautyplastic.utils.OldScreenSideEffect
import com.ixverel.beautyplastic.view.dialog.FilterDataV6
import com.ixverel.beautyplastic.viewmodel.event.EventListSurgeryViewModel

class EventListSurgeryComposeFragment :
    DataListComposeFragment<EventListSurgeryViewModel>() {
    companion object {
        private const val EVENT_CATEGORY_PARAM = "event.category"
        private const val EVENT_SELECTED_FILTERS_PARAM = "event.selected_filters"

        @JvmStatic
        fun newInstance(
            eventCategory: FavoriteCategory?,
            selectedFilters: List<FilterDataV6> = listOf(),
        ): EventListSurgeryComposeFragment {
            return EventListSurgeryComposeFragment().apply {
                arguments = Bundle().apply {
                    // A null category is stored as a null entry under the key; it does not make
                    // the call fail.
                    putParcelable(EVENT_CATEGORY_PARAM, eventCategory)
                    putParcelableArrayList(
                        EVENT_SELECTED_FILTERS_PARAM,
                        selectedFilters.toArrayList()
                    )
                }
            }
        }
    }

    @Composable
    override fun ComposeContent(commentCount: Int) {
        // listState is assigned here, before DataListView reads it, so the non-null assertion
        // below cannot fail; rememberLazyListState keeps the same scroll state across
        // recompositions.
        listState = rememberLazyListState()
        DataListView(
            viewModel = viewModel,
            listState = listState!!,
            emptyItems = listOf(
                EmptyItem.EmptyIcon(),
                EmptyItem.EmptyTitle(R.string.no_event_result)
            )
        )

        // Subscribes to updates from the view model through OldScreenSideEffect.
        OldScreenSideEffect(viewModel) {
            subscribeUpdate()
        }

    }

    override fun viewModelClass() = EventListSurgeryViewModel::class

    /**
     * The factory returns a fresh EventListSurgeryViewModel with no constructor input.
     */
    override fun provideViewModelFactory(): ViewModelProvider.Factory = viewModelFactory {
        initializer {
            EventListSurgeryViewModel()
        }
    }
}
