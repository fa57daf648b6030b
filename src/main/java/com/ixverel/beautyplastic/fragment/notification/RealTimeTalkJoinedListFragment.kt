/*
 * Shows the real-time talks the user has joined and reports reads of unread talks to the host
 * activity. A RealTimeTalkListViewModel in JOINED mode supplies the rows. Each time rows are
 * bound, every RealTimeTalk gets its detail handler wrapped so that it first notifies the host
 * before running the original handler. The host listener is captured in onAttach and cleared in
 * onDetach, so notifications reach only the activity the fragment is currently attached to.
 */
package com.ixverel.beautyplastic.fragment.notification

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ixverel.beautyplastic.activity.notification.OnReadResponseListener
import com.ixverel.beautyplastic.activity.notification.OnRefreshListener
import com.ixverel.beautyplastic.databinding.FragmentRealTimeTalkJoinedListBinding
import com.ixverel.beautyplastic.fragment.DataListBindingFragment
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.talk.RealTimeTalk
import com.ixverel.beautyplastic.user_tracking.babitracker.UblNavigation
import com.ixverel.beautyplastic.viewmodel.talk.RealTimeTalkListViewModel
import com.trello.rxlifecycle.android.FragmentEvent

class RealTimeTalkJoinedListFragment : DataListBindingFragment<FragmentRealTimeTalkJoinedListBinding, RealTimeTalkListViewModel>(), OnRefreshListener {
    companion object {
        @JvmStatic
        fun newInstance(): RealTimeTalkJoinedListFragment {
            return RealTimeTalkJoinedListFragment()
        }
    }

    private var onReadResponseListener: OnReadResponseListener? = null

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentRealTimeTalkJoinedListBinding {
        return FragmentRealTimeTalkJoinedListBinding.inflate(inflater, container, false)
    }

    override fun createViewModel(): RealTimeTalkListViewModel {
        return RealTimeTalkListViewModel(RealTimeTalkListViewModel.Mode.JOINED)
    }

    /**
     * The loading indicator is shown when the refresh starts and dismissed when it completes, and
     * only then is the caller's callback run; with no view model nothing happens and the callback
     * is never invoked.
     */
    override fun refresh(callback: (() -> Unit)?) {
        viewModel?.let {
            it.refresh({ showLoading() }) {
                dismissLoading()
                callback?.invoke()
            }
        }
    }

    override fun bindViews() {
        super.bindViews()

        // Only true emissions count, and the subscription ends at DESTROY; the empty view shows
        // when the list is null or empty.
        viewModel?.dataChanged?.asObservable()?.compose(bindUntilEvent(FragmentEvent.DESTROY))?.filter { it }?.subscribe {
            requireBinding.run {
                emptyView.visibility = if (viewModel?.dataList.isNullOrEmpty()) View.VISIBLE else View.GONE
            }
        }
    }

    override fun customBinding(list: List<Model>) {
        super.customBinding(list)
        for (data in list) {
            when (data) {
                is RealTimeTalk -> {
                    // The original handler is copied to a local first, because the new lambda
                    // would otherwise read data.detailHandler and call itself.
                    val detailHandler = data.detailHandler
                    data.detailHandler = {
                        if (data.unreadMessageCount > 0) {
                            onReadResponseListener?.onReadSuccess(1)
                        }
                        detailHandler?.invoke(it)
                    }
                }
            }
        }
    }

    override val ublNavigation: UblNavigation
        get() = UblNavigation.ALARM_REALTIME_TALK

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host that does not implement OnReadResponseListener leaves the field null, so reads go
        // unreported.
        when (context) {
            is OnReadResponseListener -> onReadResponseListener = context
            else -> onReadResponseListener = null
        }
    }

    override fun onDetach() {
        onReadResponseListener = null

        super.onDetach()
    }

    override fun onStart() {
        super.onStart()
        // Redraws all rows each time the fragment starts again.
        dataRecyclerAdapter.notifyDataSetChanged()
    }
}
