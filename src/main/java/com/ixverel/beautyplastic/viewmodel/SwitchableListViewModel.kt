/*
 * Chooses which service tab a list screen opens on and keeps the current selection in a StateFlow.
 * Creation starts fetchAppServiceType, which loads categories from the server and, for experiment
 * targets, reads the A/B variation at the same time. It then builds the tab list and picks a tab
 * from receivedScheme before setting isReady. Later, selectTabForScheme and selectTab change only
 * the selected serviceType, looked up in the loaded switchTabs, so they find nothing to select
 * until that load has finished.
 */
package com.ixverel.beautyplastic.viewmodel

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.InitializerViewModelFactoryBuilder
import model.category.CategoryTreeOps
import com.ixverel.beautyplastic.domain.usecase.category.GetAppServiceCategoryUseCase
import com.ixverel.beautyplastic.extension.parseUri
import com.ixverel.beautyplastic.manager.RemoteConfigManager
import com.ixverel.beautyplastic.model.content.etc.Region
import com.ixverel.beautyplastic.networks.ServerUrlConfig
import io.hackle.sdk.common.Variation
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import network.ApiServiceFactory
import service.type.ServiceType

class SwitchableListViewModel(
    val receivedScheme: String = "",
    val region: Region? = null,
    private val isTabOrderExperimentTarget: Boolean = false,
    private val getCategoryUseCase: CategoryTreeOps = GetAppServiceCategoryUseCase(
        ApiServiceFactory.createApiService(
            ServerUrlConfig.createClientConfig()
        )
    ),
) : MemoViewModel() {

    companion object {
        /**
         * The factory passes only the three given values, so the created view model always uses
         * the default category use case.
         */
        fun createInitializer(
            receivedScheme: String = "",
            region: Region? = null,
            isTabOrderExperimentTarget: Boolean = false,
        ): ViewModelProvider.Factory {
            val builder = InitializerViewModelFactoryBuilder()

            builder.addInitializer(SwitchableListViewModel::class) {
                SwitchableListViewModel(receivedScheme, region, isTabOrderExperimentTarget)
            }

            return builder.build()
        }
    }

    data class ListUiState(
        val switchTabs: List<ServiceType>,
        val serviceType: ServiceType,
        val region: Region? = null,
        val isReady: Boolean = true,
    ) {
        /**
         * Gives -1 when serviceType is not in switchTabs, for example while a selected type is
         * missing from a newly loaded tab list.
         */
        fun indexOfServiceType(): Int {
            return switchTabs.indexOf(serviceType)
        }
    }

    private val _schemeState = MutableStateFlow<String?>(null)
    val schemeStateFlow: StateFlow<String?> = _schemeState.asStateFlow()

    init {
        fetchAppServiceType()
    }

    /**
     * Only experiment targets start with isReady false, so their tabs wait for the variation. All
     * others start ready with the default service types.
     */
    private val mutableUiState: MutableStateFlow<ListUiState> = MutableStateFlow(
        ListUiState(
            switchTabs = ServiceType.serviceTypes(),
            serviceType = ServiceType.serviceTypes().first(),
            region = region,
            isReady = !isTabOrderExperimentTarget,
        )
    )

    val uiState: StateFlow<ListUiState> = mutableUiState

    private fun fetchAppServiceType() {
        launch {
            // hackle
            val isTreatmentsFirstAsync = async {
                // Non-targets never read the variation; for targets, only variation B counts as
                // treatments-first.
                when {
                    !isTabOrderExperimentTarget -> false

                    RemoteConfigManager.getVariation(RemoteConfigManager.HackleABTestKey.TreatmentsTabDefault) == Variation.B -> true

                    else -> false
                }
            }

            // api server
            val categoryResult = getCategoryUseCase.loadCategories()
            // The category request runs while the variation is being read; awaiting here joins
            // both before any tab is chosen.
            val isARMode = isTreatmentsFirstAsync.await()

            // A target with variation B and a scheme that has no service query and no surgery or
            // treatments path segment opens on "1020000"; every other case uses
            // resolveServiceCode.
            val targetScheme = when {
                isARMode && !isSupportedScheme(receivedScheme) -> "1020000"
                else -> resolveServiceCode(receivedScheme)
            }

            // A category with a null id or name gives an empty string for that field.
            val mapAppServiceTypeList = categoryResult.orEmpty().map {
                ServiceType(it.id ?: "", it.name ?: "")
            }

            val appServiceTypeList = when {
                // Sorting on a Boolean key puts true before false, and the sort is stable, so the
                // "1020000" tab moves to the front while the other tabs keep their order.
                isARMode -> mapAppServiceTypeList.sortedByDescending { it.id == "1020000" }
                else -> mapAppServiceTypeList
            }

            val index = appServiceTypeList.indexOfFirst { it.id == targetScheme }
            // If no tab matches, index is -1 and getOrNull gives null. The first loaded tab is
            // used instead, then the default service types if the list is empty.
            val selected = appServiceTypeList.getOrNull(index)
                ?: appServiceTypeList.firstOrNull()
                ?: ServiceType.serviceTypes().first()

            mutableUiState.update {
                it.copy(
                    switchTabs = appServiceTypeList,
                    serviceType = selected,
                    isReady = true,
                )
            }
        }
    }

    private fun isSupportedScheme(scheme: String): Boolean {
        val uri = scheme.parseUri()
        return uri.getQueryParameter("service") != null
                || uri.pathSegments.any { it == "surgery" || it == "treatments" }
    }

    /**
     * The checks run in order, and any match returns "1020000". For example, "?service=TREATMENTS"
     * matches because case is ignored, and a path such as "/list/treatments-new" matches through
     * contains. An empty or unmatched scheme gives "1010000".
     */
    private fun resolveServiceCode(scheme: String): String {
        val uri = scheme.parseUri()

        if (uri.getQueryParameter("service").equals("treatments", ignoreCase = true)) {
            return "1020000"
        }
        if (uri.pathSegments.firstOrNull() == "treatments") {
            return "1020000"
        }
        if (uri.path?.contains("treatments") == true) {
            return "1020000"
        }

        return "1010000"
    }

    fun selectTabForScheme(scheme: String) {
        // The scheme is published even if no tab matches, in which case the selected tab stays
        // unchanged.
        _schemeState.value = scheme
        val targetServiceId = resolveServiceCode(scheme)
        val index = mutableUiState.value.switchTabs.indexOfFirst { it.id == targetServiceId }
        if (index >= 0) {
            selectTab(index)
        }
    }

    fun selectTab(tabIndex: Int) {
        // An index outside switchTabs is ignored instead of throwing.
        val selectedTab = mutableUiState.value.switchTabs.getOrNull(tabIndex) ?: return
        mutableUiState.update { it.copy(serviceType = selectedTab) }
    }
}
