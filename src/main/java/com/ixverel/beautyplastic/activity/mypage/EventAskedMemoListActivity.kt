/*
 * Lists the user's asked event memos and lets each one be deleted or restored after a confirmation
 * dialog. When a list loads, every Asked item gets a delete handler and a "restore" handler that
 * open those dialogs. Confirming calls the view model's request, and its callback shows a toast
 * and updates the memo on the item. bindViewModel starts the subscriptions that bring updates,
 * deletions, removals and loading changes to the screen, and initData loads data only when the
 * list is empty.
 */
package com.ixverel.beautyplastic.activity.mypage

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.activity.AbstractDataListActivity
import com.ixverel.beautyplastic.helper.CheckDialogBuilder
import com.ixverel.beautyplastic.helper.SchemeHandler
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.user.Asked
import com.ixverel.beautyplastic.user_tracking.babitracker.UblNavigation
import com.ixverel.beautyplastic.viewmodel.mypage.EventAskedMemoListViewModel
import com.trello.rxlifecycle.android.ActivityEvent
import com.ixverel.beautyplastic.databinding.ActivityEventAskedMemoListBinding
import app.request.ActionDialogEvent
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.extension.showToast

class EventAskedMemoListActivity : AbstractDataListActivity<ActivityEventAskedMemoListBinding, EventAskedMemoListViewModel>() {

    /**
     * Read once from the launching intent on first use and passed as the "parent" navigation
     * value; it is null when the extra is absent.
     */
    private val from by lazy {
        intent.getStringExtra("from")
    }

    override fun onListLoaded(list: List<Model>) {
        super.onListLoaded(list)

        // Non-Asked models get no handlers; handlers are set again on each load, replacing any
        // earlier ones.
        list.forEach { model ->
            if (model !is Asked) return@forEach

            model.deleteHandler = { onDeleteModel(model, it) }
            model.handlers["restore"] = { onRestoreModel(model, it) }
        }
    }

    override fun createViewModel(savedInstanceState: Bundle?): EventAskedMemoListViewModel {
        return EventAskedMemoListViewModel()
    }

    override fun bindViewModel() {
        super.bindViewModel()

        viewModel?.subscribeUpdate()
        viewModel?.subscribeDeletion()
        viewModel?.subscribeRemovals()

        // Only true emissions pass the filter, and the subscription ends when the activity is
        // destroyed.
        viewModel?.loadingState?.let { retainObservable ->
            retainObservable.asObservable()?.compose(bindUntilEvent(ActivityEvent.DESTROY))
                ?.filter { it }
                ?.subscribe { updateEmptyVisibility(it) }
        }

        binding?.let { view ->
            view.emptyView?.setActionButtonClickListener { onEmptyActionClick(it) }
        }
    }

    override fun inflateBinding(layoutInflater: LayoutInflater): ActivityEventAskedMemoListBinding {
        return ActivityEventAskedMemoListBinding.inflate(layoutInflater)
    }

    override fun initData() {
        // If the first load fails, the activity closes.
        viewModel?.initDataListIfEmpty(failureHandler = ::finish)
    }

    override val pageName: String get() {
        return Global.instance.getString(R.string.event_asked_memo_title)
    }

    override val ublNavigation: UblNavigation get() {
        return UblNavigation.ASK_EVENT.setNavigationMap(mapOf("parent" to from))
    }

    private fun updateEmptyVisibility(visible: Boolean) {
        // The empty view shows only when the view model's item list is null or empty.
        binding?.emptyView?.let { emptyView ->
            emptyView.visibility = if (viewModel?.items.isNullOrEmpty()) View.VISIBLE else View.GONE
        }
    }

    private fun onDeleteModel(model: Model, it: Model) {
        showDeleteDialog(model as Asked)
    }

    private fun onRestoreModel(model: Model, it: Model) {
        showRestoreDialog(model as Asked)
    }

    private fun onEmptyActionClick(it: View) {
        // The empty view's action button opens the events scheme.
        SchemeHandler.handleActionScheme(this, "babi://events")
    }

    // Delete related methods
    private fun showDeleteDialog(model: Asked) {
        viewModel?.showDialog(ActionDialogEvent(CheckDialogBuilder()
            .setTitle(getString(R.string.delete_memo_title))
            .setMessage(getString(R.string.delete_memo_message))
            .setPositiveButton(getString(R.string.delete_memo_confirm)) {
                // The delete request is sent only from the positive button.
                deleteAsked(this, model)
            }
            .setNegativeButton(getString(R.string.delete_memo_cancel))))
    }

    private fun deleteAsked(activity: EventAskedMemoListActivity, model: Asked) {
        activity.viewModel?.requestDelete(model) { message ->
            showDeleteResult(activity, model, message)
        }
    }

    private fun showDeleteResult(activity: EventAskedMemoListActivity, model: Asked, message: String) {
        activity.showToast(message)
        // After the view model reports the result, the memo reference on the same Asked instance
        // held in the list is cleared.
        model.eventAskMemo = null
    }

    // Restore related methods
    private fun showRestoreDialog(model: Asked) {
        viewModel?.showDialog(ActionDialogEvent(CheckDialogBuilder()
            .setTitle(getString(R.string.restore_memo_title))
            .setMessage(getString(R.string.restore_memo_message))
            .setPositiveButton(getString(R.string.restore_memo_confirm)) {
                restoreAsked(this, model)
            }
            .setNegativeButton(getString(R.string.restore_memo_cancel))))
    }

    private fun restoreAsked(activity: EventAskedMemoListActivity, model: Asked) {
        // The callback returns both a message to show and the restore reservation time to store.
        activity.viewModel?.requestRestore(model) { message, restoreReservationAt ->
            showRestoreResult(activity, model, message, restoreReservationAt)
        }
    }

    private fun showRestoreResult(activity: EventAskedMemoListActivity, model: Asked, message: String, restoreReservationAt: String) {
        activity.showToast(message)

        // If the item has no memo at this point, the reservation time is dropped, but the toast is
        // still shown.
        model.eventAskMemo?.restoreReservationAt = restoreReservationAt
    }
}
