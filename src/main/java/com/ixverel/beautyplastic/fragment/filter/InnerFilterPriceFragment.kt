/*
 * Holds price-filter state (a minimum price, a maximum price and an abnormal-price exclusion flag)
 * and reports each change to a parent through add and remove callbacks. Assigning a different
 * value to any of the three observable properties sends a removal for the old value. It then sends
 * an addition with a label, unless the new value means no filter. The parent drives the fragment
 * back through setInitFilterFromParent, removeFilterFromParent and resetFilterFromParent, which
 * reassign the properties so the same observers fire. The flag also mirrors a checkbox whose
 * listener setupView installs.
 */
package com.ixverel.beautyplastic.fragment.filter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.activity.AppServiceType
import com.ixverel.beautyplastic.databinding.FragmentInnerFilterPriceBinding
import com.ixverel.beautyplastic.fragment.BaseBindingFragment
import com.ixverel.beautyplastic.utils.StringUtil
import com.ixverel.beautyplastic.view.dialog.FilterDataV6
import com.ixverel.beautyplastic.view.dialog.InnerContentFilters
import com.ixverel.beautyplastic.viewmodel.ViewModel
import kotlin.properties.Delegates

/**
 * Ascending price steps. The first entry is the lower bound meaning no minimum filter, and the
 * last entry is the upper bound meaning no maximum filter, so neither bound is ever sent to the
 * parent as an added filter.
 */
private val PRICE_RANGE = listOf(
    0, 10000, 20000, 30000, 40000,
    50000, 60000, 70000, 80000,
    90000, 100000, 150000, 200000,
    250000, 300000, 400000, 500000,
    600000, 700000, 800000, 900000,
    1000000, 1500000, 2000000, 2500000,
    3000000, 3500000, 4000000, 5000000,
    6000000, 7000000, 8000000, 9000000,
    10000000, -1, // -1은 max값. 무제한
)

class InnerFilterPriceFragment : BaseBindingFragment<FragmentInnerFilterPriceBinding, ViewModel>(), InnerContentFilters {
    companion object {
        @JvmStatic
        fun newInstance(): InnerFilterPriceFragment = InnerFilterPriceFragment().apply {
            arguments = Bundle()
        }
    }

    /**
     * 부모에 데이터 추가 이벤트 리스너
     */
    private var addListener: ((filterData: FilterDataV6) -> Unit)? = null

    /**
     * 부모에 데이터 제거 이벤트 리스너
     */
    private var removeListener: ((filterData: FilterDataV6) -> Unit)? = null

    // Example: changing 0 to 50000 sends a removal for (MIN_PRICE, 0) and then an addition for
    // (MIN_PRICE, 50000). Changing 50000 back to 0 sends only the removal. Assigning the current
    // value sends nothing.
    private var minPrice: Int by Delegates.observable(initMinPrice()) { _, oldValue, newValue ->
        if (oldValue != newValue) {
            // remove prev filter before add filter again.
            removeToParent(FilterDataV6.Key.MIN_PRICE, oldValue)

            // 최소값이 아닐때만 필터 등록
            if (newValue != PRICE_RANGE.first()) {
                notifyToParent(FilterDataV6.Key.MIN_PRICE, newValue)
            }
        }
    }

    // Mirrors minPrice against the last PRICE_RANGE entry, so assigning -1 only clears a
    // previously added maximum.
    private var maxPrice: Int by Delegates.observable(initMaxPrice()) { _, oldValue, newValue ->
        if (oldValue != newValue) {
            // remove prev filter before add filter again.
            removeToParent(FilterDataV6.Key.MAX_PRICE, oldValue)

            // 최대, 무제한일 경우 필터 등록 하지 않음.
            if (newValue != PRICE_RANGE.last()) {
                notifyToParent(FilterDataV6.Key.MAX_PRICE, newValue)
            }
        }
    }

    // Only true is added; switching to false just removes the earlier entry. A removal is also
    // sent when going from false to true.
    private var excludeAbnormalPrice: Boolean by Delegates.observable(initExcludeAbnormalPrice()) { _, oldValue, newValue ->
        if (oldValue != newValue) {
            // remove prev filter before add filter again.
            removeToParent(FilterDataV6.Key.EXCLUDE_ABNORMAL_PRICE, oldValue)

            if (newValue) {
                notifyToParent(FilterDataV6.Key.EXCLUDE_ABNORMAL_PRICE, newValue)
            }
        }
    }

    private fun applyPriceRange(minPrice: Int, maxPrice: Int) {
    }

    // Initial values are read from the fragment arguments when the properties are initialized,
    // falling back to the unfiltered defaults when arguments are absent.
    private fun initExcludeAbnormalPrice() = arguments?.getBoolean(FilterDataV6.Key.EXCLUDE_ABNORMAL_PRICE.fieldName, false) ?: false

    private fun initMaxPrice() = arguments?.getInt(FilterDataV6.Key.MAX_PRICE.fieldName, PRICE_RANGE.last()) ?: PRICE_RANGE.last()

    private fun initMinPrice() = arguments?.getInt(FilterDataV6.Key.MIN_PRICE.fieldName) ?: PRICE_RANGE.first()


    override fun addFilterFromParent(filterData: FilterDataV6) {
    }

    override fun bindViews() {
        super.bindViews()
    }

    override fun getAddListener() = addListener

    // These are the only keys handled by the when branches in this class; any other key is
    // ignored.
    override fun getAvailableFilterKeys(): List<FilterDataV6.Key> {
        return listOf(
            FilterDataV6.Key.MIN_PRICE,
            FilterDataV6.Key.MAX_PRICE,
            FilterDataV6.Key.EXCLUDE_ABNORMAL_PRICE,
        )
    }

    override fun getRemoveListener() = removeListener

    override fun getTabTitle() = "가격"

    /**
     * 필터 1개 제거 요청
     * @param filterData 부모가 제거 요청한 필터 데이터
     */
    override fun removeFilterFromParent(filterData: FilterDataV6) {
        when (filterData.key) {
            FilterDataV6.Key.MIN_PRICE -> {
                resetMinPrice()
            }
            FilterDataV6.Key.MAX_PRICE -> {
                resetMaxPrice()
            }
            FilterDataV6.Key.EXCLUDE_ABNORMAL_PRICE -> {
                resetExcludeAbnormalPrice()
            }
            else -> {}
        }
    }

    // Builds the label per key. For any other key it returns before calling the listener. Price
    // keys require newValue to be an Int, or the cast throws.
    private fun notifyToParent(key: FilterDataV6.Key, newValue: Any?) {
        val label = when (key) {
            FilterDataV6.Key.MIN_PRICE -> "${StringUtil.toShortPriceString(newValue as Int)} 이상"
            FilterDataV6.Key.MAX_PRICE -> "${StringUtil.toShortPriceString(newValue as Int)} 이하"
            FilterDataV6.Key.EXCLUDE_ABNORMAL_PRICE -> Global.appContext.getString(R.string.checkbox_exclude_abnormal_price)
            else -> return
        }

        addListener?.invoke(
            FilterDataV6(
                key = key,
                value = newValue,
                label = label,
            )
        )
    }

    /**
     * 모든 데이터를 초기화 합니다.
     */
    override fun resetFilterFromParent() {
        reset()
    }

    // The removal carries only the key and the old value, with no label, so the parent must match
    // on those.
    private fun removeToParent(key: FilterDataV6.Key, oldValue: Any?) {
        removeListener?.invoke(
            FilterDataV6(
                key = key,
                value = oldValue,
            )
        )
    }

    /**
     * 필터 데이터 초기화
     */
    private fun reset() {
        // Each reset goes through the observers, so the parent receives one removal for each
        // filter that was actually set.
        resetMinPrice()
        resetMaxPrice()
        resetExcludeAbnormalPrice()
    }

    /**
     * excludeAbnormalPrice 필터 제거 (UI 업데이트)
     */
    private fun resetExcludeAbnormalPrice() {
        // Clears the flag only indirectly: the checkbox listener from setupExcludeAbnormalPrice
        // assigns the property. Before setupView installs that listener, this changes the checkbox
        // alone. requireBinding needs the view binding to exist.
        requireBinding.excludeAbnormalPrice.isChecked = false
    }

    /**
     * maxPrice 필터 제거
     */
    private fun resetMaxPrice() {
        maxPrice = PRICE_RANGE.last()
        applyPriceRange(minPrice, maxPrice)
    }

    /**
     * minPrice 필터 제거
     */
    private fun resetMinPrice() {
        minPrice = PRICE_RANGE.first()
        applyPriceRange(minPrice, maxPrice)
    }

    override fun setAddListener(addListener: ((filterData: FilterDataV6) -> Unit)?) {
        this.addListener = addListener
    }

    override fun setAppServiceType(type: AppServiceType.Type) {
    }

    override fun setInitFilterFromParent(filterData: List<FilterDataV6>) {
        // Each entry is assigned through the observable properties, so initialising also calls the
        // listeners. A non-Int price value falls back to the matching bound, which clears that
        // filter.
        filterData.forEach { filterData ->
            when (filterData.key) {
                FilterDataV6.Key.MIN_PRICE -> {
                    minPrice = filterData.value as? Int ?: PRICE_RANGE.first()
                }
                FilterDataV6.Key.MAX_PRICE -> {
                    maxPrice = filterData.value as? Int ?: PRICE_RANGE.last()
                }
                FilterDataV6.Key.EXCLUDE_ABNORMAL_PRICE -> {
                    // Only a Boolean true enables the flag; null or any other value sets false.
                    excludeAbnormalPrice = filterData.value == true
                }
                else -> {}
            }
        }
    }

    override fun setOnAddFilterToParent(listener: (filterData: FilterDataV6) -> Unit) {
        // Shares the field with setAddListener, so whichever is called last is the one used.
        addListener = listener
    }

    override fun setOnRemoveFilterToParent(listener: (filterData: FilterDataV6) -> Unit) {
        removeListener = listener
    }

    override fun setRemoveListener(removeListener: ((filterData: FilterDataV6) -> Unit)?) {
        this.removeListener = removeListener
    }

    override fun setupView(view: View) {
        super.setupView(view)
        applyPriceRange(minPrice, maxPrice)
        setupExcludeAbnormalPrice()
    }

    private fun setupExcludeAbnormalPrice() {
        with(requireBinding.excludeAbnormalPrice) {
            // Syncs the checkbox to the current flag before attaching the listener, so this
            // assignment does not echo back into the property.
            isChecked = excludeAbnormalPrice
            setOnCheckedChangeListener { _, isChecked ->
                excludeAbnormalPrice = isChecked
            }
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentInnerFilterPriceBinding {
        return FragmentInnerFilterPriceBinding.inflate(inflater, container, false)
    }
}
