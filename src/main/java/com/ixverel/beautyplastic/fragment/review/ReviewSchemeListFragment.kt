/*
 * Shows the reviews for one scheme and category, which come from the fragment arguments, through a
 * ReviewSchemeListViewModel whose dataList feeds a ModelRecyclerAdapter. onCreate builds the view
 * model and adapter. bindViews then subscribes to the view model's scroll, count, loading and
 * data-change streams and to the activity's filter stream, each bound until DESTROY. Total counts
 * go to a host implementing OnListCountListener, but only while the fragment is user-visible and
 * again each time it becomes visible. An empty-result layout is shown or hidden after each data
 * change.
 */
package com.ixverel.beautyplastic.fragment.review

import android.content.Context
import android.os.Bundle
import android.view.View
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.activity.review.ReviewSchemeListActivity
import com.ixverel.beautyplastic.fragment.DataListFragment
import com.ixverel.beautyplastic.model.adapter.ModelRecyclerAdapter
import com.ixverel.beautyplastic.model.content.review.ConditionFilter
import com.ixverel.beautyplastic.model.content.review.ReviewCategory
import com.ixverel.beautyplastic.model.content.review.SortFilter
import com.ixverel.beautyplastic.viewmodel.etc.SchemeListViewModel
import com.ixverel.beautyplastic.viewmodel.review.ReviewSchemeListViewModel
import com.trello.rxlifecycle.android.FragmentEvent

@Suppress("SENSELESS_COMPARISON")
class ReviewSchemeListFragment : DataListFragment<ReviewSchemeListViewModel>() {
    private var listener: OnListCountListener? = null
    private var emptyView: View? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Missing arguments give a null scheme, and a value that isn't a ReviewCategory gives a
        // null category through the safe cast.
        val scheme = arguments?.get(PARAM_SCHEME)?.toString()
        val category = arguments?.get(PARAM_CATEGORY) as? ReviewCategory

        // An existing view model is kept, but the adapter is rebuilt over its dataList every time.
        if (e == null)
            e = ReviewSchemeListViewModel(scheme, category)
        f = ModelRecyclerAdapter(e?.dataList)
    }

    override fun h() = R.layout.fragment_review_scheme_list

    override fun initViews(view: View) {
        super.initViews(view)

        emptyView = view.findViewById(R.id.no_result_layout)
    }

    override fun bindViews() {
        super.bindViews()

        e?.subscribeUpdate()
        e?.subscribeDeletion()
        e?.subscribeUpdateReviewPolicy()
        e?.scrollIndexVariable?.asObservable()
                ?.skip(1)
                ?.compose(bindUntilEvent(FragmentEvent.DESTROY))
                ?.subscribe { scrollTo(it) }
        e?.totalCount?.asObservable()
                ?.compose(bindUntilEvent(FragmentEvent.DESTROY))
                ?.filter { it >= 0 }
                ?.subscribe {
                    // Hidden fragments don't report here; setUserVisibleHint sends the current
                    // count once the fragment becomes visible.
                    if (userVisibleHint) listener?.setTotalCount(it)
                }
        e?.loadingHandler
                ?.compose(bindUntilEvent(FragmentEvent.DESTROY))
                ?.subscribe {
                    if (it) showLoading() else dismissLoading()
                }

        ReviewSchemeListActivity.filterChanged
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe {
                    when (it) {
                        is SortFilter -> e?.applySortFilter(if (it.sorting is SchemeListViewModel.Sort) it else null)
                        is ConditionFilter -> e?.applyConditionFilter(it)
                    }
                }
        e?.dataChanged?.asObservable()
                ?.compose(bindUntilEvent(FragmentEvent.DESTROY))
                ?.filter { it }
                ?.subscribe {
                    emptyView?.visibility = if (e?.dataList.isNullOrEmpty()) View.VISIBLE else View.GONE
                }
    }

    // Only handled by the base class while the loaded list is empty
    override fun c() {
        // A null list compares as false, so the base call runs only for an existing list that is
        // empty.
        if (e?.dataList?.isEmpty() == true)
            super.c()
    }

    override fun onAttach(context: Context?) {
        super.onAttach(context)

        // A host that doesn't implement the interface leaves listener null, so counts are dropped.
        listener = context as? OnListCountListener
    }

    override fun onDestroy() {
        e?.loading = false
        super.onDestroy()
    }

    override fun onDetach() {
        super.onDetach()

        // Cleared so the detached context isn't held.
        listener = null
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Example: a stored count of -1 is reported as 0, and so is a missing view model.
        if (isVisibleToUser) listener?.setTotalCount(e?.totalCount?.get()?.let { if (it >= 0) it else 0 } ?: 0)
    }

    interface OnListCountListener {
        fun setTotalCount(count: Int)
    }

    companion object {
        @JvmStatic
        fun newInstance(scheme: String, category: ReviewCategory): ReviewSchemeListFragment {
            return ReviewSchemeListFragment().apply {
                // The scheme is stored as a String and the category as a Parcelable, matching how
                // onCreate reads them.
                arguments = Bundle().apply {
                    putString(PARAM_SCHEME, scheme)
                    putParcelable(PARAM_CATEGORY, category)
                }
            }
        }
    }
}
