/*
 * Shows a tabbed doctor list driven by a SwitchableListViewModel built from the "scheme" intent
 * extra. ComposeContent hands that view model to DoctorListScreen. DoctorListScreen reads the
 * selected service type from the UI state and, for that type, gets a category, list and filter
 * view model plus a remembered scroll state. Query parameters of the scheme seed the category id
 * and the location. Callers pass the scheme in through createIntent.
 */
package com.ixverel.beautyplastic.compose.doctor_hospital.doctor

import android.content.Context
import android.content.Intent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.pritalix.bds.block.variable.NavigationBar
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.domain.usecase.category.GetDoctorCategoryUseCase
import com.ixverel.beautyplastic.extension.toUri
import com.ixverel.beautyplastic.viewmodel.CategoryViewModel
import com.ixverel.beautyplastic.viewmodel.FilterViewModel
import com.ixverel.beautyplastic.viewmodel.SwitchableListViewModel
import com.ixverel.beautyplastic.viewmodel.doctor_hospital.DoctorListViewModel
import com.ixverel.beautyplastic.viewmodel.toAppServiceType
import dagger.hilt.android.AndroidEntryPoint
import filter.FilterTypes
import javax.inject.Inject
import kotlin.reflect.KClass
import app.badge.NavigationBarComponent

@AndroidEntryPoint
class DoctorListActivity : Hilt_DoctorListActivity<SwitchableListViewModel>() {

    /**
     * Fixed at 0.dp and exposed only through contentInsets.
     */
    private val appdataState: Dp? = 0.dp

    /**
     * Injected by Hilt and read only during composition, where it becomes the use case handed to
     * the category view model factory.
     */
    @Inject
    lateinit var getDoctorCategoryUseCase: GetDoctorCategoryUseCase

    override fun viewModelClass(): KClass<SwitchableListViewModel> = SwitchableListViewModel::class

    /**
     * The initializer runs only when the provider first creates the view model; a missing "scheme"
     * extra becomes an empty string rather than null.
     */
    override fun provideViewModelFactory(): ViewModelProvider.Factory {
        return viewModelFactory {
            initializer {
                SwitchableListViewModel(receivedScheme = intent.getStringExtra(SCHEME_KEY) ?: "")
            }
        }
    }

    /**
     * The getter returns the fixed appdataState, so the insets here are 0.dp.
     */
    override val contentInsets: Dp? get() = appdataState

    @Composable
    override fun ComposeContent(index: Int) {
        // When the inherited view model is null, this composition draws nothing.
        DoctorListScreen(viewModel ?: return)
    }

    @Composable
    fun DoctorListScreen(
        viewModel: SwitchableListViewModel,
    ) {
        // Lifecycle-aware collection, so a change of the selected service type recomposes the
        // screen.
        val uiState by viewModel.uiState.collectAsStateWithLifecycle()
        // one scroll state per service tab, kept across tab switches
        val scrollStates = remember { HashMap<String, LazyListState>() }

        // The tab title keys the scroll state and all three view models. For a title "X" the keys
        // are "X_doctor_category", "X_doctor_list" and "X_doctor_filter", so two service types
        // with the same title would share them.
        val serviceType = uiState.serviceType.title
        // getOrPut creates a scroll state only the first time a title is seen, so returning to a
        // tab reuses its earlier state.
        val scrollState = scrollStates.getOrPut(serviceType) { LazyListState() }

        // The factory arguments matter only when an instance for this key is first created. A
        // scheme without category_id passes null.
        val categoryVm: CategoryViewModel = viewModel(
            key = serviceType + "_doctor_category",
            factory = CategoryViewModel.made(
                useCase = getDoctorCategoryUseCase,
                serviceType = uiState.serviceType.toAppServiceType(),
                moveToCategoryId = viewModel.receivedScheme.toUri().getQueryParameter("category_id")
            )
        )

        // 각 탭 ViewModel을 상위에서 미리 생성/유지
        val doctorListVm: DoctorListViewModel = viewModel(
            key = serviceType + "_doctor_list",
            factory = DoctorListViewModel.Factory.buildInitializer(
                uiState.serviceType.toAppServiceType()
            )
        )

        // FilterViewModel 생성
        val filterVM = viewModel<FilterViewModel>(
            key = serviceType + "_doctor_filter",
            factory = FilterViewModel.provideFactory(
                getFilterTypesUseCase = FilterTypes(doctorListVm.getFilterTypes()),
                initialServiceType = uiState.serviceType.toAppServiceType(),
                initialLocationId = viewModel.receivedScheme.toUri().getQueryParameter("location"),
                initialSelectedFilters = doctorListVm.getDefaultFilterData()
            )
        )

        // The tab labels come from switchTabs, and the selected tab is the index of the current
        // service type. A click forwards that index to selectTab.
        Scaffold(
            topBar = {
                NavigationBarComponent(
                    title = "의사",
                    modifier = Modifier.statusBarsPadding(),
                    onBackClick = ::finish,
                    bottom = NavigationBar.Bottom.Tabs(
                        tabs = uiState.switchTabs.map { it.title },
                        selectedIndex = uiState.indexOfServiceType(),
                        onTabClick = { index -> viewModel.selectTab(index) }
                    )
                )
            },
            containerColor = SemanticColorToken.Container.Neutral.inverse
        ) { contentPadding ->
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(contentPadding)
                    .background(SemanticColorToken.Container.Neutral.inverse)
                    .padding(top = 2.dp)
            ) {
                // Receives the scroll state and view models that belong to the current tab.
                DoctorScreen(categoryVm, doctorListVm, filterVM, scrollState)
            }
        }
    }

    companion object {

        private const val SCHEME_KEY = "scheme"

        /**
         * A null scheme stores a null extra, which the factory above turns into "".
         */
        fun createIntent(context: Context, scheme: String? = null): Intent {
            return Intent(context, DoctorListActivity::class.java).apply {
                putExtra(SCHEME_KEY, scheme)
            }
        }
    }
}
