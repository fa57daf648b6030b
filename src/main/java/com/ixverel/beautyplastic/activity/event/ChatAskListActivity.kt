/*
 * Compose activity that builds its ChatAskListViewModel from a "scheme" intent extra and a keyed
 * FilterViewModel seeded with that model's filter types, service and default filters. Each
 * composition passes the current category to a listener that emits true on pageEvents when the
 * category changed, and the screen receives that flow. After a composition succeeds, the filter
 * model is saved to a field. ublNavigation then reads the selected filters and category from it
 * into a tracking map. Until that first save, ublNavigation uses an empty filter list.
 */
package com.ixverel.beautyplastic.activity.event

import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.lifecycle.viewmodel.viewModelFactory
import com.ixverel.beautyplastic.compose.BaseComposeActivity
import com.ixverel.beautyplastic.compose.event.ChatAskScreen
import com.ixverel.beautyplastic.model.content.category.FavoriteCategory
import com.ixverel.beautyplastic.user_tracking.babitracker.UblNavigation
import com.ixverel.beautyplastic.utils.OldScreenSideEffect
import com.ixverel.beautyplastic.view.dialog.FilterDataV6
import com.ixverel.beautyplastic.viewmodel.FilterViewModel
import com.ixverel.beautyplastic.viewmodel.event.ChatAskListViewModel
import filter.FilterTypes
import io.channel.plugin.android.extension.nullIfEmpty
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlin.reflect.KClass

class ChatAskListActivity : BaseComposeActivity<ChatAskListViewModel>() {

    /**
     * Lazy, so the intent is read only when the factory first needs it.
     */
    private val schemeValue by lazy { intent.getStringExtra("scheme") }

    /**
     * Starts with false; replay 1 gives late collectors the latest value, and the extra slot keeps
     * tryEmit from suspending.
     */
    override val pageEvents = MutableSharedFlow<Boolean>(replay = 1, extraBufferCapacity = 1).apply { tryEmit(false) }

    // 카테고리 바뀌면, recompose
    private val categoryChangeListener = object : (FavoriteCategory?) -> Unit {
        // Starts null, so the first non-null category emits true and a first null category emits
        // nothing.
        private var lastCategory: FavoriteCategory? = null

        override fun invoke(category: FavoriteCategory?) {
            // Compared with equals, so categories A, A, B emit twice: on the first A and on B.
            if (category != lastCategory) {
                pageEvents.tryEmit(true)
            }
            lastCategory = category
        }
    }

    override fun provideViewModelFactory(): ViewModelProvider.Factory {
        return viewModelFactory {
            // A missing extra becomes an empty string.
            addInitializer(ChatAskListViewModel::class) { ChatAskListViewModel(schemeValue ?: "") }
        }
    }

    override fun viewModelClass(): KClass<ChatAskListViewModel> {
        return ChatAskListViewModel::class
    }

    /**
     * Stays null until the first composition's SideEffect runs.
     */
    private var filterViewModel: FilterViewModel? = null

    @Composable
    override fun ComposeContent(page: Int) {
        val viewModel = getViewModel() ?: return
        val uiState by viewModel.uiState.collectAsState()

        // Runs on every recomposition; the listener drops repeats.
        categoryChangeListener.invoke(uiState.pageCategory.currentCategory)

        // The key keeps one instance per owner, so the factory arguments apply only when it is
        // first created.
        val filterVM: FilterViewModel = viewModel(
            key = "chat_ask_filter",
            factory = FilterViewModel.provideFactory(
                getFilterTypesUseCase = FilterTypes(viewModel.filterTypes),
                initialServiceType = viewModel.selectedService,
                initialSelectedFilters = viewModel.defaultFilters,
            )
        )
        // SideEffect runs only after a successful composition, so the field never holds a model
        // from an abandoned one.
        SideEffect {
            filterViewModel = filterVM
        }
        ChatAskScreen(viewModel, filterVM, pageEvents)
        OldScreenSideEffect(filterVM)
        // In this block the list model's state is reset before it refreshes.
        OldScreenSideEffect(viewModel) {
            resetState()
            refresh()
        }
    }

    /**
     * Rebuilt on each read. Filters are matched by key and mapped to historyName, with null names
     * turned into "". For example, two LOCATIONS filters named "a" and null give ["a", ""].
     */
    override val ublNavigation: UblNavigation get() {
        val filterViewModel = filterViewModel
        val selectedFilter = filterViewModel?.uiState?.value?.selectedFilters ?: emptyList()
        return UblNavigation.LAUNCHER_KAKAO_DETAIL.setNavigationMap(mapOf(
            "category_id" to getViewModel()?.uiState?.value?.pageCategory?.currentCategory?.id,
            "order_filter" to selectedFilter.find { it.key == FilterDataV6.Key.SORT }?.historyName,
            "location_filter" to selectedFilter.filter { it.key == FilterDataV6.Key.LOCATIONS }.map { it.historyName ?: "" }.nullIfEmpty(),
            "price_filter" to
                    selectedFilter.filter { it.key == FilterDataV6.Key.MAX_PRICE || it.key == FilterDataV6.Key.MIN_PRICE }
                        .map { it.historyName ?: "" }.nullIfEmpty(),
        ))
    }
}
