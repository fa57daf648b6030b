/*
 * Shows a list of real-time talk rooms in either all or joined mode, with the mode carried as an
 * ordinal from newInstance through the arguments bundle into createViewModel. bindViews starts the
 * view model's update and deletion subscriptions and toggles the empty view on data changes. It
 * also registers a per-instance channel handler with RealTimeTalkManager that forwards channel
 * updates and removals to the view model; onDestroy unregisters it with the same id. Loading goes
 * through initData, which onResume and setUserVisibleHint both call and which runs only when the
 * fragment is added, visible and its list is still empty.
 */
package com.ixverel.beautyplastic.fragment.community

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ixverel.beautyplastic.activity.SchemeReceivable
import com.ixverel.beautyplastic.databinding.FragmentGroupChatListBinding
import com.ixverel.beautyplastic.fragment.DataListBindingFragment
import com.ixverel.beautyplastic.fragment.FabClickInterface
import com.ixverel.beautyplastic.helper.SessionHelper
import com.ixverel.beautyplastic.manager.RealTimeTalkManager
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.user_tracking.babitracker.UblNavigation
import com.ixverel.beautyplastic.view.custom.ScrollTopButton
import com.ixverel.beautyplastic.viewmodel.talk.RealTimeTalkListViewModel
import com.trello.rxlifecycle.android.FragmentEvent

/**
 * Evaluated once when the file loads; each instance of this fragment appends its own suffix to it.
 */
private val REAL_TIME_TALK_LIST_HANDLER_ID = "REAL_TIME_TALK_LIST_HANDLER_${System.currentTimeMillis()}"

class RealTimeTalkListFragment : DataListBindingFragment<FragmentGroupChatListBinding, RealTimeTalkListViewModel>(),
    SchemeReceivable, FabClickInterface {
    /**
     * Adds a random UUID to the shared prefix so two instances get distinct keys when they
     * register with and unregister from RealTimeTalkManager.
     */
    private val handlerId = "${REAL_TIME_TALK_LIST_HANDLER_ID}_${java.util.UUID.randomUUID()}"

    companion object {
        @JvmStatic
        fun newInstance(mode: RealTimeTalkListViewModel.Mode) = RealTimeTalkListFragment().apply {
            arguments = Bundle().apply {
                // Stores the ordinal, not the enum, so reordering Mode's constants changes which
                // mode an existing bundle restores.
                putInt("mode", mode.ordinal)
            }
        }
    }

    override fun bindViews() {
        super.bindViews()

        viewModel?.subscribeUpdate()
        viewModel?.subscribeDeletion()

        // The subscription ends when the view is destroyed, only true emissions pass, and errors
        // are ignored; the empty view shows when the list is null or empty.
        viewModel?.dataChanged?.asObservable()
            ?.compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            ?.filter { it }
            ?.subscribe({ binding?.emptyView?.visibility = if (viewModel?.dataList.isNullOrEmpty()) View.VISIBLE else View.GONE }, { })

        // The first lambda passes the talk and its update value to the view model, and the
        // trailing lambda handles removal of a talk.
        RealTimeTalkManager.addChannelHandler(handlerId, { realTimeTalk, update ->
            viewModel?.updateRealTimeTalk(realTimeTalk, update)
        }) { realTimeTalk ->
            viewModel?.removeModel(realTimeTalk)
        }

        // Reports true to scrollTopInterface only for the SHOW state and false for any other
        // state.
        binding?.recyclerView?.addOnScrollListener(ScrollTopButton.ScrollVisibilityListener { scrollTopVisibility ->
            (scrollTopInterface)?.scrollTopVisibility(scrollTopVisibility == ScrollTopButton.ScrollTopVisibility.SHOW)
        })
    }

    override fun receiveScheme(scheme: String) {
        val uri = Uri.parse(scheme)

        // getOrNull yields null for short paths, so a URI with fewer segments than main/community
        // returns here.
        if (uri.pathSegments.getOrNull(0) != "main") return
        if (uri.pathSegments.getOrNull(1) != "community") return

        when (uri.pathSegments.getOrNull(2)) {
            "real_time_talks" -> Unit
        }
    }

    override val ublNavigation: UblNavigation
        get() = UblNavigation.REALTIME_TALK.setNavigationMap(mapOf("tab" to when (viewModel?.mode) {
            RealTimeTalkListViewModel.Mode.ALL -> "all"
            RealTimeTalkListViewModel.Mode.JOINED -> "joined"
            else -> null
        }))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        RealTimeTalkManager.init(requireContext(), SessionHelper.user)
    }

    override fun initData() {
        // The first check skips loading while hidden or detached, and the second keeps an already
        // filled list from reloading on each resume or tab switch.
        if (!isAdded || !userVisibleHint) return
        if (viewModel?.dataList?.isNotEmpty() == true) return
        super.initData()
    }

    override fun onResume() {
        super.onResume()
        initData()
    }

    override fun onDestroy() {
        RealTimeTalkManager.removeChannelHandler(handlerId)
        super.onDestroy()
    }

    override fun setupView(view: View) {
        super.setupView(view)
        // The JOINED mode gets its own empty message, and every other mode gets the second one.
        binding?.emptyView?.emptyTitle = (
            if (viewModel?.mode == RealTimeTalkListViewModel.Mode.JOINED) "참여 중인 방이 없어요"
            else "현재 열린 방이 없어요"
        )
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)

        if (isVisibleToUser) {
            (parentFragment)?.let {
                if (!it.userVisibleHint) return@let
                EventTracker.shared.sendViewTabLiveChat()
                initData()
            }
        }
        try {
            // Stops any fling when the page is hidden, and any exception from this is swallowed.
            if (!isVisibleToUser && isAdded) {
                binding?.recyclerView?.stopScroll()
            }
        } catch (e: Exception) {
        }

    }

    override fun fabClick() {

    }

    override fun createViewModel(): RealTimeTalkListViewModel {
        // Null arguments fall back to ALL, but arguments without a "mode" key make getInt return
        // 0, which picks Mode.values()[0].
        val mode = RealTimeTalkListViewModel.Mode.values()[arguments?.getInt("mode")
            ?: RealTimeTalkListViewModel.Mode.ALL.ordinal]
        return RealTimeTalkListViewModel(mode)
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ) = FragmentGroupChatListBinding.inflate(inflater, container, false)
}
