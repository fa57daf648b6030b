/*
 * Shows a tabbed list of doctors for the treatments service, with one tab per doctor category from
 * the view model, plus filters, a sub-category strip, an empty view, a map button and a
 * scroll-to-top button. bindViews connects view-model streams to the views, and most of those
 * subscriptions end at DESTROY_VIEW. Selecting a tab sets the current category, then refreshes the
 * filters and sub-categories. A deep-link scheme pushes a category id into moveToPage, and the
 * matching tab is selected once categories are loaded. customBinding wraps each doctor's detail
 * handler so that ad clicks are tracked.
 */
package com.ixverel.beautyplastic.fragment.doctor_hospital

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.tabs.TabLayout
import com.ixverel.beautyplastic.activity.AppServiceType
import com.ixverel.beautyplastic.activity.SchemeReceivable
import com.ixverel.beautyplastic.databinding.FragmentDoctorTreatmentsBinding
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
import com.ixverel.beautyplastic.viewmodel.doctor_hospital.DoctorTreatmentsViewModel
import com.trello.rxlifecycle.android.FragmentEvent
import rx.Observable
import rx.subjects.BehaviorSubject
import com.ixverel.beautyplastic.delegate.navigate.NavHelper

class DoctorTreatmentsFragment : DataListBindingFragment<FragmentDoctorTreatmentsBinding, DoctorTreatmentsViewModel>(), SchemeReceivable {
    /**
     * Holds the category id from the last accepted scheme. An empty string means nothing is
     * pending. It is reset to "" after the tab is selected, so later category emissions do not
     * select that tab again.
     */
    private val moveToPage: BehaviorSubject<String> by lazy { BehaviorSubject.create() }

    /**
     * Runs the view model's latest tracker action only if the subject already holds one. Before
     * the first emission it does nothing.
     */
    override val sendAmplitudeEventVisible: (() -> Unit)? = {
        viewModel?.sendEventTracker?.let {
            if (it.hasValue()) it.value?.invoke()
        }
    }

    companion object {
        @JvmStatic
        fun newInstance() = DoctorTreatmentsFragment().apply {
            arguments = Bundle()
        }
    }

    override val pageViewEnabledSubject: BehaviorSubject<Boolean> = BehaviorSubject.create(false)

    /**
     * A null or empty list hides the strip rather than showing it empty.
     */
    private fun setupSubCategories(subCategories: List<FavoriteCategory>?) {
        if (subCategories != null && subCategories.isNotEmpty()) {
            binding?.subCategories?.visibility = View.VISIBLE
            binding?.subCategories?.setupSubCategories(subCategories)
        } else {
            binding?.subCategories?.visibility = View.GONE
        }
    }

    override fun bindViews() {
        super.bindViews()

        viewModel?.subscribeUpdate()

        // Favorite-category changes clear the view model and fetch categories again, which leads
        // to doctorCategories emitting and the tabs being rebuilt.
        AppServiceType.favoriteCategoriesChanged.asObservable()
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe {
                    viewModel?.clear()
                    viewModel?.fetchFavoriteCategories()
                }

        // 카테고리 변경시
        viewModel?.doctorCategories
                ?.compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                ?.filter { !it.isEmpty() }
                ?.subscribe {
                    // Clearing the tabs first keeps tabs from being duplicated on each emission.
                    // Empty lists are filtered out above, so the existing tabs stay.
                    binding?.tabLayout?.removeAllTabs()
                    binding?.tabLayout?.addTabs(it)
                }

        // The empty view shows on a true dataChanged when dataList is empty or null.
        viewModel?.dataChanged?.asObservable()
                ?.compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                ?.filter { it }
                ?.subscribe { binding?.emptyView?.visibility = if (viewModel?.dataList?.isNotEmpty() == true) View.GONE else View.VISIBLE }


        // 스킴으로 전달된 카테고리 탭 선택
        Observable.combineLatest(moveToPage
                .asObservable()
                .filter { it.isNotEmpty() }, viewModel?.doctorCategories
        ) { id, categories -> id to categories.indexOfFirst { it.id == id } }
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .filter { it.second != -1 }
                .subscribe {
                    // For example, with a pending id "12" that sits at index 2 of the categories,
                    // tab 2 is selected. An id not found gives -1, which is filtered out, and it
                    // stays pending until a later category list contains it.
                    binding?.tabLayout?.getTabAt(it.second)?.select()
                    moveToPage.onNext("")
                }


        binding?.tabLayout?.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {}
            // The current category is updated first, so the filters and selected values read next
            // are read after that update.
            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab?.position?.let { position ->
                    viewModel?.updateCurrentCategory(position)

                    // This subject starts false and becomes true on the first tab selection.
                    pageViewEnabledSubject.onNext(true)
                    binding?.filterContainer?.filters = viewModel?.filters ?: listOf()
                    binding?.filterContainer?.selectedFilters = viewModel?.filterSelectedValueByCategoryId() ?: listOf()
                    setupSubCategories(viewModel?.getCategoryAt(position)?.subCategories)
                }
            }
            override fun onTabUnselected(tab: TabLayout.Tab?) {}
        })

        binding?.filterContainer?.filterChanged
                ?.compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                ?.subscribe { viewModel?.updateSelectedFilters(it) }

        binding?.filterContainer?.setOnFilterTypeClickListener { type ->
            when (type) {
                is FilterType.DoctorEventStatus -> {
                    // isOn is true only when a selected DOCTOR_EVENT_STATUS filter has the value
                    // true. A missing filter counts as off.
                    val isOn = viewModel?.selectedFilters?.firstOrNull { it.key == FilterDataV6.Key.DOCTOR_EVENT_STATUS }?.value == true
                    EventTracker.shared.sendAskDoctorFilterButtonSelect(isOn, "의사찾기")
                }
                else -> {}
            }
        }

        binding?.fabButton?.setOnClickListener {
            // The map page gets the session's location-agreement flag as a query value. The
            // tracked category is "" when no category is current.
            RedirectHelper.goWebView(requireActivity(), null, "${WebUrlHelper.hospitalsMap}&service=TREATMENTS&entry=doctor&acceptance=${SessionHelper.getLocationAccessAgreed()}&title=지도로 병원 탐색")
            val category = viewModel?.currentCategory?.name ?: ""
            EventTracker.shared.sendClickHospitalMapButton("의사", category)
        }

        binding?.scrollTop?.setOnClickListener {
            scrollTop()
            // The app bar expansion is posted so it runs after the scroll call.
            it.post { binding?.appBar?.setExpanded(true, true) }
        }

        // The current tab's category id is passed along with the clicked sub-category, and it may
        // be null before a tab is selected.
        binding?.subCategories?.onItemClickListener = { category ->
            RedirectHelper.launchIntent(requireContext(), NavHelper.goSubCategoryDoctor(AppServiceType.Type.TREATMENTS, category, viewModel?.currentCategory?.id)(requireContext()))
        }

        // Each tracker emission signals true on customAmplitudeEventCondition.
        viewModel?.sendEventTracker?.subscribe {
            customAmplitudeEventCondition.onNext(true)
        }
    }

    override fun customBinding(list: List<Model>) {
        super.customBinding(list)

        list.forEach { model ->
            if (model is SearchDoctor) {
                // The existing handler is captured before it is replaced, so the wrapper sends the
                // ad click (only when isAd is exactly true) and then calls the previous handler.
                model.detailHandler.also { handler ->
                    model.detailHandler = {
                        if (model.isAd == true) {
                            EventTracker.shared.sendClickDoctorAd(model.id)
                        }

                        handler?.invoke(model)
                    }
                }
            }
        }
    }

    /**
     * category_id is null until a current category exists.
     */
    override val ublNavigation: UblNavigation get() = UblNavigation.TREATMENTS_DOCTOR.withParams(mapOf(Pair("category_id", viewModel?.currentCategory?.id)))

    /**
     * Favorite categories are requested before the base class runs its own initData.
     */
    override fun initData() {
        viewModel?.fetchFavoriteCategories()

        super.initData()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    /**
     * A scheme is accepted only when its first four path segments are main, doctor_hospital,
     * treatments and doctor, and category_id is non-empty. Any further segments are ignored. For
     * example, the path /main/doctor_hospital/treatments/doctor?category_id=5 pushes "5".
     */
    override fun receiveScheme(scheme: String) {
        val uri = Uri.parse(scheme)
        uri.pathSegments.getOrNull(0)?.takeIf { it == "main" } ?: return
        uri.pathSegments.getOrNull(1)?.takeIf { it == "doctor_hospital" } ?: return
        uri.pathSegments.getOrNull(2)?.takeIf { it == "treatments" } ?: return
        uri.pathSegments.getOrNull(3)?.takeIf { it == "doctor" } ?: return
        uri.getQueryParameter("category_id")?.takeIf { it.isNotEmpty() }?.also {
            moveToPage.onNext(it)
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) = FragmentDoctorTreatmentsBinding.inflate(inflater, container, false)

    override fun createViewModel() = DoctorTreatmentsViewModel()
}
