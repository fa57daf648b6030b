/*
 * Shows a fully expanded, non-draggable bottom sheet whose tabs each host one inner filter page,
 * collects the filters those pages report and hands the final list to a submit callback. The
 * caller configures it through the chained setters before it is shown, and the view is then built
 * in the order initViews, bindViews, initData. Pages push changes up through addFilter and
 * removeFilter, which keep selectedFilters, the removable history chips and the tab badges in
 * step. Resets and chip removals are sent back down to the pages. The top-level extensions below
 * reshape a filter list: they rewrite region sort values, drop the popular sort and group entries
 * into request params.
 */
package com.ixverel.beautyplastic.view.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.tabs.TabLayout
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.activity.AppServiceType
import com.ixverel.beautyplastic.compose.ComposeFragment
import com.ixverel.beautyplastic.databinding.DialogContentFiltersBottomSheetBinding
import com.ixverel.beautyplastic.extension.addDisposable
import com.ixverel.beautyplastic.fragment.BaseBindingFragment
import com.ixverel.beautyplastic.utils.ViewUtil
import com.ixverel.beautyplastic.view.adapter.SimpleTabPageAdapter
import java.util.concurrent.TimeUnit
import rx.subjects.BehaviorSubject
import rx.subscriptions.CompositeSubscription
import rx.android.schedulers.AndroidSchedulers
import com.ixverel.beautyplastic.model.content.category.FavoriteCategory
import com.ixverel.beautyplastic.view.custom.FilterType.Sort

class ContentFiltersBottomSheetDialog : BottomSheetDialogFragment() {

    /**
     * Created in onCreateView and cleared and nulled in onDestroyView, so the subscriptions made
     * in bindViews last only as long as the view.
     */
    private var disposables: CompositeSubscription? = null
    /**
     * Inflated lazily on first access and returned from onCreateView, so later reads reuse this
     * one binding object.
     */
    private val binding by lazy { DialogContentFiltersBottomSheetBinding.inflate(LayoutInflater.from(context)) }
    private val pagerAdapter by lazy { SimpleTabPageAdapter(childFragmentManager) }

    /**
     * Entries that are Fragments become tabs and pages in list order, and checkTabBadges maps each
     * list index to the tab at that index.
     */
    private var innerFragments: ArrayList<InnerContentFilters> = arrayListOf()
    /**
     * setSelectedFilters stores the caller's list itself, so addFilter, removeFilter and reset
     * change that list, and the submit listener gets that same instance.
     */
    private var selectedFilters: ArrayList<FilterDataV6> = arrayListOf()
    private var startFragmentPosition: Int = 0
    private var isFavoriteSelection: Boolean = false
    /**
     * Starts at false, which the filter step in bindViews drops. Every change pushes true.
     */
    private val filterChanged = BehaviorSubject.create(false)
    private var onSubmitListener: (ArrayList<FilterDataV6>) -> Unit = {}
    private val historyViews = hashMapOf<String, View>()
    /**
     * Read once when the dialog object is built, falling back to SURGERY when the current type is
     * null, and given to every page in initData.
     */
    private var serviceType: AppServiceType.Type =
        AppServiceType.currentServiceType.value ?: AppServiceType.Type.SURGERY

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // setStyle runs before super.onCreateDialog so the rounded theme is in place when the
        // dialog is built.
        setStyle(STYLE_NO_TITLE, R.style.RoundedBottomSheetDialogTheme)
        // Opening expanded with dragging switched off means the sheet cannot be swiped down.
        return super.onCreateDialog(savedInstanceState).apply {
            (this as? BottomSheetDialog)?.behavior?.state = BottomSheetBehavior.STATE_EXPANDED
            (this as? BottomSheetDialog)?.behavior?.isDraggable = false
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Fields set through the setters are not kept in saved state, so a dialog recreated by the
        // system has no pages and closes itself here.
        if (innerFragments.isEmpty()) {
            dismiss()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Must exist before onViewCreated, where bindViews adds its subscriptions to it.
        disposables = CompositeSubscription()
        return binding.root
    }

    override fun onDestroyView() {
        disposables?.clear()
        disposables = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Order matters: tabs and the adapter must exist before bindViews hooks up its listeners
        // and before initData picks the start page and sets badges.
        initViews()
        bindViews()
        initData()
    }

    private fun initViews() {
        // Reflects the flag set by setBottomSheetCancelable, which uses DialogFragment's own
        // cancelable setting.
        binding.closeButton.visibility = if (isCancelable) View.VISIBLE else View.GONE
        updateCompleteButton()

        // Favorite-region mode swaps the tab header for the region header and guide and hides the
        // reset button.
        if (isFavoriteSelection) {
            binding.apply {
                headerFavoriteRegionBox.visibility = View.VISIBLE
                headerTabLayout.visibility = View.GONE
                historyResetButton.visibility = View.GONE
                favoriteRegionGuide.visibility = View.VISIBLE
            }
        }
        binding.bodyViewPager.apply {
            // A limit equal to the page count keeps every page alive off screen, so pages keep
            // their views and state while the user switches tabs.
            this.offscreenPageLimit = innerFragments.size
            this.adapter = pagerAdapter
        }

        innerFragments.forEach {
            if (it is Fragment) {
                val tab = binding.headerTabLayout
                    .newTab()
                    .setText(it.getTabTitle())
                // Each tab gets its badge up front, hidden. checkTabBadges only toggles its
                // visibility later.
                tab.getOrCreateBadge().apply {
                    this.backgroundColor = ContextCompat.getColor(Global.appContext, R.color.primary_600)
                    this.horizontalOffset = (-ViewUtil.dpToPixel(4))
                    this.verticalOffset = (ViewUtil.dpToPixel(10))
                    this.isVisible = false
                }
                binding.headerTabLayout.addTab(tab)
                pagerAdapter.addFragment(it)
            }
        }
        pagerAdapter.notifyDataSetChanged()
    }

    private fun bindViews() {
        // Changes within 100 ms collapse into one button update. It is moved to the main thread
        // because debounce emits on a background scheduler.
        filterChanged.asObservable()
            .debounce(100, TimeUnit.MILLISECONDS)
            .filter { it }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                updateCompleteButton()
            }
            .addDisposable(disposables)
        binding.closeButton.setOnClickListener {
            dismiss()
        }
        // Tab selection drives the pager, and the page listener below drives the tabs, so the two
        // stay in step whichever the user touches.
        binding.headerTabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                binding.bodyViewPager.currentItem = tab.position
                updateCompleteButton()
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}

            override fun onTabReselected(tab: TabLayout.Tab) {}
        });
        binding.bodyViewPager.addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(binding.headerTabLayout))

        // Pages report selections back to the dialog through these method references.
        for (inner in innerFragments) {
            inner.setOnAddFilterToParent(::addFilter)
            inner.setOnRemoveFilterToParent(::removeFilter)
        }
        binding.historyResetButton.setOnClickListener {
            selectedFilters.clear()
            filterChanged.onNext(true)
            historyViews.clear()
            binding.historyLinearLayout.removeAllViews()
            binding.bottomHistoryBox.visibility = View.GONE

            for (inner in innerFragments) {
                // Compose pages are always reset. Binding pages are reset only once viewBindEvent
                // shows their view is bound. Other page types are left as they are.
                if (inner is ComposeFragment<*>) {
                    inner.resetFilterFromParent()
                } else if ((inner as? BaseBindingFragment<*, *>)?.viewBindEvent?.value == true) {
                    inner.resetFilterFromParent()
                }
            }
            checkTabBadges()
        }
        binding.completeButton.setOnClickListener {
            onSubmitListener(selectedFilters)
            this.dismiss()
        }
    }

    private fun initData() {
        // An out-of-range start position is ignored, which leaves the pager on its first page.
        if (startFragmentPosition < pagerAdapter.fragments.size) {
            binding.bodyViewPager.currentItem = startFragmentPosition
        }
        selectedFilters.forEach {
            addHistoryView(it)
        }
        innerFragments.forEach { inner ->
            inner.setAppServiceType(serviceType)
            // Each page gets a new list holding only the selected filters whose key it handles.
            // For example, a page with keys [SORT] receives only the SORT filter from a [SORT,
            // BEAUTY_PROBLEM] selection.
            inner.setInitFilterFromParent(
                ArrayList(
                    selectedFilters.filter { inner.getAvailableFilterKeys().contains(it.key) }
                )
            )
        }
        checkTabBadges()
    }

    private fun updateCompleteButton() {
        // Only favorite-region mode changes this button. It gets the region-choice label and is
        // enabled only while at least one filter is selected.
        if (!isFavoriteSelection) return

        val isEmpty = selectedFilters.isEmpty()
        binding.completeButton.text = "관심 지역 선택"
        binding.completeButton.isEnabled = !isEmpty
    }

    /**
     * A badge shows when any selected key is among that page's keys. For example, page keys [SORT]
     * plus a selected SORT filter make it visible.
     */
    private fun checkTabBadges() {
        innerFragments
            .map { it.getAvailableFilterKeys() }
            .forEachIndexed() { idx, keys ->
                val hasBadge = selectedFilters.map { it.key }.intersect(keys).isNotEmpty()
                binding.headerTabLayout.getTabAt(idx)?.getBadge()?.isVisible = hasBadge
            }
    }

    /**
     * Duplicates by equals are ignored, so a page sending the same filter again adds no second
     * chip.
     */
    internal fun addFilter(filter: FilterDataV6) {
        if (selectedFilters.contains(filter)) {
            return
        }
        selectedFilters.add(filter)
        filterChanged.onNext(true)
        addHistoryView(filter)
        checkTabBadges()
    }

    internal fun removeFilter(filter: FilterDataV6) {
        // Besides exact matches, every beauty-problem filter with the same history name is
        // removed. Each removed filter loses its chip as well as the passed one.
        val removed = selectedFilters.filter { it == filter || checkSameBeautyProblemFilter(it, filter) }
        selectedFilters.removeAll(removed)
        filterChanged.onNext(true)
        removeHistoryView(filter)
        removed.forEach { removeHistoryView(it) }
        checkTabBadges()
    }

    private fun addHistoryView(filter: FilterDataV6) {
        // Nothing is inflated while the fragment is not attached.
        if (!isAdded) return
        val historyView =
            layoutInflater.inflate(R.layout.view_filter_history_child, binding.historyLinearLayout, false)
        historyView.findViewById<TextView>(R.id.filter_text).text = filter.historyName
        historyView.findViewById<View>(R.id.filter_close).setOnClickListener {
            // Updates the dialog's own state first, then tells each page that handles this key to
            // drop the filter, with the same bound-view rule as reset.
            removeFilter(filter)
            val targets = innerFragments.filter { it.getAvailableFilterKeys().contains(filter.key) }
            targets.forEach { inner ->
                if (inner is ComposeFragment<*>) {
                    inner.removeFilterFromParent(filter)
                } else if ((inner as? BaseBindingFragment<*, *>)?.viewBindEvent?.value == true) {
                    inner.removeFilterFromParent(filter)
                }
            }
        }
        // Views are keyed by the filter's identifier; a second view with the same key replaces the map
        // entry.
        historyViews += filter.identifier to historyView
        binding.historyLinearLayout.addView(historyView)
        if (binding.historyLinearLayout.childCount != 0) {
            binding.bottomHistoryBox.visibility = View.VISIBLE
        }
    }

    private fun removeHistoryView(filter: FilterDataV6) {
        // Chips are looked up by the filter's identifier, so a different filter object with the
        // same identifier removes the same chip.
        val historyView = historyViews[filter.identifier]
        binding.historyLinearLayout.removeView(historyView)
        historyViews.remove(filter.identifier)

        // Hides the history box once the last chip is gone.
        if (binding.historyLinearLayout.childCount == 0) {
            binding.bottomHistoryBox.visibility = View.GONE
        }
    }

    /**
     * Like the other setters, returns this for chaining. initViews and initData read these fields
     * when the view is created, so they must be set before the dialog is shown.
     */
    fun setSelectedFilters(selectedFilters: ArrayList<FilterDataV6>): ContentFiltersBottomSheetDialog {
        this.selectedFilters = selectedFilters
        filterChanged.onNext(true)
        return this
    }

    fun setInnerFragments(innerFragments: ArrayList<InnerContentFilters>): ContentFiltersBottomSheetDialog {
        this.innerFragments = innerFragments
        return this
    }

    fun setStartFragmentPosition(position: Int): ContentFiltersBottomSheetDialog {
        this.startFragmentPosition = position
        return this
    }

    fun setBottomSheetCancelable(isCancelable: Boolean): ContentFiltersBottomSheetDialog {
        this.setCancelable(isCancelable)
        return this
    }

    fun setFavoriteSelection(isFavoriteSelection: Boolean): ContentFiltersBottomSheetDialog {
        this.isFavoriteSelection = isFavoriteSelection
        return this
    }

    fun setOnSubmitListener(listener: (ArrayList<FilterDataV6>) -> Unit): ContentFiltersBottomSheetDialog {
        this.onSubmitListener = listener
        return this
    }

    companion object {
        // Two beauty-problem filters with the same history name count as the same filter
        private fun checkSameBeautyProblemFilter(a: FilterDataV6, b: FilterDataV6) =
            b.key == FilterDataV6.Key.BEAUTY_PROBLEM && a.key == FilterDataV6.Key.BEAUTY_PROBLEM
                    && b.historyName == a.historyName
    }
}

/**
 * When isRegion is false the same list is returned. Otherwise a copy is made, and each SORT or
 * PREPAYMENT_EVENT_SORT filter with the MAX_SCORE or MIN_SCORE key is replaced by one valued
 * "max_score" or "min_score" and appended at the end. For example, [A, SORT=MAX_SCORE, B] becomes
 * [A, B, SORT=max_score].
 */
fun List<FilterDataV6>.convertSortValueIfRegion(isRegion: Boolean = false): List<FilterDataV6> =
    if (isRegion.not()) {
        this
    } else {
        // filter builds a separate list to iterate, so filters can be changed inside the loop.
        toMutableList().let { filters ->
            filters.filter { it.key == FilterDataV6.Key.SORT || it.key == FilterDataV6.Key.PREPAYMENT_EVENT_SORT }
                .forEach { sortFilter ->
                    val value = when (sortFilter.value) {
                        // The else branch returns from the whole function, so any sort filters
                        // already converted are discarded along with the copy.
                        Sort.Type.MAX_SCORE.key -> "max_score"
                        Sort.Type.MIN_SCORE.key -> "min_score"
                        // Unknown sort value: keep the original list untouched
                        else -> return this
                    }
                    filters.remove(sortFilter)
                    filters.add(FilterDataV6(sortFilter.key, value, sortFilter.historyName ?: ""))
                }
            filters
        }
    }

/**
 * Drops only sort-type filters whose value is the POPULAR key. Filters with other keys and that
 * value stay.
 */
fun List<FilterDataV6>.excludePopularSortFilter(): List<FilterDataV6> =
    filterNot { filterData ->
        (filterData.key == FilterDataV6.Key.PREPAYMENT_EVENT_SORT || filterData.key == FilterDataV6.Key.SORT)
                && filterData.value == Sort.Type.POPULAR.key
    }

/**
 * Null values are skipped. HierarchyCategory values are reduced to their first id. Entries sharing a key
 * name are grouped into one list, so duplicates end up as a multi-value param.
 */
fun List<FilterDataV6>.toParams(
    keyName: (Pair<FilterDataV6.Key, Any>) -> String = { it.first.fieldName },
    value: (Pair<FilterDataV6.Key, Any>) -> Any? = { it.second }
) =
    asSequence()
        .mapNotNull {
            // This local value shadows the value parameter only inside mapNotNull, so groupBy
            // below still gets the caller's function. With the defaults, two entries sharing a key
            // with values "a" and "b" give one map entry, under that key's fieldName, holding
            // ["a", "b"].
            val value = when (it.value) {
                is FavoriteCategory.HierarchyCategory -> it.value.getFirstId()
                else -> it.value
            }
            if (value != null) {
                (it.key to value)
            } else {
                null
            }

        }
        .groupBy(keyName, value)
