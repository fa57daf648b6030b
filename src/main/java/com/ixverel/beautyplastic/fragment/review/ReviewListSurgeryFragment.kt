/*
 * Shows surgery reviews under category tabs and a filter bar, backed by a
 * ReviewListSurgeryViewModel built from the region arguments. bindViews connects the view model,
 * UploadManager and the tab and filter views through Rx subscriptions, each bound until the view
 * is destroyed. A scheme passed to receiveScheme waits in moveToPage until categories are loaded,
 * then selects the matching tab and filters. The write button opens an event list through a result
 * launcher, and an OK result goes on to the review writer.
 */
package com.ixverel.beautyplastic.fragment.review

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.core.view.isVisible
import com.ixverel.beautyplastic.activity.AppServiceType
import com.ixverel.beautyplastic.activity.SchemeReceivable
import com.ixverel.beautyplastic.activity.etc.OnCategoryChangedListener
import com.ixverel.beautyplastic.activity.review.TempReviewV6
import com.ixverel.beautyplastic.databinding.FragmentReviewListSurgeryBinding
import com.ixverel.beautyplastic.extension.filterNotNull
import com.ixverel.beautyplastic.extension.registerForActivityResult
import com.ixverel.beautyplastic.extension.tabSelected
import com.ixverel.beautyplastic.extension.toUri
import com.ixverel.beautyplastic.fragment.DataListBindingFragment
import com.ixverel.beautyplastic.helper.RedirectHelper
import com.ixverel.beautyplastic.manager.UploadManager
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.view.custom.OnSingleClickListener
import com.ixverel.beautyplastic.viewmodel.review.ReviewListSurgeryViewModel
import com.trello.rxlifecycle.android.FragmentEvent
import io.realm.Realm
import rx.Observable
import rx.subjects.BehaviorSubject

class ReviewListSurgeryFragment : DataListBindingFragment<FragmentReviewListSurgeryBinding, ReviewListSurgeryViewModel>(), SchemeReceivable {

    companion object {
        @JvmStatic
        fun newInstance(
            isShowCategories: Boolean = true,
            regionId: String? = null,
            regionName: String? = null
        ): ReviewListSurgeryFragment {
            // The bundle keys must match the lazy readers below; a missing "is_show_categories" is
            // read back as true.
            return ReviewListSurgeryFragment().apply {
                arguments = Bundle().also {
                    it.putBoolean("is_show_categories", isShowCategories)
                    it.putString("region_id", regionId)
                    it.putString("region_name", regionName)
                }
            }
        }
    }

    /**
     * Runs the view model's stored tracker callback only once sendEventTracker already holds a
     * value; before that the lambda does nothing.
     */
    override val sendAmplitudeEventVisible: (() -> Unit)? = {
        if (viewModel?.sendEventTracker?.hasValue() == true) {
            viewModel?.sendEventTracker?.value?.invoke()
        }
    }

    fun sendAmplitudeEventVisible(): (() -> Unit)? {
        return sendAmplitudeEventVisible
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentReviewListSurgeryBinding {
        return FragmentReviewListSurgeryBinding.inflate(inflater, container, false)
    }

    override fun createViewModel(): ReviewListSurgeryViewModel {
        // regionId and regionName are lazy reads of arguments, so they take the values newInstance
        // put in the bundle.
        return ReviewListSurgeryViewModel(regionId, regionName)
    }

    /**
     * A BehaviorSubject keeps the last scheme, so one received before categories load is still
     * paired later; an empty string marks it as handled.
     */
    private val moveToPage by lazy { BehaviorSubject.create<String>() }
    private val isShowCategories by lazy { arguments?.getBoolean("is_show_categories", true) ?: true }
    private val regionId by lazy { arguments?.getString("region_id") }
    private val regionName by lazy { arguments?.getString("region_name") }

    /**
     * Only RESULT_OK continues, and the "asked" extra is passed on even when it is null.
     */
    private val eventListResultLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultCallback { result: ActivityResult ->
        if (result.resultCode == Activity.RESULT_OK) {
            val asked = result.data?.getStringExtra("asked")
            RedirectHelper.goWriteReview(context, asked = asked)
        }
    })

    override fun bindViews() {
        super.bindViews()

        // The view model's own subscriptions are started before the view streams below that read
        // its data.
        viewModel?.subscribeDeletion()
        viewModel?.subscribeUpdate()
        viewModel?.subscribeUpdateReviewPolicy()

        // Clearing first keeps items from the old favorite categories from mixing with the
        // refetched ones.
        AppServiceType.favoriteCategoriesChanged.asObservable()
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe {
                    viewModel?.clear()
                    viewModel?.fetchFavoriteCategories()
                }

        // The write button is hidden while any review-type upload is Running and shown again on
        // its next non-running status.
        UploadManager.observeUploads()
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .filter { UploadManager.UploadType.listOfReview().contains(it.type) }
                .map { it.status is UploadManager.UploadStatus.Running }
                .subscribe {
                    binding?.writeReview?.isVisible = !it
                }

        // After a successful review upload, every stored TempReviewV6 draft is deleted.
        UploadManager.observeUploads()
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .filter { it.type == UploadManager.UploadType.UPLOAD_REVIEW }
                .filter { it.status is UploadManager.UploadStatus.Success }
                .subscribe {
                    val realm = Realm.getDefaultInstance()

                    realm.executeTransactionAsync {
                        it.where(TempReviewV6::class.java).findAll().deleteAllFromRealm()
                    }

                    realm.close()
                }

        // Pairs a pending scheme with the index of its category tab
        Observable.combineLatest(
                moveToPage.asObservable().filter { it.isNotEmpty() },
                viewModel?.reviewCategories
        ) { scheme, categories ->
            scheme to categories.indexOfFirst { it.id == viewModel?.getCategoryIdByScheme(scheme) }
        }
                .filter { (_, index) -> index != -1 }
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe { (scheme, index) ->
                    moveToPage.onNext("")
                    // Schemes whose category is missing from the list were dropped earlier (index
                    // -1); for categories [A, B, C] with the scheme mapping to B, index is 1 and
                    // tab 1 is selected.
                    viewModel?.applyFilterByScheme(scheme)
                    // The view updates are posted, so they run after the current message rather
                    // than inside the Rx callback.
                    binding?.root?.post {
                        binding?.filterContainer?.selectedFilters = (viewModel?.filterSelectedValueByCategoryId() ?: emptyList())
                        binding?.tabLayout?.getTabAt(index)?.select()
                    }
                }

        viewModel?.dataChanged?.asObservable()
                ?.compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                ?.filter { it }
                ?.subscribe {
                    // The scroll-top button and the empty view always take opposite visibility,
                    // and only true emissions update them.
                    binding?.scrollTop?.isVisible = viewModel?.dataList.isNullOrEmpty().not()
                    binding?.emptyView?.isVisible = viewModel?.dataList.isNullOrEmpty()
                }

        // Null positions are removed and distinctUntilChanged skips a repeat of the same position,
        // so selecting tab 2 twice updates the category once.
        binding?.tabLayout?.tabSelected()
                ?.compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                ?.map { it?.position }
                ?.filterNotNull()
                ?.distinctUntilChanged()
                ?.subscribe {
                    viewModel?.updateCurrentCategory(it)
                    binding?.root?.post {
                        // The filter list is replaced before the selected values, so the
                        // selections refer to the new category's filters.
                        binding?.filterContainer?.filters = (viewModel?.filters ?: emptyList())
                        binding?.filterContainer?.selectedFilters = (viewModel?.filterSelectedValueByCategoryId() ?: emptyList())
                    }
                    // The host activity is told only when it implements OnCategoryChangedListener
                    // and a current category exists.
                    viewModel?.currentCategory?.let {
                        (activity as? OnCategoryChangedListener)?.onCategoryChanged(it)
                    }
                }

        viewModel?.reviewCategories
                ?.compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                ?.filter { it.isNotEmpty() }
                ?.subscribe {
                    // Every non-empty category list rebuilds the tabs from scratch; empty lists
                    // leave the old tabs in place.
                    binding?.tabLayout?.removeAllTabs()
                    binding?.tabLayout?.addTabs(it)
                }

        binding?.filterContainer?.filterChanged
                ?.compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                ?.subscribe {
                    // User filter changes flow into the view model; programmatic changes come back
                    // through updateSelectedFilter below.
                    viewModel?.updateSelectedFilters(it)
                }

        binding?.writeReview?.setOnClickListener {
            EventTracker.shared.sendCreateReviewButtonClick()
            goWriteReviewEventList()
        }

        // The single-click listener guards against repeated taps; the app bar is expanded in a
        // post so it follows the scroll.
        binding?.scrollTop?.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View) {
                scrollTop()
                v.post {
                    binding?.appBar?.setExpanded(true, true)
                }
            }
        })

        // Any tracker emission opens the custom event condition, whatever value it carries.
        viewModel?.sendEventTracker
                ?.compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                ?.subscribe { customAmplitudeEventCondition.onNext(true) }

        viewModel?.updateSelectedFilter
                ?.compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                ?.subscribe {
                    // A null selection ends the handler early, so neither the view nor the view
                    // model is updated.
                    binding?.filterContainer?.selectedFilters = (it ?: return@subscribe)
                    viewModel?.updateSelectedFilters(it)
                }
    }

    override fun setupView(view: View) {
        super.setupView(view)
        // Hiding the tabs does not stop categories from being fetched or tab selection from
        // driving the list.
        binding?.tabLayout?.isVisible = isShowCategories
    }

    override fun initData() {
        // Favorite categories are requested before the base class starts its own data load.
        viewModel?.fetchFavoriteCategories()
        super.initData()
    }

    override fun receiveScheme(scheme: String) {
        val uri = scheme.toUri()
        // 받은 스킴을 분석해서 맞는 view로 이동!
        if (checkReceiveScheme(uri, "main", "review", "surgery", "review")
            || checkReceiveScheme(uri, "detail", "review", "surgery", "review")) {
            // Only main or detail review surgery review schemes are queued; others are ignored.
            moveToPage.onNext(scheme)
        }
    }

    private fun goWriteReviewEventList() {
        // requireActivity throws when the fragment is detached, so this runs only from the click
        // handler while the view exists.
        RedirectHelper.goWriteReviewEventList(requireActivity(), eventListResultLauncher)
    }
}
