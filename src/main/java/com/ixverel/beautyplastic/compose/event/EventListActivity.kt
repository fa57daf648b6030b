/*
 * Shows an event list whose header switch picks a service type, and builds category, event and
 * filter view models for the selected type. The activity's own SwitchableListViewModel is created
 * from the "scheme" intent extra and supplies the tabs, the selected service type and a readiness
 * flag. The query parameters category_id and location, and a sort parsed from the current scheme,
 * seed the child view models. Each child view model is keyed by the service type title plus a
 * suffix, so every service type gets its own instance instead of sharing one. A repeat launch
 * reaching this activity on top goes through onNewIntent, which re-selects the tab from the new
 * scheme.
 */
package com.ixverel.beautyplastic.compose.event

import android.content.Context
import android.content.Intent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import network.ApiServiceFactory
import app.badge.NavigationBarComponent
import com.pritalix.bds.block.variable.NavigationBar
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.compose.filter.FilterType
import com.ixverel.beautyplastic.domain.usecase.category.GetEventCategoryUseCase
import com.ixverel.beautyplastic.domain.usecase.event.GetEventCrmExhibitionFilterUseCase
import com.ixverel.beautyplastic.domain.usecase.filter.EventFilterTypesUseCase
import com.ixverel.beautyplastic.extension.parseUri
import com.ixverel.beautyplastic.manager.AppServiceType
import com.ixverel.beautyplastic.networks.ServerUrlConfig
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.utils.rememberLazyListStates
import com.ixverel.beautyplastic.viewmodel.CategoryViewModel
import com.ixverel.beautyplastic.viewmodel.FilterViewModel
import com.ixverel.beautyplastic.viewmodel.SwitchableListViewModel
import com.ixverel.beautyplastic.viewmodel.SwitchableListViewModel.ListUiState
import com.ixverel.beautyplastic.viewmodel.event.EventListViewModel
import com.ixverel.beautyplastic.viewmodel.toAppServiceType
import app.filter.locationFilters

class EventListActivity : Hilt_EventListActivity<SwitchableListViewModel>() {

    /**
     * Must be assigned before composition reaches the category factory below; reading it earlier
     * throws UninitializedPropertyAccessException.
     */
    lateinit var getEventCategoryUseCase: GetEventCategoryUseCase

    /**
     * Built once per activity on first use and shared by every filter view model created in
     * composeEventListScreen.
     */
    private val crmExhibitionFilterUseCase: GetEventCrmExhibitionFilterUseCase by lazy {
        GetEventCrmExhibitionFilterUseCase(
            ApiServiceFactory.createApiService(ServerUrlConfig.createClientConfig())
        )
    }

    override val contentInsets: Dp? = 0.dp

    @Composable
    override fun ComposeContent(value: Int) {
        // Nothing is composed while the base class holds no view model.
        val viewModel = this.viewModel ?: return
        composeEventListScreen(viewModel)
    }

    @Composable
    fun composeEventListScreen(viewModel: SwitchableListViewModel) {
        val uiState by viewModel.uiState.collectAsStateWithLifecycle()
        val viewModelScheme by viewModel.schemeStateFlow.collectAsStateWithLifecycle()
        // A non-null value from schemeStateFlow wins; otherwise the scheme received at creation is
        // used.
        val currentScheme = viewModelScheme ?: viewModel.receivedScheme
        // Until the state is ready nothing below runs, so no list states, effects or child view
        // models exist yet.
        if (!uiState.isReady) return
        // One list state per tab; composeEventList picks it by indexOfServiceType, so each tab
        // keeps its own scroll position.
        val lazyListStates = rememberLazyListStates(uiState.switchTabs.size)
        // Runs again only when the service type changes, publishing it to AppServiceType.
        LaunchedEffect(uiState.serviceType) {
            AppServiceType.setTabType(uiState.serviceType.toAppServiceType())
        }
        val categoryId = currentScheme.parseUri().getQueryParameter("category_id")
        // A service type titled "A" gives the key "A_event_category"; the key decides which stored
        // instance is returned.
        val categoryKey = "${uiState.serviceType.title}$KEY_SUFFIX_CATEGORY"
        // The factory arguments, including categoryId, are used only when no instance exists for
        // this key yet, so a later category_id for the same service type does not reach the view
        // model this way.
        val categoryViewModel = viewModel<CategoryViewModel>(
            key = categoryKey,
            factory = CategoryViewModel.made(
                getEventCategoryUseCase,
                uiState.serviceType.toAppServiceType(),
                categoryId,
            )
        )
        // Keyed on both values so a new tab or a new category_id re-selects; a missing or empty id
        // selects nothing.
        LaunchedEffect(uiState.serviceType, categoryId) {
            categoryId?.takeIf { it.isNotEmpty() }?.let(categoryViewModel::selectCategory)
        }
        val eventKey = "${uiState.serviceType.title}$KEY_SUFFIX_EVENT"
        // Holds at most one element, because listOfNotNull drops a null when the scheme carries no
        // sort.
        val sortType = listOfNotNull(FilterType.Sort.Type.fromSchemeUri(currentScheme))
        val locationId = currentScheme.parseUri().getQueryParameter("location")
        // The sort filter comes first, followed by whatever locationFilters returns for the
        // location id, which may be null.
        val filters = sortType + locationFilters(locationId)
        // As with the category view model, the filters only apply when this key's instance is
        // first created.
        val eventViewModel = viewModel<EventListViewModel>(
            key = eventKey,
            factory = EventListViewModel.create(uiState.serviceType.toAppServiceType(), filters),
        )
        val filterKey = "${uiState.serviceType.title}$KEY_SUFFIX_FILTER"
        val filterViewModel = viewModel<FilterViewModel>(
            key = filterKey,
            factory = FilterViewModel.provideFactory(
                getFilterTypesUseCase = EventFilterTypesUseCase(
                    uiState.serviceType.toAppServiceType(),
                    null,
                    crmExhibitionFilterUseCase,
                ),
                initialServiceType = uiState.serviceType.toAppServiceType(),
                scheme = currentScheme,
            ),
        )
        // The header holds the tab switch; the list gets the scaffold's padding so it starts below
        // the header.
        Scaffold(
            topBar = { composeEventScreenContent(this@EventListActivity, uiState, viewModel) },
            containerColor = SemanticColorToken.Container.Neutral.inverse,
        ) { paddingValues ->
            composeEventList(categoryViewModel, eventViewModel, filterViewModel, lazyListStates, uiState, paddingValues)
        }
    }

    override fun provideViewModelFactory(): ViewModelProvider.Factory = viewModelFactory {
        initializer {
            val scheme = intent.getStringExtra(KEY_SCHEME)
            SwitchableListViewModel(
                receivedScheme = scheme.orEmpty(),
            )
        }
    }

    override fun viewModelClass() = SwitchableListViewModel::class

    @Composable
    private fun composeEventScreenContent(activity: EventListActivity, uiState: ListUiState, viewModel: SwitchableListViewModel) {
        NavigationBarComponent(
            modifier = Modifier.statusBarsPadding(),
            title = "이벤트",
            onBack = activity::finish,
            trailing = NavigationBar.Trailing.Switch(
                labels = uiState.switchTabs.map { it.title },
                selectedIndex = uiState.indexOfServiceType(),
                onSelectedIndexChanged = { index -> onCategorySelected(viewModel, uiState, index) },
            ),
        )
    }

    /**
     * Tracking fires only for a change of tab; selectTab is still called for the current index.
     */
    private fun onCategorySelected(viewModel: SwitchableListViewModel, uiState: ListUiState, index: Int) {
        if (index != uiState.indexOfServiceType()) {
            // An index outside switchTabs skips tracking but is still passed to selectTab.
            uiState.switchTabs.getOrNull(index)?.let { tab ->
                EventTracker.trackTabSelected(detailEntryPoint = tab.title)
            }
        }
        viewModel.selectTab(index)
    }

    @Composable
    private fun composeEventList(
        categoryViewModel: CategoryViewModel,
        eventViewModel: EventListViewModel,
        filterViewModel: FilterViewModel,
        lazyListStates: List<LazyListState>,
        uiState: ListUiState,
        paddingValues: PaddingValues,
    ) {
        // The extra 2 dp top padding is applied inside the background, after the scaffold padding.
        Column(
            verticalArrangement = Arrangement.Top,
            modifier = Modifier.fillMaxSize()
                .padding(paddingValues)
                .background(SemanticColorToken.Container.Neutral.inverse)
                .padding(top = 2.dp),
        ) {
            EventListScreen(
                categoryViewModel = categoryViewModel,
                eventListViewModel = eventViewModel,
                filterViewModel = filterViewModel,
                state = lazyListStates[uiState.indexOfServiceType()],
            )
        }
    }

    /**
     * Reached instead of a new instance when createIntent's SINGLE_TOP launch finds this activity
     * on top.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replaces the stored intent so later reads of intent see the new scheme.
        setIntent(intent)
        // A missing scheme extra becomes an empty string.
        viewModel?.selectTabForScheme(intent.getStringExtra(KEY_SCHEME).orEmpty())
    }

    companion object {
        private const val KEY_SCHEME = "scheme"
        private const val KEY_SUFFIX_CATEGORY = "_event_category"
        private const val KEY_SUFFIX_EVENT = "_event_list"
        private const val KEY_SUFFIX_FILTER = "_event_filter"

        /**
         * A null scheme is put as a null extra, which readers turn into an empty string through
         * orEmpty.
         */
        fun createIntent(context: Context, scheme: String? = null) = Intent(context, EventListActivity::class.java).apply { addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP) }.apply { putExtra(KEY_SCHEME, scheme) }
    }
}
