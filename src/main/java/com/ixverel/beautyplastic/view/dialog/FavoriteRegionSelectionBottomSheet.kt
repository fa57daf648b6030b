/*
 * A bottom-sheet dialog for choosing favourite regions: it shows a set of filter panels in a
 * pager, collects the filters those panels report, lists each chosen filter as a removable row,
 * and hands the list to a submit callback. Callers set the panels and the listener through the
 * chaining setters before the dialog is shown. When the view is ready, `setupViews`, `bindViews`
 * and `distributeFilters` run in that order. Panels report changes through the add and remove
 * callbacks. These callbacks update the shared `selectedFilters` list and the `historyViews` map,
 * and push to `selectionSubject`, whose debounced stream refreshes the complete button.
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
import com.ixverel.beautyplastic.compose.ComposeFragment
import com.ixverel.beautyplastic.fragment.BindingViewModelFragment
import com.ixverel.beautyplastic.manager.AppServiceType
import com.ixverel.beautyplastic.utils.ViewUtils
import com.ixverel.beautyplastic.databinding.DialogContentFiltersBottomSheetBinding
import subscriptions.SubscriptionBag
import app.benefit.FragmentListAdapter
import resources.Colors
import app.resources3.LayoutIds2
import com.ixverel.beautyplastic.R.id as ResourceIds
import res.Styles
import rx.subjects.BehaviorSubject
import app.ui.applyTo
import scheduling.AppSchedulers
import java.util.concurrent.TimeUnit

class FavoriteRegionSelectionBottomSheet : BottomSheetDialogFragment() {
    private val binding by lazy { createBinding() }
    private var disposables: SubscriptionBag? = null
    private val pagerAdapter by lazy { createPagerAdapter() }
    private var innerFragments = ArrayList<FilterPanel>()
    /**
     * Read once, when the instance is built, from the subject's current value; it falls back to
     * SURGERY when that value is null.
     */
    private var serviceType: AppServiceType.Type = AppServiceType.tabSubject.value ?: AppServiceType.Type.SURGERY
    /**
     * Starts at false, which `passThrough` drops, so subscribing does not trigger an update; every
     * mutation below pushes true.
     */
    private val selectionSubject = BehaviorSubject.create(false)
    private val selectedFilters = ArrayList<FilterDataV6>()
    private var onSubmitListener: (ArrayList<FilterDataV6>) -> Unit = { }
    /**
     * Maps each filter's `identifier` to its inflated row, so that a removal can find the row to
     * detach.
     */
    private val historyViews = hashMapOf<String, View>()

    /**
     * Panels must be set before `onCreate`; an empty list makes the dialog dismiss itself there.
     */
    fun setInnerFragments(innerFragments: ArrayList<FilterPanel>): FavoriteRegionSelectionBottomSheet {
        this.innerFragments = innerFragments
        return this
    }

    fun setOnSubmitListener(onSubmitListener: (ArrayList<FilterDataV6>) -> Unit): FavoriteRegionSelectionBottomSheet {
        this.onSubmitListener = onSubmitListener
        return this
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (innerFragments.isEmpty()) {
            dismiss()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The style is set before `super.onCreateDialog` so that the theme applies to the dialog
        // being built.
        setStyle(STYLE_NO_TITLE, Styles.bottomSheetDialog)
        return super.onCreateDialog(savedInstanceState).apply {
            (this as? BottomSheetDialog)?.behavior?.run {
                // The sheet opens fully expanded and cannot be dragged away, so closing goes
                // through the close button or the submit button.
                state = BottomSheetBehavior.STATE_EXPANDED
                isHideable = false
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // A fresh bag is made for each view. `onDestroyView` unsubscribes it, which ends the
        // debounced selection stream with the view.
        disposables = SubscriptionBag()
        return binding.root
    }

    override fun onDestroyView() {
        disposables?.unsubscribe()
        disposables = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        bindViews()
        distributeFilters()
    }

    private fun distributeFilters() {
        innerFragments.forEach {
            it.setServiceType(serviceType)
            // Each panel receives only the selected filters whose key it reports as supported; on
            // a fresh instance `selectedFilters` is still empty here.
            it.setSelectedFilters(selectedFilters.filter { filterData ->
                it.supportedKeys().contains(filterData.key)
            })

        }
    }

    private fun removeFilter(filterData: FilterDataV6) {
        // `isSameFilter` uses `equals`, which compares key and value only, so the display name
        // plays no part in which entries are removed.
        selectedFilters.removeAll { it isSameFilter filterData }
        selectionSubject.onNext(true)
        removeHistoryView(filterData)
    }

    private infix fun FilterDataV6.isSameFilter(v: FilterDataV6): Boolean {
        return this == v
    }

    private fun removeHistoryView(filterData: FilterDataV6) {
        binding.historyLinearLayout.run {
            removeView(historyViews[filterData.identifier])
            historyViews.remove(filterData.identifier)
            // When the last row is gone, the whole history box is hidden.
            if (childCount == 0) {
                binding.bottomHistoryBox.visibility = View.GONE
            }

        }
    }

    private fun updateHeaderTitle() {
        // The button is disabled while nothing is selected; after one filter is added the list is
        // non-empty and the button becomes enabled.
        val isResetVisible = selectedFilters.isEmpty()
        binding.completeButton.run {
            text = "관심 지역 선택"
            isEnabled = !isResetVisible
        }
    }

    private fun addFilter(filterData: FilterDataV6) {
        // Duplicates are detected by `equals`, so a second filter with the same key and value but
        // a different `historyName` is ignored.
        if (selectedFilters.any { it == filterData }) {
            return
        }

        selectedFilters.add(filterData)
        selectionSubject.onNext(true)
        addHistoryView(filterData)
    }

    private fun addHistoryView(filterData: FilterDataV6) {
        // If the fragment is detached, the filter stays in `selectedFilters` but no row is created
        // for it.
        if (!isAdded) {
            return
        }
        // The row is inflated without attaching, so it can be configured before `addView`.
        layoutInflater.inflate(LayoutIds2.itemFilterHistory, binding.historyLinearLayout, false).also {
            it.findViewById<TextView>(ResourceIds.history_name_text).text = filterData.historyName
            it.findViewById<View>(ResourceIds.history_delete_button).setOnClickListener { v ->
                onHistoryClicked(filterData, v)
            }
            historyViews[filterData.identifier] = it
            binding.historyLinearLayout.run {
                addView(it)
                // After `addView` the count is at least 1, so this branch always shows the box.
                if (childCount != 0) {
                    binding.bottomHistoryBox.visibility = View.VISIBLE
                }
            }
        }
    }

    private fun onHistoryClicked(v: FilterDataV6, view: View) {
        // The filter is removed locally first; then every panel that supports its key receives it
        // through `applyFilter`.
        removeFilter(v)

        // Compose panels always get the filter; view-based panels only while their view is alive.
        innerFragments
            .filter {
                it.supportedKeys().contains(v.key)
            }
            .forEach {
                if (it is ComposeFragment<*>) {
                    it.applyFilter(v)
                } else if (it is BindingViewModelFragment<*, *> && it.viewAliveSubject.value == true) {
                    it.applyFilter(v)
                }
            }
    }

    private fun bindViews() {
        // Bursts of changes are merged into one update, for example an add and a remove within 100
        // ms produce a single refresh. The result is moved to the main thread because `debounce`
        // emits on a timer scheduler.
        selectionSubject
            .asObservable()
            .debounce(100, TimeUnit.MILLISECONDS)
            .filter { passThrough(it) }
            .observeOn(AppSchedulers.mainThread())
            .subscribe { onSelectionChanged(it) }
            .applyTo(disposables)

        binding.closeButton.setOnClickListener { onCloseClicked(it) }

        binding.headerTabLayout.addOnTabSelectedListener(
            object : TabLayout.OnTabSelectedListener {
                override fun onTabReselected(tab: TabLayout.Tab) = Unit
                override fun onTabUnselected(tab: TabLayout.Tab) = Unit
                override fun onTabSelected(tab: TabLayout.Tab) {
                    binding.bodyViewPager.currentItem = tab.position
                    updateHeaderTitle()
                }
            },
        )
        // The pager and the tab layout are synced in both directions: tab clicks set the page, and
        // page swipes select the tab.
        binding.bodyViewPager.addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(binding.headerTabLayout))

        innerFragments.forEach {
            // Panels report their own changes through these references, so panel selections flow
            // into `selectedFilters` and the history rows.
            it.setOnFilterAdded(::addFilter)
            it.setOnFilterRemoved(::removeFilter)
        }

        binding.historyResetButton.setOnClickListener { onResetClicked(it) }
        binding.completeButton.setOnClickListener { onSubmitClicked(it) }
    }

    private fun onSelectionChanged(b: Boolean) {
        updateHeaderTitle()
    }

    private fun passThrough(b: Boolean) = b

    private fun onCloseClicked(view: View) {
        dismiss()
    }

    /**
     * Reset clears the list, the row map, the rows and the box. It then clears panels under the
     * same rule as row removal: Compose panels always, view-based panels only while their view is
     * alive.
     */
    private fun onResetClicked(view: View) {
        selectedFilters.clear()
        selectionSubject.onNext(true)
        historyViews.clear()
        binding.historyLinearLayout.removeAllViews()
        binding.bottomHistoryBox.visibility = View.GONE
        innerFragments
            .forEach {
                if (it is ComposeFragment<*>) {
                    it.clearFilters()
                } else if (it is BindingViewModelFragment<*, *> && it.viewAliveSubject.value == true) {
                    it.clearFilters()
                }
            }
    }

    private fun onSubmitClicked(view: View) {
        // The live `selectedFilters` list itself is passed to the listener before the dialog
        // closes.
        onSubmitListener.invoke(selectedFilters)
        dismiss()
    }

    /**
     * Created lazily; the first access happens in `onCreateView`.
     */
    private fun createBinding() = DialogContentFiltersBottomSheetBinding.inflate(LayoutInflater.from(context))

    private fun createPagerAdapter() = FragmentListAdapter(childFragmentManager)

    private fun setupViews() {
        binding.apply {
            closeButton.visibility = if (isCancelable) View.VISIBLE else View.GONE
            // In this region mode the tabs and the reset button are hidden, while the region
            // header and guide are shown.
            headerFavoriteRegionBox.visibility = View.VISIBLE
            headerTabLayout.visibility = View.GONE
            historyResetButton.visibility = View.GONE
            favoriteRegionGuide.visibility = View.VISIBLE
            updateHeaderTitle()

            bodyViewPager.apply {
                // The limit equals the panel count, so every page's view is kept rather than
                // recreated when the user swipes away.
                offscreenPageLimit = innerFragments.size
                adapter = pagerAdapter
            }

            innerFragments.forEach {
                // Panels that are not `Fragment`s get no tab or page, but they are still wired in
                // `bindViews` and fed in `distributeFilters`.
                if (it !is Fragment) {
                    return@forEach
                }

                val tab = headerTabLayout
                    .newTab()
                    .setText(it.title())
                // Each tab gets a hidden badge offset 4 dp left and 10 dp down, ready to be shown
                // later.
                val badge = tab.orCreateBadge
                badge.backgroundColor = ContextCompat.getColor(Global.appContext, Colors.badgeBackground)
                badge.horizontalOffset = -ViewUtils.dpToPxInt(4)
                badge.verticalOffset = ViewUtils.dpToPxInt(10)
                badge.isVisible = false
                headerTabLayout.addTab(tab)
                pagerAdapter.addFragment(it)
            }

            // Notified once, after all pages are added.
            pagerAdapter.notifyDataSetChanged()
        }
    }
}
