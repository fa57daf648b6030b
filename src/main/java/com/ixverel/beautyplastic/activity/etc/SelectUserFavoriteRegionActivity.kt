/*
 * This activity lets the user pick favourite regions through an embedded region fragment and then
 * save them. Choices are kept in a list and shown as removable chips in a bottom bar. Every add or
 * remove emits on a subject, and a debounced subscriber refreshes the complete button, which is
 * enabled once at least two regions are chosen. Completing passes the list to the update use case;
 * its callback sets the companion flag and redirects to main. Back presses are ignored.
 */
package com.ixverel.beautyplastic.activity.etc

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.activity.AppServiceType
import com.ixverel.beautyplastic.activity.BaseBindingActivity
import com.ixverel.beautyplastic.databinding.ActivitySelectUserFavoriteRegionBinding
import com.ixverel.beautyplastic.databinding.ViewFilterHistoryChildBinding
import com.ixverel.beautyplastic.domain.usecase.region.UpdateUserFavoriteRegionUseCase
import com.ixverel.beautyplastic.fragment.filter.InnerFilterFavoriteRegionFragment
import com.ixverel.beautyplastic.helper.RedirectHelper
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.view.dialog.FilterDataV6
import com.ixverel.beautyplastic.viewmodel.ActionViewModel
import com.trello.rxlifecycle.android.ActivityEvent
import rx.android.schedulers.AndroidSchedulers
import rx.subjects.BehaviorSubject
import java.util.concurrent.TimeUnit

class SelectUserFavoriteRegionActivity :
    BaseBindingActivity<ActivitySelectUserFavoriteRegionBinding, ActionViewModel>() {

    companion object {
        /**
         * Set to true just before the redirect to main after saving; as a companion field it
         * outlives this activity instance.
         */
        var goToMyRegionTab = false
    }

    private val selectedFilters = ArrayList<FilterDataV6>()
    /**
     * Read once at construction and falls back to SURGERY when the current service type has no
     * value.
     */
    private var serviceType: AppServiceType.Type = AppServiceType.currentServiceType.value
        ?: AppServiceType.Type.SURGERY

    /**
     * Lazy, so the callbacks, initData and the fragment transaction all use the same instance.
     */
    private val innerFilterFavoriteRegionFragment by lazy {
        InnerFilterFavoriteRegionFragment.newInstance(InnerFilterFavoriteRegionFragment.RegionMode.FAVORITE)
    }


    /**
     * A BehaviorSubject replays its latest value, so a change emitted before bindViews subscribes
     * still refreshes the button.
     */
    private val filterChanged = BehaviorSubject.create<Unit>()
    /**
     * Keyed by identifier so a chip can be found for removal; two filters with the same identifier
     * share one map entry.
     */
    private val historyViews = HashMap<String, View>()


    /** 히스토리 추가 */
    private fun addHistoryView(v: FilterDataV6) {
        binding?.historyLinearLayout?.let { layout ->
            val historyViewBinding =
                ViewFilterHistoryChildBinding.inflate(layoutInflater, layout, false)
            historyViewBinding.filterText.text = v.historyName
            // The close button drops the filter here and tells the fragment only when the filter's
            // key is among the fragment's available keys.
            historyViewBinding.filterClose.setOnClickListener {
                removeFilter(v)
                if (innerFilterFavoriteRegionFragment.getAvailableFilterKeys().contains(v.key)) {
                    innerFilterFavoriteRegionFragment.removeFilterFromParent(v)
                }
            }
            historyViews[v.identifier] = historyViewBinding.root
            binding?.historyLinearLayout?.addView(historyViewBinding.root)
            // The bottom box is shown only while at least one chip exists.
            binding?.bottomHistoryBox?.visibility =
                if ((binding?.historyLinearLayout?.childCount
                        ?: 0) > 0
                ) View.VISIBLE else View.GONE
        }
    }

    /** 히스토리 제거 */
    private fun removeHistoryView(v: FilterDataV6) {
        // When the last chip goes, the box is hidden again.
        historyViews[v.identifier].also {
            binding?.historyLinearLayout?.removeView(it)
            historyViews.remove(v.identifier)
            binding?.bottomHistoryBox?.visibility = if ((binding?.historyLinearLayout?.childCount
                    ?: 0) > 0
            ) View.VISIBLE else View.GONE
        }
    }

    internal fun addFilter(v: FilterDataV6) {
        // Equality check keeps duplicates out; a duplicate neither emits nor adds a chip.
        if (!selectedFilters.any { it == v }) {
            this@SelectUserFavoriteRegionActivity.selectedFilters.add(v)
            filterChanged.onNext(Unit)
            addHistoryView(v)
        }
    }

    internal fun removeFilter(v: FilterDataV6) {
        // Removes every equal entry, then emits and drops the chip even if nothing matched.
        selectedFilters.removeAll { it == v }
        filterChanged.onNext(Unit)
        removeHistoryView(v)
    }


    private fun updateCompleteButton() {
        // For example, one selection shows (1/2) with the button disabled, and two show (2/2) with
        // it enabled; no upper limit is enforced here.
        val str = "관심 지역 선택 ${"(${selectedFilters.size}/2)"}"

        binding?.completeButton?.text = str
        binding?.completeButton?.isEnabled = selectedFilters.size >= 2
    }


    override fun bindViews() {
        // Debouncing by 100 ms folds a burst of changes into one update; observeOn brings it back
        // to the main thread, and the stream ends at DESTROY.
        filterChanged.asObservable()
            .compose(bindUntilEvent<Unit>(ActivityEvent.DESTROY))
            .debounce(100, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // filterChanged.next() 작업 안에서 처리하는 자잘한 작업들을 여기로
                updateCompleteButton()
            }


        // The fragment's add and remove go through the same methods as the chips, so the list,
        // chips and button stay in step.
        innerFilterFavoriteRegionFragment.setOnAddFilterToParent {
            addFilter(it)
        }
        innerFilterFavoriteRegionFragment.setOnRemoveFilterToParent {
            removeFilter(it)
        }

        // 완료버튼
        binding?.completeButton?.setOnClickListener {
            // The live list is passed; the flag and redirect happen only inside the use case
            // callback.
            UpdateUserFavoriteRegionUseCase().invoke(selectedFilters) {
                goToMyRegionTab = true
                RedirectHelper.goMain(this)
            }


        }
    }

    override fun initData() {
        selectedFilters.forEach {
            addHistoryView(it)
        }
        this.innerFilterFavoriteRegionFragment.setAppServiceType(serviceType)
        // The fragment receives only selections whose key it recognises.
        this.innerFilterFavoriteRegionFragment.setInitFilterFromParent(this.selectedFilters.filter {
            this.innerFilterFavoriteRegionFragment.getAvailableFilterKeys().contains(it.key)
        })
    }

    override fun initViews() {
        // Sets the starting label and disabled state before any change is emitted.
        updateCompleteButton()


        binding?.headerFavoriteRegionBox?.visibility = View.VISIBLE
        binding?.favoriteRegionGuide?.visibility = View.VISIBLE

        // commitAllowingStateLoss lets the commit go through even after state is saved, at the
        // cost of it being lost on restore.
        supportFragmentManager.beginTransaction().apply {
            replace(R.id.fragment_container, innerFilterFavoriteRegionFragment)
        }.commitAllowingStateLoss()
    }

    override fun createBinding(inflater: LayoutInflater): ActivitySelectUserFavoriteRegionBinding {
        return ActivitySelectUserFavoriteRegionBinding.inflate(inflater)
    }

    /**
     * 백버튼 비활성화
     */
    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Stores a lambda instead of sending now; the lambda sends the onboarding-location view
        // event.
        pageEventState.value = {
            EventTracker.shared.sendViewOnBoardingLocation()
        }
    }
}
