package com.ixverel.beautyplastic.activity.message

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.activity.AbstractDataListActivity
import com.ixverel.beautyplastic.helper.CheckDialogBuilder
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.user.User
import com.ixverel.beautyplastic.networks.NetworkHelper
import com.trello.rxlifecycle.android.ActivityEvent
import app.ui.binding.RecyclerListBinding
import app.ui.showToast
import com.ixverel.beautyplastic.R.string as StringRes
import viewmodels.BlockUserViewModel

/**
 * Lists blocked users so they can be unblocked. A successful unblock of a non-deleted user sets
 * USER_BLOCKED as the activity result.
 */
class ManageBlockUserActivity : AbstractDataListActivity<RecyclerListBinding, BlockUserViewModel>() {
    override fun onListLoaded(list: MutableList<Model>) {
        super.onListLoaded(list)
        // Handlers are reattached after every load, so rows from a reload also route to
        // handleUserBlock. Models that are not User get no handler.
        list.forEach { model ->
            if (model is User) {
                model.blockCancelHandler = { handleUserBlock(it) }
            }
        }
    }
    override fun bindViewModel() {
        super.bindViewModel()
        viewModel?.subscribeDeletion()
        // Only true events update the empty view, and the subscription ends at DESTROY.
        viewModel?.dataChangedEvent?.asObservable()?.compose(bindUntilEvent<Boolean>(ActivityEvent.DESTROY))?.filter { it }?.subscribe {
            // The empty view is shown only while the list has no entries
            binding?.emptyView?.visibility = if (viewModel?.dataList.isNullOrEmpty()) View.VISIBLE else View.GONE
        }
    }
    override fun inflateBinding(layoutInflater: LayoutInflater): RecyclerListBinding {
        return RecyclerListBinding.inflate(layoutInflater)
    }
    override fun createViewModel(savedInstanceState: Bundle?): BlockUserViewModel {
        return BlockUserViewModel()
    }
    override fun initData() {
        viewModel?.fetchData(null, null, ::finish, null)
    }
    override val pageName: String get() {
        return Global.requireAppContext().getString(StringRes.manage_block_user_page_name)
    }
    private fun handleUserBlock(user: User) {
        // Deleted users are still unblocked, but this branch neither removes the row nor sets a
        // result.
        if (user.isDeleted) {
            NetworkHelper.unblockUser(user) {
                // A deleted user cannot be removed from the list, so only a notice is shown
                CheckDialogBuilder(supportFragmentManager)
                    .cancelable(false)
                    .title(getString(StringRes.deleted_user_dialog_title))
                    .message(getString(StringRes.deleted_user_dialog_message))
                    .singleButton(getString(StringRes.dialog_confirm))
                    .show()
            }
        } else {
            NetworkHelper.unblockUser(user) {
                viewModel?.removeItem(user)
                showToast(Global.requireAppContext().getString(StringRes.unblock_complete_toast))
                // Repeated unblocks set the same code again. The caller reads it after this
                // activity finishes.
                setResult(USER_BLOCKED)
            }
        }
    }

}
