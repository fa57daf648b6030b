/*
 * Shows a paged list of recent events for one RecentEventType taken from the fragment arguments.
 * newInstance stores the type's enum name under the "type" key, and the lazy property reads it
 * back. That type drives both the view model and the tracking tab label. Once views are bound,
 * each true emission of the view model's data-changed stream updates the scroll-to-top visibility
 * and the empty view, until the view is destroyed.
 */
package com.ixverel.beautyplastic.fragment.event

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ixverel.beautyplastic.activity.event.RecentEventType
import com.ixverel.beautyplastic.databinding.FragmentRecentEventListBinding
import com.ixverel.beautyplastic.fragment.DataListBindingFragment
import com.ixverel.beautyplastic.user_tracking.babitracker.UblNavigation
import com.ixverel.beautyplastic.viewmodel.event.RecentEventListViewModel
import com.trello.rxlifecycle.android.FragmentEvent
import com.ixverel.beautyplastic.domain.usecase.GetPagedListUseCase
import com.ixverel.beautyplastic.networks.ServerUrlConfig
import network.ApiServiceFactory
import com.ixverel.beautyplastic.domain.usecase.event.GetRecentEventListUseCase

class RecentEventListFragment : DataListBindingFragment<FragmentRecentEventListBinding, RecentEventListViewModel>() {

    companion object {
        @JvmStatic
        fun newInstance(type: RecentEventType): RecentEventListFragment {
            val fragment = RecentEventListFragment()
            val bundle = Bundle()
            bundle.putString("type", type.name)
            fragment.arguments = bundle
            return fragment
        }
    }

    private val recentEventType by lazy {
        // If the arguments or the key are missing, the type falls back to ALL. A name that matches
        // no constant makes valueOf throw IllegalArgumentException.
        RecentEventType.valueOf(arguments?.getString("type") ?: RecentEventType.ALL.name)
    }

    override fun bindViews() {
        super.bindViews()
        viewModel?.subscribeUpdate()
        // The subscription is tied to DESTROY_VIEW so it never touches a binding from a destroyed
        // view. False emissions are filtered out.
        viewModel?.dataChanged?.asObservable()?.compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))?.filter { it }?.subscribe {
            scrollTopInterface?.scrollTopVisibility(viewModel?.dataList?.isNotEmpty() == true)
            // When the list is null or has zero items, the empty view is shown. With one or more
            // items, it is hidden.
            binding?.emptyView?.visibility = if (viewModel?.dataList.isNullOrEmpty()) View.VISIBLE else View.GONE
        }
    }

    override val ublNavigation: UblNavigation
        get() = UblNavigation.EVENT_RECENT.withParams(
            mapOf(
                "tab" to when (recentEventType) {
                    RecentEventType.ALL -> "all"
                    RecentEventType.SURGERY -> "surgery"
                    RecentEventType.TREATMENTS -> "treatments"
                }
            )
        )

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentRecentEventListBinding {
        return FragmentRecentEventListBinding.inflate(inflater, container, false)
    }

    override fun createViewModel(): RecentEventListViewModel {
        // Both use cases share this single API service instance.
        val api = ApiServiceFactory.createApiService(ServerUrlConfig.createClientConfig())
        return RecentEventListViewModel(recentEventType, GetRecentEventListUseCase(api), GetPagedListUseCase(api))
    }
}
