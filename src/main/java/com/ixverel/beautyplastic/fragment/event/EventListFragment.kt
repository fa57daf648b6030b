/*
 * Shows a list of events for one event category, with sub-category tabs, a region and price filter
 * button, a sort button, a total-count label and an empty view. newInstance stores the category in
 * the arguments. onCreate hands it to EventListViewModel and builds the adapter over that view
 * model's dataList. bindViews subscribes to the view model's totalCount and noResult streams and
 * wires the controls. Each control changes view model state (regions, prices, sorting or
 * categoryId) and then asks the view model to refresh. Regions change either through the filter
 * screen result with request code 999 or when other code calls changeRegionFilter.
 */
package com.ixverel.beautyplastic.fragment.event

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.extension.refresh
import com.ixverel.beautyplastic.fragment.DataListFragment
import com.ixverel.beautyplastic.fragment.ScrollTopInterface
import com.ixverel.beautyplastic.helper.EventTracker
import com.ixverel.beautyplastic.helper.RedirectHelper
import com.ixverel.beautyplastic.helper.SchemeHandler
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.adapter.ModelRecyclerAdapter
import com.ixverel.beautyplastic.model.content.Category
import com.ixverel.beautyplastic.model.content.event.Event
import com.ixverel.beautyplastic.model.content.event.EventCategory
import com.ixverel.beautyplastic.model.content.event.EventPriceFilter
import com.ixverel.beautyplastic.view.custom.FilterButton
import com.ixverel.beautyplastic.view.dialog.SelectOptionDialog
import com.ixverel.beautyplastic.viewmodel.event.EventListViewModel
import com.trello.rxlifecycle.android.FragmentEvent
import java.text.NumberFormat
import java.util.Arrays
import java.util.Locale
import rx.subjects.BehaviorSubject

class EventListFragment : DataListFragment<EventListViewModel>(), ScrollTopInterface {

    /**
     * Null when there are no arguments or when newInstance was given no category. The title, the
     * tabs and reloadData all treat null as having no category.
     */
    private val eventCategory by lazy {
        arguments?.getParcelable<EventCategory>(EVENT_CATEGORY_PARAM)
    }

    /**
     * Null when the parent fragment does not implement the listener, in which case the notice at
     * the end of onActivityResult is skipped.
     */
    private val onRegionFilterChangeListener by lazy {
        parentFragment as? OnRegionFilterChangeListener
    }

    /**
     * Starts false and becomes true after the first sort choice, so the sort funnel event is sent
     * only from the second choice on.
     */
    private var isSelected = false
    private var tabLayout: TabLayout? = null
    private var line: View? = null
    private var filterButton: FilterButton? = null
    private var sorting: FilterButton? = null
    private var tvTotalCount: TextView? = null
    private var emptyView: View? = null

    /**
     * A BehaviorSubject replays its latest list to new subscribers, so a list pushed before
     * bindViews subscribes is still delivered.
     */
    private val changeRegionFilter = BehaviorSubject.create<List<Category>>()

    override fun layoutId(): Int {
        return R.layout.fragment_event_list
    }

    /**
     * A category named X gives the page-event string followed by "(X)". A null or empty name gives
     * a null title.
     */
    override fun title(): String? {
        return eventCategory?.run {
            val hasName = name.isNullOrEmpty().not()

            if (!hasName) return@run null

            String.format("%s(%s)", Global.appContext.getString(R.string.page_event), name)
        }
    }

    override fun initViews(view: View) {
        super.initViews(view)

        tabLayout = view.findViewById(R.id.tab_layout)
        line = view.findViewById(R.id.line)
        filterButton = view.findViewById(R.id.filter_button)
        val sort = view.findViewById<FilterButton>(R.id.sort_button)
        // The button label starts from the sort the view model already holds.
        sort.text = viewModel?.sorting?.sortName
        sorting = sort
        tvTotalCount = view.findViewById(R.id.total_count)
        emptyView = view.findViewById(R.id.empty_view)

        setupFilterButton()

        // Tabs and the divider line are hidden only when the sub-category list exists and is
        // empty. A null category or a null list leaves them visible.
        val tabVisibility = if (eventCategory?.subCategories?.isEmpty() == true) View.GONE else View.VISIBLE

        tabLayout?.visibility = tabVisibility
        line?.visibility = tabVisibility

        // Tabs are built only when the layout has none yet. The tab whose id matches the view
        // model's categoryId is selected before it is added.
        if (tabLayout?.tabCount == 0) {
            eventCategory?.subCategories?.asSequence()
                    ?.filterNotNull()
                    ?.map { Pair(it.name, viewModel?.categoryId == it.id) }
                    ?.forEach { (tabName, isSelected) ->
                        tabLayout?.newTab()?.let { tab ->
                            tab.text = tabName

                            if (isSelected) {
                                tab.select()
                            }

                            tabLayout?.addTab(tab)
                        }
                    }
        }
    }

    override fun bindViews() {
        super.bindViews()

        viewModel?.subscribeUpdate()

        // Negative counts are dropped, so the label shows only values of zero and up.
        viewModel?.totalCount
                ?.asObservable()
                ?.compose(bindUntilEvent(FragmentEvent.DESTROY))
                ?.filter { it >= 0 }
                ?.subscribe { setTotalCount(it) }

        viewModel?.noResult
                ?.asObservable()
                ?.compose(bindUntilEvent(FragmentEvent.DESTROY))
                ?.subscribe { setEmptyViewVisibility(it) }

        // A list passes only when the view model already has a region list and the new list
        // differs in size or in element-wise equality. If the cached list is null, every update is
        // dropped.
        changeRegionFilter.asObservable()
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .filter { regions ->
                    val cacheRegions = viewModel?.regions
                    if (cacheRegions != null) {
                        val isSame = if (cacheRegions.size != regions.size) false else Arrays.equals(cacheRegions.toTypedArray(), regions.toTypedArray())
                        !isSame
                    } else {
                        false
                    }
                }.subscribe { regions ->
                    viewModel?.regions?.let {
                        // The view model's region list is updated through the refresh extension.
                        // Then the button label is rebuilt and the data reloads.
                        it.refresh(regions)
                    }

                    setupFilterButton()
                    refresh()
                }

        filterButton?.setOnClickListener { view ->
            EventTracker.shared.sendFunnelEventRegionFilter()

            // The filter screen opens with the current regions and price filter.
            val selectedRegions = viewModel?.regions
            val filter = viewModel?.prices
            RedirectHelper.goEventFilter(this, selectedRegions, filter)
        }
        sorting?.let {
            it.setOnClickListener {
                baseContext?.let { context ->
                    SelectOptionDialog.Builder(context)
                            .apply {
                                // Adds one option for each sort the view model offers. Choosing
                                // one stores it, relabels the button and reloads the list.
                                viewModel?.getEventSortList()?.forEach { sort ->
                                    addOption(sort.sortName, { _ ->
                                        EventTracker.shared.sort(EventTracker.ContentType.EVENT)

                                        viewModel?.sorting = sort
                                        sorting?.text = sort.sortName
                                        refresh()

                                        if (isSelected) {
                                            EventTracker.shared.sendFunnelEventSortFilter()
                                        }

                                        isSelected = true
                                    }, true)
                                }
                            }
                            .addOptionDismiss(getString(R.string.cancel))
                            .show()
                }
            }
        }
        // Clearing first stops a repeated bindViews from stacking another listener on the same tab
        // layout.
        tabLayout?.clearOnTabSelectedListeners()

        tabLayout?.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
            }

            override fun onTabSelected(tab: TabLayout.Tab) {
                EventTracker.shared.sendFunnelEventSecondCategory()

                // The tab position indexes into subCategories, and a position out of range sets
                // categoryId to null. The spinner stays on until the refresh callback runs.
                viewModel?.categoryId = eventCategory?.subCategories?.getOrNull(tab.position)?.id
                swipeRefreshLayout?.isRefreshing = true

                viewModel?.refresh {
                    swipeRefreshLayout?.isRefreshing = false
                }
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only request code 999 is handled here, and a result that is not OK is ignored. Every
        // other request code goes to super.
        if (requestCode == 999) {
            if (resultCode == Activity.RESULT_OK) {
                // A missing extra becomes an empty list. That clears the regions, so the filter
                // button shows as off unless the price filter has changed.
                val selectedRegions = data?.getParcelableArrayListExtra<Category>("selected_regions") ?: arrayListOf()
                val selectedPrice = data?.getParcelableExtra<EventPriceFilter>("selected_price")

                viewModel?.regions?.let {
                    it.refresh(selectedRegions)
                }

                viewModel?.prices = selectedPrice

                setupFilterButton()

                refresh()

                // The parent fragment receives the same list that was just applied here.
                onRegionFilterChangeListener?.onChanged(selectedRegions)
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun scrollTop() {
        recyclerView?.smoothScrollToPosition(0)
    }

    /**
     * Data reloads only when a category exists and the list is empty. The view model is reset
     * before super reloads, and a list that already has data is kept.
     */
    override fun reloadData() {
        if (viewModel != null) {
            val viewModelEmpty = viewModel?.dataList?.isEmpty()

            val hasCategory = eventCategory != null

            if (hasCategory && viewModelEmpty == true) {
                viewModel?.reset()

                super.reloadData()
            }
        }
    }

    /**
     * Pushes a region list into the subject. bindViews decides whether it differs enough to
     * trigger a reload.
     */
    fun changeRegionFilter(selectedRegions: List<Category>) {
        changeRegionFilter.onNext(selectedRegions)
    }

    override fun customBinding(list: List<Model>) {
        list.forEach {
            if (it is Event) {
                // Each Event opens its own scheme when tapped. Models of other types are left
                // unchanged.
                it.detailHandler = { _: Model ->
                    EventTracker.shared.sendFunnelEventSelect()
                    SchemeHandler.push(scheme = it.scheme)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A view model that is already set is kept, and a new one is created only when none
        // exists.
        if (viewModel == null) {
            viewModel = EventListViewModel(eventCategory)
        }

        // The adapter is built over the view model's dataList.
        adapter = ModelRecyclerAdapter(viewModel?.dataList)

        viewModel?.let {
            // isActive is true from onCreate until onDestroy.
            it.isActive = true
        }
    }

    override fun onAttach(context: Context?) {
        super.onAttach(context)

        // The scroll-top listener is the parent fragment if it implements ScrollTopInterface, and
        // null otherwise.
        scrollTopListener = parentFragment as? ScrollTopInterface
    }

    override fun onDestroy() {
        super.onDestroy()

        viewModel?.let {
            it.isActive = false
        }
    }

    /**
     * The loading view and the spinner both show until the view model's refresh callback. That
     * callback also resets the stored scroll index to 0, so the list starts at the top.
     */
    private fun refresh() {
        showLoading()

        swipeRefreshLayout?.isRefreshing = true

        viewModel?.refresh {
            swipeRefreshLayout?.isRefreshing = false
            dismissLoading()
            viewModel?.scrollIndexVariable?.set(0)
        }
    }

    private fun setEmptyViewVisibility(isVisible: Boolean) {
        // The isAdded check matters because the subscriptions live until DESTROY and can fire
        // while the fragment is not attached.
        if (isAdded) {

            emptyView?.visibility = if (isVisible) View.VISIBLE else View.GONE
        }
    }

    private fun setTotalCount(itemCount: Int) {
        if (isAdded) {
            // The count is formatted with the default locale's grouping before it goes into the
            // total_count string. For example, 1234 becomes "1,234" in a US locale.
            tvTotalCount?.text = String.format(getString(R.string.total_count), NumberFormat.getInstance().format(itemCount))
        }
    }

    private fun setupFilterButton() {
        val hasFilterRegions = viewModel?.regions?.isNotEmpty() == true
        val isFilterChanged = (viewModel?.prices?.isFilterChanged() == true)
        val isFiltering = hasFilterRegions || isFilterChanged
        filterButton?.isChecked = isFiltering

        val suffix = if (isFiltering) {
            // Each region counts as one, and a changed price filter adds one more. Three regions
            // plus a changed price give "(4)", and two regions alone give "(2)". With no filter
            // the suffix is empty and the button is unchecked.
            val selectedCount = (if (hasFilterRegions) viewModel?.regions?.size ?: 0 else 0).plus(if (isFilterChanged) 1 else 0)
            String.format(Locale.getDefault(), "(%d)", selectedCount)
        } else {
            ""
        }

        filterButton?.text = "${Global.appContext.getString(R.string.event_filter)}$suffix"
    }

    companion object {
        private const val EVENT_CATEGORY_PARAM = "event.category"

        /**
         * The category may be null. It is stored under EVENT_CATEGORY_PARAM, which eventCategory
         * reads back lazily.
         */
        fun newInstance(category: EventCategory?): EventListFragment {
            val fragment = EventListFragment()
            val args = Bundle()
            args.putParcelable(EVENT_CATEGORY_PARAM, category)
            fragment.arguments = args

            return fragment
        }
    }
}
