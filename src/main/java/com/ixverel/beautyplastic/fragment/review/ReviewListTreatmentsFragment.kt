/*
 * Shows reviews grouped by treatment-category tabs, with a filter bar, a write button, a
 * scroll-to-top button and an empty view. bindViews connects these views to the view model's
 * streams, and each subscription ends at DESTROY_VIEW. A scheme passed to receiveScheme waits in
 * moveToPage until the loaded categories contain a matching one. Then the filters are applied and
 * that tab is selected. While a review upload runs, the write button is hidden, and a successful
 * upload clears the stored drafts.
 */
package com.ixverel.beautyplastic.fragment.review

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.activity.result.ActivityResultLauncher
import androidx.core.view.isVisible

import com.ixverel.beautyplastic.activity.AppServiceType
import com.ixverel.beautyplastic.activity.SchemeReceivable
import com.ixverel.beautyplastic.activity.etc.OnCategoryChangedListener
import com.ixverel.beautyplastic.activity.review.TempReviewV6
import com.ixverel.beautyplastic.databinding.FragmentReviewListTreatmentsBinding
import com.ixverel.beautyplastic.extension.filterNotNull
import com.ixverel.beautyplastic.extension.registerForActivityResult
import com.ixverel.beautyplastic.extension.tabSelected
import com.ixverel.beautyplastic.extension.toUri
import com.ixverel.beautyplastic.fragment.DataListBindingFragment
import com.ixverel.beautyplastic.helper.RedirectHelper
import com.ixverel.beautyplastic.manager.UploadManager
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.view.custom.OnSingleClickListener
import com.ixverel.beautyplastic.viewmodel.review.ReviewListTreatmentsViewModel
import com.trello.rxlifecycle.android.FragmentEvent

import io.realm.Realm

import rx.Observable
import rx.subjects.BehaviorSubject

class ReviewListTreatmentsFragment :
    DataListBindingFragment<FragmentReviewListTreatmentsBinding, ReviewListTreatmentsViewModel>(),
    SchemeReceivable {
    /**
     * Holds the latest scheme so one that arrives before the categories load is still combined
     * when they arrive; an empty string marks it handled and is filtered out.
     */
    private val moveToPage: BehaviorSubject<String> by lazy { BehaviorSubject.create() }
    /**
     * Runs the tracker only when the view model's subject already holds a value, so nothing fires
     * before the first emission.
     */
    override val sendAmplitudeEventVisible: (() -> Unit)? = {
        viewModel?.getSendEventTracker()?.takeIf { it.hasValue() }?.value?.invoke()
    }
    /**
     * Falls back to true both when arguments is null and when the key is absent.
     */
    private val isShowCategories: Boolean by lazy {
        arguments?.getBoolean("is_show_categories", true) ?: true
    }
    private val regionId: String? by lazy { arguments?.getString("region_id") }
    private val regionName: String? by lazy { arguments?.getString("region_name") }


    companion object {
        @JvmStatic
        fun newInstance(isShowCategories: Boolean = true, regionId: String? = null, regionName: String? = null): ReviewListTreatmentsFragment {
            // The options go into arguments so they survive fragment recreation; the lazy
            // properties above read them back, and null region values read back as null.
            return ReviewListTreatmentsFragment().apply {
                arguments = Bundle().apply {
                    putBoolean("is_show_categories", isShowCategories)
                    putString("region_id", regionId)
                    putString("region_name", regionName)
                }
            }
        }
    }

    /**
     * Created as a property initializer, so the launcher exists before any write-button click uses
     * it.
     */
    private val eventListResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult {
            // Only an OK result continues to the write screen, passing on the "asked" extra if
            // present; cancelled results do nothing.
            if (it.resultCode == Activity.RESULT_OK) {
                val asked = it.data?.getStringExtra("asked")
                RedirectHelper.goWriteReview(context, false, asked)
            }
        }

    private fun goWriteReviewEventList() {
        RedirectHelper.goWriteReviewEventList(requireActivity(), eventListResultLauncher)
    }

    override fun bindViews() {
        super.bindViews()

        viewModel?.subscribeDeletion()
        viewModel?.subscribeUpdate()
        viewModel?.subscribeUpdateReviewPolicy()

        // 설정에서 즐겨찾기 카테고리 변경한 경우 처리
        AppServiceType.favoriteCategoriesChanged.asObservable()
            .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            .subscribe {
                // Clears old data before refetching, so the list isn't mixed between the old and
                // new favorite categories.
                viewModel?.clear()
                viewModel?.fetchFavoriteCategories()
            }

        // 리뷰 업로드 진행 중에는 작성 버튼 숨김 처리
        UploadManager.observeUploads()
            .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            .filter {
                // Only review-type uploads matter; a Running status hides the button, and any
                // other status for these types shows it again.
                UploadManager.UploadType.listOfReview().contains(it.type)
            }
            .map { it.status is UploadManager.UploadStatus.Running }
            .subscribe {
                binding?.writeReview?.isVisible = !it
            }

        // 리뷰 업로드 작성 완료한 경우 임시 저장소에서 데이터 삭제
        UploadManager.observeUploads()
            .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            .filter {
                it.type == UploadManager.UploadType.UPLOAD_REVIEW
            }
            .filter {
                it.status is UploadManager.UploadStatus.Success
            }
            .subscribe {
                // Schedules an async delete of every TempReviewV6 and then closes this default
                // instance; the transaction itself runs on its own background instance.
                val realm = Realm.getDefaultInstance()
                realm.executeTransactionAsync { r ->
                    r.where(TempReviewV6::class.java).findAll().deleteAllFromRealm()
                }
                realm.close()
            }

        // main -> review -> treatments 페이지 이동 처리
        Observable.combineLatest(
            moveToPage.asObservable()
                .filter { it.isNotEmpty() },
            viewModel?.reviewCategories
        ) { scheme, categories ->
            val index = categories.indexOfFirst { it.id == viewModel?.getCategoryIdByScheme(scheme) }
            // The index is -1 when no category id matches the scheme, and such pairs are dropped,
            // so the scheme stays pending. For example, with categories [A, B, C] and a scheme
            // mapped to B's id, the index is 1 and tab 1 gets selected.
            Pair(scheme, index)
        }
            .filter { it.second != -1 }
            .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            .subscribe { (scheme, index) ->
                moveToPage.onNext("")
                // The empty string sent just before this marks the scheme as used, so later
                // category emissions don't apply it again.
                viewModel?.applyFilterByScheme(scheme)

                // Posted so the views update after the current layout pass; selecting the tab also
                // triggers the tab-selection subscription below.
                binding?.root?.post {
                    binding?.filterContainer?.selectedFilters = (viewModel?.filterSelectedValueByCategoryId()
                        ?: emptyList())
                    binding?.tabLayout?.getTabAt(index)?.select()
                }
            }

        viewModel?.dataChanged
            ?.asObservable()
            ?.compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            ?.filter { it }
            ?.subscribe {
                // Runs only on true emissions: the scroll button shows when there is data, and the
                // empty view shows when there is none.
                binding?.scrollTop?.let {
                    it.isVisible = !viewModel?.dataList.isNullOrEmpty()
                }

                binding?.emptyView?.let {
                    it.isVisible = viewModel?.dataList.isNullOrEmpty()
                }
            }

        // Null positions are dropped, and repeated selection of the same position is ignored, so
        // the category is only updated on a real change.
        binding?.tabLayout?.tabSelected()
            ?.compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            ?.map {
                it?.position
            }
            ?.filterNotNull()
            ?.distinctUntilChanged()
            ?.subscribe {
                viewModel?.updateCurrentCategory(it)
                binding?.root?.post {
                    // Filters are reset for the new category first, then the selected values saved
                    // for that category are restored.
                    binding?.filterContainer?.filters = (viewModel?.getFilters() ?: emptyList())
                    binding?.filterContainer?.selectedFilters = (viewModel?.filterSelectedValueByCategoryId()
                        ?: emptyList())
                }

                // Tells the host only if it implements OnCategoryChangedListener.
                viewModel?.currentCategory?.let {
                    (activity as? OnCategoryChangedListener)?.onCategoryChanged(it)
                }
            }

        viewModel?.reviewCategories
            ?.compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            ?.filter { it.isNotEmpty() }
            ?.subscribe {
                // Each non-empty category list fully replaces the existing tabs.
                binding?.apply {
                    tabLayout?.removeAllTabs()
                    tabLayout?.addTabs(it)
                }
            }

        binding?.filterContainer?.filterChanged
            ?.compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            ?.subscribe {
                viewModel?.updateSelectedFilters(it)
            }

        binding?.writeReview?.setOnClickListener {
            EventTracker.shared.sendCreateReviewButtonClick()
            goWriteReviewEventList()
        }

        binding?.scrollTop?.setOnClickListener(object : OnSingleClickListener() {
            // The single-click listener guards against rapid taps; the app bar is expanded after
            // the scroll, on the next post.
            override fun onSingleClick(v: View) {
                scrollTop()
                v.post { binding?.appBar?.setExpanded(true, true) }
            }
        })

        viewModel?.getSendEventTracker()?.compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            ?.subscribe {
                // Each tracker emission re-arms the custom analytics condition.
                customAmplitudeEventCondition.onNext(true)
            }

        viewModel?.updateSelectedFilter?.compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            ?.subscribe { filterSelectedValueList ->
                binding?.filterContainer?.let { filterContainer ->
                    filterSelectedValueList ?: return@subscribe
                    // A null list returns early, leaving both the filter container and the view
                    // model untouched.
                    filterContainer.selectedFilters = (filterSelectedValueList)
                }

                viewModel?.updateSelectedFilters(filterSelectedValueList)
            }
    }

    override fun initData() {
        // Categories are requested before the base class loads its data.
        viewModel?.fetchFavoriteCategories()
        super.initData()
    }

    override fun receiveScheme(scheme: String) {
        val uri = scheme.toUri()
        // Only main and detail schemes with the review/treatments/review path are forwarded; any
        // other scheme is ignored.
        if (checkReceiveScheme(uri, "main",
                "review", "treatments", "review") || checkReceiveScheme(uri, "detail",
                "review", "treatments", "review")) {
            moveToPage.onNext(scheme)
        }
    }

    override fun setupView(view: View) {
        super.setupView(view)
        // Hides the tab row when the fragment was created with isShowCategories false.
        binding?.tabLayout?.isVisible = isShowCategories
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): FragmentReviewListTreatmentsBinding =
        FragmentReviewListTreatmentsBinding.inflate(inflater, container, false)

    /**
     * The view model is scoped to the region taken from the arguments; both values may be null.
     */
    override fun createViewModel(): ReviewListTreatmentsViewModel = ReviewListTreatmentsViewModel(regionId, regionName)
}
