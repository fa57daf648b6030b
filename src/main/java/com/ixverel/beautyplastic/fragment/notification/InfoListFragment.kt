/*
 * Shows a list of Info items for one tab, either all items or bookmarked ones, chosen by an int
 * argument that is read back as pageType. onCreate builds the InfoListViewModel from that tab.
 * bindViews then wires the view model's streams to the empty view and to the tab counts, and on
 * the bookmark tab it also mirrors bookmark toggles into the list. Listeners are taken from the
 * attaching context in onAttach and cleared in onDetach; they receive selection, count and removal
 * callbacks while changeMode, removeAll and removeSelected act on the list.
 */
package com.ixverel.beautyplastic.fragment.notification

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.activity.mypage.InfoActivity.InfoTab
import com.ixverel.beautyplastic.activity.mypage.OnRefreshItemListener
import com.ixverel.beautyplastic.activity.notification.EditMode
import com.ixverel.beautyplastic.activity.notification.NotificationActivity
import com.ixverel.beautyplastic.activity.notification.OnRemoveResponseListener
import com.ixverel.beautyplastic.activity.notification.OnSelectRemoveItemListener
import com.ixverel.beautyplastic.databinding.FragmentInfoListBinding
import com.ixverel.beautyplastic.fragment.DataListBindingFragment
import com.ixverel.beautyplastic.helper.InfoContentHelper
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.notification.Info
import com.ixverel.beautyplastic.viewmodel.notification.InfoListViewModel
import com.trello.rxlifecycle.android.FragmentEvent

private const val PARAM_PAGE_TYPE = "param_page_type"

class InfoListFragment : DataListBindingFragment<FragmentInfoListBinding, InfoListViewModel>(),
        NotificationActivity.OnRemoveListener {

    companion object {
        @JvmStatic
        fun newInstance(type: InfoTab = InfoTab.DEFAULT) = InfoListFragment().apply {
            arguments = Bundle().apply {
                putInt(PARAM_PAGE_TYPE, type.index)
            }
        }
    }

    /**
     * This is null when arguments is missing. Then neither the DEFAULT nor the BOOKMARK check
     * matches, so screenName uses the bookmark string and the empty view uses the all-list text.
     */
    private val pageType by lazy {
        arguments?.let {
            InfoTab.from(it.getInt(PARAM_PAGE_TYPE, InfoTab.DEFAULT.index))
        }
    }

    private var emptyView: AppCompatTextView? = null

    private var onSelectRemoveItemListener: OnSelectRemoveItemListener? = null
    private var onRemoveResponseListener: OnRemoveResponseListener? = null
    private var onRefreshItemListener: OnRefreshItemListener? = null

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
            FragmentInfoListBinding.inflate(inflater, container, false)

    override val screenName: String?
        get() = Global.appContext.getString(
                    if (pageType == InfoTab.DEFAULT) {
                        R.string.page_info_all
                    } else {
                        R.string.page_info_bookmark
                    })

    @Suppress("UNCHECKED_CAST")
    override fun bindViews() {
        super.bindViews()

        viewModel?.subscribeUpdate()

        viewModel?.subscribeDeletion()

        // Only true emissions are handled. The empty view shows when the list has zero items and
        // hides otherwise, which includes a null dataList.
        viewModel?.dataChanged?.asObservable()
                ?.compose(bindUntilEvent(FragmentEvent.DESTROY))
                ?.filter { it }
                ?.subscribe {
                    emptyView?.run {
                        visibility = if (viewModel?.dataList?.size == 0) View.VISIBLE else View.GONE
                    }
                }

        // Negative counts are filtered out, so only values of zero or more reach the tab counter
        // for this pageType.
        viewModel?.initTotalCountForTab?.asObservable()
                ?.compose(bindUntilEvent(FragmentEvent.DESTROY))
                ?.filter { it >= 0 }
                ?.subscribe { onRefreshItemListener?.setTabCount(pageType, it) }

        // Only the bookmark tab follows bookmark toggles: FILL adds the info and any other status
        // deletes it.
        if (pageType == InfoTab.BOOKMARK) {
            InfoContentHelper.infoBookmarkStatus.asObservable()
                    .compose(bindUntilEvent(FragmentEvent.DESTROY))
                    .subscribe { (bookmark, info) ->
                        if (bookmark == InfoContentHelper.Bookmark.FILL) viewModel?.add(info)
                        else viewModel?.delete(info)
                    }
        }

        // Every tab handles clearBookmarks, not only the bookmark tab.
        InfoContentHelper.clearBookmarks.asObservable()
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe { viewModel?.clearBookmark() }
    }

    override fun changeMode(editMode: EditMode) {
        // REMOVE sets the shared check-mode flag that each Info received in customBinding. Swipe
        // refresh stays enabled only in NONE.
        viewModel?.checkModeVariable?.set(editMode == EditMode.REMOVE)
        binding?.swipeRefreshLayout?.isEnabled = editMode == EditMode.NONE
        if (editMode == EditMode.NONE) {
            // Leaving edit mode unchecks every Info, so the next REMOVE starts with nothing
            // selected.
            viewModel?.dataList?.run { forEach { if (it is Info) it.isChecked = false } }
        }
    }

    override fun customBinding(list: List<Model>) {
        super.customBinding(list)
        list.forEach {
            if (it is Info) {
                // Each Info holds the view model's checkModeVariable itself, so a single set in
                // changeMode reaches every bound item.
                it.checkModeVariable = viewModel?.checkModeVariable
                // The handler toggles the item, then reports the new state through
                // selectRemoveItem or unSelectRemoveItem.
                it.checkHandler = {
                    it.toggleCheck()
                    if (it.isChecked == true) onSelectRemoveItemListener?.selectRemoveItem()
                    else onSelectRemoveItemListener?.unSelectRemoveItem()
                }
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun setupView(view: View) {
        super.setupView(view)
        emptyView = view.findViewById(R.id.empty_view)
        emptyView?.run {
            text = Global.appContext.getString(
                    if (pageType == InfoTab.BOOKMARK) {
                        R.string.empty_info_bookmark_list
                    } else {
                        R.string.empty_info_list
                    })
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A listener stays null when the context does not implement its interface, and every call
        // through these listeners is null-safe.
        onSelectRemoveItemListener = context as? OnSelectRemoveItemListener
        onRemoveResponseListener = context as? OnRemoveResponseListener
        onRefreshItemListener = context as? OnRefreshItemListener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view model is built from pageType, so arguments must be set before onCreate; without
        // arguments it gets a null tab.
        viewModel = InfoListViewModel(pageType)
    }

    override fun onDetach() {
        super.onDetach()
        // Clearing the listeners stops callbacks that finish after detach from reaching the old
        // context.
        onSelectRemoveItemListener = null
        onRemoveResponseListener = null
        onRefreshItemListener = null
    }

    override fun removeAll() {
        // Loading is shown at start and dismissed at end. On the bookmark tab both diffs are minus
        // totalCount, so 12 gives -12 and -12; on the other tab both are Int.MIN_VALUE.
        viewModel?.removeAllInfo(
                startHandler = { showLoading() },
                successHandler = { onRemoveResponseListener?.onRemoveSuccess()
                    val diff = if (pageType == InfoTab.BOOKMARK)
                        -(viewModel?.totalCount?.get() ?: 0)
                    else
                        Int.MIN_VALUE
                    onRemoveResponseListener?.calculateCountInInfoPage(diff,diff)},
                endHandler = { dismissLoading() })
    }

    override fun removeSelected() {
        // Both counts are negative: the first is all removed items, the second only the removed
        // Info items with isBookmark true. Removing 5 items with 2 bookmarked passes -5 and -2.
        viewModel?.removeSelectedInfo(
                startHandler = { showLoading() },
                successHandler = {
                    onRemoveResponseListener?.onRemoveSuccess()
                    onRemoveResponseListener?.calculateCountInInfoPage(
                            -it.size,
                            -it.filter { it is Info && it.isBookmark == true }.size)
                },
                endHandler = { dismissLoading() })
    }
}
