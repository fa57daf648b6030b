/*
 * Shows a surgery-service hospital list with category tabs, filter chips and sub-category
 * shortcuts, driven by a HospitalSurgeryViewModel built from the fragment arguments. initData
 * loads favorite categories, and the hospitalCategories stream turns them into tabs. Selecting a
 * tab pushes the position into the view model, then refreshes filters, sub-categories and the host
 * activity's category. A deep link stores a category id in moveToPage, which is matched against
 * the category list to select the tab. Every subscription is bound to DESTROY_VIEW, so bindViews
 * must run again for each new view.
 */
package com.ixverel.beautyplastic.fragment.doctor_hospital

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ixverel.beautyplastic.activity.AppServiceType
import com.ixverel.beautyplastic.activity.SchemeReceivable
import com.ixverel.beautyplastic.activity.etc.OnCategoryChangedListener
import com.ixverel.beautyplastic.databinding.FragmentHospitalSurgeryBinding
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
import com.ixverel.beautyplastic.viewmodel.doctor_hospital.HospitalSurgeryViewModel
import com.trello.rxlifecycle.android.FragmentEvent
import rx.Observable
import rx.subjects.BehaviorSubject

class HospitalSurgeryFragment : DataListBindingFragment<FragmentHospitalSurgeryBinding, HospitalSurgeryViewModel>(), SchemeReceivable {

    /**
     * Missing arguments, or a missing key, fall back to true, so a bare instance shows categories,
     * filters and the map button.
     */
    private val isShowCategories by lazy { arguments?.getBoolean("is_show_categories", true) ?: true }
    private val isShowFilterContainer by lazy { arguments?.getBoolean("is_show_filter_container", true) ?: true }
    private val isFromMain by lazy { arguments?.getBoolean("is_from_main", true) ?: true }
    private val regionId by lazy { arguments?.getString("region_id") }
    private val regionName by lazy { arguments?.getString("region_name") }
    /**
     * Holds the category id requested by a deep link, or an empty string when none is pending.
     * Being a BehaviorSubject, an id received before bindViews is still replayed to the later
     * subscriber.
     */
    private val moveToPage by lazy { BehaviorSubject.create<String>() }

    companion object {
        @JvmStatic
        fun newInstance(
            isShowCategories: Boolean = true,
            isFromMain: Boolean = true,
            regionId: String? = null,
            regionName: String? = null,
            isShowFilterContainer: Boolean = true,
        ) = HospitalSurgeryFragment().apply {
            // These keys must match the ones read by the lazy properties above, or the defaults
            // apply silently.
            arguments = Bundle().apply {
                putBoolean("is_show_categories", isShowCategories)
                putBoolean("is_show_filter_container", isShowFilterContainer)
                putBoolean("is_from_main", isFromMain)
                putString("region_id", regionId)
                putString("region_name", regionName)
            }
        }
    }

    /**
     * Calls the latest tracking callback only once the view model has emitted one, so a visibility
     * event before that does nothing.
     */
    override val sendAmplitudeEventVisible: (() -> Unit)? = {
        viewModel?.sendEventTracker?.takeIf { it.hasValue() }?.value?.invoke()
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentHospitalSurgeryBinding {
        return FragmentHospitalSurgeryBinding.inflate(inflater, container, false)
    }

    override fun createViewModel(): HospitalSurgeryViewModel {
        return HospitalSurgeryViewModel(isFromMain, regionId, regionName)
    }

    override fun initData() {
        viewModel?.fetchFavoriteCategories()
    }

    override fun bindViews() {
        super.bindViews()

        viewModel?.subscribeUpdate()

        // 관심분야 변경 구독
        AppServiceType.favoriteCategoriesChanged
            .asObservable()
            .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            .subscribe {
                // Clearing first keeps hospitals from the old category set from mixing with the
                // refetched ones.
                viewModel?.let {
                    it.clear()
                    it.fetchFavoriteCategories()
                }
            }

        // 빈화면
        viewModel?.dataChanged
            ?.asObservable()
            ?.compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            ?.filter { it }
            ?.subscribe {
                // Only true emissions reach here; the empty view shows when dataList is null or
                // empty.
                binding?.emptyView?.visibility =
                    if (!viewModel?.dataList.isNullOrEmpty()) View.GONE else View.VISIBLE
            }

        // Emits only after both a non-empty id and a category list exist. For example, id "12"
        // arriving before the list [id 10, id 12] waits, then yields index 1 and selects the
        // second tab.
        Observable.combineLatest(
            moveToPage.asObservable()
                .filter { it.isNotEmpty() },
            viewModel?.hospitalCategories
        ) { id, list ->
            val index = list.indexOfFirst {
                it.id == id
            }
            id to index
        }
            .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            .filter { it.second != -1 }
            .subscribe {
                // This subscriber receives a category emission before the tab-building one below,
                // so posting defers selection until the new tabs exist.
                binding?.root?.post {
                    binding?.tabLayout?.getTabAt(it.second)?.select()
                }
                // Resetting to empty stops the same id from reselecting its tab on every later
                // category emission.
                moveToPage.onNext("")
            }

        // 카테고리 설정
        binding?.tabLayout?.tabSelected()
            ?.compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            ?.map { it?.position }
            ?.filterNotNull()
            ?.subscribe {
                // The current category is updated first because getFilters and
                // filterSelectedValueByCategoryId read it; the filter UI update is posted to the
                // view's message queue.
                viewModel?.updateCurrentCategory(it)
                binding?.root?.post {
                    binding?.filterContainer?.filters = viewModel?.getFilters() ?: listOf()
                    binding?.filterContainer?.selectedFilters = viewModel?.filterSelectedValueByCategoryId() ?: listOf()
                }

                // A position with no category clears the sub-category row through the null branch.
                viewModel?.getCategoryAt(it)?.let {
                    setupSubCategories(it.subCategories)
                } ?: setupSubCategories(null)
                viewModel?.currentCategory?.let {
                    (activity as? OnCategoryChangedListener)?.onCategoryChanged(it)
                }
            }

        // 필터 설정
        binding?.filterContainer?.filterChanged
            ?.compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            ?.subscribe {
                viewModel?.updateSelectedFilters(it)
            }

        binding?.filterContainer?.setOnFilterTypeClickListener {
            // Only the doctor-event-status filter is tracked, reporting whether that filter is
            // currently selected as true.
            if (it is FilterType.DoctorEventStatus) {
                EventTracker.shared.sendAskDoctorFilterButtonSelect(
                    viewModel?.selectedFilters?.firstOrNull { filter ->
                        filter.key == FilterDataV6.Key.DOCTOR_EVENT_STATUS
                    }?.value == true,
                    "병원찾기"
                )
            }
        }

        // 카테고리 설정
        viewModel?.hospitalCategories
            ?.compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            ?.filter { !it.isEmpty() }
            ?.subscribe {
                // Tabs are rebuilt from scratch so a re-emitted list after a favorites change does
                // not duplicate them; empty lists are skipped and keep the old tabs.
                binding?.tabLayout?.removeAllTabs()
                binding?.tabLayout?.addTabs(it)
            }

        binding?.fabButton?.visibility = if (isFromMain) View.VISIBLE else View.GONE

        binding?.fabButton?.setOnClickListener {
            // The map page URL carries the service type, entry point and the user's
            // location-consent flag as query parameters.
            RedirectHelper.goWebView(
                requireActivity(),
                null,
                "${WebUrlHelper.hospitalsMap}&service=SURGERY&entry=hospital&acceptance=${SessionHelper.getLocationAccessAgreed()}&title=지도로 병원 탐색"
            )
            EventTracker.shared.sendClickHospitalMapButton(
                "병원",
                viewModel?.currentCategory?.name ?: ""
            )
        }

        binding?.scrollTop?.setOnClickListener {
            scrollTop()
            // Expanding the app bar is posted so it runs after the scroll request.
            it.post {
                binding?.appBar?.setExpanded(true, true)
            }
        }

        binding?.subCategories?.onItemClickListener = {
            RedirectHelper.launchIntent(requireContext(), NavHelper.goSubCategoryHospital(AppServiceType.Type.SURGERY, it, viewModel?.currentCategory?.id)(requireContext()))
        }

        viewModel?.sendEventTracker
            ?.compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            ?.subscribe {
                // Any tracker emission marks the custom visibility-event condition as met.
                customAmplitudeEventCondition.onNext(true)
            }
    }

    override fun setupView(view: View) {
        super.setupView(view)
        binding?.appBar?.visibility = if (isShowCategories) View.VISIBLE else View.GONE

        // With categories hidden but filters shown, the app bar stays visible only to host the
        // filter container.
        if (!isShowCategories && isShowFilterContainer) {
            binding?.appBar?.visibility = View.VISIBLE
            binding?.tabLayout?.visibility = View.GONE
            binding?.subCategories?.visibility = View.GONE
            binding?.filterContainer?.visibility = View.VISIBLE
        }
    }

    private fun setupSubCategories(subCategories: List<FavoriteCategory>?) {
        // In the filter-only mode the sub-category row stays hidden as setupView left it.
        if (!isShowCategories && isShowFilterContainer) {
            return
        }

        // Sub-categories also stay hidden whenever the fragment is not opened from the main
        // screen.
        if (subCategories.isNullOrEmpty() || !isFromMain) {
            binding?.subCategories?.visibility = View.GONE
        } else {
            binding?.subCategories?.visibility = View.VISIBLE
            binding?.subCategories?.setupSubCategories(subCategories)
        }
    }

    override fun receiveScheme(scheme: String) {
        val uri = Uri.parse(scheme)

        // Both the main and detail forms of the surgery hospital scheme are accepted; an empty
        // category_id is ignored.
        if (checkReceiveScheme(uri, "main", "doctor_hospital", "surgery", "hospital") ||
            checkReceiveScheme(uri, "detail", "doctor_hospital", "surgery", "hospital")) {

            // 카테고리
            uri.getQueryParameter("category_id")?.takeIf { it.isNotEmpty() }?.let {
                moveToPage.onNext(it)
            }
        }
    }

    override fun customBinding(list: List<Model>) {
        super.customBinding(list)

        list.forEach { listItem ->
            if (listItem is Hospital) {
                // The existing handler is captured and replaced by a wrapper that logs ad clicks
                // for ad hospitals, then runs the original handler.
                listItem.detailHandler.let { handler ->
                    listItem.detailHandler = {
                        if (listItem.isAd == true) {
                            EventTracker.shared.sendClickHospitalAd(listItem.id)
                        }
                        handler?.let { it(listItem) }
                    }
                }
            }
        }
    }
}
