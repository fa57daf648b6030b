/*
 * Shows one-doctor list content for a single review category and shows an empty layout when there
 * is nothing to list. newInstance stores the category in the arguments bundle, and it is read
 * lazily to build the view model and the screen name. onViewInitialized caches the empty layout.
 * onViewReady then subscribes the view model to updates and re-checks the empty state on each
 * loading emission until the fragment is destroyed.
 */
package com.ixverel.beautyplastic.fragment.onedoctor

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.fragment.DataListFragment
import com.ixverel.beautyplastic.model.content.review.ReviewCategory
import com.ixverel.beautyplastic.viewmodel.onedoctor.OneDoctorListViewModel
import com.trello.rxlifecycle.android.FragmentEvent
import app.ui.binding.RefreshListBinding2
import com.ixverel.beautyplastic.R

private const val REVIEW_CATEGORY_KEY = "review.category"

class ReviewCategoryFragment : DataListFragment<RefreshListBinding2, OneDoctorListViewModel>() {
    /**
     * This is null if the fragment was created without arguments. The view model receives it
     * unchecked.
     */
    private val category by lazy {
        arguments?.getParcelable<ReviewCategory>(REVIEW_CATEGORY_KEY)
    }
    private var emptyView: View? = null

    companion object {
        @JvmStatic
        fun newInstance(reviewCategory: ReviewCategory): ReviewCategoryFragment{
            return ReviewCategoryFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(REVIEW_CATEGORY_KEY, reviewCategory)
                }
            }
        }
    }

    override fun onViewReady() {
        super.onViewReady()
        viewModel?.subscribeUpdate()
        // Only `true` emissions pass the filter, and only then is the item count checked. The
        // emissions are disposed at DESTROY.
        viewModel?.loadingState?.asObservable()?.compose(bindUntilEvent(FragmentEvent.DESTROY))
            ?.filter{ it }
            ?.subscribe{
                // Show the empty view only when there is nothing to list.
                emptyView?.apply {
                    visibility = if (viewModel?.items.isNullOrEmpty()) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                }
            }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): RefreshListBinding2 =
        RefreshListBinding2.inflate(inflater, container, false)

    override fun createViewModel(): OneDoctorListViewModel = OneDoctorListViewModel(category)

    /**
     * This is null when the category or its name is missing or empty. A name "Eyes" gives
     * "<content_screen_name>(Eyes)".
     */
    override val screenName: String? get() = category?.takeIf { !it.name.isNullOrEmpty() }?.let {
        String.format("%s(%s)", Global.getInstance().getString(R.string.content_screen_name), it.name)
    }

    override fun onPostViewCreated() {
        // The parent's post-creation step runs only when items is an empty list. A null list also
        // skips it, because `null == true` is false.
        if (viewModel?.items?.isEmpty() == true) super.onPostViewCreated()
    }
    override fun onViewInitialized(view: View) {
        super.onViewInitialized(view)
        // emptyView is set here, so empty-state emissions that arrive before this point leave
        // nothing to toggle.
        emptyView = view.findViewById(R.id.emptyLayout)
    }
}
