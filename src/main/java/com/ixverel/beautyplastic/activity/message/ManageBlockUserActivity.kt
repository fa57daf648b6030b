/*
 * Shows the list of blocked users and lets each one be unblocked. When the base class delivers a
 * loaded list, every User in it gets a cancel handler that leads to handleUserBlock, which calls
 * NetworkHelper.userBlockCancel. For a live user, the success callback removes the user from the
 * view model, shows a toast and sets USER_BLOCKED as the result. For a deleted user, it only shows
 * a notice dialog. A separate subscription on dataChanged shows or hides the empty view after each
 * change.
 */
package com.ixverel.beautyplastic.activity.message

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.activity.AbstractDataListActivity
import com.ixverel.beautyplastic.helper.CheckDialogBuilder
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.user.User
import com.ixverel.beautyplastic.helper.NetworkHelper
import com.trello.rxlifecycle.android.ActivityEvent
import app.ui.binding.EmptyListBinding
import app.ui.showToast
import com.ixverel.beautyplastic.R.string as StringRes
import com.ixverel.beautyplastic.viewmodel.message.ManageBlockUserViewModel

class ManageBlockUserActivity : AbstractDataListActivity<EmptyListBinding, ManageBlockUserViewModel>() {
    override fun onListLoaded(list: List<Model>) {
        super.onListLoaded(list)
        list.forEach { model ->
            if (model is User) {
                // The handler is set after super.onListLoaded has run, and it calls back into this
                // activity, so only User entries that pass through this method react to the cancel
                // action.
                model.blockCancelHandler = { handleUserBlock(it) }
            }
        }
    }
    override fun bindViewModel() {
        super.bindViewModel()
        viewModel?.subscribeDeletion()
        // The subscription lasts until DESTROY, and false emissions are dropped. A null or empty
        // dataList shows the empty view, and one or more entries hide it.
        viewModel?.dataChanged?.asObservable()?.compose(bindUntilEvent<Boolean>(ActivityEvent.DESTROY))?.filter { it }?.subscribe {
            // The empty view is shown only while the list has no entries
            binding?.emptyView?.visibility = if (viewModel?.dataList.isNullOrEmpty()) View.VISIBLE else View.GONE
        }
    }
    override fun inflateBinding(layoutInflater: LayoutInflater): EmptyListBinding {
        return EmptyListBinding.inflate(layoutInflater, null, false)
    }
    override fun createViewModel(savedInstanceState: Bundle?): ManageBlockUserViewModel {
        return ManageBlockUserViewModel()
    }
    override fun initData() {
        // Passes finish as the third argument so the view model can close this screen, with null
        // for the other three arguments.
        viewModel?.getDataList(null, null, ::finish, null)
    }
    override val pageName: String get() {
        return Global.requireAppContext().getString(StringRes.manage_block_user_page_name)
    }
    private fun handleUserBlock(user: User) {
        // Both branches make the same network call and differ only in what the success callback
        // does.
        if (user.isDeleted) {
            NetworkHelper.userBlockCancel(user) {
                // A deleted user cannot be removed from the list, so only a notice is shown
                CheckDialogBuilder(supportFragmentManager)
                    .setCancelable(false)
                    .setTitle(getString(StringRes.deleted_user_dialog_title))
                    .setMessage(getString(StringRes.deleted_user_dialog_message))
                    .setPositiveButton(getString(StringRes.dialog_confirm))
                    .show()
            }
        } else {
            NetworkHelper.userBlockCancel(user) {
                viewModel?.removeModel(user)
                showToast(Global.requireAppContext().getString(StringRes.unblock_complete_toast))
                // Each successful unblock of a live user sets the same code again, so the caller
                // sees USER_BLOCKED whether one user or several were unblocked.
                setResult(USER_BLOCKED)
            }
        }
    }

}
