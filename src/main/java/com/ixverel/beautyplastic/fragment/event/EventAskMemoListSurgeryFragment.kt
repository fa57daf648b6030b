/*
 * Shows a tabbed, filterable list of surgery-category event ask memos, with a write button and a
 * scroll-to-top button. bindViews wires Rx streams from the view model, upload manager, tab layout
 * and filter container into the binding, each bound until the view is destroyed. Selecting a tab
 * moves the view model's current category, enables page-view tracking and reloads the filter
 * container from the view model. Incoming category lists rebuild the tabs, and a favorite-category
 * change clears the view model and fetches the categories again.
 */
package com.ixverel.beautyplastic.fragment.event

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.ixverel.beautyplastic.activity.AppServiceType
import com.ixverel.beautyplastic.databinding.FragmentEventAskMemoListSurgeryBinding
import com.ixverel.beautyplastic.extension.filterNotNull
import com.ixverel.beautyplastic.extension.tabSelected
import com.ixverel.beautyplastic.fragment.DataListBindingFragment
import com.ixverel.beautyplastic.helper.RedirectHelper
import com.ixverel.beautyplastic.manager.UploadManager
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.user_tracking.babitracker.UblNavigation
import com.ixverel.beautyplastic.view.custom.OnSingleClickListener
import com.ixverel.beautyplastic.viewmodel.event.EventAskMemoListSurgeryViewModel
import com.ixverel.beautyplastic.viewmodel.event.EventAskMemoListViewModel
import com.trello.rxlifecycle.android.FragmentEvent
import rx.subjects.BehaviorSubject

class EventAskMemoListSurgeryFragment : DataListBindingFragment<FragmentEventAskMemoListSurgeryBinding, EventAskMemoListSurgeryViewModel>() {

    companion object {

        @JvmStatic
        fun newInstance(showCategories: Boolean = true): EventAskMemoListSurgeryFragment =
            EventAskMemoListSurgeryFragment().apply {
                arguments = Bundle().apply {
                    putBoolean("is_show_categories", showCategories)
                }
            }
    }

    private val isShowCategories: Boolean by lazy {
        // Falls back to true when there are no arguments or the key is absent, so tabs show unless
        // newInstance(false) was used.
        arguments?.getBoolean("is_show_categories", true) ?: true
    }

    override val sendAmplitudeEventVisible: (() -> Unit)? = {
        EventTracker.shared.sendViewCounselReviewBoard(AppServiceType.Type.SURGERY)
    }

    /**
     * Starts false and is set to true each time a tab is selected.
     */
    override val pageViewEnabledSubject: BehaviorSubject<Boolean> = BehaviorSubject.create(false)

    override val ublNavigation: UblNavigation
        get() = UblNavigation.SURGERY_ASK_EVENT_REVIEW.withParams(mapOf("category_id" to viewModel?.currentCategory?.id))

    override fun bindViews() {
        super.bindViews()
        viewModel?.subscribeDeletion()
        viewModel?.subscribeUpdate()

        EventAskMemoListViewModel.updateEventAskMemoList
            .asObservable()
            .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            .subscribe {
                viewModel?.refresh()
            }

        AppServiceType.favoriteCategoriesChanged
            .asObservable()
            .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            .subscribe {
                viewModel?.clear()
                viewModel?.fetchFavoriteCategories()
            }

        // Hide the write button while an upload is running
        UploadManager
            .observeUploads()
            .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            .map {
                // Any status other than Running maps to false, which shows the write button again.
                it.status is UploadManager.UploadStatus.Running
            }
            .subscribe {
                binding?.writeEventAskMemo?.isGone = it
            }

        viewModel?.dataChanged
            ?.asObservable()
            ?.compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            ?.filter { it }
            ?.subscribe {
                // A null list counts as empty, which hides scroll-top and shows the empty view; a
                // non-empty list does the reverse.
                val isEmpty = viewModel?.dataList.isNullOrEmpty()
                binding?.scrollTop?.isGone = isEmpty
                binding?.emptyView?.isGone = !isEmpty
            }

        binding?.tabLayout?.tabSelected()
            ?.compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            ?.map { it?.position }
            ?.filterNotNull()
            ?.subscribe {
                // The category is updated first, so the filter reads below happen after the
                // change; null results fall back to empty lists.
                viewModel?.updateCurrentCategory(it)
                pageViewEnabledSubject.onNext(true)

                binding?.filterContainer?.filters = viewModel?.filters ?: listOf()
                binding?.filterContainer?.selectedFilters = viewModel?.filterSelectedValueByCategoryId() ?: listOf()
            }

        binding?.filterContainer?.filterChanged
            ?.compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            ?.subscribe {
                viewModel?.updateSelectedFilters(it)
            }

        viewModel?.eventAskMemoCategories
            ?.compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            ?.filter { it.isNotEmpty() }
            ?.subscribe {
                // Existing tabs are removed before the new ones are added, so a repeated emission
                // does not duplicate tabs.
                binding?.tabLayout?.removeAllTabs()
                binding?.tabLayout?.addTabs(it)
            }

        binding?.writeEventAskMemo?.setOnClickListener {
            EventTracker.shared.sendCreateCounselReviewButtonClick()
            EventTracker.shared.sendViewCounselReviewBeforeWritingList()
            RedirectHelper.goUnwrittenEventAskMemo(
                requireContext(),
                "babi://users/me/event_ask_memos?type=before_event_ask_memo",
                false,
                true
            )
        }

        binding?.scrollTop?.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View) {
                scrollTop()
                // Expanding the app bar is posted so it runs after the scrollTop call has
                // returned.
                v.post {
                    binding?.appBar?.setExpanded(true, true)
                }
            }
        })
    }

    override fun initData() {
        // Favorite categories are requested before the base class starts its own data load.
        viewModel?.fetchFavoriteCategories()
        super.initData()
    }

    override fun setupView(v: View) {
        super.setupView(v)
        // Hides the tab layout when the fragment was created with categories turned off.
        binding?.tabLayout?.isVisible = isShowCategories
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentEventAskMemoListSurgeryBinding =
        FragmentEventAskMemoListSurgeryBinding.inflate(inflater, container, false)

    override fun createViewModel(): EventAskMemoListSurgeryViewModel = EventAskMemoListSurgeryViewModel()
}
