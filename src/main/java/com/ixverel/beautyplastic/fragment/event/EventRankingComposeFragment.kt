/*
 * Shows the event ranking list and lets an incoming scheme pick a category. receiveScheme accepts
 * only main or detail event/treatments/ranking URIs and stores the string in receivedScheme. That
 * StateFlow is shared with the EventRankingScreen composable. There DataListView draws the list,
 * keyed by commentCount. A side effect then subscribes the view model and starts loading, and
 * launches a coroutine that waits for categories. It selects the category the scheme names and
 * clears the stored scheme.
 */
package com.ixverel.beautyplastic.fragment.event

import android.net.Uri
import android.os.Bundle
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.ixverel.beautyplastic.activity.SchemeReceivable
import com.ixverel.beautyplastic.compose.DataListComposeFragment
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.viewmodel.event.EventRankingComposeViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import androidx.compose.foundation.lazy.LazyListState
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.viewmodel.compose.viewModel
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.compose.list.DataListView
import com.ixverel.beautyplastic.compose.list.EmptyItem
import com.ixverel.beautyplastic.utils.OldScreenSideEffect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import rx.subjects.BehaviorSubject

class EventRankingComposeFragment : DataListComposeFragment<EventRankingComposeViewModel>(), SchemeReceivable {
    /**
     * Tracking callback that sends the ranking-list view event each time it is invoked.
     */
    override val sendAmplitudeEventVisible: (() -> Unit)? = {
        EventTracker.shared.sendViewEventRankingList()
    }

    /**
     * Starts empty and is reset to empty after a category has been selected from a scheme.
     */
    private val receivedScheme: MutableStateFlow<String> = MutableStateFlow("")

    companion object {
        @JvmStatic
        fun newInstance(): EventRankingComposeFragment {
            return EventRankingComposeFragment().apply {
                // The arguments bundle is empty; nothing is passed in.
                arguments = Bundle().apply {
                }
            }
        }
    }

    @Composable
    override fun ComposeContent(commentCount: Int) {
        listState = rememberLazyListState()
        // Captures the fragment's lifecycle scope so the coroutine launched in the screen follows
        // the fragment's lifecycle rather than the composition.
        val lifecycleScope = lifecycleScope

        EventRankingScreen(
            model = viewModel,
            listKey = commentCount,
            listState = listState!!,
            receivedScheme = receivedScheme,
            lifecycleScope = lifecycleScope,
            customAmplitudeEventCondition = customAmplitudeEventCondition,
        )
    }

    override fun viewModelClass() = EventRankingComposeViewModel::class

    override fun provideViewModelFactory(): ViewModelProvider.Factory = viewModelFactory {
        initializer {
            // The view model starts with an empty list.
            EventRankingComposeViewModel(listOf())
        }
    }

    /**
     * Left empty because binding and loading happen in the composable's side effect.
     */
    override fun bindViews() {}

    override fun initData() {}

    override fun receiveScheme(scheme: String) {
        val uri = Uri.parse(scheme)
        // The scheme is ignored unless one of the two path checks passes.
        if (!checkReceiveScheme(uri, "main", "event", "treatments", "ranking") &&
            !checkReceiveScheme(uri, "detail", "event", "treatments", "ranking")) {
            return
        }
        // Assigning a string equal to the current value does not re-emit, so a repeated scheme
        // fires again only after the collector has reset the flow to empty.
        receivedScheme.value = scheme
    }
}

@Composable
fun EventRankingScreen(
    model: EventRankingComposeViewModel? = viewModel(),
    listKey: Int?,
    listState: LazyListState,
    receivedScheme: MutableStateFlow<String>,
    lifecycleScope: LifecycleCoroutineScope,
    customAmplitudeEventCondition: BehaviorSubject<Boolean>
) {
    // With no view model nothing is drawn and no side effect is registered.
    if (model == null) return

    val composeRefreshState = model.composeRefreshState

    DataListView(
        model = model,
        listState = listState,
        id = listKey,
        composeRefreshState = composeRefreshState,
        emptyItems = listOf(
            EmptyItem.EmptyIcon(),
            EmptyItem.EmptyTitle(title = R.string.no_event_result)
        )
    )

    OldScreenSideEffect(viewModel = model) {
        subscribeUpdate()
        subscribeUiState()
        initDataListIfEmpty()

        // Select the category named by an incoming scheme once categories are loaded, then clear the scheme
        lifecycleScope.launch {
            // Only states with at least one category pass, and distinctUntilChanged drops
            // consecutive equal states.
            val categoriesFlow = model.uiState
                .filter { it.categories.isNotEmpty() }
                .distinctUntilChanged()

            // combine emits only after both flows have produced a value, so a scheme received
            // before categories load is held until the first non-empty category list arrives. It
            // then emits again whenever either side changes.
            combine(receivedScheme, categoriesFlow.map { it.categories }) { schemeCode, categories ->
                val categoryId = model.getCategoryIdFromScheme(schemeCode)
                val index = categories.indexOfFirst { it.id == categoryId }
                categoryId to index
            }.collect { (categoryId, _) ->
                categoryId?.let {
                    model.selectCategory(it)
                    // Clearing the scheme stops later category updates from re-selecting the same
                    // category.
                    receivedScheme.value = ""
                }
            }
        }
    }
}
