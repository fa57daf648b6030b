/*
 * Shows a searchable list of surgery doctors, with one tab per doctor category, a filter bar, a
 * sub-category strip and an empty-state view, all driven by DoctorSurgeryViewModel. bindViews
 * subscribes to the view model's streams until DESTROY_VIEW: the category list builds the tabs,
 * and a tab selection pushes the new category back into the view model and refreshes the filters
 * and sub-categories. A category id arriving through receiveScheme is held in moveToPage until the
 * matching tab exists, then that tab is selected. initData requests the favorite categories before
 * the base class loads its data.
 */
package com.ixverel.beautyplastic.fragment.doctor_hospital

import android.annotation.SuppressLint
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.tabs.TabLayout
import com.ixverel.beautyplastic.activity.AppServiceType
import com.ixverel.beautyplastic.activity.SchemeReceivable
import com.ixverel.beautyplastic.databinding.FragmentDoctorSurgeryBinding
import com.ixverel.beautyplastic.fragment.DataListBindingFragment
import com.ixverel.beautyplastic.helper.RedirectHelper
import com.ixverel.beautyplastic.helper.SessionHelper
import com.ixverel.beautyplastic.helper.WebUrlHelper
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.category.FavoriteCategory
import com.ixverel.beautyplastic.model.content.hospital.SearchDoctor
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.user_tracking.babitracker.UblNavigation
import com.ixverel.beautyplastic.view.custom.FilterType
import com.ixverel.beautyplastic.view.dialog.FilterDataV6
import com.trello.rxlifecycle.android.FragmentEvent
import rx.Observable
import rx.subjects.BehaviorSubject
import com.ixverel.beautyplastic.viewmodel.doctor_hospital.DoctorSurgeryViewModel
import com.ixverel.beautyplastic.delegate.navigate.NavHelper

class DoctorSurgeryFragment : DataListBindingFragment<FragmentDoctorSurgeryBinding, DoctorSurgeryViewModel>(), SchemeReceivable {
    /**
     * Holds the category id still waiting to be selected; as a BehaviorSubject it keeps the last
     * id, so a scheme that arrives before the categories load is still applied when they do.
     */
    private val moveToPage: BehaviorSubject<String> by lazy { BehaviorSubject.create() }
    /**
     * Calls the view model's latest tracking callback only if sendEventTracker has already stored
     * one.
     */
    override val sendAmplitudeEventVisible: (() -> Unit)? = { viewModel?.sendEventTracker?.let { if(it.hasValue()) { it.value?.invoke() } } }
    override fun createViewModel(): DoctorSurgeryViewModel = DoctorSurgeryViewModel()
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentDoctorSurgeryBinding = FragmentDoctorSurgeryBinding.inflate(inflater, container, false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    private fun setupSubCategories(subCategories: List<FavoriteCategory>?) {
        binding?.subCategories?.run {
            // A null or empty list hides the strip, and that check is what makes the `!!` below
            // non-null.
            if(subCategories.isNullOrEmpty().not()) {
                visibility = View.VISIBLE
                setupSubCategories(subCategories!!)
            }else {
                visibility = View.GONE
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun bindViews() {
        super.bindViews()

        viewModel?.subscribeUpdate()

        // When favorite categories change, the old data is cleared before the categories are
        // fetched again.
        AppServiceType.favoriteCategoriesChanged.asObservable()
            .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            .subscribe {
                viewModel?.clear()
                viewModel?.fetchFavoriteCategories()
            }

        // Empty category lists are skipped, so existing tabs stay until a non-empty list replaces
        // them all.
        viewModel?.doctorCategories
            ?.compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            ?.filter { it.isNotEmpty() }
            ?.subscribe { categories ->
                binding?.tabLayout?.removeAllTabs()
                binding?.tabLayout?.addTabs(categories)
            }

        viewModel?.dataChanged?.asObservable()
            ?.compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            ?.filter { it }
            ?.subscribe {
                // Runs only on true emissions; the empty view shows when dataList is null or
                // empty.
                binding?.emptyView?.visibility = if(viewModel?.dataList.isNullOrEmpty().not()) View.GONE else View.VISIBLE
            }

        // Pairs the pending id with its tab index. For example, id "12" with categories of ids [5,
        // 12] gives ("12", 1), and tab 1 is selected. An id not in the list gives -1 and is
        // dropped.
        Observable.combineLatest(
            moveToPage.asObservable()
                .filter { it.isNotEmpty() },
            viewModel?.doctorCategories
        ) { a, b ->
            a to b.indexOfFirst { a == it.id }
        }
            .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            .filter { it.second != -1 }
            .subscribe {
                binding?.tabLayout?.getTabAt(it.second)?.select()
                // Clears the request; the empty string is filtered out above, so later category
                // reloads do not reselect this tab.
                moveToPage.onNext("")
            }

        binding?.tabLayout?.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) { }
            override fun onTabUnselected(tab: TabLayout.Tab?) { }
            // Moves the view model to the tapped position first; the filters and sub-categories
            // below are then read after that update.
            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab?.run {
                    viewModel?.updateCurrentCategory(position)
                    // Starts the page-view tracking that begins as false at the subject's
                    // declaration.
                    pageViewEnabledSubject.onNext(true)

                    binding?.filterContainer?.filters = viewModel?.getFilters() ?: emptyList()
                    binding?.filterContainer?.selectedFilters = viewModel?.filterSelectedValueByCategoryId() ?: emptyList()

                    setupSubCategories(viewModel?.getCategoryAt(position)?.subCategories)
                }
            }
        })

        binding?.filterContainer?.filterChanged
            ?.compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            ?.subscribe {
                viewModel?.updateSelectedFilters(it)
            }

        binding?.filterContainer?.setOnFilterTypeClickListener { filterType ->
            if(filterType is FilterType.DoctorEventStatus) {
                // Reports whether the DOCTOR_EVENT_STATUS filter is currently set to true; a
                // missing entry counts as false.
                val selected = viewModel?.selectedFilters?.firstOrNull { it.key == FilterDataV6.Key.DOCTOR_EVENT_STATUS }
                EventTracker.shared.sendAskDoctorFilterButtonSelect(selected?.value == true, "의사찾기")
            }
        }
        binding?.fabButton?.setOnClickListener {
            // Appends the query parameters to hospitalsMap with "&", including the stored
            // location-consent flag.
            RedirectHelper.goWebView(requireActivity(), null, WebUrlHelper.hospitalsMap + "&service=SURGERY&entry=doctor&acceptance=${SessionHelper.getLocationAccessAgreed()}&title=지도로 병원 탐색")
            EventTracker.shared.sendClickHospitalMapButton("의사", viewModel?.currentCategory?.name ?: "")
        }
        binding?.scrollTop?.setOnClickListener {
            scrollTop()
            // Posting defers the app bar expansion until after the scroll request has been
            // handled.
            it.post {
                binding?.appBar?.setExpanded(true, true)
            }
        }

        binding?.subCategories?.onItemClickListener = {
            RedirectHelper.launchIntent(requireContext(), NavHelper.goSubCategoryDoctor(AppServiceType.Type.SURGERY, it, viewModel?.currentCategory?.id)(requireContext()))
        }
        // Each tracker emission raises customAmplitudeEventCondition.
        viewModel?.sendEventTracker?.subscribe {
            customAmplitudeEventCondition.onNext(true)
        }
    }

    override fun initData() {
        // Categories are requested before the base class starts its own data loading.
        viewModel?.fetchFavoriteCategories()
        super.initData()
    }

    override val pageViewEnabledSubject: BehaviorSubject<Boolean> = BehaviorSubject.create(false)

    /**
     * category_id is null while no category is current.
     */
    override val ublNavigation: UblNavigation get() = UblNavigation.SURGERY_DOCTOR.withParams(mapOf("category_id" to viewModel?.currentCategory?.id) )

    override fun customBinding(list: List<Model>) {
        super.customBinding(list)
        list.forEach { model ->
            if(model is SearchDoctor) {
                val handler = model.detailHandler
                // The previous handler is captured first, so the wrapper can call it without
                // calling itself. Ad doctors send a click event before the original handler runs.
                model.detailHandler = {
                    if(model.isAd == true) {
                        EventTracker.shared.sendClickDoctorAd(model.id)
                    }
                    handler?.invoke(model)
                }
            }
        }
    }

    // Selects the tab of the category given by a .../main/doctor_hospital/surgery/doctor?category_id=... scheme
    override fun receiveScheme(scheme: String) {
        val schemeUri = Uri.parse(scheme)
        // Each of the first four path segments must match exactly; any other path leaves the tabs
        // unchanged.
        if(schemeUri.pathSegments.getOrNull(0) != "main") return
        if(schemeUri.pathSegments.getOrNull(1) != "doctor_hospital") return
        if(schemeUri.pathSegments.getOrNull(2) != "surgery") return
        if(schemeUri.pathSegments.getOrNull(3) != "doctor") return
        val categoryId = schemeUri.getQueryParameter("category_id")
        // A missing or empty id is ignored, since the empty string marks a cleared request in
        // moveToPage.
        if(!categoryId.isNullOrEmpty()) {
            moveToPage.onNext(categoryId)
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(): DoctorSurgeryFragment = DoctorSurgeryFragment().apply {
            // Starts with an empty arguments bundle.
            arguments = Bundle()
        }
    }
}
