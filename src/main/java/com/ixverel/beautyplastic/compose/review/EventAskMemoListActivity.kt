/*
 * Shows a tabbed list of event reviews in Compose, with one tab per service type. The activity
 * builds a SwitchableListViewModel from the intent's "scheme" extra and collects its uiState. For
 * the selected service type it gets category, list and filter view models keyed by that type's
 * title, so each tab keeps its own instances and scroll state. A tab click calls selectTab, which
 * changes serviceType and triggers a recomposition against the other keyed set. A LaunchedEffect
 * then pushes the new type to AppServiceType.
 */
package com.ixverel.beautyplastic.compose.review

import android.content.Context
import android.content.Intent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.lifecycle.viewmodel.viewModelFactory
import app.badge.NavigationBarComponent
import com.pritalix.bds.block.variable.NavigationBar
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.domain.usecase.category.GetEventAskMemoCategoryUseCase
import com.ixverel.beautyplastic.extension.parseUri
import com.ixverel.beautyplastic.manager.AppServiceType
import com.ixverel.beautyplastic.viewmodel.CategoryViewModel
import com.ixverel.beautyplastic.viewmodel.FilterViewModel
import com.ixverel.beautyplastic.viewmodel.SwitchableListViewModel
import com.ixverel.beautyplastic.viewmodel.event.EventAskMemoListScreenViewModel
import com.ixverel.beautyplastic.viewmodel.toAppServiceType
import androidx.compose.ui.unit.dp
import com.ixverel.beautyplastic.domain.usecase.event.GetEventCrmExhibitionFilterUseCase
import com.ixverel.beautyplastic.domain.usecase.filter.SchemeFilterTypesUseCase
import network.ApiServiceFactory
import com.ixverel.beautyplastic.networks.ServerUrlConfig
import javax.inject.Inject
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * 이벤트 후기 액티비티
 */
class EventAskMemoListActivity : EventAskMemoListBaseActivity<SwitchableListViewModel>() {

    companion object {
        /**
         * A null scheme is allowed, and createSwitchableListViewModel then reads the missing extra
         * as an empty string.
         */
        fun createIntent(context: Context, scheme: String? = null): Intent {
            return Intent(context, EventAskMemoListActivity::class.java).apply {
                putExtra("scheme", scheme)
            }
        }
    }

    /**
     * Used only when building the per-tab CategoryViewModel factory, so it must be injected before
     * showScreen first composes.
     */
    @Inject lateinit var getEventAskMemoCategoryUseCase: GetEventAskMemoCategoryUseCase

    override fun viewModelClass(): KClass<SwitchableListViewModel> = SwitchableListViewModel::class

    /**
     * Registers an initializer for SwitchableListViewModel alone. The CreationExtras it receives
     * are passed on but not read, because the scheme comes from the activity's intent.
     */
    override fun provideViewModelFactory(): ViewModelProvider.Factory = viewModelFactory {
        addInitializer(SwitchableListViewModel::class) {
            createSwitchableListViewModel(this)
        }
    }

    @Composable
    override fun ComposeContent(value: Int) {
        // Nothing is drawn while the base activity has no view model.
        val viewModel = viewModel ?: return
        showScreen(viewModel)
    }

    @Composable
    fun showScreen(viewModel: SwitchableListViewModel) {
        // Collection pauses while the lifecycle is below STARTED, so the tabs and the selected
        // type update only while the screen is visible.
        val screenState = viewModel.uiState.collectAsStateWithLifecycle()
        // One list scroll state per service type, kept across tab switches
        val stateMap: MutableMap<String, LazyListState> = remember { hashMapOf<String, LazyListState>() }
        val currentType = readUiState(screenState).serviceType
        // The first visit to a tab creates a fresh LazyListState, and later visits reuse it. The
        // map is held with remember, not saved state, so it is rebuilt empty when the activity is
        // recreated.
        val currentState = stateMap.getOrPut(currentType.title) { LazyListState() }
        // viewModel() uses the factory only when no instance exists for the key. Putting the tab
        // title in the key is what gives each service type its own instance, bound to that type.
        val categoryViewModel: CategoryViewModel =
            viewModel(
                key = "${currentType.title}_event_ask_memo_category",
                factory = CategoryViewModel.made(
                    useCase = getEventAskMemoCategoryUseCase,
                    serviceType = currentType.toAppServiceType(),
                )
            )
        val listViewModel: EventAskMemoListScreenViewModel =
            viewModel(
                key = "${currentType.title}_event_ask_memo_list",
                factory = EventAskMemoListScreenViewModel.viewModelInitializer(
                    serviceType = currentType.toAppServiceType(),
                )
            )
        // initialLocationId comes from the "location" query parameter of the received scheme. For
        // example, a scheme ending in "?location=3" starts the filter with "3".
        val filterViewModel: FilterViewModel =
            viewModel(
                key = "${currentType.title}_event_ask_memo_filter",
                factory = FilterViewModel.provideFactory(
                    SchemeFilterTypesUseCase("event_ask_memo", GetEventCrmExhibitionFilterUseCase(ApiServiceFactory.createApiService(ServerUrlConfig.createClientConfig()))),
                    initialServiceType = currentType.toAppServiceType(),
                    initialLocationId = viewModel.receivedScheme.parseUri().getQueryParameter("location")
                )
            )
        // Keyed on currentType, so the effect runs again only when the selected tab changes. It
        // reads the state's value at launch time.
        LaunchedEffect(currentType) {
            AppServiceType.setTabType(readUiState(screenState).serviceType.toAppServiceType())
        }

        Scaffold(
            topBar = { navigationBarContent(viewModel, screenState) },
            containerColor = SemanticColorToken.Container.Neutral.inverse,
            content = { contentPadding ->
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(contentPadding)
                        .background(SemanticColorToken.Container.Neutral.inverse)
                        .padding(top = 2.dp)
                ) {
                    // The tab's own LazyListState is passed here, so each tab keeps its scroll
                    // position.
                    EventAskMemoListScreen(
                        listViewModel,
                        currentState,
                        categoryViewModel,
                        filterViewModel,
                    )
                }
            },
        )
    }

    @Composable
    private fun navigationBarContent(
        viewModel: SwitchableListViewModel,
        screenState: State<SwitchableListViewModel.ListUiState>,
    ) {
        val navBarModifier = Modifier.safeDrawingPadding()
        // Tab labels are the switchTabs titles, the selected index comes from indexOfServiceType,
        // and a clicked index goes to selectTab.
        NavigationBarComponent(
            title = "발품후기",
            modifier = navBarModifier,
            onBackClick = { finish() },
            bottom = NavigationBar.Bottom.Tabs(
                readUiState(screenState).switchTabs.map { it.title },
                readUiState(screenState).indexOfServiceType(),
                { serviceIndex -> selectCategory(viewModel, serviceIndex) }
            )
        )
    }

    /**
     * Reading value inside a composable subscribes that composable to state changes, so both the
     * navigation bar and the screen recompose on each new uiState.
     */
    private fun readUiState(state: State<SwitchableListViewModel.ListUiState>) = state.value

    private fun selectCategory(viewModel: SwitchableListViewModel, index: Int) {
        viewModel.selectTab(index)
    }

    /**
     * A missing "scheme" extra becomes an empty string, so receivedScheme is never null.
     */
    private fun createSwitchableListViewModel(creationExtras: CreationExtras): SwitchableListViewModel {
        val scheme = intent.getStringExtra("scheme") ?: ""
        return SwitchableListViewModel(receivedScheme = scheme)
    }
}
