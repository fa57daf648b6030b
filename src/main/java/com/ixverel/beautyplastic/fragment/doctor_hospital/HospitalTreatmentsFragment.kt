/*
 * Shows a filterable list of treatment hospitals with category tabs, sub-category chips, a filter
 * row and a map button. The newInstance arguments decide which of these views are visible and are
 * passed to the view model. initData fetches the favorite categories, and bindViews turns them
 * into tabs. Each tab selection updates the view model's current category, then refreshes the
 * filters and sub-categories from it. A category id from an incoming scheme waits in moveToPage
 * until the category list is known, then selects the matching tab; every stream is bound until
 * DESTROY_VIEW.
 */
package com.ixverel.beautyplastic.fragment.doctor_hospital

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import com.ixverel.beautyplastic.activity.AppServiceType
import com.ixverel.beautyplastic.activity.SchemeReceivable
import com.ixverel.beautyplastic.activity.etc.OnCategoryChangedListener
import com.ixverel.beautyplastic.databinding.FragmentHospitalTreatmentsBinding
import com.ixverel.beautyplastic.delegate.navigate.NavHelper
import com.ixverel.beautyplastic.extension.filterNotNull
import com.ixverel.beautyplastic.extension.tabSelected
import com.ixverel.beautyplastic.fragment.DataListBindingFragment
import com.ixverel.beautyplastic.helper.RedirectHelper
import com.ixverel.beautyplastic.helper.SessionHelper
import com.ixverel.beautyplastic.helper.WebUrlHelper
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.category.FavoriteCategory
import com.ixverel.beautyplastic.model.content.hospital.Hospital
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.view.custom.FilterType
import com.ixverel.beautyplastic.view.dialog.FilterDataV6
import com.ixverel.beautyplastic.viewmodel.doctor_hospital.HospitalTreatmentsViewModel
import com.trello.rxlifecycle.android.FragmentEvent
import rx.Observable
import rx.subjects.BehaviorSubject

/**
 * 시술 클리닉 리스트 Fragment
 */
class HospitalTreatmentsFragment :
    DataListBindingFragment<FragmentHospitalTreatmentsBinding, HospitalTreatmentsViewModel>(),
    SchemeReceivable {

    companion object {
        /**
         * 의료진,병원,시술 등 카테고리 표시 여부
         *
         * @property isShowCategories 카테고리 표시여부 기본값 true
         * @property isShowFilterContainer 필터 표시여부 기본값 true
         * @property isFromMain 메인 화면여부 기본값 true
         * @property regionId 지역 id
         * @property regionName 지역 name
         */
        @JvmStatic
        fun newInstance(isShowCategories: Boolean = true,
                        isFromMain: Boolean = true,
                        regionId: String? = null,
                        regionName: String? = null,
                        isShowFilterContainer: Boolean = true,): HospitalTreatmentsFragment {
            // These bundle keys must match the ones read by the lazy properties below, or the
            // defaults apply silently.
            return HospitalTreatmentsFragment().apply {
                arguments = Bundle().apply {
                    putBoolean("is_show_categories", isShowCategories)
                    putBoolean("is_show_filter_container", isShowFilterContainer)
                    putBoolean("is_from_main", isFromMain)
                    putString("region_id", regionId)
                    putString("region_name", regionName)
                }
            }
        }
    }

    /**
     * Falls back to true when arguments are missing or the key is absent; lazy, so it is read
     * once, after arguments are attached.
     */
    private val isShowCategories: Boolean by lazy { arguments?.getBoolean("is_show_categories", true) ?: true }
    private val isShowFilterContainer: Boolean by lazy { arguments?.getBoolean("is_show_filter_container", true) ?: true }
    private val isFromMain: Boolean by lazy { arguments?.getBoolean("is_from_main", true) ?: true }
    private val regionId: String? by lazy { arguments?.getString("region_id") }
    private val regionName: String? by lazy { arguments?.getString("region_name") }

    /**
     * Holds the last requested category id so a scheme received before categories load can still
     * select its tab; an empty string marks it as consumed and is filtered out downstream.
     */
    private val moveToPage: BehaviorSubject<String> by lazy { BehaviorSubject.create() }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentHospitalTreatmentsBinding {
        return FragmentHospitalTreatmentsBinding.inflate(inflater, container, false)
    }

    override fun createViewModel(): HospitalTreatmentsViewModel {
        // Reading these lazy arguments here requires arguments to be set before the view model is
        // created.
        return HospitalTreatmentsViewModel(isFromMain, regionId, regionName)
    }

    override fun setupView(view: View) {
        super.setupView(view)

        binding?.appBar?.isVisible = isShowCategories

        // Filter-only mode: for isShowCategories=false and isShowFilterContainer=true, the app bar
        // hidden on the line above is shown again, with only the filter row visible inside it.
        if (isShowCategories.not() && isShowFilterContainer) {
            binding?.apply {
                appBar.isVisible = true
                tabLayout.isVisible = false
                subCategories.isVisible = false
                filterContainer.isVisible = true
            }
        }
    }

    override fun bindViews() {
        super.bindViews()

        viewModel?.subscribeUpdate()

        AppServiceType.favoriteCategoriesChanged.asObservable()
            .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            .subscribe {
                // Clears before refetching so the old category data does not mix with the new.
                viewModel?.clear()
                viewModel?.fetchFavoriteCategories()
            }

        viewModel?.dataChanged
            ?.asObservable()
            ?.compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            ?.filter { it }
            ?.subscribe {
                // Only true emissions of dataChanged refresh the empty view; a null or empty list
                // shows it.
                binding?.emptyView?.isVisible = viewModel?.dataList.isNullOrEmpty()
            }

        val hospitalCategories: Observable<List<FavoriteCategory>>? = viewModel?.getHospitalCategories()

        // combineLatest emits only once both sources have a value; indexOfFirst gives -1 for an
        // unknown id, which the filter below drops. Example: categories [A, B, C] and id "B" give
        // ("B", 1), selecting tab 1.
        Observable.combineLatest(moveToPage.asObservable().filter { it.isNotEmpty() },
                                 hospitalCategories) { categoryId: String, hospitalCategories: List<FavoriteCategory> ->
                categoryId to hospitalCategories.indexOfFirst { hospitalCategory -> hospitalCategory.id == categoryId }
            }
            .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            .filter { it.second != -1 }
            .subscribe {
                // Selection is posted to the view's message queue rather than run inline.
                binding?.root?.post {
                    binding?.tabLayout?.getTabAt(it.second)?.select()
                }
                // Resetting to "" means a later category emission re-pairs with "" and is filtered
                // out, so the same tab is not reselected.
                moveToPage.onNext("")
            }

        binding?.tabLayout?.tabSelected()
            ?.compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            ?.map {
                it?.position
            }
            ?.filterNotNull()
            ?.subscribe {
                // Must run before the posted block and the calls below, because filters, selected
                // filter values, sub-categories and currentCategory are all read from the view
                // model after this update.
                viewModel?.updateCurrentCategory(it)
                binding?.root?.post {
                    binding?.filterContainer?.filters = viewModel?.filters ?: listOf()
                    binding?.filterContainer?.selectedFilters = viewModel?.filterSelectedValueByCategoryId() ?: listOf()
                }
                setupSubCategories(viewModel?.getCategoryAt(it)?.subCategories)

                // Only host activities implementing OnCategoryChangedListener are notified.
                viewModel?.currentCategory?.let { currentCategory ->
                    (activity as? OnCategoryChangedListener)?.onCategoryChanged(currentCategory)
                }
            }

        binding?.filterContainer?.filterChanged
            ?.compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            ?.subscribe {
                viewModel?.updateSelectedFilters(it)
            }

        binding?.filterContainer?.setOnFilterTypeClickListener {
            if (it is FilterType.DoctorEventStatus) {
                // isAsking is true only if a selected DOCTOR_EVENT_STATUS filter exists and its
                // value is exactly true; a missing filter counts as false.
                val isAsking = viewModel?.selectedFilters?.find { it.key == FilterDataV6.Key.DOCTOR_EVENT_STATUS }?.value == true
                EventTracker.shared.sendAskDoctorFilterButtonSelect(isAsking, "병원찾기")
            }
        }


        // Empty category lists are ignored so existing tabs are not cleared; all tabs are removed
        // before adding to avoid duplicates on re-emission.
        viewModel?.getHospitalCategories()
            ?.compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            ?.filter { it.isNotEmpty() }
            ?.subscribe { favoriteCategories ->
                binding?.tabLayout?.removeAllTabs()
                binding?.tabLayout?.addTabs(favoriteCategories)
            }

        binding?.fabButton?.isVisible = isFromMain

        binding?.fabButton?.setOnClickListener {
            // The map URL appends service, entry, location-consent and title parameters to the
            // hospitalsMap base URL.
            RedirectHelper.goWebView(requireActivity(),
                                                null,
                                                WebUrlHelper.hospitalsMap + "&service=TREATMENTS&entry=hospital&acceptance=${SessionHelper.getLocationAccessAgreed()}&title=지도로 병원 탐색")
            EventTracker.shared.sendClickHospitalMapButton("병원", viewModel?.currentCategory?.name.orEmpty())
        }

        binding?.scrollTop?.setOnClickListener {
            scrollTop()
            // Expanding the app bar is posted so it runs after the scroll request.
            it.post { binding?.appBar?.setExpanded(true, true) }
        }

        // Opens the sub-category hospital screen with the clicked item and the current category
        // id.
        binding?.subCategories?.onItemClickListener = {
            RedirectHelper.launchIntent(requireContext(), NavHelper.goSubCategoryHospital(AppServiceType.Type.TREATMENTS, it, viewModel?.currentCategory?.id)(requireContext()))
        }

        viewModel?.sendEventTracker
            ?.compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            ?.subscribe {
                // Signals the base class through customAmplitudeEventCondition whenever the view
                // model emits a tracker.
                customAmplitudeEventCondition.onNext(true)
            }
    }

    override fun customBinding(list: List<Model>) {
        super.customBinding(list)

        // Each Hospital's existing detailHandler is captured first and then wrapped, so ad clicks
        // are tracked before the previous handler runs.
        list.forEach { model ->
            (model as? Hospital)?.let { hospital ->
                val handler: ((Model) -> Unit)? = hospital.detailHandler

                hospital.detailHandler = {
                    if (hospital.isAd == true) {
                        EventTracker.shared.sendClickHospitalAd(hospital.id)
                    }
                    handler?.invoke(model)
                }
            }
        }
    }

    private fun setupSubCategories(subCategories: List<FavoriteCategory>?) {
        // In filter-only mode sub-categories stay hidden as set in setupView.
        if (isShowCategories.not() && isShowFilterContainer) return

        // Sub-categories are shown only on the main screen and only when the category has at least
        // one.
        if (!subCategories.isNullOrEmpty() && isFromMain) {
            binding?.subCategories?.isVisible = true
            binding?.subCategories?.setupSubCategories(subCategories)
        } else {
            binding?.subCategories?.isVisible = false
        }
    }

    override fun initData() {
        // Category fetching starts before the base initData runs.
        viewModel?.fetchFavoriteCategories()
        super.initData()
    }

    override fun receiveScheme(scheme: String) {
        val uri = Uri.parse(scheme)

        // Only schemes matching the main or detail doctor_hospital/treatments/hospital pattern are
        // handled; all others are ignored.
        if ((checkReceiveScheme(uri, "main", "doctor_hospital", "treatments", "hospital") ||
                    checkReceiveScheme(uri, "detail", "doctor_hospital", "treatments", "hospital")).not()
        ) return

        // A missing or empty category_id leaves moveToPage untouched.
        uri.getQueryParameter("category_id").takeIf { it.isNullOrEmpty().not() }?.let {
            moveToPage.onNext(it)
        }
    }

    /**
     * Invokes the latest tracker lambda stored in sendEventTracker, doing nothing if none has been
     * emitted yet.
     */
    override var sendAmplitudeEventVisible: (() -> Unit)? = {
        if (viewModel?.sendEventTracker?.hasValue() == true) {
            viewModel?.sendEventTracker?.value?.invoke()
        }
    }
}
