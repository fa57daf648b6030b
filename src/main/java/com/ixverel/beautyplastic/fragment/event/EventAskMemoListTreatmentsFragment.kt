/*
 * Shows a list of treatment ask memos that can be browsed by category tab and filtered, with a
 * button to write a new memo and a button to scroll back to the top. The arguments decide whether
 * the app bar holding the tabs is shown. `bindViews` connects view-model and app-wide streams to
 * the views, and every stream stops when the view is destroyed. `initData` requests favorite
 * categories before the base class loads data. Selecting a tab updates the view model's category
 * and reloads that category's filter choices.
 */
package com.ixverel.beautyplastic.fragment.event

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.ixverel.beautyplastic.activity.AppServiceType
import com.ixverel.beautyplastic.databinding.FragmentEventAskMemoListTreatmentsBinding
import com.ixverel.beautyplastic.extension.filterNotNull
import com.ixverel.beautyplastic.extension.tabSelected
import com.ixverel.beautyplastic.fragment.DataListBindingFragment
import com.ixverel.beautyplastic.helper.RedirectHelper
import com.ixverel.beautyplastic.manager.UploadManager
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.user_tracking.babitracker.UblNavigation
import com.ixverel.beautyplastic.view.custom.OnSingleClickListener
import com.ixverel.beautyplastic.viewmodel.event.EventAskMemoListTreatmentsViewModel
import com.ixverel.beautyplastic.viewmodel.event.EventAskMemoListViewModel
import com.trello.rxlifecycle.android.FragmentEvent

import rx.subjects.BehaviorSubject

class EventAskMemoListTreatmentsFragment: DataListBindingFragment<FragmentEventAskMemoListTreatmentsBinding, EventAskMemoListTreatmentsViewModel>() {

    companion object {
        private const val KEY_IS_SHOW_CATEGORIES = "is_show_categories"

        /**
         * 리뷰보드 목록 화면을 띄웁니다.
         * @param isShowCategories true면 카테고리 탭을 표시, false면 카테고리 탭을 노출하지 않음
         */
        @JvmStatic
        fun newInstance(isShowCategories: Boolean = true): EventAskMemoListTreatmentsFragment {
            // The flag is stored in the arguments bundle rather than in a field, so Android can
            // restore it when it recreates the fragment.
            val fragment = EventAskMemoListTreatmentsFragment()
            val args = Bundle()
            args.putBoolean(KEY_IS_SHOW_CATEGORIES, isShowCategories)
            fragment.arguments = args

            return fragment
        }
    }

    /**
     * Falls back to true when there are no arguments or the key is missing, which matches the
     * default of `newInstance`.
     */
    private val isShowCategories by lazy { arguments?.getBoolean(KEY_IS_SHOW_CATEGORIES, true) ?: true }

    override val sendAmplitudeEventVisible: (() -> Unit)? = {
        EventTracker.shared.sendViewCounselReviewBoard(AppServiceType.Type.TREATMENTS)
    }

    /**
     * Starts as false and first becomes true when a category tab is selected.
     */
    override val pageViewEnabledSubject: BehaviorSubject<Boolean> = BehaviorSubject.create(false)

    override fun bindViews() {
        super.bindViews()

        viewModel?.subscribeDeletion()
        viewModel?.subscribeUpdate()

        // Refreshes the list whenever the shared ask-memo update signal emits, for example after a
        // memo is created or changed elsewhere.
        EventAskMemoListViewModel.updateEventAskMemoList.asObservable()
            .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            .subscribe { viewModel?.refresh() }

        AppServiceType.favoriteCategoriesChanged.asObservable()
            .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            .subscribe {
                // Clears the current data before fetching the favorite categories again after the
                // favorites change.
                viewModel?.clear()
                viewModel?.fetchFavoriteCategories()
            }

        UploadManager.observeUploads()
            .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            .map {
                // Only an upload in the `Running` state hides the write button. Any other status
                // shows it again, so a write cannot be started while an upload is in progress.
                when (it.status) {
                    is UploadManager.UploadStatus.Running -> true
                    else -> false
                }
            }
            .subscribe {
                binding?.writeEventAskMemo?.visibility = if (it) View.GONE else View.VISIBLE
            }

        viewModel?.dataChanged?.asObservable()
            ?.compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            ?.filter { it }
            ?.subscribe {
                // A missing view model counts as no data. With zero items the empty view is shown
                // and the scroll-top button is hidden, and with one or more items it is the other
                // way round.
                val hasData = viewModel?.dataList?.isNotEmpty() ?: false
                binding?.scrollTop?.visibility = if (hasData) View.VISIBLE else View.GONE
                binding?.emptyView?.visibility = if (hasData) View.GONE else View.VISIBLE
            }

        // Tab selections are turned into their positions, and selections without a tab are dropped
        // before the category is updated.
        binding?.tabLayout
            ?.tabSelected()
            ?.compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            ?.map { it?.position }
            ?.filterNotNull()
            ?.subscribe {
                viewModel?.updateCurrentCategory(it)
                pageViewEnabledSubject.onNext(true)

                // Replaces the filter chips with the new category's filters and that category's
                // saved selection. Both fall back to empty lists when the view model is missing.
                binding?.filterContainer?.filters = viewModel?.getFilters().orEmpty()
                binding?.filterContainer?.selectedFilters = viewModel?.filterSelectedValueByCategoryId().orEmpty()
            }

        binding?.filterContainer?.filterChanged
            ?.compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            ?.subscribe {
                viewModel?.updateSelectedFilters(it)
            }

        // An empty category list is ignored, so the tabs already shown stay in place. A non-empty
        // list replaces every tab.
        viewModel?.getEventAskMemoCategories()
            ?.compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            ?.filter { it.isNotEmpty() }
            ?.subscribe {
                binding?.tabLayout?.removeAllTabs()
                binding?.tabLayout?.addTabs(it)
            }

        binding?.writeEventAskMemo?.setOnClickListener {
            EventTracker.shared.apply {
                sendCreateCounselReviewButtonClick()
                sendViewCounselReviewBeforeWritingList()
            }
            // Opens the list of memos not yet written through a deep link.
            RedirectHelper.goUnwrittenEventAskMemo(
                requireContext(),
                "babi://users/me/event_ask_memos?type=before_event_ask_memo",
                false,
                true
            )
        }

        binding?.scrollTop?.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View) {
                // 리스트를 상단으로 올리고 appbar 확장
                scrollTop()

                // The expand request is posted to the UI thread's queue so that it runs after the
                // scroll call has been handled.
                v.post {
                    binding?.appBar?.setExpanded(true, true)
                }
            }
        })
    }

    /**
     * The category id is null until a category is selected.
     */
    override val ublNavigation: UblNavigation?
        get() = UblNavigation.TREATMENTS_ASK_REVIEW.withParams(
            mapOf(
                "category_id" to viewModel?.currentCategory?.id
            )
        )

    override fun initData() {
        // Favorite categories are requested before the base data load runs.
        viewModel?.fetchFavoriteCategories()
        super.initData()
    }

    override fun setupView(view: View) {
        super.setupView(view)
        // Hides the whole app bar, tabs included, when categories are turned off.
        binding?.appBar?.visibility = if (isShowCategories) View.VISIBLE else View.GONE
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentEventAskMemoListTreatmentsBinding {
        return FragmentEventAskMemoListTreatmentsBinding.inflate(inflater, container, false)
    }

    override fun createViewModel(): EventAskMemoListTreatmentsViewModel {
        return EventAskMemoListTreatmentsViewModel()
    }
}
