/*
 * Shows a list of surgery events, optionally for one favorite category passed in through the
 * fragment arguments. newInstance stores the category, and createViewModel reads it back to build
 * the list view model. After the views are bound, data-change signals switch the scroll-top
 * control and the empty view. Filter changes shared through EventSurgeryViewModel are copied into
 * the list's selected filters, and both subscriptions end at DESTROY_VIEW. Each bound Event has
 * its detail handler wrapped so that ad clicks are tracked.
 */
package com.ixverel.beautyplastic.fragment.event

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.ixverel.beautyplastic.databinding.FragmentEventListSurgeryBinding
import com.ixverel.beautyplastic.activity.AppServiceType
import com.ixverel.beautyplastic.fragment.DataListBindingFragment
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.category.FavoriteCategory
import com.ixverel.beautyplastic.model.content.event.Event
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.viewmodel.event.EventListSurgeryViewModel
import com.ixverel.beautyplastic.viewmodel.event.EventSurgeryViewModel
import com.trello.rxlifecycle.android.FragmentEvent

import kotlin.jvm.JvmStatic

class EventListSurgeryFragment : DataListBindingFragment<FragmentEventListSurgeryBinding, EventListSurgeryViewModel>() {

    override fun createViewModel(): EventListSurgeryViewModel {
        return EventListSurgeryViewModel(
            arguments?.let {
                // API 33 added the getParcelable overload that takes a class, and older releases
                // need the generic form. Both return null when no category was stored.
                if (Build.VERSION.SDK_INT >= 33) it.getParcelable(EVENT_CATEGORY_PARAM, FavoriteCategory::class.java)
                else it.getParcelable<FavoriteCategory>(EVENT_CATEGORY_PARAM)
            }
        )
    }

    override fun bindViews() {
        super.bindViews()

        x()?.subscribeUpdate()

        // filter { it } lets only true emissions through, so a false signal leaves both views as
        // they are.
        x()?.dataChanged
            ?.asObservable()
            ?.compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            ?.filter { it }
            ?.subscribe {
                N()?.scrollTopVisibility(!x()?.dataList.isNullOrEmpty())
                // With zero or null items the empty view shows and the scroll-top flag is false.
                // With one or more items the opposite holds.
                v()?.emptyView?.visibility = if (x()?.dataList.isNullOrEmpty()) View.VISIBLE else View.GONE
            }

        // filterChanged is read through the class name rather than an instance, so filter choices
        // made elsewhere reach this list.
        EventSurgeryViewModel.filterChanged
            .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            .subscribe { filters ->
                x()?.selectedFilters = filters
            }
    }

    override fun customBinding(list: List<Model>) {
        super.customBinding(list)

        // Wrap each event's detail handler so that ad clicks are tracked first
        list.forEach { model ->
            if (model is Event) {
                // The old handler is captured first, because reading model.detailHandler inside
                // the lambda would reach the wrapper itself and recurse.
                val oldHandler = model.detailHandler
                model.detailHandler = {
                    if (model.isAd == true) EventTracker.shared.sendClickEventAd(model.eventId?.toString(), AppServiceType.Type.SURGERY)
                    oldHandler?.invoke(model)
                }
            }
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentEventListSurgeryBinding {
        return FragmentEventListSurgeryBinding.inflate(inflater, container, false)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Hiding the page stops any scroll in progress. The isAdded check skips a detached
        // fragment, and any exception is ignored.
        if (isVisibleToUser.not()) {
            try {
                if (this.isAdded) {
                    v()?.recyclerView?.stopScroll()
                }
            } catch (ignore: java.lang.Exception) {  }
        }
    }

    companion object {
        private const val EVENT_CATEGORY_PARAM = "event.category"

        @JvmStatic
        fun newInstance(category: FavoriteCategory?): EventListSurgeryFragment {
            return EventListSurgeryFragment().apply {
                arguments = Bundle().also {
                    // category may be null, and createViewModel then passes null to the view
                    // model.
                    it.putParcelable(EVENT_CATEGORY_PARAM, category)
                }
            }
        }
    }
}
