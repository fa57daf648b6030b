/*
 * Fragment showing a list of chats with pull-to-refresh, an empty placeholder and an edit mode for
 * selecting and leaving chats. The host activity drives it through changeMode, refresh,
 * removeSelected and removeAll. The fragment reports selection toggles and successful removals
 * back through listeners taken from the context in onAttach and cleared in onDetach. The view
 * model's checkModeVariable is handed to every Chat item so each row follows remove mode.
 */
package com.ixverel.beautyplastic.fragment.notification

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.activity.notification.EditMode
import com.ixverel.beautyplastic.activity.notification.NotificationActivity
import com.ixverel.beautyplastic.activity.notification.OnRefreshListener
import com.ixverel.beautyplastic.activity.notification.OnRemoveResponseListener
import com.ixverel.beautyplastic.activity.notification.OnSelectRemoveItemListener
import com.ixverel.beautyplastic.databinding.FragmentChatListBinding
import com.ixverel.beautyplastic.fragment.DataListBindingFragment
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.notification.Chat
import com.ixverel.beautyplastic.user_tracking.babitracker.UblNavigation
import com.ixverel.beautyplastic.viewmodel.notification.ChatListViewModel
import com.trello.rxlifecycle.android.FragmentEvent

class ChatListFragment : DataListBindingFragment<FragmentChatListBinding, ChatListViewModel>(), NotificationActivity.OnRemoveListener, OnRefreshListener {

    companion object {
        @JvmStatic
        fun newInstance() = ChatListFragment()
    }

    private var onSelectRemoveItemListener: OnSelectRemoveItemListener? = null
    private var onRemoveResponseListener: OnRemoveResponseListener? = null

    override val ublNavigation: UblNavigation
        get() = UblNavigation.ALARM_NOTE

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentChatListBinding =
        FragmentChatListBinding.inflate(inflater, container, false)

    override fun createViewModel() = ChatListViewModel()

    override fun bindViews() {
        super.bindViews()

        // Starts the view model's update and deletion subscriptions after the base class has bound
        // its views.
        viewModel?.subscribeUpdate()
        viewModel?.subscribeDeletion()

        // Shows the empty view only while there is no data
        viewModel?.dataChanged?.asObservable()
                ?.compose(bindUntilEvent(FragmentEvent.DESTROY))
                ?.filter { it }
                ?.subscribe {
                    // Runs on each true emission of dataChanged until DESTROY, since false
                    // emissions are filtered out. A null view model counts as an empty list, so
                    // the placeholder shows.
                    requireBinding.emptyView.visibility = if (viewModel?.dataList.orEmpty().isNotEmpty()) {
                        View.GONE
                    } else {
                        View.VISIBLE
                    }
                }
    }

    override fun customBinding(list: List<Model>) {
        super.customBinding(list)

        list.forEach { model ->
            (model as? Chat)?.apply {
                // Every Chat gets the same checkModeVariable, so one set in changeMode switches
                // all rows at once.
                checkModeVariable = viewModel?.checkModeVariable
                // A tap flips the item's checked flag, then reports a select or unselect so the
                // host can track the selection.
                checkHandler = {
                    it.toggleChecked()

                    if (it.checked) {
                        onSelectRemoveItemListener?.selectRemoveItem()
                    } else {
                        onSelectRemoveItemListener?.unSelectRemoveItem()
                    }
                }
            }
        }
    }

    fun isEmpty(): Boolean {
        viewModel?.run {
            // A null totalCount gives false here, not true. Only a missing view model reaches the
            // true on the last line.
            return totalCount?.get() == 0
        }
        return true
    }

    override fun refresh(onRefreshComplete: (() -> Unit)?) {
        viewModel?.refresh(endHandler = onRefreshComplete?.let { Runnable(it) })
    }

    override fun changeMode(editMode: EditMode) {
        viewModel?.checkModeVariable?.set(editMode == EditMode.REMOVE)

        // Pull-to-refresh is enabled only outside edit mode.
        requireBinding.swipeRefreshLayout.isEnabled = editMode == EditMode.NONE

        // Leaving edit mode unchecks every Chat, so the next removal starts with nothing selected.
        if (editMode == EditMode.NONE) {
            viewModel?.dataList?.forEach {
                (it as? Chat)?.run {
                    setChecked(false)
                }
            }
        }
    }

    override fun removeSelected() {
        // Passes showLoading, a callback that notifies the host of success, and dismissLoading to
        // the view model, which decides when each runs.
        viewModel?.leaveSelectedChats(::showLoading, {
            onRemoveResponseListener?.onRemoveSuccess()
        }, ::dismissLoading)
    }

    override fun removeAll() {
        viewModel?.leaveAllChats(::showLoading, {
            onRemoveResponseListener?.onRemoveSuccess()
        }, ::dismissLoading)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // If the host implements neither interface, the listener is null and those callbacks are
        // skipped.
        onSelectRemoveItemListener = context as? OnSelectRemoveItemListener
        onRemoveResponseListener = context as? OnRemoveResponseListener
    }

    override fun onDetach() {
        super.onDetach()
        onSelectRemoveItemListener = null
        onRemoveResponseListener = null
    }

    /**
     * Read from the application context on each access.
     */
    override val screenName: String?
        get() = Global.getAppContext().getString(R.string.page_chat)
}
