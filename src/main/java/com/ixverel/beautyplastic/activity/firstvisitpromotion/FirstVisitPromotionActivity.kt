/*
 * Hosts a Compose screen for a first-visit promotion by pairing the activity's own view model with
 * a filter view model that is created inside the composition. On every composition, the current
 * category is fed into a closure that emits true on pageEvents whenever the category differs from
 * the last one seen. ublNavigation reads the latest category and selected filters to build
 * tracking parameters. Before the first composition, filterViewModel is null, so every filter
 * entry resolves to null.
 */
package com.ixverel.beautyplastic.activity.firstvisitpromotion

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import com.ixverel.beautyplastic.compose.BaseComposeActivity
import com.ixverel.beautyplastic.compose.first_visit_promotion.FirstVisitPromotionScreen
import com.ixverel.beautyplastic.manager.AppServiceType
import com.ixverel.beautyplastic.model.content.category.FavoriteCategory
import com.ixverel.beautyplastic.user_tracking.babitracker.UblNavigation
import com.ixverel.beautyplastic.utils.OldScreenSideEffect
import com.ixverel.beautyplastic.view.dialog.FilterDataV6
import com.ixverel.beautyplastic.viewmodel.FilterViewModel
import filter.FilterTypes
import app.discount.FirstVisitViewModel
import io.channel.plugin.android.extension.nullIfEmpty
import androidx.compose.ui.unit.Dp
import kotlin.jvm.internal.Ref
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.MutableSharedFlow

class FirstVisitPromotionActivity : BaseComposeActivity<FirstVisitViewModel>() {

    companion object {
        private const val TRACKER_NAME = "first_visit_filter"
    }

    /**
     * Replay of one means a collector that subscribes later still receives the latest value,
     * starting with false, and the extra buffer slot lets tryEmit succeed without suspending.
     */
    override val pageEvents: MutableSharedFlow<Boolean> =
        MutableSharedFlow<Boolean>(replay = 1, extraBufferCapacity = 1).apply { tryEmit(false) }
    override val contentInsets: Dp? = Dp(0f)

    private val categoryCallback: (FavoriteCategory?) -> Unit = createCategoryCallback()

    private var filterViewModel: FilterViewModel? = null

    /**
     * The ObjectRef keeps the last category across calls and starts as null, so a first null
     * category emits nothing. For example, null→A emits, A→A does not, and A→B emits again.
     */
    private fun createCategoryCallback(): (category: FavoriteCategory?) -> Unit {
        val currentCategory = Ref.ObjectRef<FavoriteCategory?>()
        return { category: FavoriteCategory? ->
            // 选择了不一样的 category
            if (category != currentCategory.element) {
                pageEvents.tryEmit(true)
            }
            currentCategory.element = category
        }
    }

    override fun viewModelClass(): KClass<FirstVisitViewModel> =
        FirstVisitViewModel::class

    override val ublNavigation: UblNavigation get() {
        // orEmpty gives an empty list when the filter view model or its state is missing, so the
        // find and filters below yield nothing.
        val selectedFilters: List<FilterDataV6> = filterViewModel?.uiState?.value?.selectedFilters
            .orEmpty()
        val categoryId = viewModel?.uiState?.value?.pageCategory?.currentCategory?.id
        return UblNavigation.LAUNCHER_FIRST_VISIT_DETAIL.setNavigationMap(
            mapOf(
                // category
                "category_id" to categoryId,
                // sort
                "order_filter" to selectedFilters.find { it.key == FilterDataV6.Key.SORT }?.value,
                // location
                "location_filter" to selectedFilters.filter {
                    it.key == FilterDataV6.Key.LOCATIONS
                }.map { it.value.toString() }.nullIfEmpty(),
                // Price
                "price_filter" to selectedFilters.filter {
                    // Both bounds go into one list, in the order they appear in selectedFilters.
                    it.key in listOf(
                        FilterDataV6.Key.MAX_PRICE,
                        FilterDataV6.Key.MIN_PRICE,
                    )
                }.map { it.value.toString() }.nullIfEmpty(),
            )
        )
    }

    @Composable
    override fun ComposeContent(index: Int) {
        val viewModel = this@FirstVisitPromotionActivity.viewModel ?: return
        val uiState = viewModel.uiState.collectAsState().value
        // This runs on each recomposition, and the closure drops repeats, so only a real category
        // change reaches pageEvents.
        categoryCallback(uiState.pageCategory.currentCategory)

        val createViewModel = FilterViewModel.provideFactory(
            getFilterTypesUseCase = FilterTypes(viewModel.filterTypes),
            initialServiceType = AppServiceType.Type.TREATMENTS,
            initialSelectedFilters = viewModel.defaultFilters,
        )
        // The fixed key returns the same instance across recompositions, and the factory is used
        // only when no instance exists yet for that key.
        val filterViewModel = androidx.lifecycle.viewmodel.compose.viewModel<FilterViewModel>(
            key = TRACKER_NAME,
            factory = createViewModel,
        )
        // Kept so that ublNavigation can read the selected filters outside of composition.
        this.filterViewModel = filterViewModel
        FirstVisitPromotionScreen(
            viewModel = viewModel,
            filterViewModel = filterViewModel,
            channel = pageEvents,
        )
        OldScreenSideEffect(filterViewModel)
        OldScreenSideEffect(viewModel) {
            initDataListIfEmpty()
        }
    }

}
