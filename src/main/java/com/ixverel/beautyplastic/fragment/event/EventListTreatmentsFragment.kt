/*
 * Shows the event list for the category passed in the fragment's arguments and builds its view
 * model from that category. While the view exists, it listens for data changes to toggle the empty
 * view and the scroll-to-top control. It also applies filter selections coming from a stream
 * shared through EventTreatmentsViewModel. Each bound event's detail handler is wrapped so that ad
 * clicks are tracked before the original handler runs.
 */
package com.ixverel.beautyplastic.fragment.event

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.ixverel.beautyplastic.activity.AppServiceType
import com.ixverel.beautyplastic.databinding.FragmentEventListTreatmentsBinding
import com.ixverel.beautyplastic.fragment.DataListBindingFragment
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.category.FavoriteCategory
import com.ixverel.beautyplastic.model.content.event.Event
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.view.dialog.FilterDataV6
import com.ixverel.beautyplastic.viewmodel.event.EventListTreatmentsViewModel
import com.ixverel.beautyplastic.viewmodel.event.EventTreatmentsViewModel
import com.trello.rxlifecycle.android.FragmentEvent

class EventListTreatmentsFragment : DataListBindingFragment<FragmentEventListTreatmentsBinding, EventListTreatmentsViewModel>() {

    companion object {
        /**
         * Key under which newInstance stores the category and createViewModel reads it back, so
         * both must use this same constant.
         */
        private const val EVENT_CATEGORY_PARAM = "event.category"

        @JvmStatic
        fun newInstance(category: FavoriteCategory?) = EventListTreatmentsFragment().apply {
            val bundle = Bundle()
            bundle.putParcelable(EVENT_CATEGORY_PARAM, category)
            this.arguments = bundle
        }
    }

    override fun bindViews() {
        super.bindViews()
        x()?.subscribeUpdate()
        // The subscription ends at DESTROY_VIEW so it never outlives the view, and only true
        // emissions reach the handler.
        x()?.dataChanged?.asObservable()?.compose(bindUntilEvent<Boolean>(FragmentEvent.DESTROY_VIEW))
            ?.filter { it }?.subscribe {
                N()?.scrollTopVisibility(!x()?.dataList.isNullOrEmpty())
                // A null or empty list, for example 0 items, shows the empty view and hides
                // scroll-to-top.
                v()?.emptyView?.visibility =
                    if (x()?.dataList.isNullOrEmpty()) View.VISIBLE else View.GONE
            }

        // filterChanged is held on EventTreatmentsViewModel's companion, so it is shared. A null
        // mapping becomes an empty list, and distinctUntilChanged stops an unchanged selection
        // from being applied again.
        EventTreatmentsViewModel.filterChanged.compose(bindUntilEvent<List<FilterDataV6>>(FragmentEvent.DESTROY_VIEW))
            .map { x()?.mapUpdateFilters(it) ?: emptyList() }
            .distinctUntilChanged().subscribe { x()?.setSelectedFilters(it) }
    }

    override fun customBinding(list: List<Model>) {
        super.customBinding(list)
        // Wrap each event's detail handler so that ad clicks are tracked first
        list.filterIsInstance<Event>().forEach { event ->
            val callback = event.detailHandler
            event.detailHandler = {
                if (event.isAd == true) {
                    EventTracker.shared.sendClickEventAd(
                        event.eventId?.toString(),
                        AppServiceType.Type.TREATMENTS
                    )
                }
                callback?.invoke(event)
            }
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (!isVisibleToUser) {
            try {
                // stopScroll only runs while the fragment is attached, and any exception it throws
                // is swallowed.
                if (isAdded) {
                    v()?.recyclerView?.stopScroll()
                }
            } catch (e: Exception) {
            }

        }
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentEventListTreatmentsBinding =
        FragmentEventListTreatmentsBinding.inflate(inflater, container, false)

    override fun createViewModel() = EventListTreatmentsViewModel(
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments?.getParcelable(
                EVENT_CATEGORY_PARAM,
                FavoriteCategory::class.java
            )
        } else {
            arguments?.getParcelable<FavoriteCategory>(EVENT_CATEGORY_PARAM)
        }
    )
}
