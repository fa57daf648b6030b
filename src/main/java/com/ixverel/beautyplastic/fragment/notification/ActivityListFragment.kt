/*
 * Shows the activity notification list. The view model's update stream toggles an empty
 * placeholder. Read-all results are passed to the host context when it implements
 * OnReadResponseListener. Refresh requests are relayed to the view model with an optional
 * completion callback. The host listener is held only between attach and detach.
 */
package com.ixverel.beautyplastic.fragment.notification

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.activity.notification.NotificationActivity
import com.ixverel.beautyplastic.activity.notification.OnReadResponseListener
import com.ixverel.beautyplastic.activity.notification.OnRefreshListener
import com.ixverel.beautyplastic.databinding.FragmentActivityListBinding
import com.ixverel.beautyplastic.fragment.DataListBindingFragment
import com.ixverel.beautyplastic.user_tracking.babitracker.UblNavigation
import com.ixverel.beautyplastic.viewmodel.notification.ActivityListViewModel
import com.trello.rxlifecycle.android.FragmentEvent

@StabilityInferred(parameters = 0)
class ActivityListFragment: DataListBindingFragment<FragmentActivityListBinding, ActivityListViewModel>(),
	NotificationActivity.OnReadListener, OnRefreshListener {

	companion object {

		@JvmStatic
		fun newInstance() = ActivityListFragment()
	}

	/**
	 * Set in onAttach only when the host context implements the interface, and cleared in
	 * onDetach; while it is null, read-all results are dropped.
	 */
	private var onReadResponseListener: OnReadResponseListener? = null

	override val ublNavigation: UblNavigation
		get() = UblNavigation.ALARM_ACTIVITY

	/**
	 * 뷰에 적용.
	 */
	override fun bindViews() {
		super.bindViews()
		viewModel?.subscribeUpdate()
		// Only true emissions pass the filter, and the subscription ends at the fragment's DESTROY
		// event; a null or empty dataList makes emptyView visible.
		viewModel?.dataChanged?.asObservable()?.compose(bindUntilEvent(FragmentEvent.DESTROY))?.filter {
			it
		}?.subscribe {
			requireBinding.emptyView.visibility = if (viewModel?.dataList.isNullOrEmpty()) View.VISIBLE else View.GONE
		}
	}

	override fun onAttach(context: Context) {
		super.onAttach(context)
		onReadResponseListener = context as? OnReadResponseListener
	}

	override fun onDetach() {
		super.onDetach()
		onReadResponseListener = null
	}

	override val screenName: String
		get() = Global.appContext.getString(R.string.page_activity)

	override fun readAll() {
		// The first callback shows loading, the second forwards the result to the host listener,
		// and the third dismisses loading.
		viewModel?.readAllActivities(
			{
				showLoading()
			}, {
				onReadResponseListener?.onReadSuccess(it)
			}, {
				dismissLoading()
			}
		)
	}

	override fun refresh(callback: (() -> Unit)?) {
		// A null callback gives a null endHandler; otherwise the lambda is wrapped in a Runnable.
		viewModel?.refresh(endHandler = callback?.let { Runnable(it) })
	}

	override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentActivityListBinding {
		return FragmentActivityListBinding.inflate(layoutInflater, container, false)
	}

	override fun createViewModel() = ActivityListViewModel()
}
