/*
 * Shows a Compose price screen and turns its view model's state into add and remove events for a
 * host that holds FilterDataV6 entries. The host passes the current selections through
 * setSelectedFilters and registers callbacks through setOnFilterAdded and setOnFilterRemoved. Once
 * the content runs, a coroutine collects uiState and writes the min, max and exclude values into
 * observable properties. Each real change first reports the old value as removed, then may report
 * the new one as added. applyFilter and clearFilters push state back into the view model, which
 * feeds the same flow.
 */
package com.ixverel.beautyplastic.fragment.filter

import androidx.compose.runtime.Composable
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.compose.ComposeFragment
import com.ixverel.beautyplastic.manager.AppServiceType
import com.ixverel.beautyplastic.utils.FormatUtils
import com.ixverel.beautyplastic.utils.OldScreenSideEffect
import com.ixverel.beautyplastic.view.dialog.FilterDataV6
import com.ixverel.beautyplastic.view.dialog.FilterPanel
import com.ixverel.beautyplastic.viewmodel.filter.PriceFilterViewModel
import kotlin.properties.Delegates
import kotlin.reflect.KClass
import kotlinx.coroutines.launch
import com.ixverel.beautyplastic.R
import app.viewmodel2.InitializerBuilder

class InnerFilterPriceComposeFragment : ComposeFragment<PriceFilterViewModel>(), FilterPanel {
    companion object {
        @JvmStatic
        fun newInstance() = InnerFilterPriceComposeFragment()
    }

    /**
     * Starts at 0. On each change the old value is reported as removed, and the new value is
     * reported as added only when it differs from the first price option, so the lowest bound
     * reads as no filter. With a null view model the comparison is against null, so any new value
     * is reported.
     */
    private var minPrice: Int by Delegates.observable(0) { _, old, new ->
        if (old != new) {
            notifyReverted(FilterDataV6.Key.MIN_PRICE, old)
            if (this.viewModel?.priceOptions?.first() != new) notifyChanged(FilterDataV6.Key.MIN_PRICE, new)
        }
    }
    /**
     * Starts at -1, so the first collected maximum fires a removal carrying -1 unless that maximum
     * is itself -1. A value equal to the last price option is not reported as added.
     */
    private var maxPrice: Int by Delegates.observable(-1) { _, old, new ->
        if (old != new) {
            notifyReverted(FilterDataV6.Key.MAX_PRICE, old)
            if (this.viewModel?.priceOptions?.last() != new) notifyChanged(FilterDataV6.Key.MAX_PRICE, new)
        }
    }
    /**
     * Only a switch to true is reported as added; a switch to false only reports the old true as
     * removed.
     */
    private var excludeAbnormalPrice: Boolean by Delegates.observable(false) { _, old, new ->
        if (old != new) {
            notifyReverted(FilterDataV6.Key.EXCLUDE_ABNORMAL_PRICE, old)
            if (new) {
                notifyChanged(FilterDataV6.Key.EXCLUDE_ABNORMAL_PRICE, true)
            }
        }
    }

    /**
     * Read only inside provideViewModelFactory's initializer, where it seeds the view model's
     * initial filters.
     */
    private var filterDataList: List<FilterDataV6> = listOf()
    override fun setSelectedFilters(filterData: List<FilterDataV6>) {
        filterDataList = filterData
    }

    // 가격 필터 변경 리스너
    private var changeListener: ((FilterDataV6) -> Unit)? = null
    private var revertListener: ((FilterDataV6) -> Unit)? = null

    /**
     * Min and max get labels formatted in ten-thousand units with an at-least or at-most suffix,
     * and exclusion uses a string resource. Any other key returns without notifying. Price keys
     * need an Int value, or the cast throws.
     */
    private fun notifyChanged(key: FilterDataV6.Key, newValue: Any) {
        val desc = when (key) {
            FilterDataV6.Key.MIN_PRICE -> {
                "${FormatUtils.formatTenThousandUnit(newValue as Int)} 이상"
            }

            FilterDataV6.Key.MAX_PRICE -> "${FormatUtils.formatTenThousandUnit(newValue as Int)} 이하"
            FilterDataV6.Key.EXCLUDE_ABNORMAL_PRICE -> Global.getAppContext().getString(R.string.exclude_abnormal_price)
            else -> return
        }
        getChangeListener()?.invoke(
            FilterDataV6(
                key = key,
                value = newValue,
                historyName = desc,
            )
        )
    }

    /**
     * Removal events carry only the key and the old value, with no history label.
     */
    private fun notifyReverted(key: FilterDataV6.Key, oldValue: Any) {
        getRevertListener()?.invoke(
            FilterDataV6(
                key = key,
                value = oldValue,
            )
        )
    }

    fun getChangeListener(): ((FilterDataV6) -> Unit)? {
        return this.changeListener
    }

    fun getRevertListener(): ((FilterDataV6) -> Unit)? {
        return this.revertListener
    }

    fun setChangeListener(listener: ((FilterDataV6) -> Unit)?) {
        this.changeListener = listener
    }

    fun setRevertListener(listener: ((FilterDataV6) -> Unit)?) {
        this.revertListener = listener
    }

    fun validateFilterData(filterData: FilterDataV6) {

    }

    override fun setServiceType(type: AppServiceType.Type) {
    }

    override fun supportedKeys(): List<FilterDataV6.Key> {
        return listOf(
            FilterDataV6.Key.MIN_PRICE,
            FilterDataV6.Key.MAX_PRICE,
            FilterDataV6.Key.EXCLUDE_ABNORMAL_PRICE,
        )
    }

    override fun title(): String {
        return "가격"
    }

    override fun setOnFilterAdded(listener: (FilterDataV6) -> Unit) {
        setChangeListener(listener)
    }

    override fun setOnFilterRemoved(listener: (FilterDataV6) -> Unit) {
        setRevertListener(listener)
    }

    /**
     * Each supported key resets its field. Min and max become null, which the collector maps to
     * the ends of priceOptions, and exclusion becomes false. Other keys are ignored.
     */
    override fun applyFilter(filterData: FilterDataV6) {
        viewModel?.let {
            when (filterData.key) {
                FilterDataV6.Key.MIN_PRICE -> {
                    it.setUiState(it.uiState.value.copy(minPrice = null))
                }

                FilterDataV6.Key.MAX_PRICE -> {
                    it.setUiState(it.uiState.value.copy(maxPrice = null))
                }

                FilterDataV6.Key.EXCLUDE_ABNORMAL_PRICE -> {
                    it.setUiState(it.uiState.value.copy(excludeAbnormalPrice = false))
                }

                else -> {
                }
            }
        }
    }

    override fun clearFilters() {
        resetUiState()
    }

    /**
     * Replaces the state with defaults. Through the collector, this reports every non-default
     * value as removed.
     */
    private fun resetUiState() {
        viewModel?.setUiState(PriceFilterViewModel.UiState())
    }

    override fun provideViewModelFactory(): ViewModelProvider.Factory {
        val initializer = InitializerBuilder().apply {
            addInitializer(PriceFilterViewModel::class) {
                PriceFilterViewModel(initFilters = filterDataList)
            }
        }
        return initializer.build()
    }

    @Composable
    override fun ComposeContent(value: Int) {
        // Nothing is rendered until the view model exists.
        val checkVm = viewModel ?: return
        InnerFilterPriceScreen(checkVm)
        // The block first syncs state from the initial filters, then collects in the fragment's
        // lifecycleScope, so collection follows the fragment rather than this composition.
        OldScreenSideEffect(checkVm) {
            checkVm.updateUiStateFromFilters()
            lifecycleScope.launch {
                checkVm.uiState.collect { uiState ->
                    this@InnerFilterPriceComposeFragment.minPrice = uiState.minPrice ?: checkVm.priceOptions.first()
                    this@InnerFilterPriceComposeFragment.maxPrice = uiState.maxPrice ?: checkVm.priceOptions.last()
                    this@InnerFilterPriceComposeFragment.excludeAbnormalPrice = uiState.excludeAbnormalPrice
                }
            }
        }
    }

    /**
     * Matches the class registered in provideViewModelFactory's initializer.
     */
    override fun viewModelClass(): KClass<PriceFilterViewModel> {
        return PriceFilterViewModel::class;
    }
}
