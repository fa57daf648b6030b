/*
 * Hosts a hospital list whose tabs switch between service types, with each tab showing a category
 * bar, a filter and a list. A "scheme" string arrives as an intent extra, goes into
 * SwitchableListViewModel through the factory, and its "category_id" and "location" query
 * parameters seed the category and filter view models. The service type in the screen state keys a
 * scroll state and three view models, so each tab keeps its own instances. A tab click reports
 * back to SwitchableListViewModel, and a new serviceType in its state selects another set of keyed
 * instances.
 */
package com.ixverel.beautyplastic.compose.doctor_hospital.hospital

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
import app.hospital.ui.HospitalCellBinder
import com.pritalix.bds.block.variable.NavigationBar
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.domain.usecase.category.GetHospitalCategoryUseCase
import com.ixverel.beautyplastic.extension.toUri
import com.ixverel.beautyplastic.viewmodel.CategoryViewModel
import com.ixverel.beautyplastic.viewmodel.FilterViewModel
import com.ixverel.beautyplastic.viewmodel.SwitchableListViewModel
import com.ixverel.beautyplastic.viewmodel.doctor_hospital.HospitalListViewModel
import com.ixverel.beautyplastic.viewmodel.toAppServiceType
import filter.FilterTypes
import javax.inject.Inject
import app.badge.NavigationBarComponent

class HospitalListActivity : Hilt_HospitalListActivity<SwitchableListViewModel>() {

    /**
     * Field-injected, so it is only set once injection has run; HospitalListScreen reads it when
     * building the category factory.
     */
    @Inject
    lateinit var getHospitalCategoryUseCase: GetHospitalCategoryUseCase

    /**
     * Zero insets; the screen applies status bar padding itself on the navigation bar.
     */
    override val contentInsets: Dp? = 0.dp

    companion object {
        /**
         * A null scheme is still put as an extra, and the factory later reads it back as an empty
         * string.
         */
        fun get(context: Context, scheme: String? = null): Intent {
            val intent = Intent(context, HospitalListActivity::class.java)
            intent.putExtra("scheme", scheme)
            return intent
        }
    }

    override fun provideViewModelFactory(): ViewModelProvider.Factory {
        return viewModelFactory {
            initializer {
                // A missing extra becomes "", so SwitchableListViewModel never gets null.
                val scheme = intent.getStringExtra("scheme") ?: ""
                SwitchableListViewModel(scheme)
            }
        }
    }

    override fun viewModelClass() = SwitchableListViewModel::class

    @Composable
    override fun ComposeContent(index: Int) {
        // Draws nothing until the base class has a view model.
        val viewModel = this.viewModel ?: return
        HospitalListScreen(viewModel = viewModel)
    }

    @Composable
    fun HospitalListScreen(
        viewModel: SwitchableListViewModel,
    ) {
        val uiState by viewModel.uiState.collectAsStateWithLifecycle()

        // One scroll state per service type id, kept across recompositions.
        val hospitalCategoryScrollState = remember { HashMap<String, LazyListState>() }
        // getOrPut makes one LazyListState the first time a service type id shows up and returns
        // that same state on later visits, so switching tabs back restores the scroll position.
        val hospitalCategoryState =
            hospitalCategoryScrollState.getOrPut(key = uiState.serviceType.id) { LazyListState() }

        // The key holds the service type id, so each tab gets its own instance; the factory only
        // runs when no instance exists for that key, so the scheme's category_id only seeds a
        // tab's first creation.
        val categoryViewModel = viewModel<CategoryViewModel>(
            key = "${uiState.serviceType.id}_hospital_category",
            factory = CategoryViewModel.made(
                getHospitalCategoryUseCase,
                uiState.serviceType.toAppServiceType(),
                viewModel.receivedScheme.toUri().getQueryParameter("category_id"),
            ),
        )
        // Only special service types get the extra HospitalCellBinder; other types get an empty
        // binder list.
        val hospitalListViewModel = viewModel<HospitalListViewModel>(
            key = "${uiState.serviceType.id}_hospital_list",
            factory = HospitalListViewModel.build(
                uiState.serviceType.toAppServiceType(),
                customBinders = if (uiState.serviceType.isSpecialServiceType()) listOf(HospitalCellBinder()) else emptyList(),
            ),
        )
        // Must come after hospitalListViewModel, because its filter types and initial selected
        // filters come from that view model; as with the others, these inputs only apply when the
        // keyed instance is first made.
        val filterViewModel = viewModel<FilterViewModel>(
            key = "${uiState.serviceType.id}_hospital_filter",
            factory = FilterViewModel.provideFactory(
                FilterTypes(hospitalListViewModel.filters),
                uiState.serviceType.toAppServiceType(),
                initialLocationId = viewModel.receivedScheme.toUri().getQueryParameter("location"),
                initialSelectedFilters = hospitalListViewModel.defaultFilterData,
            ),
        )

        // selectedIndex comes from the current service type's position among switchTabs, so the
        // highlighted tab follows state, not the click.
        Scaffold(
            containerColor = SemanticColorToken.Container.Neutral.inverse,
            topBar = {
                val categoryItems = uiState.switchTabs.map { it.title }
                val selectedIndex = uiState.indexOfServiceType()

                NavigationBarComponent(
                    title = "병원",
                    modifier = Modifier.statusBarsPadding(),
                    onBackClick = ::finish,
                    bottom = NavigationBar.Bottom.Tabs(
                        tabs = categoryItems,
                        selectedIndex = selectedIndex,
                        onTabClick = { viewModel.selectTab(it) },
                    ),
                )
            }
        ) { contentPadding ->
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(contentPadding)
                    .background(color = SemanticColorToken.Container.Neutral.inverse)
                    .padding(top = 2.dp)
            ) {
                // Gets the tab-specific view models and scroll state chosen above.
                HospitalScreen(
                    categoryViewModel = categoryViewModel,
                    viewModel = hospitalListViewModel,
                    filterViewModel = filterViewModel,
                    state = hospitalCategoryState,
                )
            }
        }
    }

}
