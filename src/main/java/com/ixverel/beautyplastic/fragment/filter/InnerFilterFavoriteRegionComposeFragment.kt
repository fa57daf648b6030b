/*
 * Hosts a Compose region picker as a filter panel for the LOCATIONS key and passes panel calls on
 * to InnerFilterRegionComposeViewModel. The host hands in selected filters, listeners and a
 * service type. provideViewModelFactory builds the ViewModel from the stored filters and from the
 * mode kept in the arguments. Clear and apply calls wait until the lifecycle is STARTED, and the
 * first loaded region list reports its selections through filterListener.
 */
package com.ixverel.beautyplastic.fragment.filter

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withStarted
import com.ixverel.beautyplastic.compose.ComposeFragment
import com.ixverel.beautyplastic.manager.AppServiceType
import com.ixverel.beautyplastic.view.dialog.FilterDataV6
import com.ixverel.beautyplastic.view.dialog.FilterPanel
import com.ixverel.beautyplastic.viewmodel.filter.InnerFilterRegionComposeViewModel
import com.ixverel.beautyplastic.viewmodel.filter.InnerFilterRegionComposeViewModel.RegionMode
import kotlin.reflect.KClass
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.InitializerViewModelFactoryBuilder

class InnerFilterFavoriteRegionComposeFragment :
    ComposeFragment<InnerFilterRegionComposeViewModel>(), FilterPanel {

    override fun supportedKeys(): List<FilterDataV6.Key> {
        return listOf(FilterDataV6.Key.LOCATIONS)
    }

    var filterListener: ((FilterDataV6) -> Unit)? = null

    var resetListener: ((FilterDataV6) -> Unit)? = null

    private var filterData: List<FilterDataV6> = emptyList()

    override fun title(): String {
        return "지역"
    }


    companion object {
        @JvmStatic
        fun create(mode: RegionMode = RegionMode.NORMAL): InnerFilterFavoriteRegionComposeFragment {
            return InnerFilterFavoriteRegionComposeFragment().apply {
                arguments = Bundle().apply {
                    putInt("mode", mode.ordinal)
                }
            }
        }
    }

    private fun createViewModel(creationExtras: CreationExtras): InnerFilterRegionComposeViewModel {
        // A missing arguments bundle yields 0, and getOrNull turns an ordinal with no matching
        // RegionMode value into NORMAL instead of throwing.
        val modeInt = arguments?.getInt("mode") ?: 0
        val mode = RegionMode.values().getOrNull(modeInt) ?: RegionMode.NORMAL
        // filterData is read only here, so setSelectedFilters must run before the ViewModel is
        // first created for its list to reach the ViewModel; later calls only replace the field.
        return InnerFilterRegionComposeViewModel(filterData, mode)
    }

    override fun clearFilters() {
        lifecycleScope.launch {
            // Suspends until the lifecycle is at least STARTED, so a call made before that runs
            // later instead of being dropped.
            withStarted {
                viewModel?.clearSelection()
            }
        }
    }

    /**
     * Renames the JVM setter so it does not clash with the setServiceType override, which takes
     * the same parameter type.
     */
    @set:JvmName("setServiceTypeValue")
    var serviceType: AppServiceType.Type = AppServiceType.Type.SURGERY

    fun onFilterSelected(filterData: FilterDataV6) {
    }

    override fun applyFilter(filterData: FilterDataV6) {
        lifecycleScope.launch {
            withStarted {
                viewModel?.unselectRegion(filterData.toCategory())
            }
        }
    }

    override fun setSelectedFilters(filterData: List<FilterDataV6>) {
        this.filterData = filterData
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 지역 목록이 채워진 첫 UiState를 한 번 읽어, 선택된 지역을 필터 리스너에 전달한다.
        lifecycleScope.launch {
            // Takes only the first state whose region list is non-empty and sends each selected
            // region as a LOCATIONS filter; nothing is sent when there is no ViewModel.
            viewModel?.uiState?.filter { it.regions.isNotEmpty() }?.first()?.selectedRegions?.forEach {
                filterListener?.invoke(it.toFilterData(FilterDataV6.Key.LOCATIONS))
            }
        }
    }

    override fun provideViewModelFactory(): ViewModelProvider.Factory {
        return InitializerViewModelFactoryBuilder().apply {
            // Registers createViewModel as the only initializer for this ViewModel class.
            addInitializer(InnerFilterRegionComposeViewModel::class) {
                createViewModel(this)
            }
        }.build()
    }

    override fun setOnFilterAdded(listener: (FilterDataV6) -> Unit) {
        filterListener = listener
    }

    override fun setServiceType(type: AppServiceType.Type) {
        serviceType = type
    }

    override fun viewModelClass(): KClass<InnerFilterRegionComposeViewModel> {
        return InnerFilterRegionComposeViewModel::class
    }

    @Composable
    override fun ComposeContent(paddingValues: Int) {
        // Renders nothing while no ViewModel is available.
        val innerFilterRegionViewModel = viewModel ?: return
        FavoriteRegionFilterScreen(
            viewModel = innerFilterRegionViewModel,
            filterListener = filterListener,
            resetListener = resetListener
        )
    }

    override fun setOnFilterRemoved(listener: (FilterDataV6) -> Unit) {
        resetListener = listener
    }
}
