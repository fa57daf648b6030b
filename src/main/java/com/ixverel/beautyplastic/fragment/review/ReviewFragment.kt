/*
 * Hosts two child review lists, surgery and treatments, and switches between them either from the
 * navigation bar or from an incoming scheme. An accepted scheme is pushed into a BehaviorSubject.
 * The subscription made in bindViews chooses a page from the scheme path, publishes that service
 * type, and forwards the scheme to the matching child. Because the subject replays its latest
 * value, a scheme that arrives before the views are bound is still handled once they are. It is
 * then reset to an empty string, which the subscription filters out, so it is not handled twice.
 * moveToPage swaps which child page is visible.
 */
package com.ixverel.beautyplastic.fragment.review

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ixverel.beautyplastic.activity.AppServiceType
import com.ixverel.beautyplastic.activity.SchemeReceivable
import com.ixverel.beautyplastic.databinding.FragmentReviewBinding
import com.ixverel.beautyplastic.extension.toUri
import com.ixverel.beautyplastic.fragment.BaseBindingFragment
import com.ixverel.beautyplastic.fragment.ScrollTopInterface
import com.ixverel.beautyplastic.view.custom.OnAppServiceSyncListener
import com.ixverel.beautyplastic.viewmodel.ViewModel
import com.trello.rxlifecycle.android.FragmentEvent
import rx.subjects.BehaviorSubject

class ReviewFragment : BaseBindingFragment<FragmentReviewBinding, ViewModel>(), SchemeReceivable, ScrollTopInterface, OnAppServiceSyncListener {
    companion object {
        @JvmStatic
        fun newInstance(): ReviewFragment {
            val fragment = ReviewFragment()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Holds the latest pending scheme; an empty string means none.
     */
    private val moveToPage: BehaviorSubject<String> by lazy {
        BehaviorSubject.create<String>()
    }

    private val reviewSurgeryFragment by lazy {
        ReviewSurgeryFragment.newInstance()
    }

    private val reviewTreatmentsFragment by lazy {
        ReviewTreatmentsFragment.newInstance()
    }

    /**
     * Only SURGERY and TREATMENTS have pages; any other type returns without changing anything.
     */
    private fun moveToPage(type: AppServiceType.Type) {
        binding?.fragmentContainer?.run {
            val page: BaseBindingFragment<*, *> = when (type) {
                AppServiceType.Type.SURGERY -> reviewSurgeryFragment
                AppServiceType.Type.TREATMENTS -> reviewTreatmentsFragment
                else -> return
            }
            // Children are tagged with their class simple name, so a page found by tag was added
            // earlier and is shown rather than added again.
            val lastPage = childFragmentManager.findFragmentByTag(page::class.java.simpleName)
            childFragmentManager.beginTransaction().run {
                // Every child is hidden first so that only the chosen page stays visible.
                for (fragment in childFragmentManager.fragments) {
                    hide(fragment)
                }
                if (lastPage != null) {
                    show(lastPage)
                } else {
                    add(id, page, page::class.java.simpleName)
                }
                // Applies the change immediately and does not throw if the state has already been
                // saved.
                commitNowAllowingStateLoss()
            }
        }
    }

    override fun bindViews() {
        super.bindViews()

        binding?.apply {
            appServiceNavigationBar?.bind()
        }

        moveToPage.asObservable().compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW)).filter { it.isNotEmpty() }.subscribe {
            // Cleared before handling, so a new view's subscription does not replay the same
            // scheme.
            moveToPage.onNext("")
            val pathSegments = it.toUri().pathSegments
            // Picks the page from the third path segment (index 2); "surgery" or "treatments"
            // selects a page, and anything else, or fewer than three segments, drops the scheme.
            val type = when (pathSegments.getOrNull(2)) {
                "surgery" -> AppServiceType.Type.SURGERY
                "treatments" -> AppServiceType.Type.TREATMENTS
                else -> return@subscribe
            }
            // The service type is published before the scheme is forwarded to the child.
            AppServiceType.currentServiceType.onNext(type)
            val receivable = when (type) {
                AppServiceType.Type.SURGERY -> reviewSurgeryFragment
                AppServiceType.Type.TREATMENTS -> reviewTreatmentsFragment
                else -> return@subscribe
            }
            receivable.receiveScheme(it)
        }
    }

    override fun receiveScheme(scheme: String) {
        // Schemes that fail this check against "main" and "review" are ignored.
        if (!checkReceiveScheme(
                        scheme.toUri(),
                        "main",
                        "review"
                )) {
            return
        }

        moveToPage.onNext(scheme)
    }

    override fun scrollTopVisibility(visibility: Boolean) {

    }

    override fun scrollTop() {
        // Only the first visible child is asked to scroll, and only if it implements
        // ScrollTopInterface.
        childFragmentManager.fragments.find {
            it.isVisible
        }?.let {
            if (it is ScrollTopInterface) {
                it.scrollTop()
            }
        }
    }

    override fun syncCurrentServiceType() {
        // Skipped while the fragment is not added.
        if (isAdded) {
            binding?.appServiceNavigationBar?.syncCurrentServiceType()
        }
    }

    override fun onViewInitialized(view: View) {
        super.onViewInitialized(view)
        binding?.appServiceNavigationBar?.apply {
            // The base service type decides the tab order: TREATMENTS puts treatments first, and
            // any other value puts surgery first. A null selection is ignored.
            init(listOf(
                    if (AppServiceType.baseServiceType.value == AppServiceType.Type.TREATMENTS) AppServiceType.Type.TREATMENTS else AppServiceType.Type.SURGERY,
                    if (AppServiceType.baseServiceType.value == AppServiceType.Type.TREATMENTS) AppServiceType.Type.SURGERY else AppServiceType.Type.TREATMENTS)
            ) { _, selection ->
                selection?.let(::moveToPage)
            }
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentReviewBinding {
        return FragmentReviewBinding.inflate(inflater, container, false)
    }

    enum class ReviewType {
        SIDE_EFFECT, DEFAULT
    }
}
