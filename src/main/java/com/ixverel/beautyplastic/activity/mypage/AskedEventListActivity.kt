/*
 * Shows the list of events the user applied to in a recycler adapter fed by the view model's data
 * list, and shows an empty view when that list is empty. onCreate sends an analytics event,
 * initData asks the view model to load the list with loading-indicator callbacks, and bindViews
 * reacts to the view model's dataChanged stream until the activity is destroyed.
 */
package com.ixverel.beautyplastic.activity.mypage

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.viewbinding.ViewBinding
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.activity.AbstractDataListActivity
import com.ixverel.beautyplastic.helper.EventTracker
import com.ixverel.beautyplastic.helper.SchemeHandler
import com.ixverel.beautyplastic.model.adapter.ModelRecyclerAdapter
import com.ixverel.beautyplastic.view.custom.EmptyView
import com.ixverel.beautyplastic.viewmodel.mypage.AskedEventListViewModel
import com.trello.rxlifecycle.android.ActivityEvent

class AskedEventListActivity : AbstractDataListActivity<ViewBinding, AskedEventListViewModel>() {

    /**
     * Looked up lazily on first use in bindViews, so the layout must already be set by then.
     */
    private val emptyView: EmptyView by lazy { findViewById(R.id.empty_view) as EmptyView }

    override val screenName: String? get() {
        return Global.appContext.getString(R.string.page_event_submit_history)
    }

    override fun createBinding(layoutInflater: LayoutInflater): ViewBinding =
        layoutInflater.inflate(R.layout.activity_asked_event_list, null).let { view -> ViewBinding { view } }

    override fun createViewModel(savedInstanceState: Bundle?) = AskedEventListViewModel(this)

    // The view model exists first (the base creates it before initViews), because the adapter takes its data list.
    override fun createDataRecyclerAdapter() = ModelRecyclerAdapter(viewModel?.dataList ?: ArrayList())

    // The base subscribes (bindViews) before loading starts (initData), so the first data change is not missed.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs on every onCreate call, so a recreated activity sends the event again.
        val logger = EventTracker.AmplitudeSender(Global.appContext.getString(R.string.amplitude_view_name_applied_surgery_event))
        logger.send()
    }

    override fun initData() {
        // The first callback shows the loading indicator and the last dismisses it; the two middle
        // arguments are passed as null.
        viewModel?.getDataList(
                { showLoading() },
                null,
                null,
                { dismissLoading() }
        )
    }

    override fun bindViews() {
        super.bindViews()
        viewModel?.dataChanged?.asObservable()
                ?.compose(bindUntilEvent<Boolean>(ActivityEvent.DESTROY))
                ?.filter { it }
                ?.subscribe {
                    // A null view model or null list also counts as empty, so the empty view is
                    // shown.
                    emptyView.visibility = if (viewModel?.dataList.isNullOrEmpty()) View.VISIBLE else View.GONE
                }
        emptyView.setActionButtonClickListener {
            SchemeHandler.push(this, "babi://events")
        }
    }
}
