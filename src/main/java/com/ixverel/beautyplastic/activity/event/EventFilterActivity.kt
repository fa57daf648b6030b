/*
 * Lets the user pick event regions and a price range, then hands the choice back to the launching
 * screen as result extras under the same keys it reads them from. The incoming selection lives in
 * two lazily read fields that the click and slider handlers change in place. Region categories are
 * kept in a companion list shared by all instances: when it is empty they are fetched once, and
 * either way they become tag buttons. Both the reset and apply buttons end the screen with
 * RESULT_OK and the current selection.
 */
package com.ixverel.beautyplastic.activity.event

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.view.LayoutInflater
import com.google.gson.JsonParser
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.activity.BaseBindingActivity
import com.ixverel.beautyplastic.databinding.ActivityEventFilterBinding
import com.ixverel.beautyplastic.extension.showToast
import com.ixverel.beautyplastic.model.content.Category
import com.ixverel.beautyplastic.model.content.event.EVENT_PRICES
import com.ixverel.beautyplastic.model.content.event.EventPriceFilter
import com.ixverel.beautyplastic.model.content.review.PRICE_RANGE
import com.ixverel.beautyplastic.networks.DataRequestService
import com.ixverel.beautyplastic.networks.NetworkManager
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.utils.GsonUtil
import com.ixverel.beautyplastic.utils.StringUtil
import com.ixverel.beautyplastic.view.custom.TagButtonView
import com.ixverel.beautyplastic.viewmodel.ActionViewModel
import retrofit2.Response

class EventFilterActivity : BaseBindingActivity<ActivityEventFilterBinding, ActionViewModel>() {
    /**
     * Read with the typed overload on API 33 and later and the older overload below that. An empty
     * list is used when the intent or the extra is missing. The handlers add and remove entries in
     * this list, and apply() returns it.
     */
    private val selectedRegions: ArrayList<Category> by lazy {
        intent?.let {
            if (Build.VERSION.SDK_INT >= 33) {
                it.getParcelableArrayListExtra("selected_regions", Category::class.java)
            } else {
                it.getParcelableArrayListExtra<Category>("selected_regions")
            }
        } ?: arrayListOf()
    }

    /**
     * Same pattern as the regions, with a fresh EventPriceFilter as the default. The range
     * listener writes minPrice and maxPrice into this object directly.
     */
    private val selectedPrice: EventPriceFilter by lazy {
        intent?.let {
            if (Build.VERSION.SDK_INT >= 33) {
                it.getParcelableExtra("selected_price", EventPriceFilter::class.java)
            } else {
                it.getParcelableExtra<EventPriceFilter>("selected_price")
            }
        } ?: EventPriceFilter()
    }

    override fun initViews() {
        super.initViews()

        binding?.allRegion?.labelView?.text = " %s ".format(Global.appContext.getString(R.string.category_region_all))
        binding?.priceRange?.apply {
            setMinValue(0f)
            // The slider works on indices into EVENT_PRICES rather than on price values, so its
            // range is 0 to lastIndex.
            setMaxValue(EVENT_PRICES.lastIndex.toFloat())

            // vypocet pozic podla selectedPrice
            setMinStartValue(EVENT_PRICES.indexOfFirst { it == selectedPrice.minPrice }.toFloat())
            // The thumbs start at the positions of the stored prices: the first match for the
            // minimum and the last match for the maximum.
            setMaxStartValue(EVENT_PRICES.indexOfLast { it == selectedPrice.maxPrice }.toFloat())
            apply()
            setGap(1.0f)
        }
    }

    override fun initData() {
        // The cached regions survive across openings, so later launches skip the request.
        if (regions.isNotEmpty()) {
            initEventRegions()
            return
        }

        // The body is parsed as an object whose "categories" array is turned into Category
        // objects. Entries with id "0" are dropped before caching, and the buttons are built only
        // after the cache is filled.
        NetworkManager.request(DataRequestService.api().getUrl("events/meta/locations")) { response: Response<String> ->
            JsonParser
                .parseString(response.body())
                .getAsJsonObject()
                .get("categories")
                .getAsJsonArray()
                .asSequence()
                .map { GsonUtil.getDateConvertGson().fromJson(it.toString(), Category::class.java) }
                .filter { it.id != "0" }
                .toMutableList()
                .let {
                    regions.addAll(it)
                }

            // 地區
            initEventRegions()
        }
    }

    /**
     * 事件分区处理
     */
    private fun initEventRegions() {
        regions
            .asSequence()
            .map {
                // One button per region. Its initial state depends on whether a category with the
                // same id is already in selectedRegions.
                TagButtonView(this).apply {
                    labelView?.text = it.name ?: ""
                    setOnClickListener { clickedView ->
                        (clickedView as? TagButtonView)?.applySelected(!selected)
                        // This flips the button, toggles the region's membership in the selection,
                        // and then highlights the "all" tag only when every region is chosen, e.g.
                        // 3 selected of 3.
                        updateSelected(selected = it)
                        toggleAllTag(selectedRegions.size == regions.size)
                    }
                    applySelected(indexOfSelected(it) != -1)
                }
            }.forEach { view ->
                binding?.regionBox?.addView(view)
            }

        toggleAllTag(selectedRegions.size == regions.size)
    }

    private fun toggleAllTag(isActive: Boolean) {
        binding?.allRegion?.applySelected(isActive)
    }

    /**
     * Sets every child button to the same state, then replaces the selection with either all
     * cached regions or none.
     */
    private fun toggleChildTagRegion(isActive: Boolean) {
        binding
            ?.regionBox
            ?.flexItemCount
            ?.let {
                (0..<it)
                    .asSequence()
                    .mapNotNull { binding?.regionBox?.getFlexItemAt(it) as? TagButtonView }
                    .forEach { it.applySelected(isActive) }
            }

        selectedRegions.clear()

        if (isActive) {
            selectedRegions.addAll(regions)
        }
    }

    /**
     * 选中处理
     * @param selected 选中
     */
    private fun updateSelected(selected: Category?) {
        // Membership is matched by id. A found entry is removed; otherwise the category is
        // appended, so repeated clicks alternate.
        indexOfSelected(selected).takeIf { it != -1 }?.let {
            selectedRegions.removeAt(it)
        } ?: selected?.let { selectedRegions += it }
    }

    /**
     * @param category
     * @return index of the category with the same id in the selection, or -1
     */
    private fun indexOfSelected(category: Category?): Int = selectedRegions.indexOfFirst { it.id == category?.id }

    override fun bindViews() {
        super.bindViews()
        // Reads the "all" tag's current state and flips both it and every region button together.
        binding?.allRegion?.setOnClickListener {
            (it as? TagButtonView)?.selected?.let { toggled ->
                toggleAllTag(!toggled)
                toggleChildTagRegion(!toggled)
            }
        }

        binding?.priceRange?.setOnRangeSeekbarChangeListener { start, end ->
            // 有可能會出現越界問題
            try {
                // Float thumb positions are truncated to indices. If either index is out of range,
                // the listener stops before the labels change, although minPrice may already have
                // been written.
                selectedPrice.minPrice = EVENT_PRICES.getOrNull(start.toInt()) ?: return@setOnRangeSeekbarChangeListener
                selectedPrice.maxPrice = EVENT_PRICES.getOrNull(end.toInt()) ?: return@setOnRangeSeekbarChangeListener

                // When both thumbs sit on the same index i, the stored range widens by one step.
                // At the last index it becomes i-1..i; otherwise it becomes i..i+1. For example,
                // both thumbs at 0 gives a maximum of EVENT_PRICES[1]. The slider positions
                // themselves are not moved.
                if (selectedPrice.minPrice == selectedPrice.maxPrice) {
                    // 選到最後一個區間時改動最低價
                    if (end.toInt() == EVENT_PRICES.lastIndex) {
                        selectedPrice.minPrice = EVENT_PRICES.getOrNull(start.toInt() - 1) ?: return@setOnRangeSeekbarChangeListener
                    } else {
                        selectedPrice.maxPrice = EVENT_PRICES.getOrNull(end.toInt() + 1) ?: return@setOnRangeSeekbarChangeListener
                    }
                }

                binding?.minPrice?.text = StringUtil.toPriceString(selectedPrice.minPrice)
                // A maximum of -1 is shown as the no-limitation text instead of a price.
                binding?.maxPrice?.text =
                    selectedPrice.maxPrice.takeIf { it == -1 }?.let {
                        Global.appContext.getString(R.string.no_limitation)
                    } ?: StringUtil.toPriceString(selectedPrice.maxPrice)
            } catch (e: Exception) {
                return@setOnRangeSeekbarChangeListener
            }
        }

        // The first listener clears every choice, returns the empty selection and shows a toast.
        // The second returns the current selection as it is.
        binding?.bottomButtons?.setOnClickListeners({
            reset()
            apply()

            showToast(R.string.all_filter_reset)
        }, {
            apply()
        })
    }

    /**
     * 重置
     */
    fun reset() {
        toggleAllTag(false)
        toggleChildTagRegion(false)

        binding?.priceRange?.apply {
            setMinStartValue(0f)
            setMaxStartValue(EVENT_PRICES.lastIndex.toFloat())
            apply()
            setGap(1.0f)
        }
    }

    /**
     * apply
     */
    fun apply() {
        // Logs a filter action, then places both extras in the result and closes the screen.
        EventTracker.shared.filter(EventTracker.ContentType.EVENT)

        Intent()
            .also {
                it.putParcelableArrayListExtra("selected_regions", selectedRegions)
                it.putExtra("selected_price", selectedPrice)
                setResult(Activity.RESULT_OK, it)
            }.let {
                finish()
            }
    }

    override val screenName: String? get() = Global.appContext.getString(R.string.page_event_filter)

    override fun createBinding(layoutInflater: LayoutInflater) = ActivityEventFilterBinding.inflate(layoutInflater)

    companion object {
        // Shared by every instance for the life of the process. It is filled only when empty, so
        // each region is added once.
        private val regions = arrayListOf<Category>()
    }
}
