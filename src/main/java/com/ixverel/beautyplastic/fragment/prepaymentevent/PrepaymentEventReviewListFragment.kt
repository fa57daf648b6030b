/*
 * Lists prepayment event reviews for a category. onCreate builds a PrepaymentReviewListViewModel
 * from the category and review arguments, together with a ModelRecyclerAdapter. bindViews then
 * wires two streams: each emission of the shared PrepaymentEventSubject replaces the view model's
 * tags and triggers a reload, while the view model's empty state toggles the empty view. Both
 * subscriptions end at the fragment's DESTROY event.
 */
package com.ixverel.beautyplastic.fragment.prepaymentevent

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.binding.EmptyListBinding
import com.ixverel.beautyplastic.activity.prepaymentevent.PrepaymentEventSubject
import com.ixverel.beautyplastic.fragment.DataListFragment
import com.ixverel.beautyplastic.model.adapter.ModelRecyclerAdapter
import com.ixverel.beautyplastic.model.content.etc.ContentTag
import com.ixverel.beautyplastic.model.content.event.EventCategory
import com.ixverel.beautyplastic.model.content.prepaymentevent.PrepaymentReview
import com.ixverel.beautyplastic.viewmodel.prepaymentevent.PrepaymentReviewListViewModel
import com.trello.rxlifecycle.android.FragmentEvent

class PrepaymentEventReviewListFragment : DataListFragment<EmptyListBinding, PrepaymentReviewListViewModel>() {

    companion object {
        @JvmStatic
        fun newInstance(category: EventCategory?, prepaymentReview: PrepaymentReview?): PrepaymentEventReviewListFragment {
            val fragment = PrepaymentEventReviewListFragment()
            val bundle = Bundle()
            // onCreate reads these values back under the same key names.
            bundle.putParcelable("event_category", category)
            bundle.putParcelable("prepayment_review", prepaymentReview)

            fragment.arguments = bundle
            return fragment
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): EmptyListBinding {
        return EmptyListBinding.inflate(inflater, container, false)
    }

    override fun bindViews() {
        super.bindViews()

        // The safe calls skip this subscription entirely if viewModel is still null when bindViews
        // runs.
        viewModel?.emptyState?.asObservable()?.compose(bindUntilEvent(FragmentEvent.DESTROY))?.subscribe{setEmptyViewVisibility(it)}
        PrepaymentEventSubject.subject.asObservable()
            .compose(bindUntilEvent(FragmentEvent.DESTROY))
            .subscribe { onReviewsLoaded(it) }
    }

    private fun setEmptyViewVisibility(visible: Boolean) {
        // Updates that arrive while the fragment is not added to an activity are ignored.
        if (!isAdded) return

        binding?.emptyView?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Each emission from the shared subject replaces the tags and then reloads. The loading
     * indicator stays up until refresh calls back.
     */
    private fun onReviewsLoaded(reviews: List<ContentTag>) {
        viewModel?.tags = reviews
        showLoading()
        viewModel?.refresh(endHandler = {
            hideLoading()
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Either argument may be absent, in which case the view model receives null for it.
        val category = arguments?.getParcelable<EventCategory>("event_category")
        val review = arguments?.getParcelable<PrepaymentReview>("prepayment_review")
        // The view model is assigned in onCreate, so it is already in place before the fragment's
        // view is created.
        viewModel = PrepaymentReviewListViewModel(category, review)

        dataRecyclerAdapter = ModelRecyclerAdapter()
    }
}
